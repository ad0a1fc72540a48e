/*
 * Saves and loads one object, held in modellUndViewInfos, through Java object serialization to
 * files with the .impldia extension chosen in a Swing file dialog. Both operations remember the
 * chosen path in dateiname, so a later save with the reuse flag set writes straight to that file
 * without a dialog. Every failure, a cancelled dialog included, is reported as false instead of
 * thrown.
 */
package TalvoRio;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

public class TalvoRio_2
{
	/**
	 * One chooser serves both dialogs, so the directory last visited carries over between saving
	 * and loading.
	 */
	final JFileChooser fc = new JFileChooser();
	/**
	 * Canonical path of the file last chosen; null until a file has been picked.
	 */
	String dateiname;
	Object modellUndViewInfos;

	/**
	 * Entwurf wird gespeichert, entweder unter dem vorhandenen Dateinamen
	 * oder unter einem im Dialog gewaehlten.
	 * 
	 * @return Falls die Datei erfolgreich gespeichert wurde true
	 */
	public boolean speichereEntwurf(
			boolean wennMoeglichVorhandenenNamenNehmen)
	{
		// The dialog appears when reuse is not requested or no path is known yet; otherwise the
		// stored file is overwritten.
		if (!wennMoeglichVorhandenenNamenNehmen || this.dateiname == null)
		{
			try
			{
				// Only directories and files ending in .impldia, in any letter case, are listed.
				this.fc.setFileFilter(new FileFilter()
				{
					public boolean accept(File f)
					{
						if (f.isDirectory()
								|| f.getName().toLowerCase()
										.endsWith(".impldia"))
						{
							return true;
						}
						return false;
					}

					public String getDescription()
					{
						return "Implementationsdiagramm";
					}
				});
				int returnVal = this.fc.showSaveDialog(null);
				if (returnVal == JFileChooser.APPROVE_OPTION)
				{

					FileOutputStream file;
					// A missing extension is appended, so choosing "entwurf" writes and remembers
					// "entwurf.impldia".
					if (!fc.getSelectedFile().getName().toLowerCase()
							.endsWith(".impldia"))
					{
						File neu = new File(fc.getSelectedFile()
								.getCanonicalPath() + ".impldia");
						this.dateiname = fc.getSelectedFile()
								.getCanonicalPath() + ".impldia";
						file = new FileOutputStream(neu);
					}
					else
					{
						this.dateiname = fc.getSelectedFile()
								.getCanonicalPath();
						file = new FileOutputStream(fc.getSelectedFile());
					}

					ObjectOutputStream output = new ObjectOutputStream(file);
					output.writeObject(this.modellUndViewInfos);
					output.close();
				}
				else
				{
					return false;
				}
				return true;
			}
			catch (Exception e)
			{
				// Any exception, from resolving the path to writing the object, yields false.
				return false;
			}
		}
		else
		{
			try
			{
				File neu = new File(dateiname);
				FileOutputStream file = new FileOutputStream(neu);
				ObjectOutputStream output = new ObjectOutputStream(file);
				output.writeObject(this.modellUndViewInfos);
				output.close();
				return true;
			}
			catch (Exception e)
			{
				return false;
			}
		}

	}

	/**
	 * Entwurf wird geladen
	 * 
	 * @return true falls die Datei erfolgreich geoeffnet wurde.
	 */
	public boolean ladeModell()
	{
		try
		{
			this.fc.setFileFilter(new FileFilter()
			{

				public boolean accept(File f)
				{
					if (f.isDirectory()
							|| f.getName().toLowerCase().endsWith(".impldia"))
					{
						return true;
					}
					return false;

				}

				public String getDescription()
				{
					return "Implementationsdiagramm";
				}
			});
			int returnVal = this.fc.showOpenDialog(null);
			if (returnVal == JFileChooser.APPROVE_OPTION)
			{
				FileInputStream file = new FileInputStream(
						this.fc.getSelectedFile());
				// The path is kept so a later save can reuse it without a dialog.
				this.dateiname = fc.getSelectedFile().getCanonicalPath();
				ObjectInputStream input = new ObjectInputStream(file);
				// The read object replaces the held one without any type check.
				this.modellUndViewInfos = input.readObject();
				input.close();
			}
			else
			{
				// On cancel the held object and the stored path stay unchanged.
				return false;
			}
			return true;
		}
		catch (Exception exc)
		{
			return false;
		}
	}
}
