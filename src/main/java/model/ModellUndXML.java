package model;

import TalvoRio.Infoersteller;
import TalvoRio.ModellAusInfo;

import controller.UMLMain;

import java.awt.Point;
import java.awt.Rectangle;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.SAXException;

import view.KlassenanzeigeEinstellungen;
import view.KlassenanzeigeEinstellungenData;
import view.KlassenanzeigeInfo;
import view.ModellAnzeige;
import view.ModellAnzeigeInfo;
import view.PackagePanelInfo;
import view.PackageViewer;
import view.PackageViewerInfo;
import view.SammlungstypAnzeigeInfo;
import view.pfad.AnschlussPunkt;
import view.pfad.AssoziationsPfadInfo;
import view.pfad.PfadInfo;
import view.pfad.Pfadroute;
import view.pfad.SammlungstypPfadInfo;
import view.pfad.VererbungsPfadInfo;

public class ModellUndXML {
	/**
	 * Shared by saving and loading and by all instances, so the chooser keeps its current folder
	 * between calls; both entry points replace it with a fresh chooser if it was set to null.
	 */
	public static JFileChooser fcxml = new JFileChooser();
	
	/**
	 * Compared in lower case everywhere, so a chosen name ending in .xuml or .Xuml counts as
	 * already having the suffix.
	 */
	private String dateiSuffix = ".XUML";
	/**
	 * Canonical path of the last file saved or loaded; it is offered as the preselected file only
	 * when it ends with the suffix, so while no file has been chosen yet nothing is preselected.
	 */
	private static String xumldiagrammdateiname = "";
	/**
	 * Parent component for every dialog in this class; it is set by speichereEntwurf and
	 * ladeXMLEntwurf before any dialog opens.
	 */
	private ModellAnzeige maz;


	// Modell-Teile

	public boolean speichereEntwurf(ModellAnzeige maz) {
		// The result is false when the dialog is cancelled or when any exception comes out of
		// choosing or writing, including RuntimeExceptions wrapped by speichereInDatei, and true
		// whenever no exception escapes, which includes speichereInDatei stopping at its overwrite
		// question.
		this.maz = maz;
		// Dateinamen bestimmen und speichern
	
		try {
			// Endung der gespeicherten Datei erzwingen
			FileNameExtensionFilter filter = new FileNameExtensionFilter("UML Modell","XUML");
			// pruefen ob bisher ein Diagrammpfad vorhanden war
			if (fcxml == null) {
				// A new chooser has no history, so the remembered name is cleared with it to keep
				// the two consistent.
				fcxml = new JFileChooser();
				xumldiagrammdateiname = "";
			}

			// Datei auswählen
			fcxml.setFileFilter(filter);
			
			// Wenn es schon einen Dateinamen gibt, diesen Anbieten
			if (xumldiagrammdateiname.toLowerCase().endsWith(
					dateiSuffix.toLowerCase())) {
				new File(xumldiagrammdateiname);
				// Offering the previous file lets a repeated save target the same file with a
				// single confirmation.
				fcxml.setSelectedFile(new File(xumldiagrammdateiname));
			}

			// Modal: this blocks until the user closes the dialog, and the display is used as the
			// dialog's parent.
			int returnVal = fcxml.showSaveDialog(maz);
			if (returnVal != JFileChooser.APPROVE_OPTION) {
				return false;
			}
			File file = fcxml.getSelectedFile();

			// Wenn kein gueltiges Suffix vorhanden ist, dieses erzwingen
			// und als Default anbieten
			if (!fcxml.getSelectedFile().getName().toLowerCase()
					.endsWith(dateiSuffix.toLowerCase())) {
				// Example: typing diagramm in a folder gives diagramm.XUML in that folder, while
				// plan.xuml is kept unchanged because the test ignores case.
				file = new File(fcxml.getSelectedFile().getCanonicalPath()
						+ dateiSuffix);
				// The remembered name includes the added suffix, so the suffix test above matches
				// it on the next call and the file is preselected.
				xumldiagrammdateiname = fcxml.getSelectedFile()
						.getCanonicalPath() + dateiSuffix;
			} else {
				xumldiagrammdateiname = fcxml.getSelectedFile()
						.getCanonicalPath();
			}

			// Writing may show its own overwrite and error dialogs; a FileNotFoundException from
			// here, or an IOException from getCanonicalPath above, ends in the catch below and
			// gives false.
			speichereInDatei(file);

		} catch (Exception e) 
			{return false;}

		return true;
	}	

	
	
	
	/**
	 * Speichern des Entwurfs mit bereits definierter File
	 */

