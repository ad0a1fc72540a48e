package view.pfad;

import java.awt.Point;
import java.awt.Rectangle;

import view.BewegPanel;
import view.hilf.Lage;

/**
 * Builds routes between two panels in which every step changes only x or only y. Of the sixteen
 * edge pairings, only wegVonUntenNachUnten, wegVonUntenNachLinks and wegVonUntenNachOben compute
 * anything. The rest turn or mirror the coordinates onto one of these and back.
 */
public class Routenerzeuger implements Lage {
 /**
  * Shared by all instances; every detour keeps this gap from the panel edges.
  */
 protected static int DISTANZ = 20;	// Distanz zum Rand
 /**
  * Both panels must be set before either setzeAnfangUndEnde is called, because both dereference
  * them without a check.
  */
 protected BewegPanel vonklasse;	// Ausgangspanel
 protected BewegPanel nachklasse;	// Zielpanel
 protected Pfad pfad;	// Pfad, für den die Route errechnet werden soll

 public Routenerzeuger(Pfad pfad) {
  this.pfad = pfad;
 }

 /**
  * A null old point is skipped; otherwise it is removed before the new one is set.
  */
 public static void wechsleAnschlussPunkt(BewegPanel panel, AnschlussPunkt alterPunkt, AnschlussPunkt neuerPunkt) {
  if (alterPunkt != null) {
   panel.entferneAnschlussPunkt(alterPunkt);
  }
  panel.setzeAnschlussPunkt(neuerPunkt);
 }

 /**
	 * Das Zurückgeben des Anschlusspunktes; ein alter Punkt wird vorher
	 * vom Panel entfernt
	 *
	 * @param alterPunkt
	 *            (oder null)
	 * @return AnschlussPunkt
	 */
 public static AnschlussPunkt getAnschlusspunkt(BewegPanel panel, int neueLage, int relativZurMitte,
                                                AnschlussPunkt alterPunkt) {
  if (alterPunkt != null) {
   panel.entferneAnschlussPunkt(alterPunkt);
  }
  return panel.gibAnschlussPunkt(neueLage, relativZurMitte);
 }

 /**
	 * Liefert zum übergebenen AnschlussPunkt einen mit neuen Koordinaten
	 * versehenen AnschlussPunkt (gleiche Lage und Nummer)
	 *
	 * @return neuer AnschlussPunkt
	 */
 public static AnschlussPunkt aktualisiereAnschlusspunktKoordinaten(BewegPanel panel, AnschlussPunkt alterPunkt) {
  // alterPunkt must not be null; only its edge and number are passed on.
  return panel.gibAltenPunktZu(alterPunkt.getLage(), alterPunkt.getNummer());
 }

