/*
 * A modal Swing dialog lets the user pick one .class file to import, choose one of two import
 * options, and build an optional list of classpath entries (directories, jar or zip files),
 * prefilled from the BlueJ userlib folder when a BlueJ handle is given. getKlassenpfadeUeberDialog
 * creates the dialog, blocks in setVisible(true) until OK or Abbruch hides it, then reads the text
 * field, the checkboxes and the list model before disposing. The OK handler sets the ok flag only
 * after checking the chosen file, and the cancel handler clears it. Two static file choosers are
 * shared by all instances, so settings made by one call remain on the chooser for later calls.
 */
package view.dialoge;

import bluej.extensions.BlueJ;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

import revers.KlassennamenExtraktorAusClassDatei;

public class JavaClassAuswahlDialog extends JDialog {

    /**
     * Ein Dateiauswahldialog soll vorhanden sein
     */
    private static JFileChooser klassenPfadSucher = new JFileChooser();
    
    private final JPanel contentPanel = new JPanel();    
    
/* Allgemeine Optionale Klassenpfade für Speicher */
    private JList<String> list;
    /**
     * The one model behind the list: userlib archives are added first, then user additions in
     * click order, and getKlassenPfade reads it in that order.
     */
    private DefaultListModel<String> model = new DefaultListModel<String>();   
/* OK - Button Klick */
    private boolean ok;

    private JTextField tQuelle;
    private JCheckBox chckbxImportAufGewhlte;
    private JCheckBox chckbxQuellenAusGleichem;
    
    /**
     * Ermittelt ueber einen Dialog die zu importierenden Klassenpfade. 
     * 
     * @return
     */
    public static String[][] getKlassenpfadeUeberDialog(int x, int y, BlueJ bluej) {
        JavaClassAuswahlDialog kpd = new JavaClassAuswahlDialog(x,y, bluej);
        // The dialog is modal, so this call returns only once the dialog is hidden by OK, Abbruch
        // or the window's close button.
        kpd.setVisible(true);
        // Stays null when the dialog was cancelled or closed, because ok is then false.
        String[][] ergebnis = null;
        if (kpd.ok) {
            // Row 0 holds the four-element description from getQuelltextPfadEncodingUmgebung, and
            // row 1 holds the classpath entries, possibly as a zero-length array.
            ergebnis = new String[2][];
            ergebnis[0] = kpd.getQuelltextPfadEncodingUmgebung();
            ergebnis[1] = kpd.getKlassenPfade();
        }
        // Disposal waits until both rows are read, because the getters pull their values straight
        // from the dialog's components.
        kpd.dispose();
        
        return ergebnis;
    }

    /**
     * Gibt ein Array aus vier Eintraegen aus: index 0 = Pfad der Class-Datei,
     * index 1 = Encodierung (leer), index 2 = Import auf gewaehlte Datei beschraenken? (true / false),
     * index 3 = Class-Dateien aus gleichem Verzeichnis importieren? (true / false)
     * 
     * @return String[]
     */
    public String[] getQuelltextPfadEncodingUmgebung() {
        String[] pfad = new String[4];
        // The field is not editable, so it only ever holds a path returned by bestimmeQuellpfad,
        // or the empty string if nothing was chosen.
        pfad[0] = this.tQuelle.getText();
        pfad[1] = "";
        // The booleans become the strings "true" or "false". Both checkboxes share one ButtonGroup
        // and one starts selected, so with the defaults the result is {path, "", "true", "false"}.
        pfad[2] = "" + this.chckbxImportAufGewhlte.isSelected();
        pfad[3] = "" + this.chckbxQuellenAusGleichem.isSelected();
        return pfad;
    }
    
