package TalvoRio;

import controller.UMLMain;

import java.awt.Point;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import model.Klasse;

import view.dialoge.ExportDialogWennQuelltextVorhanden;

/**
 * Legt beim Export von Java-Quelltext unterhalb eines Basisverzeichnisses
 * die Verzeichnisse der Pakete und die Quelltextdateien der Klassen an.
 */
public class Dateipfade
{

	/**
	 * Erzeugt das Verzeichnis eines Pakets, bei Bedarf auch die Verzeichnisse
	 * der uebergeordneten Pakete, unterhalb des Basisverzeichnisses.
	 * 
	 * @param basisverzeichnis
	 *            das gewaehlte Exportverzeichnis
	 * @param paketLangname
	 *            Name des Pakets mit den uebergeordneten Paketen, z.B. a.b.c
	 * @return das Verzeichnis des Pakets, null wenn es nicht angelegt werden
	 *         konnte
	 */
	public File erzeugePaket(String basisverzeichnis, String paketLangname)
	{
		File verzeichnis = new File(basisverzeichnis, paketLangname.replace('.', File.separatorChar));
		if(!verzeichnis.isDirectory() && !verzeichnis.mkdirs())
		{
			return null;
		}
		return verzeichnis;
	}

	/**
	 * Schreibt den Quelltext einer Klasse in die Datei Bezeichner.java im
	 * Verzeichnis ihres Pakets.
	 * 
	 * @param basisverzeichnis
	 *            das gewaehlte Exportverzeichnis
	 * @param klasse
	 *            die zu exportierende Klasse
	 * @param text
	 *            der Quelltext der Klasse
	 * @param paketErzeugen
	 *            true: fehlende Paketverzeichnisse werden angelegt
	 * @param nachfragenWennVorhanden
	 *            true: gibt es die Datei schon, wird per Dialog gefragt, ob sie
	 *            ueberschrieben oder vorher kopiert wird; false: sie wird
	 *            ueberschrieben
	 * @return true, wenn die Datei geschrieben wurde
	 */
	public boolean erzeugeKlassendatei(String basisverzeichnis, Klasse klasse, String text, boolean paketErzeugen,
			boolean nachfragenWennVorhanden)
	{
		File verzeichnis;
		if(paketErzeugen)
		{
			verzeichnis = erzeugePaket(basisverzeichnis, klasse.getPaketLangname());
		}
		else
		{
			verzeichnis = new File(basisverzeichnis, klasse.getPaketLangname().replace('.', File.separatorChar));
		}
		if(verzeichnis == null || !verzeichnis.isDirectory())
		{
			return false;
		}

		File datei = new File(verzeichnis, klasse.getBezeichner() + ".java");
		try
		{
			if(datei.exists() && nachfragenWennVorhanden)
			{
				Point pos = UMLMain.getUML().getModellAnzeige().getLocationOnScreen();
				int auswahl = ExportDialogWennQuelltextVorhanden.speicherAuswahlPerDialog(klasse.getLangname(), pos.x, pos.y);
				if(auswahl == 1)
				{
					// vorhandene Datei wird unter einem freien Namen gesichert
					File kopie = new File(verzeichnis, datei.getName() + ".kopie");
					for(int i = 2; kopie.exists(); i++)
					{
						kopie = new File(verzeichnis, datei.getName() + ".kopie" + i);
					}
					Files.copy(datei.toPath(), kopie.toPath());
				}
				else if(auswahl != 0)
				{
					return false;
				}
			}
			Files.write(datei.toPath(), text.getBytes(StandardCharsets.UTF_8));
		}
		catch(IOException e)
		{
			e.printStackTrace();
			return false;
		}
		return true;
	}
}