	public void speichereInDatei(File file) throws FileNotFoundException {
		
		// The model comes from the global UMLMain instance and not from the display that was
		// passed in; appendXMLZuGesamtInfo reads the view data from the same global instance.
		Modell aktuellesModell = UMLMain.getUML().getModell();
		
        // A file that does not exist yet is created before the stream is opened; if createNewFile
        // reports false, a message is shown and nothing is written.
        if(!file.exists()) 
        	   try
    		    { 
        		   // neue Datei anlegen
    		      boolean b = file.createNewFile();
    		      if(!b)
    		      {
    		    	  //Ausgeben einer Fehlermeldung, welche auf den Fehler hinweist
    		    	  JOptionPane.showMessageDialog(maz,"Dateifehler");
    		    	  return;
    		      }
    		    } catch (IOException e1) {
				  // An IOException is only printed, and the method goes on to open the stream
				  // below, which then reports its own failure.
				  e1.printStackTrace();
			     }
        else
        { 
        	// An existing file is replaced only when the user answers Yes; No or closing the
        	// dialog returns without touching it.
        	int ok;
	    	// Wenn die Datei vorhanden ist 
	    	ok = JOptionPane.showConfirmDialog(maz, 
	    			"Die Datei ist vorhanden.\nSoll sie überschrieben werden?",
	    			"Datei vorhanden",JOptionPane.YES_NO_OPTION);
	    	
	    	// Wenn Ja gedrückt wurde ueberschreiben
	    	if(ok != JOptionPane.YES_OPTION) return;
	    	
        }
    	/*Die Datei wird mit den
    	 *vorhandenen Klassen, Paketen... gespeichert! 
    	*/
    	Document document = null;  
    	DocumentBuilderFactory dfactory = DocumentBuilderFactory.newInstance();
    	TransformerFactory tfactory = TransformerFactory.newInstance();
    	// Opened before the try block, so a FileNotFoundException goes straight to the caller and
    	// the finally block does not run; once it is open, the finally block closes it. Opening an
    	// existing file this way empties it.
    	OutputStream tofile = new FileOutputStream(file);
    	Transformer transformer;
		try {
			DocumentBuilder builder = dfactory.newDocumentBuilder();
			document = builder.newDocument();
			// The root records the model's version string; the loader does not read it.
			Element root = document.createElement("ModellMITUMLDiagrammen");
			root.setAttribute("Modellversion",aktuellesModell.getVersion());
			Element modellroot = document.createElement("Modell");
		
			document.appendChild(root);
			root.appendChild(modellroot);
			int count = 0;
			// The model elements are written in the order this iterator returns them, and
			// liesModell reads them back in file order.
			Iterator it = aktuellesModell.modellElemente.iterator();
			Object el;
			Element append;
			while (it.hasNext())
			{
			el = it.next();
			append = null;
			// The first matching instanceof test decides which writer serialises the element.
			if (el instanceof Paket) {append= getXMLVonPaket((Paket) el, document);} 
			else if(el instanceof Klasse) {append = getXMLVonKlasse((Klasse) el, document);} 
			else if(el instanceof Attribut) {append = getXMLVonAttribut((Attribut) el, document);}
			else if(el instanceof Methode) {append = getXMLVonMethode((Methode) el, document);}
				
			modellroot.appendChild(append);
			}
			 
			// The view data is appended after the Modell element. The loader searches the root's
			// children three times by name, so it handles them in the order model, global
			// settings, viewers, whatever their order in the file.
			appendXMLZuGesamtInfo(root, document);
		    transformer = tfactory.newTransformer();
			/*
			 * Um das Speichern lesbarer zu machen, wird indent auf yes gesetzt
			 */
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
		    DOMSource source = new DOMSource(document); 
		    StreamResult result = new StreamResult(tofile); 
		    
		    transformer.transform(source, result);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		} catch (TransformerConfigurationException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		} catch (TransformerException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		} finally {
			// Closing in finally releases the file handle even when the document could not be
			// built or written.
			try {
				tofile.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
    }
    	
    	
    public Element getXMLVonPaket(Paket paket, Document document) {
    	// Scalar fields become attributes, and the free text comment becomes the text of a child
    	// element that liesPaket reads back with liesText.
    	Element elPaket = document.createElement("Paket");
    	elPaket.setAttribute("ElementID", ""+ paket.getId());
    	elPaket.appendChild(getXMLVonKommentar(paket.getKommentar(), document));
    	elPaket.setAttribute("BezeichnerKurzname", paket.getPaketKurzname() );
    	elPaket.setAttribute("UebergeordnetesPaketID", ""+paket.getUebergeordnetesPaketID() );
    	
    	Element elKlassenID;
    	// One Klassen child per contained class id, in list order; liesPaket adds them back one by
    	// one with fuegeKlassenIDHinzu.
    	for (Integer i : paket.getKlassenID()) {
    		elKlassenID = document.createElement("Klassen");
        	elKlassenID.setAttribute("KlassenID",i.toString());
        	elPaket.appendChild(elKlassenID);
        }
       
    	return elPaket;    	
    }
    
    /**
     * Wraps the comment in a text node. An empty comment is serialised as an element without
     * content, which parses with no text child, and liesText then returns the empty string.
     */
    public Node getXMLVonKommentar(String kommentar,Document document) {
    	Element elKomm = document.createElement("Kommentar");
    	Text tKomm = document.createTextNode(kommentar);
    	elKomm.appendChild(tKomm);
    	return elKomm;
    }
    /**
     * Same shape as the comment element but named Quelltext; liesMethode reads the method's source
     * text back through liesText.
     */
    public Node getXMLVonQuelltext(String quelltext,Document document) {
    	Element elKomm = document.createElement("Quelltext");
    	Text tKomm = document.createTextNode(quelltext);
    	elKomm.appendChild(tKomm);
    	return elKomm;
    }

    /**
     * Modifier and the ids are written as decimal text and parsed back with Integer.parseInt, so
     * they must stay integers; istExtern becomes "true" or "false", and the reader compares it
     * with "true".
     */
    public Element getXMLVonKlasse(Klasse klasse, Document document) {
    	Element elKlasse = document.createElement("Klasse");
    	elKlasse.setAttribute("Bezeichner", klasse.getBezeichner());
    	elKlasse.setAttribute("ElementID", ""+ klasse.getId());
    	elKlasse.appendChild(getXMLVonKommentar(klasse.getKommentar(), document));
    	elKlasse.setAttribute("PaketID", ""+klasse.getPaketID());
    	elKlasse.setAttribute("Modifier", ""+klasse.getModifier());
    	elKlasse.setAttribute("OberklasseID", ""+klasse.getOberklasseID());    	
    	elKlasse.setAttribute("istExtern", ""+klasse.isExtern());
    	Element elAttribute;
    	// Attribute, method, interface and type parameter ids are each written as separate child
    	// elements with one attribute, keeping list order; liesKlasse tells the four kinds apart
    	// by element name.
    	for (Integer i : klasse.getAttributeID()) {
    		elAttribute = document.createElement("Attribute");
    		elAttribute.setAttribute("AttributID", i.toString());
    		elKlasse.appendChild(elAttribute);
        }
    	Element elMethoden; 
    	 for (Integer i : klasse.getMethodenID()) {
    		 elMethoden = document.createElement("Methoden");
    		elMethoden.setAttribute("MethodenID", i.toString());
    			elKlasse.appendChild(elMethoden);
         }
    	 Element elInterfaces;
    	 for (Integer i : klasse.getInterfacesID()) {
    		 elInterfaces = document.createElement("Interfaces");
    		 elInterfaces.setAttribute("InterfaceID", i.toString());
    		 elKlasse.appendChild(elInterfaces);
         }
    	 Element elGenerischerTypParameter;
    	 for (Integer i : klasse.getGenerischerTypParameterID()) {
    		 elGenerischerTypParameter = document.createElement("GenerischerTypParameter");
    		 elGenerischerTypParameter.setAttribute("GenerischerTypParameterID", i.toString());
    		 elKlasse.appendChild(elGenerischerTypParameter);
         }
    	return elKlasse;		
    }
    
    
    /**
     * multmin, multmax and Startwert are written as the strings the attribute holds, not as
     * numbers; the type goes into a nested Datentyp element that liesAttribut finds by name.
     */
    public Element getXMLVonAttribut(Attribut att, Document document) {
    	Element elAtt = document.createElement("Attribut");
    	elAtt.setAttribute("Bezeichner", att.getBezeichner());
    	elAtt.setAttribute("ElementID", ""+ att.getId());
    	elAtt.appendChild(getXMLVonKommentar(att.getKommentar(), document));
    	elAtt.setAttribute("KlassenID", ""+att.getKlassenID());
    	elAtt.setAttribute("Modifier", ""+att.getModifier());
    	elAtt.setAttribute("multmin", att.getMultmin());    	
    	elAtt.setAttribute("multmax", att.getMultmax());
    	elAtt.setAttribute("Startwert", att.getStartwert());    	
    	elAtt.setAttribute("istDarstellungFuerEntwurf", ""+att.isDarstellungFuerEntwurfsdiagramm());
    	elAtt.appendChild(getXMLVonDatentyp(att.getDatentyp(), document));
    	return elAtt;
    }
    
    /**
     * The return type is written only when present, so a method without one has no direct Datentyp
     * child and liesMethode never calls setRueckgabe for it.
     */
    public Element getXMLVonMethode(Methode met, Document document) {
    	Element elMet = document.createElement("Methode");
    	elMet.setAttribute("Bezeichner", met.getBezeichner());
    	elMet.appendChild(getXMLVonKommentar(met.getKommentar(),document));
    	elMet.setAttribute("ElementID", ""+ met.getId());
    	elMet.setAttribute("KlassenID", ""+met.getKlassenID());
    	elMet.setAttribute("Modifier", ""+met.getModifier()); 
    	elMet.setAttribute("istKonstruktor", ""+met.isIstKonstruktor());        	    	
    	elMet.setAttribute("istDarstellungFuerEntwurf", ""+met.isDarstellungFuerEntwurfsdiagramm());

    	if(met.getRueckgabe() != null) elMet.appendChild(getXMLVonDatentyp(met.getRueckgabe(), document));
    	// Parameteranzahl lets the reader size the parameter array before it meets any Parameter
    	// child; it is "0" whenever hatParameter is false.
    	elMet.setAttribute("Parameteranzahl",met.hatParameter()?
			""+met.getParameter().length:"0");
    	// Each parameter gets its index as nr. Example: two parameters give Parameteranzahl="2"
    	// and children with nr="0" and nr="1", which liesMethode puts back into slots 0 and 1
    	// whatever their order in the file.
    	if(met.hatParameter())
    		for(int i = 0;i < met.getParameter().length;i++)
    			elMet.appendChild(getXMLVonParameter(met.getParameter()[i],i,document));

    	 // The source element is written for every method, even when the text is empty.
    	 elMet.appendChild(getXMLVonQuelltext(met.getQuelltext(),document));

    	return elMet;
    }
    
    /**
     * i is the parameter's position in the method's array, stored as nr so the reader can put the
     * parameter back into that slot.
     */
    public Element getXMLVonParameter(Parameter par, int i, Document document) {
    	Element elPar = document.createElement("Parameter");
    	elPar.setAttribute("Bezeichner", par.getBezeichner());
    	elPar.setAttribute("nr",i+"");
    	elPar.appendChild(getXMLVonDatentyp(par.getDatentyp(),document));
    	return elPar;
    }
    
    /**
     * Recursive: a type with a generic type gets that type as a nested Datentyp, followed by its
     * generic type list as a DatentypArray. Example: one generic type plus a list of two gives
     * Datentyp > (Datentyp, DatentypArray Arraylaenge="2" > two Datentyp). liesDatentyp maps these
     * two children back by name.
     */
    public Element getXMLVonDatentyp(Datentyp dtyp, Document document) {
    	Element elDTyp = document.createElement("Datentyp");
    	elDTyp.setAttribute("GrundtypKlasseID",""+dtyp.getGrundTypKlasseID());
    	elDTyp.setAttribute("primitiverGrundTyp",dtyp.getPrimitiverGrundTyp());
    	elDTyp.setAttribute("istFeld",""+dtyp.isFeld());
    	elDTyp.setAttribute("feldDimension",""+dtyp.getFeldDimension());
    	if(dtyp.getGenerischerTyp()!=null)
    	{    
    		elDTyp.appendChild(getXMLVonDatentyp(dtyp.getGenerischerTyp(),document));

    		// getXMLVonDatentypArray reads the length of the array, so getGenerischeTypen must not
    		// be null whenever getGenerischerTyp is set.
    		elDTyp.appendChild(getXMLVonDatentypArray(dtyp.getGenerischeTypen(),document));    		
    		
    	}
    	
    	return elDTyp;
    }
    
    /*
     * zum XUML können leere Array übergeben werden
     */
    public Element getXMLVonDatentypArray(Datentyp[] dtyp, Document document) {
    	// Arraylaenge lets liesDatentypArray check that every entry was read back; an empty array
    	// gives Arraylaenge="0" with no children, which reads back as an empty array.
    	Element elFeld = document.createElement("DatentypArray");
    	elFeld.setAttribute("Arraylaenge",""+dtyp.length);
    	Element elData;
    	for(int x = 0; x< dtyp.length; x++){
    		elData = getXMLVonDatentyp(dtyp[x], document);
    		elFeld.appendChild(elData);
    	}
    	return elFeld;
    }
    
    /**
     * Appends to the given parent instead of returning. Null is written like an empty array, with
     * Feldlaenge="0". Example: {4, 7} gives two Feldelement children, Index 0 Wert 4 and Index 1
     * Wert 7. Feldfuer labels the array so that several INTFeld elements under one parent can be
     * told apart when reading.
     */
    public void appendXMLZuIntArray(int[] intArray, Element oben, String ueberschrift,
    		Document document) {
    	int anzahl = (intArray==null)?0:intArray.length;
    	Element elFeld = document.createElement("INTFeld");
    	elFeld.setAttribute("Feldfuer",ueberschrift);
    	elFeld.setAttribute("Feldlaenge",""+anzahl);
    	Element elData1;
    	for(int i = 0; i< anzahl; i++){
    		elData1 = document.createElement("Feldelement");
    		elData1.setAttribute("Index", ""+i);
    		elData1.setAttribute("Wert", ""+intArray[i]);
    		elFeld.appendChild(elData1);
    	}
    	oben.appendChild(elFeld);
    }
    
    /*
     * Bemerkung muss angegeben werden
     */
    public Element getXMLvonKlassenanzeigeEinstellungenData(KlassenanzeigeEinstellungenData data, String bemerkung,Document document) {
    	// Every display flag is written as "true" or "false" and both font numbers as integers.
    	// The reader maps each attribute back under the same name; Bemerkung only labels the
    	// element and is not read.
    	Element elData = document.createElement("KlassenanzeigeEinstellungenData");
    	elData.setAttribute("Bemerkung", bemerkung);
    	elData.setAttribute("nameStandardfont", data.getNameStandardfont());
    	elData.setAttribute("fontStil", ""+data.getFontStil());
    	elData.setAttribute("fontgroesse", ""+data.getFontgroesse());
    	elData.setAttribute("umlNotation", ""+data.isUmlNotation());
    	elData.setAttribute("symboleFuerSichtbarkeit", ""+data.isSymboleFuerSichtbarkeit());
    	elData.setAttribute("sichtbarkeitImEntwurfsdiagrammZeigen", ""+data.isSichtbarkeitImEntwurfsdiagrammZeigen());
    	elData.setAttribute("datenTypenMitPaketnamen", ""+data.isDatenTypenMitPaketnamen());
    	elData.setAttribute("staticAnzeigen", ""+data.isStaticAnzeigen());
    	elData.setAttribute("finalAnzeigen", ""+data.isFinalAnzeigen());
    	elData.setAttribute("alleAttributeAnzeigen", ""+data.isAlleAttributeAnzeigen());
    	elData.setAttribute("publicMethodenAnzeigen", ""+data.isPublicMethodenAnzeigen());
    	elData.setAttribute("privateMethodenAnzeigen", ""+data.isPrivateMethodenAnzeigen());
    	elData.setAttribute("protectedMethodenAnzeigen", ""+data.isProtectedMethodenAnzeigen());
    	elData.setAttribute("packageMethodenAnzeigen", ""+data.isPackageMethodenAnzeigen());
    	elData.setAttribute("abstrakteMethodenKursiv", ""+data.isAbstrakteMethodenKursiv());
    	elData.setAttribute("auftraegeUndAnfragenDurchSymbole", ""+data.isAuftraegeUndAnfragenDurchSymbole());
    	elData.setAttribute("konstruktorDurchC", ""+data.isKonstruktorDurchC());
    	elData.setAttribute("rueckgabetypAnzeigen", ""+data.isRueckgabetypAnzeigen());
    	elData.setAttribute("parameterAnzeigen", ""+data.isParameterAnzeigen());
    	elData.setAttribute("parameterNamenAnzeigen", ""+data.isParameterNamenAnzeigen());
    	elData.setAttribute("paketnamenAnKlassenNamen", ""+data.isPaketnamenAnKlassenNamen());
    	elData.setAttribute("konstruktorenAnzeigen", ""+data.isKonstruktorenAnzeigen());
    	elData.setAttribute("istEntwurfsDiagramm", ""+data.isIstEntwurfsDiagramm());
    	elData.setAttribute("multiplizitaetenAnzeigen", ""+data.isMultiplizitaetenAnzeigen());
    	return elData;
    }
    
    public Element getXMLvonKlassenanzeigeEinstellungen(KlassenanzeigeEinstellungen data, Document document) {
    	// The local settings are nested as a KlassenanzeigeEinstellungenData child, which
    	// liesKlassenanzeigeEinstellungen finds by element name.
    	Element elData = document.createElement("KlassenanzeigeEinstellungen");
    	elData.setAttribute("darstellungsgroesse", ""+data.getDarstellungsgroesse());
    	elData.setAttribute("entwurfsdiagrammDarstellung", ""+data.isEntwurfsdiagrammDarstellung());
    	Element subData;
    	subData = getXMLvonKlassenanzeigeEinstellungenData(data.getLokaleEinstellungen(),"lokaleEinstellungen", document);
    	elData.appendChild(subData);
    	return elData;
    }
    
    public Element getXMLvonKlassenanzeigeInfo(KlassenanzeigeInfo data, Document document) {
    	Element elData = document.createElement("KlassenanzeigeInfo");
    	// Collection type and generic display info are optional children; settings and bounds are
    	// written for every class display, so getAnzeigeEinstellungen and getBounds must not
    	// return null.
    	elData.setAttribute("KlassenID", ""+data.getKlassenid());
    	elData.setAttribute("ViewID", ""+data.getViewId());
    	Element subData;
    	if(data.getSammlungstyp()!=null) {
    		subData = getXMLVonDatentyp(data.getSammlungstyp(), document);
    		elData.appendChild(subData);
    	}
    	if(data.getStaInfo()!=null) {
    		subData = getXMLvonGenerischerTypAnzeigeInfo(data.getStaInfo(), document);
    		elData.appendChild(subData);
    	}
    	subData = getXMLvonKlassenanzeigeEinstellungen(data.getAnzeigeEinstellungen(), document);
    	elData.appendChild(subData);
    	
    	subData = getXMLvonBounds(data.getBounds(), "KlassenanzeigeRechteck", document);
    	elData.appendChild(subData);
    	
    	// The Feldfuer labels AttributeID, MethodenID and PfadInfoID are the exact strings
    	// liesKlassenanzeigeInfo switches on; renaming one here breaks loading of that array.
    	appendXMLZuIntArray(data.getAttributeid(), elData, "AttributeID", document);
    	appendXMLZuIntArray(data.getMethodenid(), elData, "MethodenID", document);
    	appendXMLZuIntArray(data.getPfadInfoID(), elData, "PfadInfoID", document);
    	appendXMLZu2DIntArray(data.getBesetzt(), elData, "Besetzt", document);

    	return elData;
    }
    public void appendXMLZu2DIntArray(int[][] intArray, Element oben, String ueberschrift,
    		Document document) {
    	// The number of columns is taken from row 0, so all rows are treated as having the same
    	// length as the first, and a non-null array needs at least one row.
    	int anzahlx = (intArray==null)?0:intArray.length;
    	int anzahly = (intArray==null)?0:intArray[0].length;
    	Element elFeld = document.createElement("INTFeld2D");
    	elFeld.setAttribute("Feldfuer",ueberschrift);
    	elFeld.setAttribute("FeldlaengeX",""+anzahlx);
    	elFeld.setAttribute("FeldlaengeY",""+anzahly);
    	Element elData1;
    	// Cells are written row by row, each with its x, y and value; a 2 by 3 array gives six
    	// Feldelement children. With zero rows the element is never appended to the parent, so the
    	// reader never calls setBesetzt.
    	for(int x = 0; x< anzahlx; x++){
    		for(int y = 0; y< anzahly; y++){
    		elData1 = document.createElement("Feldelement");
    		elData1.setAttribute("x", ""+x);
    		elData1.setAttribute("y", ""+y);
    		elData1.setAttribute("Wert", ""+intArray[x][y]);
    		elFeld.appendChild(elData1);
    		}
    		oben.appendChild(elFeld);
    	}
    }
    /**
     * The label goes into a Kommentar attribute; the readers ignore it and recognise a rectangle
     * only by the element name Rectangle.
     */
    public Element getXMLvonBounds(Rectangle bounds, String bemerkung, Document document) {
    	Element elBound= document.createElement("Rectangle");
    	elBound.setAttribute("Kommentar", bemerkung);
    	elBound.setAttribute("x", ""+bounds.x);
    	elBound.setAttribute("y", ""+bounds.y);
    	elBound.setAttribute("width", ""+bounds.width);
    	elBound.setAttribute("height", ""+bounds.height);	
    	return elBound;
    }
    /**
     * Like the rectangle, the label is only written; liesPoint reads just x and y.
     */
    public Element getXMLvonPoint(Point point, String bemerkung, Document document) {
    	Element elData= document.createElement("Point");
    	elData.setAttribute("Kommentar", bemerkung);
    	elData.setAttribute("x", ""+point.x);
    	elData.setAttribute("y", ""+point.y);
    	return elData;
    }
    
    public Element getXMLvonGenerischerTypAnzeigeInfo(SammlungstypAnzeigeInfo gtaInfo,  Document document){
    	// All ids, distances and the owner position are written as integers, the generic flag as
    	// text. Bounds and Datentyp are nested, so neither may be null.
    	Element elData = document.createElement("GenerischerTypAnzeigeInfo");
    	Element subData;
    	elData.setAttribute("PackageViewerID", ""+gtaInfo.getPackageViewerId());
		elData.setAttribute("KlassenanzeigeID", ""+gtaInfo.getKlassenanzeigeId());
		elData.setAttribute("EntfernungZuOwnerX", ""+gtaInfo.getEntfernungZuOwnerX());
		elData.setAttribute("EntfernungZuOwnerY", ""+gtaInfo.getEntfernungZuOwnerY());
		elData.setAttribute("OwnerLiegt", ""+gtaInfo.getOwnerLiegt());
		elData.setAttribute("ViewID", ""+gtaInfo.getViewId());
		elData.setAttribute("IstGenerisch", ""+gtaInfo.isIstGenerisch());
		
		subData = getXMLvonBounds(gtaInfo.getBounds(), "GTARechteck", document);
		elData.appendChild(subData);
		subData = getXMLVonDatentyp(gtaInfo.getDatentyp(), document);
		elData.appendChild(subData);
		return elData;
    }
    
    public Element getXMLvonPackagePanelInfo(PackagePanelInfo data, Document document) {
    	// Holds only the package id and its rectangle; liesPackagePanelInfo mirrors it.
    	Element elData = document.createElement("PackagePanelInfo");
    	Element subData;

		elData.setAttribute("PaketID", ""+data.getPaketid());
		subData = this.getXMLvonBounds(data.getBounds(), "PackagePanelRechteck", document);
		elData.appendChild(subData);
		
    	return elData;
    }
    public Element getXMLvonAssoziationsPfadInfo(AssoziationsPfadInfo data, Document document) {
    	Element elData = document.createElement("AssoziationsPfadInfo");
    	Element subData;
    	// The multiplicity element is written only when a value is set; without it the reader
    	// leaves the multiplicity as the new object has it.
    	if (data.getMultiplizitaet() != null) {
    		subData = document.createElement("Multiplizitaet");
    		subData.setAttribute("wert",data.getMultiplizitaet());
    		elData.appendChild(subData);
    	}
    	// The offset is the only Point that is a direct child here, which lets
    	// liesAssoziationsPfadInfo take any direct Point as the offset; the path's own points sit
    	// deeper inside the nested PfadInfo.
    	subData = getXMLvonPoint(data.getVersatz(), "Versatz", document);
    	elData.appendChild(subData);
    	
    	subData = getXMLvonBounds(data.getBounds(), "AssoziationsRechteck", document);
    	elData.appendChild(subData);
    	
    	appendXMLZuIntArray(data.getAttributID(), elData, "AttributeID", document);
    	
    	// PfadInfo Daten direkt ranhängen (assoziationspfadinfo extends pfadInfo)
    	subData = getXMLvonPfadInfo(data, document);
    	elData.appendChild(subData);
    	return elData;
    }
    
    public Element getXMLvonVererbungsPfadInfo(VererbungsPfadInfo data, Document document) {
    	// The wrapper holds only the shared path data; its element name alone tells the reader to
    	// create a VererbungsPfadInfo.
    	Element elData = document.createElement("VererbungsPfadInfo");
    	Element subData;
		subData = getXMLvonPfadInfo(data, document);
		elData.appendChild(subData);    	
    	return elData;
    }
    
    public Element getXMLvonGenerischerTypPfadInfo(SammlungstypPfadInfo data, Document document) {
    	// Same as the inheritance wrapper, but its name makes the reader create a
    	// SammlungstypPfadInfo.
    	Element elData = document.createElement("GenerischerTypPfadInfo");
    	Element subData;
		subData = getXMLvonPfadInfo(data, document);
		elData.appendChild(subData);    	
    	return elData;
    }
    
    public Element getXMLvonPfadInfo(PfadInfo data, Document document) {
    	// Both anchor points are AnschlussPunkt elements, so they are labelled Startpunkt and
    	// Zielpunkt; ergaenzeUmPfadInfo uses exactly these labels to tell start from end.
    	Element elData = document.createElement("PfadInfo");
    	Element subData;
		elData.setAttribute("StartanzeigeID", ""+data.getStartanzeigeId());
		elData.setAttribute("ZielanzeigeID", ""+data.getZielanzeigeId());
		elData.setAttribute("PfadDynamik", ""+data.getPfadDynamik());
		elData.setAttribute("Groesse", ""+data.getGroesse());
		subData = getXMLVonAnschlussPunkt(data.getStartPunkt(), "Startpunkt", document);
		elData.appendChild(subData);
		subData = getXMLVonAnschlussPunkt(data.getZielPunkt(), "Zielpunkt", document);
		elData.appendChild(subData);
		subData = getXMLVonPfadRoute(data.getPfadroute(), document);
		elData.appendChild(subData);
		return elData;
    }
    public Element getXMLVonPfadRoute(Pfadroute data, Document document) {
    	Element elData = document.createElement("Pfadroute");
    	Element subData;
		// Sides, selection distance and selection flag are written as attributes; the waypoints
		// follow as a list labelled Wegpunkte.
		elData.setAttribute("StartLage", ""+data.getStartLage());
		elData.setAttribute("ZielLage", ""+data.getZielLage());
		elData.setAttribute("SelektionsDistanz", ""+data.getSeldist());
		elData.setAttribute("Selektiert", ""+data.isSelected());
		subData = getXMLVonArrayListPoint(data.getPunkte(), elData, "Wegpunkte", document);
		elData.appendChild(subData);
    	return elData;
    }
    
    public Element getXMLVonArrayListPoint(ArrayList<Point> punkte, Element oben, String ueberschrift,
    		Document document) {
    	// Appends the list to the given parent and also returns it. A null list is written with
    	// Listenlaenge="0" and no points; each point carries an empty label.
    	int anzahl = (punkte==null)?0:punkte.size();
    	Element elListe = document.createElement("PointArrayList");
    	elListe.setAttribute("ListeFuer", ueberschrift);
    	elListe.setAttribute("Listenlaenge", ""+anzahl);
    	for(int i = 0; i< anzahl; i++){
    		elListe.appendChild(getXMLvonPoint(punkte.get(i),"",document));
    	}
    	oben.appendChild(elListe);
    	return elListe;
    }
    
    /**
     * Same scheme as the point list: a null list is written as empty, entries keep list order, and
     * the element name KlassenanzeigeInfoArrayList is what liesPackageViewerInfo switches on.
     */
    public Element getXMLVonArrayListKlassenanzeigeInfo(ArrayList<KlassenanzeigeInfo> listdata, Element oben, String ueberschrift,
    		Document document) {
    	int anzahl = (listdata==null)?0:listdata.size();
    	Element elListe = document.createElement("KlassenanzeigeInfoArrayList");
    	elListe.setAttribute("ListeFuer", ueberschrift);
    	elListe.setAttribute("Listenlaenge", ""+anzahl);
    	for(int i = 0; i< anzahl; i++){
    		elListe.appendChild(getXMLvonKlassenanzeigeInfo(listdata.get(i),document));
    	}
    	oben.appendChild(elListe);
    	return elListe;
    }
    
    public Element getXMLVonArrayListPackagePanelInfo(ArrayList<PackagePanelInfo> listdata, Element oben, String ueberschrift,
    		Document document) {
    	// Panel list writer with the same scheme; PackagePanelInfoArrayList is the name the reader
    	// expects.
    	int anzahl = (listdata==null)?0:listdata.size();
    	Element elListe = document.createElement("PackagePanelInfoArrayList");
    	elListe.setAttribute("ListeFuer", ueberschrift);
    	elListe.setAttribute("Listenlaenge", ""+anzahl);
    	for(int i = 0; i< anzahl; i++){
    		elListe.appendChild(getXMLvonPackagePanelInfo(listdata.get(i),document));
    	}
    	oben.appendChild(elListe);
    	return elListe;
    }
    public Element getXMLVonArrayListAssoziationsPfadInfo(ArrayList<AssoziationsPfadInfo> listdata, Element oben, String ueberschrift,
    		Document document) {
    	// Association list writer; each entry carries its nested PfadInfo with the shared path
    	// data.
    	int anzahl = (listdata==null)?0:listdata.size();
    	Element elListe = document.createElement("AssoziationsPfadInfoArrayList");
    	elListe.setAttribute("ListeFuer", ueberschrift);
    	elListe.setAttribute("Listenlaenge", ""+anzahl);
    	for(int i = 0; i< anzahl; i++){
    		elListe.appendChild(getXMLvonAssoziationsPfadInfo(listdata.get(i),document));
    	}
    	oben.appendChild(elListe);
    	return elListe;
    }
    public Element getXMLVonArrayListVererbungsPfadInfo(ArrayList<VererbungsPfadInfo> listdata, Element oben, String ueberschrift,
    		Document document) {
    	// Inheritance path list writer, read back by liesArrayListVererbungsPfadInfo.
    	int anzahl = (listdata==null)?0:listdata.size();
    	Element elListe = document.createElement("VererbungsPfadInfoArrayList");
    	elListe.setAttribute("ListeFuer", ueberschrift);
    	elListe.setAttribute("Listenlaenge", ""+anzahl);
    	for(int i = 0; i< anzahl; i++){
    		elListe.appendChild(getXMLvonVererbungsPfadInfo(listdata.get(i),document));
    	}
    	oben.appendChild(elListe);
    	return elListe;
    }
    public Element getXMLVonArrayListGenerischerTypPfadInfo(ArrayList<SammlungstypPfadInfo> listdata, Element oben, String ueberschrift,
    		Document document) {
    	// Generic type path list writer, read back by liesArrayGenerischerTypPfadInfo.
    	int anzahl = (listdata==null)?0:listdata.size();
    	Element elListe = document.createElement("GenerischerTypPfadInfoArrayList");
    	elListe.setAttribute("ListeFuer", ueberschrift);
    	elListe.setAttribute("Listenlaenge", ""+anzahl);
    	for(int i = 0; i< anzahl; i++){
    		elListe.appendChild(getXMLvonGenerischerTypPfadInfo(listdata.get(i),document));
    	}
    	oben.appendChild(elListe);
    	return elListe;
    }
    
    public Element getXMLVonAnschlussPunkt(AnschlussPunkt punkt, String beschreibung, Document document) {
    	// Lage and Nummer are written as integers and the anchor's coordinates as a nested Point,
    	// so getPunkt must not be null.
    	Element elData= document.createElement("AnschlussPunkt");
    	elData.setAttribute("Beschreibung",beschreibung);
    	elData.setAttribute("Lage", ""+punkt.getLage());
    	elData.setAttribute("Nummer", ""+punkt.getNummer());
    	Element subData;
    	subData = getXMLvonPoint(punkt.getPunkt(), "Punkt", document);
    	elData.appendChild(subData);
    	return elData;
    }
    
    public Element getXMLVonPackageViewerInfo(PackageViewerInfo data, 
    		String beschreibung, Document document) {
    	// Name, ids and diagram flag are attributes; each of the five lists goes into its own list
    	// element, and liesPackageViewerInfo switches on those element names.
    	Element elData= document.createElement("PackageViewerInfo");
    	elData.setAttribute("Beschreibung",beschreibung);
    	elData.setAttribute("Packagename", data.getPackagename());
    	elData.setAttribute("ViewID", ""+data.getViewID());
    	elData.setAttribute("PaketID", ""+data.getPaketID());
    	elData.setAttribute("IstEntwurfsdiagramm",""+data.isEntwurfsDiagramm());
    	
    	Element subData;
    	subData = getXMLvonBounds(data.getBounds(), "PackageviewerRechteck", document);
    	elData.appendChild(subData);
    	
    	subData = getXMLVonArrayListKlassenanzeigeInfo(data.getKlassenanzeigeninfo(), elData,
    			"KlassenanzeigenInfo", document);
    	elData.appendChild(subData);
    	subData = getXMLVonArrayListPackagePanelInfo(data.getPackagepanelinfo(), elData,
    			"PackagepanelInfo", document);
    	elData.appendChild(subData);
    	subData = getXMLVonArrayListAssoziationsPfadInfo(data.getPfadbearbeiterInfo(), elData,
    			"AssoziationsPfadInfo", document);
    	elData.appendChild(subData);
    	subData = getXMLVonArrayListVererbungsPfadInfo(data.getVpfadbearbeiterInfo(), elData,
    			"VererbungsPfadInfo", document);
    	elData.appendChild(subData);
    	subData = getXMLVonArrayListGenerischerTypPfadInfo(data.getgTypPfadInfo(), elData,
    			"GenerischerTypPfadInfo", document);
    	elData.appendChild(subData);
    	
    	return elData;
    }
    
    public Element getXMLVonModellAnzeigeInfo(ModellAnzeigeInfo data, Document document) {
    	Element elData = document.createElement("ModellAnzeigeInfo");
    	Element subData;
    	subData = getXMLvonKlassenanzeigeEinstellungenData(data.getGlobaleEinstellungen(),
    			"GlobaleVorgaben", document);
    	elData.appendChild(subData);
    			
    	return elData;
    }
    
    
    /**
     * The info objects are built by Infoersteller from the live display and the view manager at
     * the moment of saving, one PackageViewerInfo per viewer in the order the view manager returns
     * them.
     */
    public void appendXMLZuGesamtInfo(Element root, Document document) {
    	// Modellanzeigeninfo und packageviewer erzeugen und anhängen
    	root.appendChild(getXMLVonModellAnzeigeInfo(Infoersteller.erzeugeModellAnzeigeInfo(
    			UMLMain.getUML().getModellAnzeige()), document));
    	for(PackageViewer pv : UMLMain.getUML().getViewVerwalter().getPackageviewer())
    	{
    		root.appendChild(getXMLVonPackageViewerInfo(Infoersteller.erzeugePackageViewerInfo(pv),
    				"", document));
    	}
    	
    }
    
   
    public void ladeXMLEntwurf(ModellAnzeige maz) throws ParserConfigurationException {
		// Cancelling returns without a message. Failures while choosing a file show the exception
		// message; a folder or an unreadable file shows a short error dialog.
		this.maz = maz;
		File file;
		// Dateinamen bestimmen und laden
		try {
			// Endung der gespeicherten Datei erzwingen
			FileNameExtensionFilter filter = new FileNameExtensionFilter("UML Modell","XUML");

			// pruefen ob bisher ein Diagrammpfad vorhanden war
			if (fcxml == null) {
				fcxml = new JFileChooser();
				xumldiagrammdateiname = "";
			}

			// Datei auswählen
			fcxml.setFileFilter(filter);
			// The last saved or loaded file is preselected, provided its name ends with the
			// suffix.
			if (xumldiagrammdateiname.toLowerCase().endsWith(dateiSuffix.toLowerCase()))
				fcxml.setSelectedFile(new File(xumldiagrammdateiname));

			int returnVal = fcxml.showOpenDialog(maz);
			if (returnVal != JFileChooser.APPROVE_OPTION) { return; }
			file = fcxml.getSelectedFile();
		} catch (Exception exc) {
			JOptionPane.showMessageDialog(maz, "Dateifehler:\n" + exc.getMessage());
			exc.printStackTrace();
			return;
		}

		// Verzeichnis statt Datei gewählt?
		if (file.isDirectory()) {
			JOptionPane.showMessageDialog(maz, "Dateifehler");
			return;
		}
		
		// Ist die Datei lesbar?
		if(!file.canRead()) { 
			JOptionPane.showMessageDialog(maz, "Dateifehler");
			return; 
		}

		try {
			// The name is remembered only after the file passed the folder and readability checks;
			// if getCanonicalPath fails, the previous name is kept.
			xumldiagrammdateiname = file.getCanonicalPath();
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance(); 
		// keine externen Entitaeten aufloesen
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		// setFeature throws ParserConfigurationException when the parser does not support a
		// feature; this method passes it on to its caller.
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        DocumentBuilder builder = factory.newDocumentBuilder(); 
		Document document;
		try {
			// Parsing finishes before anything is installed, so a malformed or unreadable file
			// (SAXException or IOException, only printed) leaves the current model and display
			// unchanged.
			document = builder.parse(file);
			Element root = document.getDocumentElement();
			// Root nicht gefunden ?
			if(root==null)
			{
				JOptionPane.showMessageDialog(maz, "Dateifehler");
				return;
			}
			Modell modell = null;
			NodeList childs = root.getChildNodes();
			// Modell inklusive Paketen und Klassen laden
			for (int k=0; k<childs.getLength(); k++) {
				// Each Modell element replaces the installed model and refreshes the desktop. With
				// several, the last one wins; with none, modell stays null for the viewer step
				// below.
				if ("Modell".equals(childs.item(k).getNodeName())) {
					modell = liesModell((Element)childs.item(k));
					// setze das neue Modell
					UMLMain.getUML().setzeNeuesModell(modell);
					// Desktop erneuern
					maz.erneuereDesktop();
				}
			}
			
			//lade die Modell-Anzeige-Informationen
			for (int k=0; k<childs.getLength(); k++){
				// Only the global settings are taken from the stored display info.
				if("ModellAnzeigeInfo".equals(childs.item(k).getNodeName())){
					Element item = (Element)childs.item(k);
					ModellAnzeigeInfo mazInfo = liesModellAnzeigeInfo(item);
					// uebertrage bisher nur Globale Einstellungen
					maz.setGlobaleEinstellungen(mazInfo.getGlobaleEinstellungen());
					// A null layout means absolute positioning, so the viewers added below are
					// placed only by their own bounds.
					maz.getContentPane().setLayout(null);
				}
			}
			
			// lade Packageviewer
			for (int k=0; k< childs.getLength(); k++){
				if("PackageViewerInfo".equals(childs.item(k).getNodeName())){
					Element item = (Element)childs.item(k);
					PackageViewerInfo pvi = liesPackageViewerInfo(item);
					PackageViewer pv = ModellAusInfo.erzeugePackageViewerZuInfo(maz,modell,pvi);
					maz.getContentPane().add(pv);
					pv.setVisible(true);
					UMLMain.getUML().getViewVerwalter().registrierePackageViewer(pv);
				}
			}
			
			
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
    
    
	

 ///////////////////////////////////////
 /////////  Einlesen
 //////////////////////////////////////


	
	
		private Modell liesModell(Element item) {
			/* Pakete, Klassen, Methoden und Attribute werden in der
			 * Reihenfolge der Datei eingelesen; danach wird der
			 * ID-Zaehler hinter die groesste gelesene ID gesetzt.
			 */
			Modell modell = new Modell(true);
			// ID counting is paused and the counter set to -1 before any element is built, and it
			// is resumed only after the counter has been set past the ids that were read. Example:
			// ids 3, 12 and 5 give a counter of 13; an empty Modell element gives 0.
			ModellElement.halteIDZaehlenAn();
			ModellElement.setZaehler(-1);
			int maxID = -1;
			NodeList childs = item.getChildNodes();
			// The children include whitespace text nodes from the indented output; these are named
			// #text, so matching by name skips them, and the casts to Element happen only after a
			// name match.
			for (int k=0; k<childs.getLength(); k++) {
				if ("Paket".equals(childs.item(k).getNodeName())) {
					Paket p = liesPaket((Element)childs.item(k));
					modell.fuegeModellElementEin(p);
					maxID = (p.getId()>maxID)?p.getId():maxID;
				} else if ("Klasse".equals(childs.item(k).getNodeName())) {
					Klasse kl = liesKlasse((Element)childs.item(k));
					modell.fuegeModellElementEin(kl);
					maxID = (kl.getId()>maxID)?kl.getId():maxID;
				} else if ("Methode".equals(childs.item(k).getNodeName())) {
					Methode m = liesMethode((Element)childs.item(k));
					modell.fuegeModellElementEin(m);
					maxID = (m.getId()>maxID)?m.getId():maxID;
				} else if ("Attribut".equals(childs.item(k).getNodeName())) {
					Attribut a = liesAttribut((Element)childs.item(k));
					modell.fuegeModellElementEin(a);
					maxID = (a.getId()>maxID)?a.getId():maxID;
				}
			}
			ModellElement.setZaehler(maxID+1);
			ModellElement.setzeIDZaehlenFort();
			return modell;
		}
		
		public Paket liesPaket(Element element) {
			Paket paket = new Paket();
			// Integer.parseInt throws NumberFormatException for a missing attribute, because
			// getAttribute then returns an empty string, so ElementID and UebergeordnetesPaketID
			// are required.
			int id = Integer.parseInt(element.getAttribute("ElementID"));
			paket.setId(id);
			paket.setPaketKurzname(element.getAttribute("BezeichnerKurzname"));
			id = Integer.parseInt(element.getAttribute("UebergeordnetesPaketID"));
			paket.setUebergeordnetesPaketID(id);
			NodeList childs = element.getChildNodes();
			for (int k=0; k<childs.getLength(); k++) {
				if ("Kommentar".equals(childs.item(k).getNodeName())) {
					paket.setKommentar(liesText(childs.item(k)));
				} else if ("Klassen".equals(childs.item(k).getNodeName())) {
					// Class ids are added in document order, which matches the list order written
					// by getXMLVonPaket.
					id = Integer.parseInt(((Element) childs.item(k)).getAttribute("KlassenID"));
					paket.fuegeKlassenIDHinzu(id);
				}
			}
			return paket;
		}
		
		/**
		 * Returns the content of the first Text child only, or the empty string when the element
		 * has none, which is how an element written from an empty string parses.
		 */
		public String liesText(Node element) {
			NodeList childs = element.getChildNodes();
			for (int k = 0; k < childs.getLength(); k++) {
				if (childs.item(k) instanceof Text) {
					return ((Text) childs.item(k)).getTextContent();
				}
			}
			return "";
		}
		
		public Klasse liesKlasse(Element element) {
			Klasse klasse = new Klasse();
			// Every numeric attribute is required, because parseInt rejects empty text; istExtern
			// is true only for the exact text "true", so a missing attribute gives false.
			klasse.setBezeichner(element.getAttribute("Bezeichner"));
			int id = Integer.parseInt(element.getAttribute("ElementID"));
			klasse.setId(id);
			id = Integer.parseInt(element.getAttribute("PaketID"));
			klasse.setPaketID(id);
			id = Integer.parseInt(element.getAttribute("Modifier"));
			klasse.setModifier(id);
			id = Integer.parseInt(element.getAttribute("OberklasseID"));
			klasse.setOberklasseID(id);
			klasse.setExtern(element.getAttribute("istExtern").equals("true"));
			
			NodeList childs = element.getChildNodes();
			// The four id kinds are told apart only by element name; each id is added in file
			// order through its own method.
			for (int k = 0; k < childs.getLength(); k++) {
				if ("Kommentar".equals(childs.item(k).getNodeName())) {
					klasse.setKommentar(liesText(childs.item(k)));
				} else if ("Attribute".equals(childs.item(k).getNodeName())) {
					id = Integer.parseInt(((Element) childs.item(k))
							.getAttribute("AttributID"));
					klasse.fuegeAttributIDHinzu(id);
				} else if ("Methoden".equals(childs.item(k).getNodeName())) {
					id = Integer.parseInt(((Element) childs.item(k))
							.getAttribute("MethodenID"));
					klasse.fuegeMethodenIDHinzu(id);
				} else if ("Interfaces".equals(childs.item(k).getNodeName())) {
					id = Integer.parseInt(((Element) childs.item(k))
							.getAttribute("InterfaceID"));
					klasse.fuegeInterfaceIDHinzu(id);
				} else if ("GenerischerTypParameter".equals(childs.item(k).getNodeName())) {
					id = Integer.parseInt(((Element) childs.item(k))
							.getAttribute("GenerischerTypParameterID"));
					klasse.fuegeGenerischerTypParameterIDHinzu(id);
				}
			}
			return klasse;
	
		}
		
		public Attribut liesAttribut(Element element) {
			Attribut attribut = new Attribut();
			// Multiplicities and start value are stored as raw strings; a missing one becomes the
			// empty string returned by getAttribute.
			attribut.setBezeichner(element.getAttribute("Bezeichner"));
			int id = Integer.parseInt(element.getAttribute("ElementID"));
			attribut.setId(id);
			id = Integer.parseInt(element.getAttribute("KlassenID"));
			attribut.setKlassenID(id);
			id = Integer.parseInt(element.getAttribute("Modifier"));
			attribut.setModifier(id);
			
			attribut.setMultmin(element.getAttribute("multmin"));
			attribut.setMultmax(element.getAttribute("multmax"));
			attribut.setStartwert(element.getAttribute("Startwert"));
			attribut.setDarstellungFuerEntwurfsdiagramm(
					element.getAttribute("istDarstellungFuerEntwurf").equals("true"));
			NodeList childs = element.getChildNodes();
			// The attribute's own Datentyp is its only direct Datentyp child; if there are
			// several, the last one wins.
			for (int k=0; k<childs.getLength(); k++) {
				if ("Kommentar".equals(childs.item(k).getNodeName())) {
					attribut.setKommentar(liesText(childs.item(k)));
				} else if ("Datentyp".equals(childs.item(k).getNodeName())) {
					attribut.setDatentyp(liesDatentyp((Element)childs.item(k)));
				}
			}
			return attribut;
		}
		
		public Methode liesMethode(Element element) {
			Methode methode = new Methode();
			methode.setBezeichner(element.getAttribute("Bezeichner"));
			// The ids and the modifier are required; both flags become true only for the exact
			// text "true".
			int id = Integer.parseInt(element.getAttribute("ElementID"));
			methode.setId(id);
			id = Integer.parseInt(element.getAttribute("KlassenID"));
			methode.setKlassenID(id);
			id = Integer.parseInt(element.getAttribute("Modifier"));
			methode.setModifier(id);
			methode.setIstKonstruktor(element.getAttribute("istKonstruktor").equals("true"));
			methode.setDarstellungFuerEntwurfsdiagramm(
					element.getAttribute("istDarstellungFuerEntwurf").equals("true"));
			/*
			 * Hier wird das Array erzeugt	
			 */
			int anzahlParameter = Integer.parseInt(element.getAttribute("Parameteranzahl"));
			// A count of 0 gives a null array, so setParameter(null) is called for such methods.
			// Each nr in the file must lie between 0 and the count minus 1, because it is used
			// directly as the array index.
			Parameter[] par = (anzahlParameter==0)?null:new Parameter[anzahlParameter];
			NodeList childs = element.getChildNodes();
			for (int k=0; k<childs.getLength(); k++) {
				if ("Kommentar".equals(childs.item(k).getNodeName())) {
					methode.setKommentar(liesText(childs.item(k)));
				} else if ("Datentyp".equals(childs.item(k).getNodeName())) {
					// Only the return type is a direct Datentyp child; parameter types are nested
					// inside Parameter elements, so the two are not confused.
					methode.setRueckgabe(liesDatentyp((Element)childs.item(k)));
				} else if ("Parameter".equals(childs.item(k).getNodeName())) {
					Element parameter = (Element)childs.item(k);
					int stelle = Integer.parseInt(parameter.getAttribute("nr"));
					par[stelle] = liesParameter(parameter);
				} else if ("Quelltext".equals(childs.item(k).getNodeName())) {
					methode.setQuelltext(liesText(childs.item(k)));
				}
			}
			// Slots whose nr never appeared in the file stay null in the array handed over.
			methode.setParameter(par);
			return methode;
		}
		
		private Parameter liesParameter(Element parameter) {
			Parameter par = new Parameter();
			// Only the name and the nested type are read; the position nr was already used by the
			// caller.
			par.setBezeichner(parameter.getAttribute("Bezeichner"));
			NodeList childs = parameter.getChildNodes();
			for (int k=0; k<childs.getLength(); k++) {
				if ("Datentyp".equals(childs.item(k).getNodeName())) {
					par.setDatentyp(liesDatentyp((Element)childs.item(k)));
				}
			}
			return par;
		}
		
		private Datentyp liesDatentyp(Element item)
		{
			// Recursive mirror of getXMLVonDatentyp. The generic type is reset to null first, so a
			// type without a nested Datentyp has none, and the generic type list is applied only
			// when liesDatentypArray returns a complete array.
			Datentyp dtyp = new Datentyp();
			int i = Integer.parseInt(item.getAttribute("GrundtypKlasseID"));
			dtyp.setGrundTypKlasseID(i);

			dtyp.setPrimitiverGrundTyp(item.getAttribute("primitiverGrundTyp"));
			dtyp.setIstFeld(item.getAttribute("istFeld").equals("true"));
			i = Integer.parseInt(item.getAttribute("feldDimension"));
			dtyp.setFeldDimension(i); 
			dtyp.setGenerischerTyp(null);
			NodeList childs = item.getChildNodes();
			for(int k= 0; k< childs.getLength();k++)
			{
				if("Datentyp".equals(childs.item(k).getNodeName()))
				{
					dtyp.setGenerischerTyp(liesDatentyp((Element) childs.item(k)));
				}
				
				if("DatentypArray".equals(childs.item(k).getNodeName()))
				{
					Datentyp[] temp = liesDatentypArray((Element) childs.item(k));
					if(temp!=null) dtyp.setGenerischeTypen(temp);
				}
			}
			return dtyp;
		}
		
		private Datentyp[] liesDatentypArray(Element item) {
			Datentyp[] dtypArray = null;
			// Example: Arraylaenge 3 with only two Datentyp children leaves l2 at 2, so null is
			// returned and the caller keeps the list it already had; children beyond the declared
			// length are ignored by the loop condition.
			int laenge = Integer.parseInt(item.getAttribute("Arraylaenge"));
			dtypArray = new Datentyp[laenge];
			int l2 = 0;
			NodeList childs = item.getChildNodes();
			for (int k=0; k<childs.getLength() && l2<laenge; k++) {
				if ("Datentyp".equals(childs.item(k).getNodeName())) {
					dtypArray[l2++] = liesDatentyp((Element)childs.item(k));
				}
			}
			if(l2==laenge)
			{
				return dtypArray;
			}
			return null;
		}
		private KlassenanzeigeEinstellungenData liesKlassenanzeigeEinstellungenData(
				Element item) {
			// Font style and size are required integers; each flag is true only for the exact text
			// "true", so flags missing from an older file come out false.
			KlassenanzeigeEinstellungenData data = new KlassenanzeigeEinstellungenData();
			data.setNameStandardfont(item.getAttribute("nameStandardfont"));
			data.setFontStil(Integer.parseInt(item.getAttribute("fontStil")));
			data.setFontgroesse(Integer.parseInt(item.getAttribute("fontgroesse")));
	    	data.setUmlNotation("true".equals(item.getAttribute("umlNotation")));
	    	data.setSymboleFuerSichtbarkeit("true".equals(item.getAttribute("symboleFuerSichtbarkeit")));
	    	data.setSichtbarkeitImEntwurfsdiagrammZeigen("true".equals(
	    				item.getAttribute("sichtbarkeitImEntwurfsdiagrammZeigen")));
		    data.setDatenTypenMitPaketnamen("true".equals(item.getAttribute("datenTypenMitPaketnamen")));
		    data.setStaticAnzeigen("true".equals(item.getAttribute("staticAnzeigen")));
		    data.setFinalAnzeigen("true".equals(item.getAttribute("finalAnzeigen")));
		    data.setAlleAttributeAnzeigen("true".equals(item.getAttribute("alleAttributeAnzeigen")));
		    data.setPublicMethodenAnzeigen("true".equals(item.getAttribute("publicMethodenAnzeigen")));   
		    data.setPrivateMethodenAnzeigen("true".equals(item.getAttribute("privateMethodenAnzeigen")));    
		    data.setProtectedMethodenAnzeigen("true".equals(item.getAttribute("protectedMethodenAnzeigen")));
		    data.setPackageMethodenAnzeigen("true".equals(item.getAttribute("packageMethodenAnzeigen")));
		    data.setAbstrakteMethodenKursiv("true".equals(item.getAttribute("abstrakteMethodenKursiv")));
		    data.setAuftraegeUndAnfragenDurchSymbole("true".equals(item.getAttribute("auftraegeUndAnfragenDurchSymbole")));
		    data.setKonstruktorDurchC("true".equals(item.getAttribute("konstruktorDurchC")));
		    data.setRueckgabetypAnzeigen("true".equals(item.getAttribute("rueckgabetypAnzeigen")));
		    data.setParameterAnzeigen("true".equals(item.getAttribute("parameterAnzeigen")));
		    data.setParameterNamenAnzeigen("true".equals(item.getAttribute("parameterNamenAnzeigen")));
		    data.setPaketnamenAnKlassenNamen("true".equals(item.getAttribute("paketnamenAnKlassenNamen")));
		    data.setKonstruktorenAnzeigen("true".equals(item.getAttribute("konstruktorenAnzeigen")));
		    data.setIstEntwurfsDiagramm("true".equals(item.getAttribute("istEntwurfsDiagramm")));
		    data.setMultiplizitaetenAnzeigen("true".equals(item.getAttribute("multiplizitaetenAnzeigen")));

			return data;
		}
		
		private KlassenanzeigeEinstellungen liesKlassenanzeigeEinstellungen(Element item) {
			// Local settings are replaced only when a KlassenanzeigeEinstellungenData child
			// exists; otherwise the values set by the constructor stay.
			KlassenanzeigeEinstellungen data = new KlassenanzeigeEinstellungen(true);
			data.setDarstellungsgroesse(Integer.parseInt(item.getAttribute("darstellungsgroesse")));
			data.setEntwurfsdiagrammDarstellung("true".equals(item.getAttribute("entwurfsdiagrammDarstellung")));
			NodeList childs = item.getChildNodes();
			for (int k = 0; k < childs.getLength(); k++) {
				if ("KlassenanzeigeEinstellungenData"
						.equals(childs.item(k).getNodeName())) {
					data.setLokaleEinstellungen(
							liesKlassenanzeigeEinstellungenData((Element)childs.item(k)));
				}
			}
			return data;
		}
	
		private KlassenanzeigeInfo liesKlassenanzeigeInfo(Element item) {
			KlassenanzeigeInfo data = new KlassenanzeigeInfo();
			// Class id and view id are required; every other part is set only when its child
			// element is present.
			data.setKlassenid(Integer.parseInt(item.getAttribute("KlassenID")));
			data.setViewId(Integer.parseInt(item.getAttribute("ViewID")));
			NodeList childs = item.getChildNodes();
			for (int k = 0; k < childs.getLength(); k++) {
				if ("Datentyp".equals(childs.item(k).getNodeName())) {
					data.setSammlungstyp(liesDatentyp((Element)childs.item(k)));
				} else if ("GenerischerTypAnzeigeInfo".equals(childs.item(k).getNodeName())) {
					data.setStaInfo(liesGenerischerTypAnzeigeInfo((Element)childs.item(k)));
				} else if ("KlassenanzeigeEinstellungen".equals(childs.item(k).getNodeName())) {
					data.setAnzeigeEinstellungen(liesKlassenanzeigeEinstellungen((Element)childs.item(k)));
				} else if ("Rectangle".equals(childs.item(k).getNodeName())) {
					data.setBounds(liesRectangle((Element)childs.item(k)));
				} else if ("INTFeld".equals(childs.item(k).getNodeName())) {
					Element intfeld = (Element)childs.item(k);
					int[] feld = liesIntFeld(intfeld);
					// An empty array (Feldlaenge 0) comes back from liesIntFeld as null and is
					// replaced by an empty array here, so these three fields receive an empty
					// array instead of null; a Feldfuer label not listed below is ignored.
					if(feld==null) feld = new int[0] ;
					String feldfuer = intfeld.getAttribute("Feldfuer");
					if(feldfuer.equals("AttributeID")) data.setAttributeid(feld);
					else if(feldfuer.equals("MethodenID")) data.setMethodenid(feld);
					else if(feldfuer.equals("PfadInfoID")) data.setPfadInfoID(feld);
				} else if ("INTFeld2D".equals(childs.item(k).getNodeName())) {
					// Unlike the one-dimensional arrays, an empty 2D array is passed on as null.
					data.setBesetzt(lies2DIntArray((Element)childs.item(k)));
				}
			}
			return data;
		}
		
		private Rectangle liesRectangle(Element item) {
			// All four values are required integers, and the Kommentar label is ignored.
			int x = Integer.parseInt(item.getAttribute("x"));
			int y = Integer.parseInt(item.getAttribute("y"));
			int width = Integer.parseInt(item.getAttribute("width"));
			int height = Integer.parseInt(item.getAttribute("height"));
			return new Rectangle(x,y,width,height);
		}
		
		private Point liesPoint(Element item) {
			// Only x and y are read; the label attribute written with the point is ignored.
			int x = Integer.parseInt(item.getAttribute("x"));
			int y = Integer.parseInt(item.getAttribute("y"));
			return new Point(x,y);
		}
		
		private int[][] lies2DIntArray(Element item) {
			int anzahlx = Integer.parseInt(item.getAttribute("FeldlaengeX"));
			int anzahly = Integer.parseInt(item.getAttribute("FeldlaengeY"));
			// A zero in either size gives null. Example: 3 by 0 has product 0, so null is
			// returned; each Feldelement's x and y must lie inside the declared sizes.
			int[][] feld = (anzahlx*anzahly==0)?null:new int[anzahlx][anzahly];
						
			NodeList childs = item.getChildNodes();
			for (int k = 0; k < childs.getLength(); k++) {
				if ("Feldelement".equals(childs.item(k).getNodeName())) {
					Element feldelement = (Element)childs.item(k);
					int x = Integer.parseInt(feldelement.getAttribute("x"));
					int y = Integer.parseInt(feldelement.getAttribute("y"));
					int w = Integer.parseInt(feldelement.getAttribute("Wert"));
					feld[x][y] = w;
				}
			}
			return feld;
		}
		
		private int[] liesIntFeld(Element item) {
			int anzahl = Integer.parseInt(item.getAttribute("Feldlaenge"));
			// Zero length gives null, which liesKlassenanzeigeInfo replaces but
			// liesAssoziationsPfadInfo passes on. Values are placed by Index, so indices that do
			// not appear stay 0.
			int[] feld = (anzahl==0)?null:new int[anzahl];
			
			NodeList childs = item.getChildNodes();
			for (int k = 0; k < childs.getLength(); k++) {
				if ("Feldelement".equals(childs.item(k).getNodeName())) {
					Element feldelement = (Element)childs.item(k);
					int i = Integer.parseInt(feldelement.getAttribute("Index"));
					int w = Integer.parseInt(feldelement.getAttribute("Wert"));
					feld[i] = w;
				}
			}
			return feld;
		}
		
		private SammlungstypAnzeigeInfo liesGenerischerTypAnzeigeInfo(Element item) {
			SammlungstypAnzeigeInfo data = new SammlungstypAnzeigeInfo();
			data.setPackageViewerId(Integer.parseInt(item.getAttribute("PackageViewerID")));
			data.setKlassenanzeigeId(Integer.parseInt(item.getAttribute("KlassenanzeigeID")));
			data.setEntfernungZuOwnerX(Integer.parseInt(item.getAttribute("EntfernungZuOwnerX")));
			data.setEntfernungZuOwnerY(Integer.parseInt(item.getAttribute("EntfernungZuOwnerY")));
			data.setOwnerLiegt(Integer.parseInt(item.getAttribute("OwnerLiegt")));
			data.setViewId(Integer.parseInt(item.getAttribute("ViewID")));
			// Boolean.parseBoolean ignores case, so "TRUE" counts as true here, whereas the other
			// readers in this class accept only the exact text "true".
			data.setIstGenerisch(Boolean.parseBoolean(item.getAttribute("IstGenerisch")));
			NodeList childs = item.getChildNodes();
			for (int k = 0; k < childs.getLength(); k++) {
				if ("Rectangle".equals(childs.item(k).getNodeName())) {
					data.setBounds(liesRectangle((Element)childs.item(k)));
				} else if ("Datentyp".equals(childs.item(k).getNodeName())) {
					data.setDatentyp(liesDatentyp((Element)childs.item(k)));
				}
			}
			return data;
		}
		private PackagePanelInfo liesPackagePanelInfo(Element item) {
			PackagePanelInfo data = new PackagePanelInfo();
			// The package id is required; the bounds are set only if a Rectangle child exists.
			data.setPaketid(Integer.parseInt(item.getAttribute("PaketID")));
			NodeList childs = item.getChildNodes();
			for (int k = 0; k < childs.getLength(); k++) {
				if ("Rectangle".equals(childs.item(k).getNodeName())) {
					data.setBounds(liesRectangle((Element)childs.item(k)));
				} 
			}
			return data;
		}
		
		private AssoziationsPfadInfo liesAssoziationsPfadInfo(Element item) {
			AssoziationsPfadInfo data = new AssoziationsPfadInfo();
			// Children are matched by name: the direct Point is the offset, the INTFeld holds the
			// attribute ids, and the nested PfadInfo fills the inherited path fields in the same
			// object.
			NodeList childs = item.getChildNodes();
			for (int k = 0; k < childs.getLength(); k++) {
				if ("Point".equals(childs.item(k).getNodeName())) {
					data.setVersatz(liesPoint((Element)childs.item(k)));
				} else if ("Rectangle".equals(childs.item(k).getNodeName())) {
					data.setBounds(liesRectangle((Element)childs.item(k)));
				} else if ("INTFeld".equals(childs.item(k).getNodeName())) {
					data.setAttributID(liesIntFeld((Element)childs.item(k)));
				} else if ("PfadInfo".equals(childs.item(k).getNodeName())) {
					ergaenzeUmPfadInfo(data, (Element)childs.item(k));
				} else if ("Multiplizitaet".equals(childs.item(k).getNodeName())) {
					Element el = (Element)childs.item(k);
					el.getAttribute("wert");
					data.setMultiplizitaet(el.getAttribute("wert"));
				}
			}
			return data;
		}
		
		private SammlungstypPfadInfo liesGenerischerTypPfadInfo(Element item) {
			// Only the shared path data is stored for this kind, so only the PfadInfo child is
			// read.
			SammlungstypPfadInfo data = new SammlungstypPfadInfo();
			NodeList childs = item.getChildNodes();
			for (int k = 0; k < childs.getLength(); k++) {
				if ("PfadInfo".equals(childs.item(k).getNodeName())) {
					ergaenzeUmPfadInfo(data, (Element)childs.item(k));
				}
			}
			return data;
		}
		
		private VererbungsPfadInfo liesVererbungsPfadInfo(Element item) {
			// Same as the generic type path reader, for inheritance paths.
			VererbungsPfadInfo data = new VererbungsPfadInfo();
			NodeList childs = item.getChildNodes();
			for (int k = 0; k < childs.getLength(); k++) {
				if ("PfadInfo".equals(childs.item(k).getNodeName())) {
					ergaenzeUmPfadInfo(data, (Element)childs.item(k));
				}
			}
			return data;
		}
		
		private void ergaenzeUmPfadInfo(PfadInfo data, Element item) {
			// Fills the inherited fields of an object that already exists, so one routine serves
			// all three path kinds; the four integers are required.
			data.setStartanzeigeId(Integer.parseInt(item.getAttribute("StartanzeigeID")));
	    	data.setZielanzeigeId(Integer.parseInt(item.getAttribute("ZielanzeigeID")));
	    	data.setPfadDynamik(Integer.parseInt(item.getAttribute("PfadDynamik")));
	    	data.setGroesse(Integer.parseInt(item.getAttribute("Groesse")));
	    	NodeList childs = item.getChildNodes();
			for (int k = 0; k < childs.getLength(); k++) {
				if ("AnschlussPunkt".equals(childs.item(k).getNodeName())) {
					Element apunkt = (Element)childs.item(k);
					AnschlussPunkt ap = liesAnschlusspunkt(apunkt);
					// An anchor whose label is neither Startpunkt nor Zielpunkt is read but not
					// used.
					if (apunkt.getAttribute("Beschreibung").equals("Startpunkt")) data.setStartPunkt(ap);
					else if (apunkt.getAttribute("Beschreibung").equals("Zielpunkt")) data.setZielPunkt(ap);
				} else if ("Pfadroute".equals(childs.item(k).getNodeName())) {
					data.setPfadroute(liesPfadroute((Element)childs.item(k)));
				} 
			}
		}
	
		private Pfadroute liesPfadroute(Element item) {
			Pfadroute data = new Pfadroute();
			// Both sides and the selection distance are required integers; selection is true only
			// for the exact text "true".
			data.setStartLage(Integer.parseInt(item.getAttribute("StartLage")));
			data.setZielLage(Integer.parseInt(item.getAttribute("ZielLage")));
			data.setSeldist(Integer.parseInt(item.getAttribute("SelektionsDistanz")));
			data.setSelektiert("true".equals(item.getAttribute("Selektiert")));
			NodeList childs = item.getChildNodes();
			for (int k = 0; k < childs.getLength(); k++) {
				if ("PointArrayList".equals(childs.item(k).getNodeName())) {
					data.setPunkte(liesArrayListPoint((Element)childs.item(k)));
				} 
			}
			return data;
		}
		
		private ArrayList<Point> liesArrayListPoint(Element item) {
			// Listenlaenge is not checked; every Point child is collected in document order, which
			// keeps the waypoint order.
			ArrayList<Point> data = new ArrayList<Point>();
			NodeList childs = item.getChildNodes();
			for (int k = 0; k < childs.getLength(); k++) {
				if ("Point".equals(childs.item(k).getNodeName())) {
					data.add(liesPoint((Element)childs.item(k)));
				}
			}
			return data;
		}
		
		private ArrayList<KlassenanzeigeInfo> liesArrayListKlassenanzeigeInfo(Element item) {
			// Collects every KlassenanzeigeInfo child in order; the stored list length is not
			// used.
			ArrayList<KlassenanzeigeInfo> data = new ArrayList<KlassenanzeigeInfo>();
			NodeList childs = item.getChildNodes();
			for (int k = 0; k < childs.getLength(); k++) {
				if ("KlassenanzeigeInfo".equals(childs.item(k).getNodeName())) {
					data.add(liesKlassenanzeigeInfo((Element)childs.item(k)));
				} 
			}
			return data;
		}
		private ArrayList<PackagePanelInfo> liesArrayListPackagePanelInfo(Element item) {
			// Same collecting scheme for the package panels.
			ArrayList<PackagePanelInfo> data = new ArrayList<PackagePanelInfo>();
			NodeList childs = item.getChildNodes();
			for (int k = 0; k < childs.getLength(); k++) {
				if ("PackagePanelInfo".equals(childs.item(k).getNodeName())) {
					data.add(liesPackagePanelInfo((Element)childs.item(k)));
				} 
			}
			return data;
		}
		private ArrayList<AssoziationsPfadInfo> liesArrayListAssoziationsPfadInfo(Element item) {
			// Same collecting scheme for association paths.
			ArrayList<AssoziationsPfadInfo> data = new ArrayList<AssoziationsPfadInfo>();
			NodeList childs = item.getChildNodes();
			for (int k = 0; k < childs.getLength(); k++) {
				if ("AssoziationsPfadInfo".equals(childs.item(k).getNodeName())) {
					data.add(liesAssoziationsPfadInfo((Element)childs.item(k)));
				} 
			}
			return data;
		}
		private ArrayList<VererbungsPfadInfo> liesArrayListVererbungsPfadInfo(Element item) {
			// Same collecting scheme for inheritance paths.
			ArrayList<VererbungsPfadInfo> data = new ArrayList<VererbungsPfadInfo>();
			NodeList childs = item.getChildNodes();
			for (int k = 0; k < childs.getLength(); k++) {
				if ("VererbungsPfadInfo".equals(childs.item(k).getNodeName())) {
					data.add(liesVererbungsPfadInfo((Element)childs.item(k)));
				} 
			}
			return data;
		}
		private ArrayList<SammlungstypPfadInfo> liesArrayGenerischerTypPfadInfo(Element item) {
			// Same collecting scheme for generic type paths.
			ArrayList<SammlungstypPfadInfo> data = new ArrayList<SammlungstypPfadInfo>();
			NodeList childs = item.getChildNodes();
			for (int k = 0; k < childs.getLength(); k++) {
				if ("GenerischerTypPfadInfo".equals(childs.item(k).getNodeName())) {
					data.add(liesGenerischerTypPfadInfo((Element)childs.item(k)));
				} 
			}
			return data;
		}
		
		private AnschlussPunkt liesAnschlusspunkt(Element apunkt) {
			// Lage and Nummer are required; if no Point child exists, the anchor is built with a
			// null point.
			int lage = Integer.parseInt(apunkt.getAttribute("Lage"));
			int nummer = Integer.parseInt(apunkt.getAttribute("Nummer"));
			Point p = null;

			NodeList childs = apunkt.getChildNodes();
			for (int k = 0; k < childs.getLength(); k++) {
				// Apunkt besteht aus einem Punkt
				if ("Point".equals(childs.item(k).getNodeName())) {
					p = liesPoint((Element)childs.item(k));
				} 
			}
			return new AnschlussPunkt(lage,nummer,p);
		}
	
		private PackageViewerInfo liesPackageViewerInfo(Element item) {
			PackageViewerInfo data = new PackageViewerInfo();
			// Each list is set only when its list element exists, so lists missing from the file
			// keep the values the new PackageViewerInfo starts with; the Beschreibung label is not
			// read.
			data.setPackagename(item.getAttribute("Packagename"));
			data.setViewID(Integer.parseInt(item.getAttribute("ViewID")));
			data.setPaketID(Integer.parseInt(item.getAttribute("PaketID")));
			data.setIstEntwurfsDiagramm("true".equals(item.getAttribute("IstEntwurfsdiagramm")));
			NodeList childs = item.getChildNodes();
			for (int k = 0; k < childs.getLength(); k++) {
				if ("Rectangle".equals(childs.item(k).getNodeName())) {
					data.setBounds(liesRectangle((Element)childs.item(k)));
				}
				 else if ("KlassenanzeigeInfoArrayList".equals(childs.item(k).getNodeName())) {
						data.setKlassenanzeigeninfo(liesArrayListKlassenanzeigeInfo((Element)childs.item(k)));
				 } else if ("PackagePanelInfoArrayList".equals(childs.item(k).getNodeName())) {
						data.setPackagepanelinfo(liesArrayListPackagePanelInfo((Element)childs.item(k)));
				 } else if ("AssoziationsPfadInfoArrayList".equals(childs.item(k).getNodeName())) {
						data.setPfadbearbeiterInfo(liesArrayListAssoziationsPfadInfo((Element)childs.item(k)));
				 } else if ("VererbungsPfadInfoArrayList".equals(childs.item(k).getNodeName())) {
						data.setVpfadbearbeiterInfo(liesArrayListVererbungsPfadInfo((Element)childs.item(k)));
				 } else if ("GenerischerTypPfadInfoArrayList".equals(childs.item(k).getNodeName())) {
						data.setgTypPfadInfo(liesArrayGenerischerTypPfadInfo((Element)childs.item(k)));
				 }
			}
			return data;
		}
		
		private ModellAnzeigeInfo liesModellAnzeigeInfo(Element item)
		{
			// If several settings children exist, the last one wins; with none, the global
			// settings stay as the constructor set them, and that value still reaches the display
			// in ladeXMLEntwurf.
			ModellAnzeigeInfo data = new ModellAnzeigeInfo();
			NodeList childs = item.getChildNodes();
			for (int k = 0; k < childs.getLength(); k++)
			{
				if("KlassenanzeigeEinstellungenData".equals(childs.item(k).getNodeName()))
				{
					data.setGlobaleEinstellungen(
							liesKlassenanzeigeEinstellungenData((Element)childs.item(k)));
				}
			}
			return data;
		}

}
