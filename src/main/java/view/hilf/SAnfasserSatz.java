package view.hilf;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * Satz von acht Anfassern (Ecken und Seitenmitten) zum Verändern der Größe
 * einer Anzeige. Die Anfasser liegen auf einer transparenten Schicht über
 * dem Anzeigepanel. Wird ein Anfasser mit der Maus gezogen, so wird die
 * Anzeige an dieser Seite vergrößert oder verkleinert und der angemeldete
 * SAnfasserLauscher mit der alten und der neuen Lage der Anzeige benachrichtigt.
 */
public class SAnfasserSatz implements Lage {

	// Anfasser in der Mitte einer Seite
	private static final int MITTE = -1;

	private static final int GROESSE = 7;
	private static final int MINDESTGROESSE = 3 * GROESSE;

	// die Anzeige, deren Größe verändert wird
	private JComponent komponente;

	// die transparente Schicht, auf der die Anfasser liegen
	private JComponent schicht;

	private ArrayList<Anfasser> anfasser = new ArrayList<Anfasser>();

	private SAnfasserLauscher lauscher = null;

	public SAnfasserSatz(JComponent komponente, JComponent schicht) {
		this.komponente = komponente;
		this.schicht = schicht;

		anfasser.add(new Anfasser(LINKS, OBEN, Cursor.NW_RESIZE_CURSOR));
		anfasser.add(new Anfasser(MITTE, OBEN, Cursor.N_RESIZE_CURSOR));
		anfasser.add(new Anfasser(RECHTS, OBEN, Cursor.NE_RESIZE_CURSOR));
		anfasser.add(new Anfasser(RECHTS, MITTE, Cursor.E_RESIZE_CURSOR));
		anfasser.add(new Anfasser(RECHTS, UNTEN, Cursor.SE_RESIZE_CURSOR));
		anfasser.add(new Anfasser(MITTE, UNTEN, Cursor.S_RESIZE_CURSOR));
		anfasser.add(new Anfasser(LINKS, UNTEN, Cursor.SW_RESIZE_CURSOR));
		anfasser.add(new Anfasser(LINKS, MITTE, Cursor.W_RESIZE_CURSOR));

		for (Anfasser a : anfasser) {
			a.setVisible(false);
			schicht.add(a);
		}

		// die Schicht wird mit der Anzeige in der Größe verändert
		schicht.addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent e) {
				positioniereAnfasser();
			}
		});
	}

	/**
	 * zeigt oder verbirgt die Anfasser
	 */
	public void setzeSichtbar(boolean sichtbar) {
		positioniereAnfasser();
		for (Anfasser a : anfasser) {
			a.setVisible(sichtbar);
		}
		schicht.repaint();
	}

	public void setzeAnfasserLauscher(SAnfasserLauscher lauscher) {
		this.lauscher = lauscher;
	}

	public void entferneAnfasserLauscher(SAnfasserLauscher lauscher) {
		if (this.lauscher == lauscher) {
			this.lauscher = null;
		}
	}

	private void positioniereAnfasser() {
		int breite = schicht.getWidth();
		int hoehe = schicht.getHeight();
		for (Anfasser a : anfasser) {
			a.setLocation(position(a.waagerecht, breite), position(a.senkrecht, hoehe));
		}
	}

	private int position(int seite, int laenge) {
		switch (seite) {
		case LINKS:
		case OBEN:
			return 0;
		case RECHTS:
		case UNTEN:
			return laenge - GROESSE;
		default:
			return (laenge - GROESSE) / 2;
		}
	}

	/**
	 * ein einzelner Anfasser, der eine oder zwei Seiten der Anzeige verschiebt
	 */
	class Anfasser extends JLabel {
		// LINKS, RECHTS oder MITTE
		private int waagerecht;
		// OBEN, UNTEN oder MITTE
		private int senkrecht;

		private Point startMaus;
		private Rectangle startRechteck;

		Anfasser(int waagerecht, int senkrecht, int cursor) {
			this.waagerecht = waagerecht;
			this.senkrecht = senkrecht;
			setOpaque(true);
			setBackground(Color.BLACK);
			setSize(GROESSE, GROESSE);
			setCursor(Cursor.getPredefinedCursor(cursor));

			MouseAdapter maus = new MouseAdapter() {
				@Override
				public void mousePressed(MouseEvent e) {
					if (SwingUtilities.isLeftMouseButton(e)) {
						startMaus = e.getLocationOnScreen();
						startRechteck = komponente.getBounds();
					}
				}

				@Override
				public void mouseDragged(MouseEvent e) {
					if (SwingUtilities.isLeftMouseButton(e) && startMaus != null) {
						ziehe(e.getXOnScreen() - startMaus.x, e.getYOnScreen() - startMaus.y);
					}
				}

				@Override
				public void mouseReleased(MouseEvent e) {
					if (startMaus != null) {
						startMaus = null;
						if (lauscher != null) {
							lauscher.bearbeiteAnfasserRuht(SAnfasserSatz.this, komponente);
						}
					}
				}
			};
			addMouseListener(maus);
			addMouseMotionListener(maus);
		}

		/**
		 * verändert die Anzeige um die Mausverschiebung seit dem Drücken
		 */
		private void ziehe(int dx, int dy) {
			Rectangle neu = new Rectangle(startRechteck);
			if (waagerecht == LINKS) {
				neu.width = Math.max(MINDESTGROESSE, startRechteck.width - dx);
				neu.x = startRechteck.x + startRechteck.width - neu.width;
			} else if (waagerecht == RECHTS) {
				neu.width = Math.max(MINDESTGROESSE, startRechteck.width + dx);
			}
			if (senkrecht == OBEN) {
				neu.height = Math.max(MINDESTGROESSE, startRechteck.height - dy);
				neu.y = startRechteck.y + startRechteck.height - neu.height;
			} else if (senkrecht == UNTEN) {
				neu.height = Math.max(MINDESTGROESSE, startRechteck.height + dy);
			}

			Point alteLage = komponente.getLocation();
			komponente.setPreferredSize(neu.getSize());
			komponente.setBounds(neu);
			komponente.revalidate();
			komponente.repaint();

			if (lauscher != null) {
				lauscher.bearbeiteAnfasserVeraenderung(SAnfasserSatz.this, komponente, alteLage, neu.getLocation());
			}
		}
	}
}
