/*
 * Shows one image in a Swing frame with a transparent MalPanel laid over a BildPanel for drawing a
 * rectangular selection, and offers saving, clipboard copy and printing of the whole image or of
 * the selection. The toolbar toggles set the shared modus field to crop or frame mode and pass it
 * to the overlay; OK or Abbruch then apply or discard the selection and restore the buttons.
 * Saving goes from saveByDialog to saveRecent, which picks the writer by file ending. The writers
 * write savebild, which equals aktuellesBild except while auswahlSaveByDialog runs.
 * path2SavedImage keeps the last canonical save path and becomes the next dialog's start folder.
 */
package TalvoRio;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Locale;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.plugins.jpeg.JPEGImageWriteParam;
import javax.imageio.stream.ImageOutputStream;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;
import javax.swing.filechooser.FileFilter;

public class Bildanzeige extends JFrame {

	private JPanel contentPane;
	private BildPanel bildPanel;
	private MalPanel malPanel;
	private JMenuBar menuBar;
	private JMenu mnDatei;
	private JMenuItem mntmInDieZwischenablage;
	/**
	 * Canonical path of the last successful write; resave and the save dialog use it first.
	 */
	private String path2SavedImage;
	/**
	 * Second choice for resave when nothing has been saved yet.
	 */
	private String pfad2Bild;
	/**
	 * aktuellesBild is the displayed image; savebild is what the save methods write, set back to
	 * aktuellesBild by setzeBild and after auswahlSaveByDialog.
	 */
	private BufferedImage aktuellesBild, savebild;
	private JScrollPane scrollPane;