 /**
	 * Setzt Start- und Zielpunkt des Pfades und berechnet die Route
	 * zwischen ihnen.
	 *
	 * @param startpunkt
	 * @param zielpunkt
	 * @return eine Pfadroute vom Startpunkt zum Zielpunkt
	 */
 public Pfadroute setzeAnfangUndEnde(AnschlussPunkt startpunkt, AnschlussPunkt zielpunkt, int relativeLage) {
  // Position des Randes, auf dem der Startpunkt liegt (Oben, Unten, Links,
  // Rechts)
  int randstart = startpunkt.getLage();
  // Position des Randes, auf dem der Zielpunkt liegt
  int randende = zielpunkt.getLage();

  // With autorouting, the position along each edge is chosen anew from the panel centres.
  // Otherwise the given edge and number are kept and only the coordinates are refreshed.
  if (pfad.getPfadLayoutVorgabe() == Pfad.AUTOROUTING) {
   // Startpunkt und Endpunkt setzen
   setStartZielKoordinaten(vonklasse, nachklasse, startpunkt, zielpunkt, randstart, randende);
  } else {
   setStartZielKoordinatenNachVorgabe(vonklasse, nachklasse, startpunkt, zielpunkt);
  }

  // der Einfachheit halber zwei neue Punkte, von und nach, die wir
  // belegen um nicht immer auf Pfad.getStart/ZielPunkt().getPunkt()
  // zugreifen zu muessen...
  Point von = pfad.getStartPunkt().getPunkt();
  // Both points are read after the step above, so the route uses the refreshed coordinates.
  Point nach = pfad.getZielPunkt().getPunkt();

  // Eine neue PfadRoute wird angelegt
  Pfadroute neu = new Pfadroute();
  // ...und dieser werden die BewegPanels als Start- und Zielkomponenten
  // gegeben
  neu.setStartPanel(vonklasse);
  neu.setZielPanel(nachklasse);

  // jetzt muessen wir anhand der Lage des Randes mit dem Startpunkt
  // und der Lage des Randes mit dem Zielpunkt die Route berechnen:
  Point[] weg = null;

  // A start or target edge outside the four Lage values leaves weg null.
  switch (randstart) {
  case Lage.LINKS:
   switch (randende) {
   case Lage.LINKS:
    weg = wegVonLinksNachLinks(vonklasse.getBounds(), nachklasse.getBounds(), von, nach);
    break;
   case Lage.OBEN:
    weg = wegVonLinksNachOben(vonklasse.getBounds(), nachklasse.getBounds(), von, nach);
    break;
   case Lage.RECHTS:
    weg = wegVonLinksNachRechts(vonklasse.getBounds(), nachklasse.getBounds(), von, nach);
    break;
   case Lage.UNTEN:
    weg = wegVonLinksNachUnten(vonklasse.getBounds(), nachklasse.getBounds(), von, nach);
    break;
   default:
    break;
   }
   break;
  case Lage.OBEN:
   switch (randende) {
   case Lage.LINKS:
    weg = wegVonObenNachLinks(vonklasse.getBounds(), nachklasse.getBounds(), von, nach);
    break;
   case Lage.OBEN:
    weg = wegVonObenNachOben(vonklasse.getBounds(), nachklasse.getBounds(), von, nach);
    break;
   case Lage.RECHTS:
    weg = wegVonObenNachRechts(vonklasse.getBounds(), nachklasse.getBounds(), von, nach);
    break;
   case Lage.UNTEN:
    weg = wegVonObenNachUnten(vonklasse.getBounds(), nachklasse.getBounds(), von, nach);
    break;
   default:
    break;
   }
   break;
  case Lage.RECHTS:
   switch (randende) {
   case Lage.LINKS:
    weg = wegVonRechtsNachLinks(vonklasse.getBounds(), nachklasse.getBounds(), von, nach);
    break;
   case Lage.OBEN:
    weg = wegVonRechtsNachOben(vonklasse.getBounds(), nachklasse.getBounds(), von, nach);
    break;
   case Lage.RECHTS:
    weg = wegVonRechtsNachRechts(vonklasse.getBounds(), nachklasse.getBounds(), von, nach);
    break;
   case Lage.UNTEN:
    weg = wegVonRechtsNachUnten(vonklasse.getBounds(), nachklasse.getBounds(), von, nach);
    break;
   default:
    break;
   }
   break;
  case Lage.UNTEN:
   switch (randende) {
   case Lage.LINKS:
    weg = wegVonUntenNachLinks(vonklasse.getBounds(), nachklasse.getBounds(), von, nach);
    break;
   case Lage.OBEN:
    weg = wegVonUntenNachOben(vonklasse.getBounds(), nachklasse.getBounds(), von, nach);
    break;
   case Lage.RECHTS:
    weg = wegVonUntenNachRechts(vonklasse.getBounds(), nachklasse.getBounds(), von, nach);
    break;
   case Lage.UNTEN:
    weg = wegVonUntenNachUnten(vonklasse.getBounds(), nachklasse.getBounds(), von, nach);
    break;
   default:
    break;
   }
   break;
  }

  // ohne gueltigen Weg bleibt die Route leer
  if ((weg == null) || (weg.length <= 0)) {
   return neu;
  }
  // ...falls der Pfad zulaessig ist, so fuegen wir alle Punkte ans Ende
  // (hinten) an den Pfad an
  for (int i = 0; i < weg.length; i++) {
   neu.fuegePunktHintenAn(weg[i]);
  }
  // Zurueckgeben...
  return neu;
 }

 /**
	 * Start- und Zielkoordinaten fuer den Pfad setzen (abhaengig von der Lage
	 * der Mitten der beiden Rechtecke zueinander, s.u.)
	 */
 public void setStartZielKoordinaten(BewegPanel von, BewegPanel nach, AnschlussPunkt startpunkt,
                                     AnschlussPunkt zielpunkt, int randstart, int randende) {
  // Each end is measured against the other panel, so the target call swaps the rectangles.
  int verschiebungstart = mittenBezug(randstart, von.getBounds(), nach.getBounds());
  // getAnschlusspunkt removes the old start point from the panel before asking for the new one.
  pfad.setStartPunkt(getAnschlusspunkt(von, randstart, verschiebungstart, startpunkt));
  int verschiebungziel = mittenBezug(randende, nach.getBounds(), von.getBounds());
  pfad.setZielPunkt(getAnschlusspunkt(nach, randende, verschiebungziel, zielpunkt));
 }

