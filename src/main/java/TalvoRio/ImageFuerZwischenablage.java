/*
 * Wraps one image as the clipboard's only content, offered solely in the image flavor;
 * setClipboard builds the wrapper and hands it straight to the system clipboard.
 */
package TalvoRio;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.image.BufferedImage;

/**
 * this class puts an image on the system clipboard
 */
public class ImageFuerZwischenablage implements Transferable {

	private Image image;

	public ImageFuerZwischenablage(Image image) {
		this.image = image;
	}

	/**
	 * copy the image to the system clipboard
	 * @param image
	 */
	public static void setClipboard(BufferedImage image) {
		// No ClipboardOwner is passed, so nothing is told when another program later replaces the
		// clipboard content.
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new ImageFuerZwischenablage(image), null);
	}

	public DataFlavor[] getTransferDataFlavors() {
		return new DataFlavor[] { DataFlavor.imageFlavor };
	}

	public boolean isDataFlavorSupported(DataFlavor flavor) {
		return DataFlavor.imageFlavor.equals(flavor);
	}

	/**
	 * The same Image object given to the constructor is returned, not a copy; any flavor other
	 * than imageFlavor is refused with an exception.
	 */
	public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
		if (!DataFlavor.imageFlavor.equals(flavor)) {
			throw new UnsupportedFlavorException(flavor);
		}
		return image;
	}
}