	/**
	 * Mode values kept in modus and handed to MalPanel through setModus, so the frame and overlay
	 * agree on how a drag is used.
	 */
	final static int KEINMODUS = 0;
	final static int AUSWAHLMODUS = 1;
	final static int RAHMENMODUS = 2;
	private int modus = KEINMODUS;
	private PopUpAusschnitt popupAusschnitt;
	
	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					Bildanzeige frame = new Bildanzeige(new Point(0,0));
					frame.setVisible(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Create the frame.
	 */
	public Bildanzeige(Point pos) {
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		// Placed 10 pixels right of the given point with a fixed starting size of 450 by 300.
		setBounds(pos.x + 10, pos.y, 450, 300);
		
		menuBar = new JMenuBar();
		setJMenuBar(menuBar);
		
		mnDatei = new JMenu("Datei");
		mnDatei.setOpaque(true);
		mnDatei.setBorder(null);
		menuBar.add(mnDatei);
		
		mntmBildSpeichern = new JMenuItem("Bild speichern");
		mntmBildSpeichern.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				saveByDialog();
	        				
			}
		});
		mnDatei.add(mntmBildSpeichern);
		
		mntmInDieZwischenablage = new JMenuItem("Bild in die Zwischenablage kopieren");
		// Ctrl+C copies the whole current image, not the selection.
		mntmInDieZwischenablage.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, ActionEvent.CTRL_MASK));
		mntmInDieZwischenablage.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ImageFuerZwischenablage.setClipboard(aktuellesBild);
			}
		});
		mnDatei.add(mntmInDieZwischenablage);
		
		mntmDrucken = new JMenuItem("Drucken");
		mntmDrucken.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				bildPanel.print();				
			}
		});
		mnDatei.add(mntmDrucken);
		
		// Panel inside the menu bar that holds the mode toggles and the OK and Abbruch buttons.
		panel = new JPanel();
		menuBar.add(panel);
		
		tglbtnAusschnitt = new JToggleButton("Ausschnitt");
		tglbtnAusschnitt.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Entering crop mode hides the other toggle and disables this one, so the mode can
				// only be left through OK or Abbruch.
				if(tglbtnAusschnitt.isSelected()) {
					tglbtnRahmen.setVisible(false);
					tglbtnAusschnitt.setEnabled(false);
					btnOk.setVisible(true);
					btnAbbruch.setVisible(true);
					modus = AUSWAHLMODUS;
					malPanel.setModus(modus);
				}
			}
		});
		panel.add(tglbtnAusschnitt);
		
		tglbtnRahmen = new JToggleButton("Rahmen");
		tglbtnRahmen.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if(tglbtnRahmen.isSelected()) {
					tglbtnRahmen.setEnabled(false);
					tglbtnAusschnitt.setVisible(false);
					btnOk.setVisible(true);
					btnAbbruch.setVisible(true);
					modus = RAHMENMODUS;
					malPanel.setModus(modus);
				}
			}
		});
		panel.add(tglbtnRahmen);
		
		btnOk = new JButton("OK");
		btnOk.setVisible(false);
		btnOk.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// bearbeiteOK must run before modus is reset to KEINMODUS, because it branches on
				// the current mode.
				bearbeiteOK();
				tglbtnRahmen.setSelected(false);
				tglbtnRahmen.setEnabled(true);
				tglbtnRahmen.setVisible(true);
				tglbtnAusschnitt.setSelected(false);
				tglbtnAusschnitt.setEnabled(true);
				tglbtnAusschnitt.setVisible(true);
				btnOk.setVisible(false);
				btnAbbruch.setVisible(false);
				modus = KEINMODUS;
				malPanel.setModus(modus);
			}
		});
		panel.add(btnOk);
		
		btnAbbruch = new JButton("Abbruch");
		btnAbbruch.setVisible(false);
		btnAbbruch.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				bearbeiteAbbruch();
				tglbtnRahmen.setSelected(false);
				tglbtnRahmen.setEnabled(true);
				tglbtnRahmen.setVisible(true);
				tglbtnAusschnitt.setSelected(false);
				tglbtnAusschnitt.setEnabled(true);
				tglbtnAusschnitt.setVisible(true);
				btnOk.setVisible(false);
				btnAbbruch.setVisible(false);
				modus = KEINMODUS;
				malPanel.setModus(modus);
			}
		});
		panel.add(btnAbbruch);
		
		contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		contentPane.setLayout(new BorderLayout(0, 0));
		setContentPane(contentPane);
		
		scrollPane = new JScrollPane();
		contentPane.add(scrollPane, BorderLayout.CENTER);
		
		bildPanel = new BildPanel();
		
		malPanel = new MalPanel();
		malPanel.setModus(modus);
		// Not opaque, so the image on bildPanel stays visible beneath the selection drawing.
		malPanel.setOpaque(false);
		
		// Popup
		addPopup(malPanel);	
		
		bildPanel.add(malPanel, BorderLayout.CENTER);
		
		scrollPane.setViewportView(bildPanel);
		
		popupAusschnitt = new PopUpAusschnitt(this);
	}
	/**
	 * Both modes react to Abbruch the same way, by dropping the selection; in KEINMODUS nothing
	 * happens.
	 */
	protected void bearbeiteAbbruch() {
		if(modus == AUSWAHLMODUS) {
			auswahlAufheben();
		}
		else if(modus == RAHMENMODUS) {
			auswahlAufheben();
		}		
	}
	/**
	 * Crop mode crops only when a selection exists. Frame mode draws a black outline into the
	 * image from bildPanel.getImage; drawRect covers width+1 by height+1 pixels, so a selection at
	 * (10,20) of size 30x40 outlines from (10,20) to (40,60).
	 */
	protected void bearbeiteOK() {
		if(modus == AUSWAHLMODUS) {
			if(malPanel.hasSelection()) bildZuschneiden();
		}
		else if(modus == RAHMENMODUS) {
			if(malPanel.hasSelection()) {
				BufferedImage bim = bildPanel.getImage();
				Graphics gr = bim.getGraphics();
					gr.setColor(Color.black);
					gr.drawRect(malPanel.getSelection().x, malPanel.getSelection().y, malPanel.getSelection().width, malPanel.getSelection().height);
					auswahlAufheben();
					
					revalidate();
					repaint();
			}
			
		}		
	}
	
	/**Zeigt ein Bild an.*/
	public void setzeBild (BufferedImage image) {
		// The overlay is sized first so it matches the new image; the viewport is set again so the
		// scroll pane takes the new panel size, and savebild is reset so a later save writes this
		// image.
		malPanel.setzeDimension(image.getWidth(), image.getHeight());
		bildPanel.zeigeBufferedImage(image);
		scrollPane.setViewportView(bildPanel);
		aktuellesBild = image;
		savebild = aktuellesBild;
	}
	private JMenuItem mntmBildSpeichern;
	private JMenuItem mntmDrucken;
	private JPanel panel;
	private JButton btnOk;
	private JButton btnAbbruch;
	private JToggleButton tglbtnAusschnitt;
	private JToggleButton tglbtnRahmen;
	
	/**
	 * Returns false when the dialog is cancelled, the write fails or anything throws. The filter
	 * only narrows the listing; a typed name without a known ending gets .jpg in saveRecent.
	 */
	public boolean saveByDialog() {
		try {
			String start="";
			if(getLastSavedPicturePath()!=null && !getLastSavedPicturePath().equals("")) start= getLastSavedPicturePath();
			// A null start path makes JFileChooser open in the user's default directory.
			JFileChooser fc = new JFileChooser(start.equals("")?null:start);
			fc.setFileFilter(filefilter);
			int returnVal = fc.showSaveDialog(null);
			if(returnVal != JFileChooser.APPROVE_OPTION) return false; // nix auswählen, also abbruch...
			File file = fc.getSelectedFile();
			if(!saveRecent(file.getPath())) return false;
		}
		catch(Exception e) {
			return false;
		}
		return true;
	}	
	
	public String getLastSavedPicturePath() {
		return path2SavedImage;
	}
	/**
	 * typ is compared in lower case and without a dot: "bild" with "PNG" becomes "bild.png", but
	 * "grafikpng" is left alone and the PNG writer later appends ".png", giving "grafikpng.png".
	 */
	public boolean saveRecent(String dateiname, String typ) {
		typ = typ.toLowerCase();
		if(savebild==null) return false;
		if(!dateiname.toLowerCase().endsWith(typ)) dateiname += "." + (typ);
		return saveRecent(dateiname);
	}
	/**
	 * Prefers the last saved path over pfad2Bild; returns false when both are null or empty.
	 */
	public boolean resave() {
		if(path2SavedImage != null && !path2SavedImage.equals("")) {
			return saveRecent(path2SavedImage);
		} else if(pfad2Bild != null && !pfad2Bild.equals("")) {
			return saveRecent(pfad2Bild);
		}
		return false;
	}
	public boolean saveRecent(String dateiname) {
		// Endings are checked case-insensitively and without a dot, so "foto.jpeg" does not match
		// "jpg" and becomes "foto.jpeg.jpg".
		if(!dateiname.toLowerCase().endsWith("gif") && !dateiname.toLowerCase().endsWith("jpg") && !dateiname.toLowerCase().endsWith("png") && !dateiname.toLowerCase().endsWith("bmp")) dateiname += ".jpg";
		// At most one branch runs; true is returned only if that writer succeeded.
		if(dateiname.toLowerCase().endsWith("gif") ) {
			if(!saveRecentAsGIF(dateiname)) return false;
		} else if(dateiname.toLowerCase().endsWith("jpg")) {
			if(!saveRecentAsJPG(dateiname)) return false;
		} else if(dateiname.toLowerCase().endsWith("png")) {
			if(!saveRecentAsPNG(dateiname)) return false;
		} else if(dateiname.toLowerCase().endsWith("bmp")) {
			if(!saveRecentAsBMP(dateiname)) return false;
		}		
		return true;
	}
	
	/**
	 * Writes JPEG through an explicit ImageWriter at compression quality 1, the highest the
	 * parameter allows.
	 */
	private static void writeImage(BufferedImage img, File out) throws IOException{
		  ImageWriter writer = ImageIO.getImageWritersByFormatName("jpg").next();
		  // Instantiate an output stream for the specified file
		  ImageOutputStream ios = ImageIO.createImageOutputStream(out);
		  // Associate an image writer with the output stream
		  writer.setOutput(ios);
		  // Instantiate an initialize an object of the image write parameters class.
		  // Note the parameters depend on the specific type of image to be written.
		  ImageWriteParam iwparam = new JPEGImageWriteParam(Locale.getDefault());
		  // Use explicit compression settings
		  iwparam.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
		  // Set the compression quality from 0 to 1
		  iwparam.setCompressionQuality(1f);
		  // Write the image
		  writer.write(null, new IIOImage(img, null, null), iwparam);

		  // Clean up
		  ios.flush();
		  
		  writer.dispose();
		  ios.close();
		}
	
	public boolean saveRecentAsPNG(String dateiname) {
		// PNG keeps savebild as it is, including any alpha channel; path2SavedImage changes only
		// when the write and path lookup finish without an exception.
		if(savebild==null) return false;
		if(!dateiname.toLowerCase().endsWith(".png")) dateiname += ".png";
		String p="";
		try {
			File out = new File(dateiname);
			ImageIO.write(savebild, "png", new File(dateiname));
			p= out.getCanonicalPath();
		}
		catch(Exception e) {
			return false;
		}
		if(!p.equals("")) path2SavedImage = p;

		return true;
	}
	
	public boolean saveRecentAsGIF(String dateiname) {
		// Written unchanged in GIF format; the path is recorded as in the PNG case.
		if(aktuellesBild==null) return false;
		if(!dateiname.toLowerCase().endsWith(".gif")) dateiname += ".gif";
		String p="";
		try {
			File out = new File(dateiname);
			ImageIO.write(savebild, "gif", new File(dateiname));
			p= out.getCanonicalPath();
		}
		catch(Exception e) {
			return false;
		}
		if(!p.equals("")) path2SavedImage = p;
		return true;
	}
	
	public boolean saveRecentAsBMP(String dateiname) {
		if(savebild==null) return false;
		if(!dateiname.toLowerCase().endsWith(".bmp")) dateiname += ".bmp";
		String p="";
		try {
			File out = new File(dateiname);
			// Copied into an opaque RGB image before writing, since BMP has no alpha here;
			// transparent pixels come out black because the new image starts all black.
			BufferedImage bi = new BufferedImage(savebild.getWidth(), savebild.getHeight(), BufferedImage.TYPE_INT_RGB);
			bi.getGraphics().drawImage(savebild, 0, 0, null);
			ImageIO.write(bi, "bmp", new File(dateiname));
			p= out.getCanonicalPath();
		}
		catch(Exception e) {
			return false;
		}
		if(!p.equals("")) path2SavedImage = p;
		return true;
	}
	
	public boolean saveRecentAsJPG(String dateiname) {
		if(savebild==null) return false;
		if(!dateiname.toLowerCase().endsWith(".jpg")) dateiname += ".jpg";
		String p="";
		// The canonical path is resolved before the write; if that fails p stays empty and
		// path2SavedImage is left unchanged, but the file is still written.
		File out = new File(dateiname); 
		try {
			p= out.getCanonicalPath();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			// Same opaque RGB copy as for BMP, because JPEG stores no alpha channel.
			BufferedImage bi = new BufferedImage(savebild.getWidth(), savebild.getHeight(), BufferedImage.TYPE_INT_RGB);
	        bi.getGraphics().drawImage(savebild, 0, 0, null);
			ImageIO.write(bi, "jpg", new File(dateiname));
		} catch (IOException e1) {
			e1.printStackTrace();
			return false;
		}
		if(!p.equals("")) path2SavedImage = p;
		return true;
	}

	static public FileFilter filefilter =  new FileFilter(){
		public boolean accept(File f) {
		 // Directories always pass so the user can browse; files pass only with one of the four
		 // endings, in any case.
		 if(!f.isDirectory() && !f.getName().toLowerCase().endsWith(".png") && !f.getName().toLowerCase().endsWith(".gif") && !f.getName().toLowerCase().endsWith(".jpg") && !f.getName().toLowerCase().endsWith(".bmp")) return false;
		 return true;
		}
		public String getDescription() {
		    return "PNG, GIF, JPG, BMP";
		}
	};
	
	// Hier die Methoden für das Speichern, Kopieren etc. eines Auswahlausschnittes. 
	
	private void addPopup(Component component) {
		// The popup trigger is checked on both press and release because platforms differ in which
		// event carries it.
		component.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
	        	if(e.isPopupTrigger()){
	        		showMenu(e);
	        	}
	        }
	    	public void mouseReleased(MouseEvent e) {
	    		if(e.isPopupTrigger()){
	        		showMenu(e);
	        	}
	    	}
	    	private void showMenu(MouseEvent e) {
	    		// Selection actions in the popup are offered only in crop mode with an existing
	    		// selection; other modes always pass false.
	    		if(modus == AUSWAHLMODUS) {
	    			popupAusschnitt.show(malPanel.hasSelection(), e);
	    		}
	    		else {
	    			popupAusschnitt.show(false, e);
	    		}
	    		
	    	}
	    });	
	}
	
	public void auswahlInZwischenablage() {
		// Copies only the cut-out of the current selection, unlike bildInZwischenablage.
		ImageFuerZwischenablage.setClipboard(bildPanel.gibAusschnitt(malPanel.getSelection()));
	}
	
	public void auswahlDrucken() {
		bildPanel.printAusschnitt(malPanel.getSelection());
	}
	
	public void auswahlAufheben() {
		malPanel.deleteSelection();
	}
	
	public void bildZuschneiden() {
		// setzeBild resizes the overlay and resets savebild to the cropped image before the
		// selection is forgotten.
		setzeBild(bildPanel.gibAusschnitt(malPanel.getSelection()));
		malPanel.vergissSelection();
		revalidate();
		repaint();
	}
	
	public void bildInZwischenablage() {
		ImageFuerZwischenablage.setClipboard(aktuellesBild);
	}
	
	public void bildDrucken() {
		bildPanel.print();
	}
	
	public void auswahlSaveByDialog() {
		// savebild is swapped to the cut-out only for this dialog; saveByDialog catches its own
		// exceptions, so the restore below runs after it returns.
		savebild = bildPanel.gibAusschnitt(malPanel.getSelection());
		saveByDialog();
		savebild = aktuellesBild;
	}
}