 /**
	 * Start- und Zielkoordinaten fuer den Pfad setzen (Aktualisierung der
	 * Anschlusspunkte)
	 */
 public void setStartZielKoordinatenNachVorgabe(BewegPanel von, BewegPanel nach, AnschlussPunkt startpunkt,
                                                AnschlussPunkt zielpunkt) {
  // Neither point may be null. No old point is removed here, unlike in getAnschlusspunkt.
  pfad.setStartPunkt(aktualisiereAnschlusspunktKoordinaten(von, startpunkt));

  pfad.setZielPunkt(aktualisiereAnschlusspunktKoordinaten(nach, zielpunkt));
 }

 // Lage der Mitte des Punktrechtecks zur Mitte des Zielrechtecks, gemessen
 // entlang des Randes, auf dem der neue Punkt liegt.
 // Rückgabe: 2 Mitte des Punktrechtecks liegt vor der des Zielrechtecks
 // 0 Mitte des Punktrechtecks liegt nach der des Zielrechtecks
 // 1 beide Mitten liegen gleich
 public int mittenBezug(int lageNeuerPunkt, Rectangle punktrechteck, Rectangle zielrechteck) {
  // For LINKS or RECHTS the centres are compared in y. A rectangle at y=0 with height 100 has
  // centre 50 and one at y=200 with height 40 has 220, so 2 is returned. Integer division rounds
  // down: height 5 at y=0 gives a centre of 2.
  int mittePR;
  int mitteZR;
  switch (lageNeuerPunkt) {
  case Lage.LINKS:
  case Lage.RECHTS:
   mittePR = punktrechteck.y + punktrechteck.height / 2;
   mitteZR = zielrechteck.y + zielrechteck.height / 2;
   break;
  default:
   mittePR = punktrechteck.x + punktrechteck.width / 2;
   mitteZR = zielrechteck.x + zielrechteck.width / 2;
   break;
  }
  if (mittePR < mitteZR)
   return 2;
  if (mittePR > mitteZR)
   return 0;
  return 1;
 }

 /**
	 * Berechnet den Weg vom unteren Rand des Starts zum unteren Rand des
	 * Ziels.
	 *
	 * @param start
	 *            Startrechteck
	 * @param ziel
	 *            Zielrechteck
	 * @param startpunkt
	 * @param zielpunkt
	 * @return Punkt-Array
	 */
 public Point[] wegVonUntenNachUnten(Rectangle start, Rectangle ziel, Point startpunkt, Point zielpunkt) {
  // There are three cases by height: start entirely below the target, entirely above it, or
  // overlapping. Touching edges count as overlapping because both tests are strict.
  Point[] weg = null;

  // umschliessendes Rechteck beider Rechtecke
  Rectangle union = start.union(ziel);

  // wenn der Start unterhalb des Ziels liegt
  if (start.y > (ziel.y + ziel.getHeight())) {
   // The route leaves the start downwards below both rectangles and goes sideways past the start
   // rectangle, or out to the target point's x if that lies further out. It rises to DISTANZ below
   // the target point, then runs across and up into it.
   weg = new Point[6];
   Rectangle rahmen = start;
   // weg[0] and the last entry are the passed Point objects themselves, not copies.
   weg[0] = startpunkt;
   weg[5] = zielpunkt;
   weg[1] = new Point(weg[0].x, (int) (union.getY() + union.getHeight()) + DISTANZ);
   if (weg[5].x < weg[0].x) // Start ist rechts von Ziel
    weg[2] = new Point(Math.min(weg[5].x, ((int) rahmen.getX()) - DISTANZ), weg[1].y);
   else
    // Start ist links von Ziel
    weg[2] = new Point(Math.max(weg[5].x, ((int) (rahmen.getX() + rahmen.getWidth())) + DISTANZ), weg[1].y);

   weg[3] = new Point(weg[2].x, weg[5].y + DISTANZ);
   weg[4] = new Point(weg[5].x, weg[3].y);
   return weg;
   // sonst (Start liegt oben)
  } else if ((start.y + start.getHeight()) < ziel.y) {
   weg = new Point[6];
   // The above-case is built from the target's side with the same steps, then reversed so that
   // weg[0] is still the start point.
   Point[] hweg = new Point[6]; // Array fuer spaetere Umkehrung
   Rectangle rahmen = ziel;
   hweg[5] = startpunkt;
   hweg[0] = zielpunkt;
   hweg[1] = new Point(hweg[0].x, (int) (union.getY() + union.getHeight()) + DISTANZ);
   if (hweg[5].x < hweg[0].x) // Start ist links von Ziel
    hweg[2] = new Point(Math.min(hweg[5].x, ((int) rahmen.getX()) - DISTANZ), hweg[1].y);
   else
    // Start ist rechts von Ziel
    hweg[2] = new Point(Math.max(hweg[5].x, ((int) (rahmen.getX() + rahmen.getWidth())) + DISTANZ), hweg[1].y);

   hweg[3] = new Point(hweg[2].x, hweg[5].y + DISTANZ);
   hweg[4] = new Point(hweg[5].x, hweg[3].y);
   // start und endpunkt im array umkehren..
   for (int i = 0; i < 6; i++)
    weg[i] = hweg[5 - i];
   return weg;
   // sonst (Start und Ziel ueberlappen sich in der Hoehe)
  } else {
   // With overlapping heights the route drops below both rectangles and crosses underneath. Start
   // (0,0) and target (100,20), both 50x50, give a union bottom of 70, so the crossing runs at
   // y=90.
   weg = new Point[4];
   weg[0] = startpunkt;
   weg[3] = zielpunkt;
   weg[1] = new Point(weg[0].x, (int) (union.getY() + union.getHeight()) + DISTANZ);
   weg[2] = new Point(weg[3].x, weg[1].y);
   return weg;
  }
 }

