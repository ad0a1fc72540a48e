package TalvoRio;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.JPanel;

/**
 * this class provides a panel which shows an image; the MalPanel for the
 * selection lies on top of it
 */
public class BildPanel extends JPanel {

	private BufferedImage image;

	public BildPanel() {
		setLayout(new BorderLayout());
	}

	/**
	 * show an image
	 * @param image
	 */
	public void zeigeBufferedImage(BufferedImage image) {
		this.image = image;
		setPreferredSize(new Dimension(image.getWidth(), image.getHeight()));
		revalidate();
		repaint();
	}

	/**
	 * the image shown, not a copy
	 * @return image
	 */
	public BufferedImage getImage() {
		return image;
	}

	/**
	 * a copy of the part of the image inside the rectangle
	 * @param ausschnitt
	 * @return the part of the image
	 */
	public BufferedImage gibAusschnitt(Rectangle ausschnitt) {
		Rectangle r = ausschnitt.intersection(new Rectangle(0, 0, image.getWidth(), image.getHeight()));
		BufferedImage teil = new BufferedImage(r.width, r.height, image.getType());
		Graphics g = teil.getGraphics();
		g.drawImage(image.getSubimage(r.x, r.y, r.width, r.height), 0, 0, null);
		g.dispose();
		return teil;
	}

	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (image != null) {
			g.drawImage(image, 0, 0, this);
		}
	}

	/**
	 * print the whole image
	 */
	public void print() {
		drucke(image);
	}

	/**
	 * print the part of the image inside the rectangle
	 * @param ausschnitt
	 */
	public void printAusschnitt(Rectangle ausschnitt) {
		drucke(gibAusschnitt(ausschnitt));
	}

	// opens the print dialog and prints the image on one page,
	// scaled down if it is larger than the page
	private void drucke(final BufferedImage bild) {
		PrinterJob job = PrinterJob.getPrinterJob();
		job.setPrintable(new Printable() {
			public int print(Graphics g, PageFormat pf, int seite) {
				if (seite > 0) {
					return NO_SUCH_PAGE;
				}
				Graphics2D g2d = (Graphics2D) g;
				g2d.translate(pf.getImageableX(), pf.getImageableY());
				double faktor = Math.min(1.0, Math.min(pf.getImageableWidth() / bild.getWidth(),
						pf.getImageableHeight() / bild.getHeight()));
				g2d.scale(faktor, faktor);
				g2d.drawImage(bild, 0, 0, null);
				return PAGE_EXISTS;
			}
		});
		if (job.printDialog()) {
			try {
				job.print();
			} catch (PrinterException e) {
				e.printStackTrace();
			}
		}
	}
}