    /**
     * Test
     * 
     * @param args
     */
    public static void main(String[] args) {
        try {
            // Passing null as the BlueJ handle skips the userlib scan, so the list starts empty.
            JavaClassAuswahlDialog dialog = new JavaClassAuswahlDialog(100,100, null);
            dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
            dialog.setVisible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    
    /**
     * Holt sich die Klassenpfade
     * 
     * @return
     */
    public String[] getKlassenPfade() {
        // An empty model yields a zero-length array, not null, so callers can iterate without a
        // check.
        String[] ergebnis = new String[model.getSize()];
        for (int i = 0; i < model.getSize(); i++) {
            ergebnis[i] = model.elementAt(i);
        }
        return ergebnis;
    }
    
    public JavaClassAuswahlDialog(int x, int y, BlueJ bluej) {
        super();        

        setResizable(false);
        setModal(true);
        setTitle("Import von Klassen über Class-Dateien");
        // The fixed size matches the absolute bounds set on every child below, and
        // setResizable(false) keeps that layout from being stretched.
        setBounds(x, y, 363, 389);
        getContentPane().setLayout(new BorderLayout());
        contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
        getContentPane().add(contentPanel, BorderLayout.CENTER);
        // With a null layout, each component added to this panel needs explicit setBounds to
        // appear.
        contentPanel.setLayout(null);
        
        JPanel panelDateiauswahl = new JPanel();
        panelDateiauswahl.setBounds(0, 0, 350, 131);
        contentPanel.add(panelDateiauswahl);
        panelDateiauswahl.setLayout(null);
        
        JPanel panel_2 = new JPanel();
        panel_2.setBounds(2, 0, 350, 58);
        panelDateiauswahl.add(panel_2);
        panel_2.setLayout(null);
        
        JButton btnJavaQuelleWhlen = new JButton("Class-Datei wählen");
        btnJavaQuelleWhlen.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // A null result (cancelled, or not ending in "class") leaves the previous text in
                // the field.
                String pfad = bestimmeQuellpfad();
                if (pfad!=null) 
                    tQuelle.setText(pfad);
            }
        });
        btnJavaQuelleWhlen.setBounds(5, 5, 177, 25);
        panel_2.add(btnJavaQuelleWhlen);
        btnJavaQuelleWhlen.setHorizontalAlignment(SwingConstants.LEFT);
        
        tQuelle = new JTextField();
        tQuelle.setBounds(5, 34, 339, 22);
        panel_2.add(tQuelle);
        tQuelle.setHorizontalAlignment(SwingConstants.LEFT);
        // Read-only, so the path cannot be typed and always comes from the chooser.
        tQuelle.setEditable(false);
        tQuelle.setColumns(10);
        
        chckbxQuellenAusGleichem = new JCheckBox("Class-Dateien aus gleichem Verzeichnis importieren");
        // buttonGroup is declared further down, but field initializers run before the constructor
        // body, so it is already non-null here.
        buttonGroup.add(chckbxQuellenAusGleichem);
        chckbxQuellenAusGleichem.setBounds(4, 92, 332, 25);
        panelDateiauswahl.add(chckbxQuellenAusGleichem);
        
        chckbxImportAufGewhlte = new JCheckBox("Import auf gewählte Datei beschränken");
        buttonGroup.add(chckbxImportAufGewhlte);
        // With the two boxes in one group, selecting this one first means exactly one option is
        // always selected.
        chckbxImportAufGewhlte.setSelected(true);
        chckbxImportAufGewhlte.setBounds(4, 66, 342, 25);
        panelDateiauswahl.add(chckbxImportAufGewhlte);
        