 /**
	 * Berechnet den Weg vom unteren Rand des Starts zum linken Rand des
	 * Ziels.
	 */
 public Point[] wegVonUntenNachLinks(Rectangle start, Rectangle ziel, Point startpunkt, Point zielpunkt) {
  // Every branch fills all five entries.
  Point[] weg = new Point[5];

  // umschliessendes Rechteck beider Rechtecke
  Rectangle union = start.getBounds().union(ziel.getBounds());
  // wenn der Start mit Abstand komplett links vom Ziel liegt
  if (((start.getLocation().x + start.getWidth()) + DISTANZ) < ziel.getLocation().x) {
   weg[0] = startpunkt;
   weg[4] = zielpunkt;
   weg[1] = new Point(weg[0].x, Math.max(weg[0].y + Routenerzeuger.DISTANZ, weg[4].y));
   weg[2] = new Point(weg[4].x - Routenerzeuger.DISTANZ, weg[1].y);
   weg[3] = new Point(weg[2].x, weg[4].y);
  } else {
   // der Zielpunkt liegt links vom Startpunkt
   if (zielpunkt.getX() < startpunkt.getX()) {
    // The start point is more than DISTANZ above the target's top, so the horizontal leg passes
    // above the target.
    if ((startpunkt.getY() + DISTANZ) < ziel.getLocation().y) {
     weg[0] = startpunkt;
     weg[4] = zielpunkt;
     weg[1] = new Point(weg[0].x, weg[0].y + Routenerzeuger.DISTANZ);
     weg[2] = new Point(weg[4].x - Routenerzeuger.DISTANZ, weg[1].y);
     weg[3] = new Point(weg[2].x, weg[4].y);
    } else {
     // unten um beide Rechtecke herum
     weg[0] = startpunkt;
     weg[4] = zielpunkt;
     // Otherwise the route goes under the union of both rectangles and up its left side.
     weg[1] = new Point(weg[0].x, (int) (union.getBounds().getY() + union.getBounds().getHeight()) + DISTANZ);
     weg[2] = new Point((int) union.getBounds().getX() - Routenerzeuger.DISTANZ, weg[1].y);
     weg[3] = new Point(weg[2].x, weg[4].y);
    }

   } else {
    // When the target point lies right of the start and more than DISTANZ lower, the route drops
    // to its height and runs across. weg[3] repeats weg[2] so the array keeps five entries.
    if ((startpunkt.getY() + DISTANZ) < zielpunkt.getY()) {
     weg[0] = startpunkt;
     weg[4] = zielpunkt;
     weg[1] = new Point(weg[0].x, weg[0].y + Routenerzeuger.DISTANZ);
     weg[2] = new Point(weg[1].x, weg[4].y);
     weg[3] = new Point(weg[2].x, weg[4].y);
    } else {
     weg[0] = startpunkt;
     weg[4] = zielpunkt;
     // The route descends to at least DISTANZ below the target's top, then passes left of both the
     // start rectangle and the target point.
     weg[1] = new Point(weg[0].x, Math.max(weg[0].y + Routenerzeuger.DISTANZ, (int) (ziel.getBounds().getY()
         + Routenerzeuger.DISTANZ)));
     weg[2] = new Point(Math.min(weg[4].x - Routenerzeuger.DISTANZ, ((int) start.getBounds().getX())
         - Routenerzeuger.DISTANZ), weg[1].y);
     weg[3] = new Point(weg[2].x, weg[4].y);
    }
   }
  }
  return weg;
 }

