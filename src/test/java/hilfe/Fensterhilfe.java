package hilfe;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * Hilfen fuer Tests, die das Programm ueber seine Fenster bedienen:
 * Menuepunkte waehlen, auf modale Dialoge warten und in ihnen klicken.
 */
public final class Fensterhilfe {

	private Fensterhilfe() {
	}

	/** Fuehrt aktion im Event-Thread aus und wartet auf ihr Ende. */
	public static void imEdt(Runnable aktion) {
		try {
			// invokeAndWait throws when called on the event thread itself, so the action runs
			// directly there.
			if (EventQueue.isDispatchThread()) {
				aktion.run();
			} else {
				EventQueue.invokeAndWait(aktion);
			}
		} catch (Exception e) {
			// InterruptedException and InvocationTargetException are wrapped, so callers need no
			// throws clause.
			throw new RuntimeException(e);
		}
	}

	/**
	 * Wartet (in einem eigenen Thread) auf ein sichtbares Fenster der Art typ,
	 * das noch nicht bearbeitet ist, und fuehrt dann aktion im Event-Thread darauf
	 * aus. So laesst sich ein modaler Dialog bedienen, den der folgende Aufruf oeffnet.
	 */
	public static <T extends Window> void beiFenster(Class<T> typ, Consumer<T> aktion) {
		beiFenster(typ, w -> true, aktion);
	}

	public static <T extends Window> void beiFenster(Class<T> typ, Predicate<T> passt, Consumer<T> aktion) {
		// A separate thread is needed, because the caller's next call blocks on the modal dialog
		// this handler must serve.
		Thread t = new Thread(() -> {
			T w = warteAufFenster(typ, passt);
			// invokeLater keeps the waiting thread from blocking. The action may itself block on
			// another modal dialog.
			EventQueue.invokeLater(() -> aktion.accept(w));
		});
		// A daemon thread does not keep the JVM alive. A timeout AssertionError only ends this
		// thread and does not fail the test.
		t.setDaemon(true);
		t.start();
	}

	/** Wartet bis zu 20 Sekunden auf ein sichtbares Fenster der Art typ. */
	public static <T extends Window> T warteAufFenster(Class<T> typ, Predicate<T> passt) {
		// 20000 ms with a 50 ms pause means at most about 400 polls.
		long ende = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < ende) {
			AtomicReference<T> gefunden = new AtomicReference<>();
			imEdt(() -> {
				for (Window w : Window.getWindows()) {
					// isShowing skips hidden and disposed windows, which getWindows still lists.
					// Without a break, the last match wins.
					if (typ.isInstance(w) && w.isShowing() && passt.test(typ.cast(w))) {
						gefunden.set(typ.cast(w));
					}
				}
			});
			if (gefunden.get() != null) {
				return gefunden.get();
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		throw new AssertionError("Kein Fenster " + typ.getSimpleName() + " erschienen");
	}

	/** Die erste Komponente der Art typ unter c (in Tiefe), die passt, oder null. */
	public static <T extends Component> T finde(Container c, Class<T> typ, Predicate<T> passt) {
		// Depth-first in component order. The container c itself is never tested.
		for (Component k : c.getComponents()) {
			if (typ.isInstance(k) && passt.test(typ.cast(k))) {
				return typ.cast(k);
			}
			if (k instanceof Container) {
				T t = finde((Container) k, typ, passt);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	/** Klickt den Knopf mit der Aufschrift text unter c. */
	public static void klicke(Container c, String text) {
		AbstractButton b = finde(c, AbstractButton.class, k -> text.equals(k.getText()));
		if (b == null) {
			throw new AssertionError("Kein Knopf \"" + text + "\"");
		}
		b.doClick();
	}

	/** Der Menuepunkt, den der Pfad der Menuetexte nennt, z.B. "Datei", "Modell speichern". */
	public static JMenuItem menuepunkt(JMenuBar leiste, String... pfad) {
		JMenuItem aktuell = null;
		// At the top level the first matching menu wins; at deeper levels the last matching item
		// wins.
		for (int i = 0; i < leiste.getMenuCount() && aktuell == null; i++) {
			if (pfad[0].equals(leiste.getMenu(i).getText())) {
				aktuell = leiste.getMenu(i);
			}
		}
		for (int p = 1; p < pfad.length && aktuell != null; p++) {
			// Every element of the path except the last must name a JMenu, or the cast fails.
			JMenu menue = (JMenu) aktuell;
			aktuell = null;
			for (Component k : menue.getMenuComponents()) {
				if (k instanceof JMenuItem && pfad[p].equals(((JMenuItem) k).getText())) {
					aktuell = (JMenuItem) k;
				}
			}
		}
		if (aktuell == null) {
			throw new AssertionError("Kein Menuepunkt " + String.join(" > ", pfad));
		}
		return aktuell;
	}

	/**
	 * Rechtsklick (Popup-Ausloeser) bei (x, y) auf c, wie ihn der Benutzer macht;
	 * liefert aus dem dann sichtbaren Popup-Menue den Punkt mit dem Text text und
	 * schliesst das Menue. Im Event-Thread aufzurufen.
	 */
	public static JMenuItem popupPunkt(Component c, int x, int y, String text) {
		// The popup flag is set on both press and release, because platforms differ in which event
		// opens the popup.
		for (int art : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED }) {
			c.dispatchEvent(new MouseEvent(c, art, System.currentTimeMillis(), InputEvent.BUTTON3_DOWN_MASK,
					x, y, 1, true, MouseEvent.BUTTON3));
			for (Window w : Window.getWindows()) {
				JPopupMenu menue = w.isShowing() ? finde(w, JPopupMenu.class, JPopupMenu::isVisible) : null;
				if (menue != null) {
					// The menu is hidden before the item is returned; the item can still be
					// clicked.
					menue.setVisible(false);
					JMenuItem punkt = finde(menue, JMenuItem.class, k -> text.equals(k.getText()));
					if (punkt == null) {
						throw new AssertionError("Kein Popup-Punkt \"" + text + "\"");
					}
					return punkt;
				}
			}
		}
		throw new AssertionError("Kein Popup-Menue erschienen");
	}

	/**
	 * Schickt c im Event-Thread ein Mausereignis der Art id (MouseEvent.MOUSE_PRESSED, ...)
	 * der linken Taste an der Stelle x,y (bezogen auf c, darf ausserhalb liegen).
	 */
	public static void maus(Component c, int id, int x, int y) {
		imEdt(() -> {
			// getLocationOnScreen throws if c is not showing. The screen coordinates are only
			// needed for the event.
			Point p = c.getLocationOnScreen();
			c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK,
					x, y, p.x + x, p.y + y, 1, false, MouseEvent.BUTTON1));
		});
	}
}