        JPanel panel_1 = new JPanel();
        panel_1.setBounds(5, 170, 348, 151);
        contentPanel.add(panel_1);
        panel_1.setLayout(new BorderLayout(0, 0));
        {
            JScrollPane scrollPane = new JScrollPane();
            panel_1.add(scrollPane);
            {
                list = new JList<String>();
                scrollPane.setViewportView(list);
                // Single selection ensures the remove button deletes exactly one entry.
                list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
                {
                    JLabel lblKlassenpfadoptional = new JLabel("Klassenpfad hinzufügen (optional) ");
                    scrollPane.setColumnHeaderView(lblKlassenpfadoptional);
                }
            }
        }
        {
            {
                JPanel panel = new JPanel();
                panel_1.add(panel, BorderLayout.SOUTH);
                {
                    JButton btnFgeJardateiHinzu = new JButton("Füge Pfad oder Jar-Datei hinzu");
                    btnFgeJardateiHinzu.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent e) {

                            /* Ermitteln des Jar-Pfades */
                            String neu = getJar();

                            /* Prüfen, dass das Item genau einmal in der Liste vorkommt */
                            if (neu != null) {
                                // A linear scan with exact string comparison rejects repeats;
                                // because getJar returns canonical paths, the same jar reached by
                                // two routes still counts as a duplicate.
                                for (int i = 0; i < model.getSize(); i++) {
                                    if (neu.equals(model.get(i))) {
                                        return;
                                    }
                                }

                                model.addElement(neu);
                                list.setModel(model);
                            }
                        }
                    });
                    {
                        panel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
                        panel.add(btnFgeJardateiHinzu);
                    }
                }
                {
                    JButton btnEntfernePfad = new JButton("Entferne Eintrag");
                    btnEntfernePfad.addActionListener(new ActionListener() {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            // getSelectedIndex is -1 when nothing is selected, so the click then
                            // does nothing.
                            if (list.getSelectedIndex() >= 0) {
                                model.remove(list.getSelectedIndex());
                                list.setModel(model);
                            }
                        }
                    });
                    panel.add(btnEntfernePfad);
                }
            }
        }
        /* Suche in BlueJ-UserLib und fuegt den Eintrag hinzu */
        if (bluej != null) {
            // Userlib archives are appended without the duplicate check used by the add button.
            String[] userlibjars = getJarsAusUserlib(bluej);

            /* Prueft, dass daten drin sind */
            if (userlibjars != null && userlibjars.length > 0) {
                /* Fuegt die Elemente hinzu */
                for (String s : userlibjars) {
                    model.addElement(s);
                }
            }

            /* Laedt die Liste */
            this.list.setModel(model);
        }
        {
            JPanel buttonPane = new JPanel();
            buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
            getContentPane().add(buttonPane, BorderLayout.SOUTH);
            {
                JButton okButton = new JButton("OK");
                okButton.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        // The checks short-circuit: the class-name extractor is only constructed
                        // when the path ends in ".class" (ignoring case), and the initial empty
                        // field fails that suffix test, which leads to the message.
                        if (JavaClassAuswahlDialog.this.tQuelle.getText()!=null &&
                            JavaClassAuswahlDialog.this.tQuelle.getText().toLowerCase().endsWith(".class") &&
                            new KlassennamenExtraktorAusClassDatei(JavaClassAuswahlDialog.this.tQuelle.getText()).getKlassenname() != null) {
                            /* Klassenpfad gesetzt, OK */
                            ok = true;

                            /* Dialog beenden */
                            setVisible(false);
                        } else JOptionPane.showMessageDialog(JavaClassAuswahlDialog.this, 
                                "Bitte wählen Sie die Class-Datei für den Import aus.");
                            
                        
                    }
                });
                okButton.setActionCommand("OK");
                buttonPane.add(okButton);
                // Pressing Enter anywhere in the dialog triggers the same validation as clicking
                // OK.
                getRootPane().setDefaultButton(okButton);
            }
            {
                JButton cancelButton = new JButton("Abbruch");
                cancelButton.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        // Clearing ok here makes getKlassenpfadeUeberDialog return null even if an
                        // earlier OK click had set it.
                        ok = false;

                        setVisible(false);
                    }
                });
                cancelButton.setActionCommand("Cancel");
                buttonPane.add(cancelButton);
            }
        }
    }
    
    
    /**
     * Der mitgelieferte Dialog zu rufen
     * 
     * @return
     */
    public String getPfad() {

        String dir = null;

        // The mode is set on every call because the shared chooser keeps whatever mode getJar set
        // last.
        klassenPfadSucher.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        int returnVal = klassenPfadSucher.showOpenDialog(this);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            try {
                // The canonical form resolves relative parts and links; if that fails, the trace
                // is printed and null is returned, just as on cancel.
                dir = klassenPfadSucher.getSelectedFile().getCanonicalPath();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return dir;
    }

    /**
     * Sucht die Jar-Datei
     * 
     * @return Ergebnis als String
     */
    public String getJar() {
        String dir = null;

        // Directories must be accepted so the user can navigate into them; the suffix test on
        // ".jar" and ".zip" ignores case.
        klassenPfadSucher.setFileFilter(new javax.swing.filechooser.FileFilter() {
            public boolean accept(File f) {
                if (f.isDirectory() || f.getName().toLowerCase().endsWith(".jar") || f.getName().toLowerCase().endsWith(".zip")) {
                    return true;
                } else {
                    return false;
                }
            }

            public String getDescription() {
                return "Jar-Dateien";
            }
        });

        // Allowing both files and directories lets a plain class folder be added as a classpath
        // entry too.
        klassenPfadSucher.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
        int returnVal = klassenPfadSucher.showOpenDialog(this);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            try {
                // A canonical path here is what makes the duplicate check in the add button
                // compare like with like.
                dir = klassenPfadSucher.getSelectedFile().getCanonicalPath();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return dir;
    }

    /**
     * Sucht im blueJ-Ordner das userlib und listet die JAR und ZIP Dateien auf.
     * 
     * @param meinBlueJ
     * @return
     */
    public String[] getJarsAusUserlib(BlueJ meinBlueJ) {

        // getSystemLibDir comes from the BlueJ extension API, and the archives are looked for in
        // its "userlib" subfolder.
        File userLibDir = new File(meinBlueJ.getSystemLibDir(), "userlib");
        File[] files = userLibDir.listFiles();
        // listFiles returns null when the folder is missing or unreadable; the constructor treats
        // null and empty results alike.
        if (files == null) {
            return null;
        }

        /* Das Suchergebnis */
        ArrayList<String> jarUndZip = new ArrayList<String>();

        for (int index = 0; index < files.length; index++) {
            try {
                // The suffix is tested on the canonical path, so a link counts by the name of its
                // target: a link "a.jar" pointing to "b.bin" is left out.
                if (files[index].getCanonicalPath().toLowerCase().endsWith(".jar") || files[index].getCanonicalPath().toLowerCase().endsWith(".zip")) {
                    jarUndZip.add(files[index].getCanonicalPath());
                }
            } catch (IOException e) {
                // An entry whose canonical path cannot be resolved is skipped, and the scan
                // continues with the next file.
                e.printStackTrace();
            }
        }

        /* Das Ergebnis als Stringarray */
        String[] jar = new String[jarUndZip.size()];
        // Copies the list into an array in listFiles order, which is also the order the entries
        // appear in the dialog.
        for (int index = 0; index < jar.length; index++) {
            jar[index] = jarUndZip.get(index);
        }

        return jar;
    }

    /**
     * A second static chooser, used only by bestimmeQuellpfad, so its .class filter does not
     * conflict with the jar filter on klassenPfadSucher.
     */
    private static final JFileChooser fc = new JFileChooser();
    private final ButtonGroup buttonGroup = new ButtonGroup();
    
    /**
     * Dialog zum Suchen eines Quelltextverzeichnisses
     * @return
     */    
    public String bestimmeQuellpfad() {

        String dateipfad = null;
        try {
            // The filter is reinstalled on each call; it only limits what is shown, so the suffix
            // is checked again after selection.
            fc.setFileFilter(new javax.swing.filechooser.FileFilter() {
                @Override
                public boolean accept(File f) {
                    if (f.isDirectory() || f.getName().toLowerCase().endsWith(".class")) {
                        return true;
                    } else {
                        return false;
                    }
                }

                @Override
                public String getDescription() {
                    return "*.class";
                }
            });
            int returnVal = fc.showOpenDialog(this);
            // Cancel or error returns the still-null dateipfad.
            if (returnVal != JFileChooser.APPROVE_OPTION)
                return dateipfad;
            dateipfad = fc.getSelectedFile().getCanonicalPath();
            // This test lacks the dot, so a name such as "Myclass" passes here but is later
            // refused by the OK handler's ".class" check.
            if (dateipfad.toLowerCase().endsWith("class"))
                return dateipfad;
            else
                return null;
        } catch (Exception exc) {
            // On any exception the trace is printed and the method falls through, returning null
            // if getCanonicalPath threw.
            exc.printStackTrace();
        }

        return dateipfad;
    }
}