 private Point[] wegVonUntenNachOben(Rectangle start, Rectangle ziel, Point startpunkt, Point zielpunkt) {
  Rectangle union = start.union(ziel);
  Point[] weg = null;

  // The checks run in this order, so the direct route wins whenever the target point is more than
  // DISTANZ below the start point.
  if ((startpunkt.y + DISTANZ) < zielpunkt.y) {
   // Startpunkt liegt oberhalb des Zielpunkts: direkter Weg
   weg = new Point[4];
   weg[0] = startpunkt;
   weg[3] = zielpunkt;
   weg[1] = new Point(weg[0].x, weg[0].y + Routenerzeuger.DISTANZ);
   weg[2] = new Point(weg[3].x, weg[1].y);
   return weg;
  } else if ((start.x + start.getWidth() + DISTANZ) < ziel.x) {
   // Start liegt links vom Ziel: rechts am Start vorbei
   weg = new Point[6];
   weg[0] = startpunkt;
   weg[5] = zielpunkt;
   weg[1] = new Point(weg[0].x, weg[0].y + Routenerzeuger.DISTANZ);
   weg[2] = new Point((int) (start.x + start.getWidth()) + DISTANZ, weg[1].y);
   weg[3] = new Point(weg[2].x, weg[5].y - Routenerzeuger.DISTANZ);
   weg[4] = new Point(weg[5].x, weg[3].y);
   return weg;
  } else if ((start.x > ((ziel.getWidth() + ziel.x) + DISTANZ))) {
   // Start liegt seitlich rechts vom Ziel
   weg = new Point[6];
   weg[0] = startpunkt;
   weg[5] = zielpunkt;
   weg[1] = new Point(weg[0].x, weg[0].y + Routenerzeuger.DISTANZ);
   weg[2] = new Point(start.x - Routenerzeuger.DISTANZ, weg[1].y);
   weg[3] = new Point(weg[2].x, weg[5].y - Routenerzeuger.DISTANZ);
   weg[4] = new Point(weg[5].x, weg[3].y);
   return weg;
  } else if (((startpunkt.y + DISTANZ) > zielpunkt.y) && (!ziel.contains(startpunkt)) && (!start.contains(zielpunkt))) {
   // Start liegt halb unter dem Ziel: um beide Rechtecke herum
   if (startpunkt.x > zielpunkt.x) {
    // rechts herum
    weg = new Point[6];
    weg[0] = startpunkt;
    weg[5] = zielpunkt;
    weg[1] = new Point(weg[0].x, weg[0].y + Routenerzeuger.DISTANZ);
    weg[2] = new Point(union.x + union.width + DISTANZ, weg[1].y);
    weg[3] = new Point(weg[2].x, union.y - DISTANZ);
    weg[4] = new Point(weg[5].x, weg[3].y);
    return weg;
   } else {
    // links herum
    weg = new Point[6];
    weg[0] = startpunkt;
    weg[5] = zielpunkt;
    weg[1] = new Point(weg[0].x, weg[0].y + Routenerzeuger.DISTANZ);
    weg[2] = new Point(union.x - DISTANZ, weg[1].y);
    weg[3] = new Point(weg[2].x, union.y - DISTANZ);
    weg[4] = new Point(weg[5].x, weg[3].y);
    return weg;
   }
  } else {// Default Layout
   weg = new Point[4];
   weg[0] = startpunkt;
   weg[3] = zielpunkt;
   weg[1] = new Point(weg[0].x, weg[0].y + Routenerzeuger.DISTANZ);
   weg[2] = new Point(weg[3].x, weg[1].y);
   return weg;
  }
 }

 /**
  * Turning (x,y) into (-y,x) moves the right edge onto the bottom, so wegVonUntenNachUnten can
  * route both ends. The rectangle (40,30) sized 60x40 becomes (-70,40) sized 40x60, and the point
  * (100,50) on its right edge becomes (-50,100), which lies on the new bottom edge y=100.
  */
 private Point[] wegVonRechtsNachRechts(Rectangle start, Rectangle ziel, Point startpunkt, Point zielpunkt) {
  // rotiere die Rechtecke und Punkte um 90 Grad, sodass die Punkte
  // auf den unteren Raendern liegen
  Rectangle s = new Rectangle(-start.y - start.height, start.x, start.height, start.width);
  Rectangle z = new Rectangle(-ziel.y - ziel.height, ziel.x, ziel.height, ziel.width);
  Point sp = new Point(-startpunkt.y, startpunkt.x);
  Point zp = new Point(-zielpunkt.y, zielpunkt.x);

  // (x,y) to (y,-x) undoes the turn. Turns and mirrors keep distances, so the DISTANZ gaps survive
  // the round trip.
  Point[] weg = wegVonUntenNachUnten(s, z, sp, zp);
  // und wieder zurückrotieren
  for (int i = 0; i < weg.length; i++)
   weg[i] = new Point(weg[i].y, -weg[i].x);
  return weg;
 }

 /**
  * Mirroring y makes the top edges bottom edges. The rectangle's y becomes -y-height so it covers
  * the mirrored range, and mirroring the result again restores the orientation.
  */
 private Point[] wegVonObenNachOben(Rectangle start, Rectangle ziel, Point startpunkt, Point zielpunkt) {
  Rectangle s = new Rectangle(start.x, -start.y - start.height, start.width, start.height);
  Rectangle z = new Rectangle(ziel.x, -ziel.y - ziel.height, ziel.width, ziel.height);
  Point sp = new Point(startpunkt.x, -startpunkt.y);
  Point zp = new Point(zielpunkt.x, -zielpunkt.y);
  Point[] weg = wegVonUntenNachUnten(s, z, sp, zp);
  for (int i = 0; i < weg.length; i++)
   weg[i] = new Point(weg[i].x, -weg[i].y);
  return weg;
 }

 /**
  * (x,y) to (y,-x) moves the left edge to the bottom, and (-y,x) turns the result back.
  */
 private Point[] wegVonLinksNachLinks(Rectangle start, Rectangle ziel, Point startpunkt, Point zielpunkt) {
  Rectangle s = new Rectangle(start.y, -start.x - start.width, start.height, start.width);
  Rectangle z = new Rectangle(ziel.y, -ziel.x - ziel.width, ziel.height, ziel.width);
  Point sp = new Point(startpunkt.y, -startpunkt.x);
  Point zp = new Point(zielpunkt.y, -zielpunkt.x);
  Point[] weg = wegVonUntenNachUnten(s, z, sp, zp);
  for (int i = 0; i < weg.length; i++)
   weg[i] = new Point(-weg[i].y, weg[i].x);
  return weg;
 }

 /**
  * Mirroring x keeps the bottom edge and turns the target's right edge into a left edge, so
  * wegVonUntenNachLinks does the routing.
  */
 public Point[] wegVonUntenNachRechts(Rectangle start, Rectangle ziel, Point startpunkt, Point zielpunkt) {
  Rectangle s = new Rectangle(-start.x - start.width, start.y, start.width, start.height);
  Rectangle z = new Rectangle(-ziel.x - ziel.width, ziel.y, ziel.width, ziel.height);
  Point sp = new Point(-startpunkt.x, startpunkt.y);
  Point zp = new Point(-zielpunkt.x, zielpunkt.y);
  Point[] weg = wegVonUntenNachLinks(s, z, sp, zp);
  for (int i = 0; i < weg.length; i++)
   weg[i] = new Point(-weg[i].x, weg[i].y);
  return weg;
 }

 /**
  * Negating both coordinates turns top into bottom and right into left.
  */
 public Point[] wegVonObenNachRechts(Rectangle start, Rectangle ziel, Point startpunkt, Point zielpunkt) {
  Rectangle s = new Rectangle(-start.x - start.width, -start.y - start.height, start.width, start.height);
  Rectangle z = new Rectangle(-ziel.x - ziel.width, -ziel.y - ziel.height, ziel.width, ziel.height);
  Point sp = new Point(-startpunkt.x, -startpunkt.y);
  Point zp = new Point(-zielpunkt.x, -zielpunkt.y);
  Point[] weg = wegVonUntenNachLinks(s, z, sp, zp);
  for (int i = 0; i < weg.length; i++)
   weg[i] = new Point(-weg[i].x, -weg[i].y);
  return weg;
 }

 /**
  * Under (x,y) to (y,-x), left becomes bottom and bottom becomes right. wegVonUntenNachRechts
  * handles that pairing by mirroring onto wegVonUntenNachLinks.
  */
 public Point[] wegVonLinksNachUnten(Rectangle start, Rectangle ziel, Point startpunkt, Point zielpunkt) {
  Rectangle s = new Rectangle(start.y, -start.x - start.width, start.height, start.width);
  Rectangle z = new Rectangle(ziel.y, -ziel.x - ziel.width, ziel.height, ziel.width);
  Point sp = new Point(startpunkt.y, -startpunkt.x);
  Point zp = new Point(zielpunkt.y, -zielpunkt.x);
  Point[] weg = wegVonUntenNachRechts(s, z, sp, zp);
  for (int i = 0; i < weg.length; i++)
   weg[i] = new Point(-weg[i].y, weg[i].x);
  return weg;
 }

 /**
  * Under the same turn, the target's top edge becomes its left edge.
  */
 public Point[] wegVonLinksNachOben(Rectangle start, Rectangle ziel, Point startpunkt, Point zielpunkt) {
  // alle Koordinaten werden um 90 Grad gedreht, damit die Punkte auf den
  // entsprechenden Raendern fuer wegVonUntenNachLinks liegen
  Rectangle s = new Rectangle(start.y, -start.x - start.width, start.height, start.width);
  Rectangle z = new Rectangle(ziel.y, -ziel.x - ziel.width, ziel.height, ziel.width);
  Point sp = new Point(startpunkt.y, -startpunkt.x);
  Point zp = new Point(zielpunkt.y, -zielpunkt.x);
  Point[] weg = wegVonUntenNachLinks(s, z, sp, zp);
  // und wieder zurückrotieren
  for (int i = 0; i < weg.length; i++)
   weg[i] = new Point(-weg[i].y, weg[i].x);
  return weg;
 }

 /**
  * Negating both coordinates turns top into bottom and left into right.
  */
 public Point[] wegVonObenNachLinks(Rectangle start, Rectangle ziel, Point startpunkt, Point zielpunkt) {
  Rectangle s = new Rectangle(-start.x - start.width, -start.y - start.height, start.width, start.height);
  Rectangle z = new Rectangle(-ziel.x - ziel.width, -ziel.y - ziel.height, ziel.width, ziel.height);
  Point sp = new Point(-startpunkt.x, -startpunkt.y);
  Point zp = new Point(-zielpunkt.x, -zielpunkt.y);
  Point[] weg = wegVonUntenNachRechts(s, z, sp, zp);
  for (int i = 0; i < weg.length; i++)
   weg[i] = new Point(-weg[i].x, -weg[i].y);
  return weg;
 }

 /**
  * (-y,x) turns right into bottom and top into right.
  */
 public Point[] wegVonRechtsNachOben(Rectangle start, Rectangle ziel, Point startpunkt, Point zielpunkt) {
  Rectangle s = new Rectangle(-start.y - start.height, start.x, start.height, start.width);
  Rectangle z = new Rectangle(-ziel.y - ziel.height, ziel.x, ziel.height, ziel.width);
  Point sp = new Point(-startpunkt.y, startpunkt.x);
  Point zp = new Point(-zielpunkt.y, zielpunkt.x);
  Point[] weg = wegVonUntenNachRechts(s, z, sp, zp);
  for (int i = 0; i < weg.length; i++)
   weg[i] = new Point(weg[i].y, -weg[i].x);
  return weg;
 }

 /**
  * (-y,x) turns right into bottom and bottom into left.
  */
 public Point[] wegVonRechtsNachUnten(Rectangle start, Rectangle ziel, Point startpunkt, Point zielpunkt) {
  Rectangle s = new Rectangle(-start.y - start.height, start.x, start.height, start.width);
  Rectangle z = new Rectangle(-ziel.y - ziel.height, ziel.x, ziel.height, ziel.width);
  Point sp = new Point(-startpunkt.y, startpunkt.x);
  Point zp = new Point(-zielpunkt.y, zielpunkt.x);
  Point[] weg = wegVonUntenNachLinks(s, z, sp, zp);
  for (int i = 0; i < weg.length; i++)
   weg[i] = new Point(weg[i].y, -weg[i].x);
  return weg;
 }

 /**
  * (y,-x) turns left into bottom and right into top, so wegVonUntenNachOben applies.
  */
 public Point[] wegVonLinksNachRechts(Rectangle start, Rectangle ziel, Point startpunkt, Point zielpunkt) {
  Rectangle s = new Rectangle(start.y, -start.x - start.width, start.height, start.width);
  Rectangle z = new Rectangle(ziel.y, -ziel.x - ziel.width, ziel.height, ziel.width);
  Point sp = new Point(startpunkt.y, -startpunkt.x);
  Point zp = new Point(zielpunkt.y, -zielpunkt.x);
  Point[] weg = wegVonUntenNachOben(s, z, sp, zp);
  for (int i = 0; i < weg.length; i++)
   weg[i] = new Point(-weg[i].y, weg[i].x);
  return weg;
 }

 /**
  * (-y,x) turns right into bottom and left into top.
  */
 public Point[] wegVonRechtsNachLinks(Rectangle start, Rectangle ziel, Point startpunkt, Point zielpunkt) {
  Rectangle s = new Rectangle(-start.y - start.height, start.x, start.height, start.width);
  Rectangle z = new Rectangle(-ziel.y - ziel.height, ziel.x, ziel.height, ziel.width);
  Point sp = new Point(-startpunkt.y, startpunkt.x);
  Point zp = new Point(-zielpunkt.y, zielpunkt.x);
  Point[] weg = wegVonUntenNachOben(s, z, sp, zp);
  for (int i = 0; i < weg.length; i++)
   weg[i] = new Point(weg[i].y, -weg[i].x);
  return weg;
 }

 /**
  * Negating both coordinates swaps top and bottom.
  */
 public Point[] wegVonObenNachUnten(Rectangle start, Rectangle ziel, Point startpunkt, Point zielpunkt) {
  Rectangle s = new Rectangle(-start.x - start.width, -start.y - start.height, start.width, start.height);
  Rectangle z = new Rectangle(-ziel.x - ziel.width, -ziel.y - ziel.height, ziel.width, ziel.height);
  Point sp = new Point(-startpunkt.x, -startpunkt.y);
  Point zp = new Point(-zielpunkt.x, -zielpunkt.y);
  Point[] weg = wegVonUntenNachOben(s, z, sp, zp);
  for (int i = 0; i < weg.length; i++)
   weg[i] = new Point(-weg[i].x, -weg[i].y);
  return weg;
 }

 /**
	 * Setzt Start- und Zielpunkt anhand der gegenseitigen Lage der Panels
	 * und erzeugt eine einfache Route mit zwei Knickpunkten.
	 */
 public Pfadroute setzeAnfangUndEnde(int lage) {
  int randstart = 0;
  int randende = 0;
  // lage 0 joins the start's top to the target's bottom, 1 bottom to top, 2 right to left, and 3
  // left to right. Any other value leaves both edges at 0 and adds no bend points, so the route
  // holds just start and target.
  switch (lage) {
  case 0:
  {
   randstart = Lage.OBEN;
   randende = Lage.UNTEN;
  }
   break;
  case 1:
  {
   randstart = Lage.UNTEN;
   randende = Lage.OBEN;
  }
   break;
  case 2:
  {
   randstart = Lage.RECHTS;
   randende = Lage.LINKS;
  }
   break;
  case 3:
  {
   randstart = Lage.LINKS;
   randende = Lage.RECHTS;
  }
   break;
  }

  // Start- und Zielpunkt jeweils in der Mitte (1) des Randes setzen
  pfad.setStartPunkt(getAnschlusspunkt(vonklasse, randstart, 1, pfad.getStartPunkt()));
  pfad.setZielPunkt(getAnschlusspunkt(nachklasse, randende, 1, pfad.getZielPunkt()));

  // der Einfachheit halber zwei neue Punkte, von und nach, die wir
  // belegen um nicht immer auf Pfad.getStart/ZielPunkt().getPunkt()
  // zugreifen zu müssen...
  Point von = pfad.getStartPunkt().getPunkt();
  Point nach = pfad.getZielPunkt().getPunkt();

  // Eine neue PfadRoute wird angelegt
  Pfadroute neu = new Pfadroute();
  // ...und dieser werden die BewegPanels als Start- und Zielkomponenten
  // gegeben
  neu.setStartPanel(vonklasse);
  neu.setZielPanel(nachklasse);
  // Routenkonstruktion
  // Der Startpunkt ist immer der erste Stützpunkt:
  neu.fuegePunktHintenAn(von);
  // die Variablen mittex und mittey dienen nur der leseluftigeren
  // Schreibweise der folgenden switch-Anweisung
  int mittex = (von.x + nach.x) / 2;
  int mittey = (von.y + nach.y) / 2;

  // The bend lies halfway between the points, with int division dropping the remainder. von.y=10
  // and nach.y=111 give 60.
  switch (lage) {
  case 0:
  case 1: {
   // Senkrecht
   neu.fuegePunktHintenAn(new Point(von.x, mittey));
   // Waagrecht
   neu.fuegePunktHintenAn(new Point(nach.x, mittey));

  }
   break;
  case 2:
  case 3: {
   // Waagrecht
   neu.fuegePunktHintenAn(new Point(mittex, von.y));
   // Senkrecht
   neu.fuegePunktHintenAn(new Point(mittex, nach.y));
  }
   break;
  }
  // Am Ende kommt das Ziel (der Endpunkt):
  neu.fuegePunktHintenAn(nach);
  return neu;
 }
}
