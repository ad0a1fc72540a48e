/*
 * Turns a PackageViewer's class boxes, relationship routes and label overlays into either a raster
 * BufferedImage or an EPS PostScript text, and also builds small SVG fragments. The raster route
 * in erzeugePaketAnzeige paints layer by layer onto one image: white background, routes, class
 * boxes, association labels, then collection-type and generic-type overlays. Each helper returns
 * the image it was given, so later layers cover earlier ones. The EPS route in
 * erzeugePaketAnzeigeEPS concatenates header, per-class blocks, routes, labels and the closing
 * showpage into one string. It maps each screen point by scaling it and subtracting the scaled y
 * from the page height, so PostScript's upward y axis matches, and every member is static with no
 * shared state.
 */
package view;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.swing.JLabel;

import view.pfad.AssoziationsPfad;
import view.pfad.SammlungstypPfad;
import view.pfad.VererbungsPfad;

public class PaintGenerator {

    /**
     * Creates an ARGB canvas of the given size and fills it white before any layer is drawn.
     * Routes come before class boxes because each box is filled white in bimZuKlassenanzeige, so
     * route segments running under a box are hidden. Labels and the two overlay kinds come last so
     * they sit on top. When ohnePunkte is true, it is handed to every class box and suppresses the
     * " ..." marker for compartment rows that don't fit.
     */
    public static BufferedImage erzeugePaketAnzeige(PackageViewer pv, int breite, int hoehe, boolean ohnePunkte) {
        BufferedImage image = new BufferedImage(breite, hoehe, BufferedImage.TYPE_INT_ARGB);
        // Only the background uses this Graphics; each later helper asks the image for a new
        // Graphics, so clips and strokes set in one helper never constrain another.
        Graphics g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, breite, hoehe);
        image = bimZuPfaden(image, pv);
        for (Klassenanzeige ka : pv.getKlassenanzeigen()) {
            image = bimZuKlassenanzeige(ka, image, ohnePunkte);
        }
        image = bimZuAssPfadBeschriftungen(pv, image);
        image = bimZuSammlungstypAnzeige(pv, image);
        image = bimZuGenerischerTypAnzeige(pv, image);
        return image;
    }

    /**
     * The same hoehe is both the bounding-box height and the value every y is subtracted from
     * after scaling by .75. A screen y of 0 lands at hoehe, and a screen y equal to hoehe lands at
     * 0.25 * hoehe. Class blocks are written first; they stroke their borders but are not filled,
     * so routes written after them stay visible where they cross boxes.
     */
    public static String erzeugePaketAnzeigeEPS(PackageViewer pv, int breite, int hoehe) {
        String eps = epsKopf(breite, hoehe);
        for (Klassenanzeige ka : pv.getKlassenanzeigen()) {
            eps += epsZuKlassenanzeige(ka, hoehe);
        }
        eps += epsAssoziationsPfad(pv.getAssoziationsPfade(), hoehe, .75);
        eps += epsVererbungsPfad(pv.getVererbungsPfade(), hoehe, .75);
        eps += epsGenerischerTypPfad(pv.getGenerischerTypPfade(), hoehe, .75);

        eps += epsZuAssoziationspfadBeschriftungen(pv, hoehe, .75);
        eps += epsZuSammlungstypAnzeige(pv, hoehe, .75);
        eps += epsEnde();
        return eps;
    }

    /**
     * For each class display that carries a generic-type overlay, blanks the overlay's rectangle,
     * clips drawing to it and draws a dashed frame around the overlay's label row, with the row
     * text prefixed by ContentType. Overlay bounds are taken as image coordinates and row bounds
     * as offsets inside the overlay. A fresh Graphics is fetched per overlay because clipRect only
     * ever narrows the clip, so reusing one would confine later overlays to the first one's area.
     */
    private static BufferedImage bimZuGenerischerTypAnzeige(PackageViewer pv, BufferedImage image) {
        for (Klassenanzeige ka : pv.getKlassenanzeigen()) {
            GenerischertypAnzeige gta = ka.getGenerischertypAnzeige();

            if (gta != null) {
                Graphics2D g = (Graphics2D) image.getGraphics();
                // The condition is the constant true, so antialiasing is always switched on.
                g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, true ? RenderingHints.VALUE_ANTIALIAS_ON : RenderingHints.VALUE_ANTIALIAS_OFF);
                Rectangle gtabounds = gta.getBounds();
                g.setColor(Color.white);
                g.fillRect((int) gtabounds.getX(), (int) gtabounds.getY(), (int) gtabounds.getWidth(),
                        (int) gtabounds.getHeight());
                // Clipping after the white fill keeps the frame and the text, including a row text
                // wider than the overlay, inside the overlay rectangle.
                g.clipRect((int) gtabounds.getX(), (int) gtabounds.getY(), (int) gtabounds.getWidth(),
                        (int) gtabounds.getHeight());

                g.setColor(Color.black);

                Rectangle gtanzbounds = gta.getKlassenAnzeigezeile().getBounds();
                g.setFont(gta.getKlassenAnzeigezeile().getFont());
                // The absolute row position is the overlay origin plus the row offset; for an
                // overlay at (100, 50) with the row at (5, 3), the frame starts at (105, 53).
                int links = (int) gtabounds.getX() + (int) gtanzbounds.getBounds().getX();
                int oben = (int) (gtabounds.getY() + (int) gtanzbounds.getBounds().getY());

                // gestrichelter Rahmen um die Anzeigezeile
                float[] dashGenTypPfad = new float[]{2f, 2f};
                // Dashes 2 pixels wide, 2 on and 2 off, starting at phase 0.
                Stroke stroke = new BasicStroke(2f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1, dashGenTypPfad, 0);
                g.setStroke(stroke);

                g.setColor(Color.black);
                int b = gtanzbounds.width;
                int h = gtanzbounds.height;
                // Each edge is inset by one pixel from the row rectangle; with width 80 and height
                // 20 at (105, 53), the left edge runs at x = 106 from y = 54 to y = 72.
                g.drawLine(links + 1, oben + 1, links + 1, oben + h - 1);
                g.drawLine(links + 1, oben + 1, links + b - 1, oben + 1);
                g.drawLine(links + b - 1, oben + 1, links + b - 1, oben + h - 1);
                g.drawLine(links + 1, oben + h - 1, links + b, oben + h - 1);

                String meinText = gta.getKlassenAnzeigezeile().getText();

                // drawString takes the baseline, so the baseline sits the font size plus 2 pixels
                // below the row top; a row top of 53 and a 12-point font give a baseline at 67.
                int schrifty = (oben + 2 + gta.getKlassenAnzeigezeile().getFont().getSize());
                g.drawString("ContentType: " + meinText, links + 4, schrifty);
            }
        }
        return image;
    }

    /**
     * For each class display with a collection-type overlay, blanks and clips to the overlay
     * rectangle as the generic-type method does. It then draws a note shape with a cut top-right
     * corner around the label row and writes two lines: the fixed word Inhaltsobjekt and then the
     * row text.
     */
    private static BufferedImage bimZuSammlungstypAnzeige(PackageViewer pv, BufferedImage image) {
        for (Klassenanzeige ka : pv.getKlassenanzeigen()) {
            SammlungstypAnzeige gta = ka.getSammlungstypAnzeige();

            if (gta != null) {
                Graphics2D g = (Graphics2D) image.getGraphics();
                g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, true ? RenderingHints.VALUE_ANTIALIAS_ON : RenderingHints.VALUE_ANTIALIAS_OFF);
                Rectangle gtabounds = gta.getBounds();
                g.setColor(Color.white);
                g.fillRect((int) gtabounds.getX(), (int) gtabounds.getY(), (int) gtabounds.getWidth(),
                        (int) gtabounds.getHeight());
                g.clipRect((int) gtabounds.getX(), (int) gtabounds.getY(), (int) gtabounds.getWidth(),
                        (int) gtabounds.getHeight());

                g.setColor(Color.black);

                Rectangle gtanzbounds = gta.getKlassenAnzeigezeile().getBounds();
                g.setFont(gta.getKlassenAnzeigezeile().getFont());
                int links = (int) gtabounds.getX() + (int) gtanzbounds.getBounds().getX();
                int oben = (int) (gtabounds.getY() + (int) gtanzbounds.getBounds().getY());

                // Polygon geschlossener Umriss
                int dx = 30;
                // The fold starts 30 pixels left of the row's right edge and reaches 10 pixels
                // down; both values are clamped to the row size below.
                int dy = 10;
                int x = gtanzbounds.width - dx;
                // Keeps the fold start at least 1 pixel in: a row 100 wide gives x = 70, and a row
                // 20 wide gives -10, which is raised to 1.
                x = x < 1 ? x = 1 : x;
                int y = dy;
                // Keeps the fold depth above the bottom edge: a row 40 high keeps y = 10, and a
                // row 8 high drops it to 7.
                y = y > gtanzbounds.height - 1 ? y = gtanzbounds.height - 1 : y;
                g.setStroke(new BasicStroke(2f));
                // The five corners in order are top-left, fold start on the top edge, fold end on
                // the right edge, bottom-right and bottom-left. fillPolygon and drawPolygon close
                // the shape back to the first point, so the diagonal between the second and third
                // points is the cut corner.
                int umrissx[] = new int[5];
                int umrissy[] = new int[5];
                umrissx[0] = links + 1;
                umrissx[1] = links + x;
                umrissx[2] = links + gtanzbounds.width - 1;
                umrissx[3] = links + gtanzbounds.width - 1;
                umrissx[4] = links + 1;
                umrissy[0] = oben + 1;
                umrissy[1] = oben + 1;
                umrissy[2] = oben + y;
                umrissy[3] = oben + gtanzbounds.height - 1;
                umrissy[4] = oben + gtanzbounds.height - 1;
                g.setColor(Color.WHITE);
                g.fillPolygon(umrissx, umrissy, 5);
                g.setColor(Color.BLACK);
                g.drawPolygon(umrissx, umrissy, 5);

                // These two lines are the folded flap's inner edges: down from the fold start to
                // the fold depth, then right to the row's edge.
                g.drawLine(links + x, oben + 1, links + x, oben + y);
                g.drawLine(links + x, oben + y, links + gtanzbounds.width, oben + y);

                // The first baseline lies the fold depth plus one font size below the row top, and
                // the second lies another font size plus 2 pixels lower; with a row top of 53 and
                // a 12-point font, they are 75 and 89.
                int schrifty = (oben + dy + gta.getKlassenAnzeigezeile().getFont().getSize());
                String meinText = "Inhaltsobjekt";
                g.drawString(meinText, links + 4, schrifty);
                schrifty = (schrifty + gta.getKlassenAnzeigezeile().getFont().getSize()) + 2;
                meinText = gta.getKlassenAnzeigezeile().getText();
                g.drawString(meinText, links + 4, schrifty);
            }
        }
        return image;
    }

    /**
     * Draws association routes as solid polylines with an open arrowhead at the last point, then
     * lets the viewer's Pfadzeichner draw the inheritance routes, then draws generic-type routes
     * dashed without arrowheads. A selected route is drawn 3 pixels wide and any other route 1
     * pixel wide. All routes share one Graphics, so each route sets its own stroke before drawing.
     */
    public static BufferedImage bimZuPfaden(BufferedImage bim, PackageViewer pv) {
        Graphics gh = bim.getGraphics();
        for (AssoziationsPfad pf : pv.getAssoziationsPfade()) {
            ArrayList<Point> punkte = pf.getPfadRoute().getPunkte();

            // drawPolyline needs separate x and y arrays, so the route's points are copied
            // coordinate by coordinate.
            int[] xPoints = new int[punkte.size()];
            int[] yPoints = new int[punkte.size()];
            for (int i = 0; i < punkte.size(); i++) {
                xPoints[i] = punkte.get(i).x;
                yPoints[i] = punkte.get(i).y;
            }


            int lb = pf.getPfadRoute().isSelected() ? 3 : 1;


            Stroke stroke = new BasicStroke(lb);
            ((Graphics2D) gh).setStroke(stroke);
            gh.setColor(Color.black);
            gh.drawPolyline(xPoints, yPoints, punkte.size());
// BEGINN PFEILSPITZE ZEICHNEN
            double seitenlaenge = 15;
            // This is the height of an equilateral triangle with side 15, about 12.99, and it is
            // the distance from the tip back to the middle of the arrowhead's base.
            double hoehe = (seitenlaenge / 2) * Math.sqrt(3);

            // The tip is the last route point and the direction comes from the second-to-last
            // point, so a route needs at least two points; with one point, get(anz - 1) throws an
            // IndexOutOfBoundsException.
            int anz = punkte.size() - 1;
            double stiftx = punkte.get(anz).x;
            double stifty = punkte.get(anz).y;
            double dx = stiftx - punkte.get(anz - 1).x;
            double dy = stifty - punkte.get(anz - 1).y;
            // w becomes the direction from the second-to-last point to the tip, as an angle
            // counted counter-clockwise with y pointing up, which is why later steps subtract sine
            // terms from screen y. For example, a step of dx = -1, dy = 1 (left and down on
            // screen) gives π - atan(-1) = 5π/4. A step straight right (dx > 0, dy = 0) and a
            // zero-length step match no branch and keep w = 0.
            double w = 0, x, y;

// w entsprechend der Raumaufteilung des kartesischen Koordinatensystems im
//  Verhaeltnis zum Kathetendreieck ermitteln
            if (dx > 0 && dy > 0) {
                w = 2 * Math.PI - Math.atan(dy / dx);
            } else if (dx > 0 && dy < 0) {
                w = Math.atan(-dy / dx);
            } else if (dx < 0) {
                w = Math.PI - Math.atan(dy / dx);
            } else if (dx == 0 & dy < 0) {
                w = Math.PI * 0.5;
            } else if (dx == 0 & dy > 0) {
                w = Math.PI * 1.5;
            }
            // Turning w by π points back along the route; moving hoehe that way from the tip
            // reaches the middle of the base, and a further quarter turn plus half a side reaches
            // one base corner. For a route ending at (100, 50) and heading right, the base middle
            // is (87.01, 50) and that corner is (87.01, 42.5).
            w -= Math.PI;
            x = stiftx + hoehe * Math.cos(w);
            y = stifty - hoehe * Math.sin(w);
            w += Math.PI * 1.5;
            x += seitenlaenge / 2 * Math.cos(w);
            y -= seitenlaenge / 2 * Math.sin(w);
            gh.drawLine((int) Math.round(x), (int) Math.round(y), (int) Math.round(stiftx),
                    (int) Math.round(stifty));
            // Reversing w and moving a full side from the first corner reaches the other corner,
            // (87.01, 57.5) in the example, so the two lines form an open V at the tip.
            w -= Math.PI;
            x += seitenlaenge * Math.cos(w);
            y -= seitenlaenge * Math.sin(w);
            gh.drawLine((int) Math.round(x), (int) Math.round(y), (int) Math.round(stiftx),
                    (int) Math.round(stifty));
// ENDE PFEILSPITZE ZEICHNEN
        }
        // The inheritance routes are drawn with gh in whatever stroke the last association route
        // left, or in the default stroke when there were no association routes.
        pv.getPfadzeichner().zeichneVPfade(gh);


        // Dashes 10 on and 3 off, shared by every generic-type route; the stroke itself is rebuilt
        // per route because its width depends on selection.
        float[] dashGenTypPfad = new float[]{10f, 3f};
        for (SammlungstypPfad pf : pv.getGenerischerTypPfade()) {
            ArrayList<Point> punkte = pf.getPfadRoute().getPunkte();

            int[] xPoints = new int[punkte.size()];
            int[] yPoints = new int[punkte.size()];
            for (int i = 0; i < punkte.size(); i++) {
                xPoints[i] = punkte.get(i).x;
                yPoints[i] = punkte.get(i).y;
            }


            int lb = pf.getPfadRoute().isSelected() ? 3 : 1;


            Stroke stroke = new BasicStroke(lb, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1, dashGenTypPfad, 0);
            ((Graphics2D) gh).setStroke(stroke);
            gh.setColor(Color.black);
            gh.drawPolyline(xPoints, yPoints, punkte.size());
        }
        // Leaves gh with a plain 1-pixel stroke after the dashed routes.
        Stroke stroke = new BasicStroke(1f);
        ((Graphics2D) gh).setStroke(stroke);
        return bim;
    }

    /**
     * For each association route, paints its attribute label. Only the part below the label's
     * header panel is filled white and clipped, so whatever was drawn in the header area stays
     * visible. Each row's text is drawn at the label origin plus the header height plus the row
     * offset: a label at y = 200 with a 15-pixel header, a row at y = 0 and a 12-point font gives
     * a baseline at 227. A new Graphics per route keeps one label's clip from narrowing the next.
     */
    public static BufferedImage bimZuAssPfadBeschriftungen(PackageViewer pv, BufferedImage bim) {
        for (AssoziationsPfad pf : pv.getAssoziationsPfade()) {

            AttributAnBeziehungAnzeige aaba = pf.getAttributAnzeige();
            Rectangle aababounds = aaba.getBounds();

            Graphics2D g = (Graphics2D) bim.getGraphics();
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, true ? RenderingHints.VALUE_ANTIALIAS_ON : RenderingHints.VALUE_ANTIALIAS_OFF);
            g.setColor(Color.white);
            g.fillRect((int) aababounds.getX(), (int) aababounds.getY() + aaba.getKopfPanel().getHeight(),
                    (int) aababounds.getWidth(), (int) aababounds.getHeight() - aaba.getKopfPanel().getHeight());
            g.clipRect((int) aababounds.getX(), (int) aababounds.getY() + aaba.getKopfPanel().getHeight(),
                    (int) aababounds.getWidth(), (int) aababounds.getHeight() - aaba.getKopfPanel().getHeight());

            g.setColor(Color.black);
            for (Anzeigezeile azz : aaba.getAnzeigezeilenContainer().getAnzeigen()) {
                g.setFont(azz.getFont());
                g.drawString(azz.getText(), (int) aababounds.getX() + (int) azz.getBounds().getX(),
                        (int) (aababounds.getY() + aaba.getKopfPanel().getHeight()
                        + (int) azz.getBounds().getY()) + azz.getFont().getSize());
            }
        }
        return bim;
    }

    /**
     * Draws one class box: white fill and black border, then, clipped to the box, the title row,
     * an optional second header row, the attribute and method compartments and two separator
     * lines. Compartment positions are relative to the area under the top panel, so the top
     * panel's height is added before the compartments are placed on the image.
     */
    public static BufferedImage bimZuKlassenanzeige(Klassenanzeige ka, BufferedImage bim,
            boolean ohnePunkteFuerFehlende) {

        Graphics2D g = (Graphics2D) bim.getGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, true ? RenderingHints.VALUE_ANTIALIAS_ON : RenderingHints.VALUE_ANTIALIAS_OFF);
        Rectangle obereAnzeigeBounds = ka.getKlassenanzeigePanel().getBounds();
        Rectangle klassenanzeigeBounds = ka.getBounds();
        g.setColor(Color.white);
        g.fillRect(klassenanzeigeBounds.x, klassenanzeigeBounds.y,
                klassenanzeigeBounds.width, klassenanzeigeBounds.height);
        g.setColor(Color.black);
        g.drawRect(klassenanzeigeBounds.x, klassenanzeigeBounds.y,
                klassenanzeigeBounds.width, klassenanzeigeBounds.height);

        // The border is drawn before clipping because drawRect covers one pixel beyond the width
        // and height, and the clip would cut that pixel off.
        g.clipRect(klassenanzeigeBounds.x, klassenanzeigeBounds.y,
                klassenanzeigeBounds.width, klassenanzeigeBounds.height);

        JLabel kanz = ka.getKlassenAnzeigezeile();
        JLabel kanz2 = ka.getKlassenAnzeigezeile2();
        g.setFont(kanz.getFont());
        // Centres the title: with a box 120 wide and a title 80 wide, the title starts 20 pixels
        // in. Its baseline is 2 pixels above the bottom of the title label.
        int textlaenge = g.getFontMetrics(kanz.getFont()).stringWidth(kanz.getText());
        g.drawString(kanz.getText(), klassenanzeigeBounds.x + (klassenanzeigeBounds.width - textlaenge) / 2,
                klassenanzeigeBounds.y + kanz.getBounds().height - 2);
        // The second row is drawn only for non-empty text. CENTER alignment centres it, and any
        // other alignment puts its right end on the box's right edge; its baseline is one font
        // size below the title label.
        if (kanz2.getText() != null && !kanz2.getText().equals("")) {
            g.setFont(kanz2.getFont());
            textlaenge = g.getFontMetrics(kanz2.getFont()).stringWidth(kanz2.getText());
            if (kanz2.getHorizontalAlignment() == JLabel.CENTER) {
                g.drawString(kanz2.getText(), klassenanzeigeBounds.x + (klassenanzeigeBounds.width - textlaenge) / 2,
                        klassenanzeigeBounds.y + kanz.getHeight() + kanz2.getFont().getSize());
            } else {
                g.drawString(kanz2.getText(), klassenanzeigeBounds.x + klassenanzeigeBounds.width - textlaenge,
                        klassenanzeigeBounds.y + kanz.getHeight() + kanz2.getFont().getSize());
            }
        }
        // Gives the compartment rectangle in image coordinates, trimmed to the box so the row
        // helper knows how much is visible. A box at (50, 40, 120, 100) with a 30-pixel top panel
        // and a compartment at (0, 0, 120, 90) gives (50, 70, 120, 90), which is trimmed to (50,
        // 70, 120, 70).
        Rectangle attrBounds = new Rectangle(
                ka.getAttributAnzeige().getBounds().x + klassenanzeigeBounds.x,
                ka.getAttributAnzeige().getBounds().y + klassenanzeigeBounds.y
                + obereAnzeigeBounds.height,
                ka.getAttributAnzeige().getWidth(), ka.getAttributAnzeige().getHeight()).
                intersection(klassenanzeigeBounds);

        ArrayList<Anzeigezeile> az = ka.getAttributAnzeige().getAnzeigen();
        // stelleAnzeigezeilenDar reads the first row when none fit, so it is called only when
        // there is at least one row.
        if (az.size() > 0) {

            stelleAnzeigezeilenDar(ohnePunkteFuerFehlende, g, az, attrBounds);
        }

        // Uses the same placement and trimming as the attributes, with the method compartment's
        // own offset.
        Rectangle methBounds = new Rectangle(
                ka.getMethodenAnzeige().getBounds().x + klassenanzeigeBounds.x,
                ka.getMethodenAnzeige().getBounds().y + klassenanzeigeBounds.y
                + obereAnzeigeBounds.height,
                ka.getMethodenAnzeige().getWidth(), ka.getMethodenAnzeige().getHeight()).
                intersection(klassenanzeigeBounds);

        ArrayList<Anzeigezeile> mz = ka.getMethodenAnzeige().getAnzeigen();
        if (mz.size() > 0) {
            stelleAnzeigezeilenDar(ohnePunkteFuerFehlende, g, mz, methBounds);

        }

        g.drawLine(klassenanzeigeBounds.x, klassenanzeigeBounds.y + obereAnzeigeBounds.height,
                (klassenanzeigeBounds.x + klassenanzeigeBounds.width), klassenanzeigeBounds.y
                + obereAnzeigeBounds.height);
        // The second separator uses the trimmed attribute rectangle, so when the attributes
        // overflow, it falls on the box's bottom edge.
        g.drawLine(klassenanzeigeBounds.x, attrBounds.y + attrBounds.height,
                (klassenanzeigeBounds.x + klassenanzeigeBounds.width), attrBounds.y
                + attrBounds.height);

        return bim;
    }

    /**
     * Draws the rows of one compartment that fit inside bounds, each at the bounds origin plus its
     * own offset, with the baseline one font size below its top. A row fits when its top plus its
     * font size is no lower than the bottom of bounds. When some rows don't fit and
     * ohnePunkteFuerFehlende is false, a " ..." marker is drawn either in place of the row after
     * the last fitting one or over the last fitting row.
     */
    public static void stelleAnzeigezeilenDar(boolean ohnePunkteFuerFehlende, Graphics2D g,
            ArrayList<Anzeigezeile> az, Rectangle bounds) {
        // Rectangle.intersection yields a negative height when the compartment lies wholly outside
        // the box, and nothing is drawn then; a height of exactly 0 still goes on.
        if (bounds.height < 0) {
            return;
        }
        Rectangle[] abounds = new Rectangle[az.size()];
        // Stays -1 when no row fits; otherwise the loop leaves it at the highest index that fits.
        int letzteDarstellbareZeile = -1;
        for (int i = 0; i < az.size(); i++) {
            abounds[i] = new Rectangle(az.get(i).getBounds().x + bounds.x, az.get(i).getBounds().y
                    + bounds.y, az.get(i).getBounds().width, az.get(i).getBounds().height);
            if (abounds[i].y + az.get(i).getFont().getSize() <= bounds.y + bounds.height) {
                letzteDarstellbareZeile = i;
            }
        }
        boolean punkteMuessenDargestelltwerden = !ohnePunkteFuerFehlende && letzteDarstellbareZeile
                < (az.size() - 1);

        if (punkteMuessenDargestelltwerden) {
            // With no row fitting, only the marker is drawn, at the compartment's left edge, with
            // its baseline a quarter of the font size below the top.
            if (letzteDarstellbareZeile == -1) { // nicht mal die erste Zeile
// ist darstellbar
                g.setFont(az.get(0).getFont());
                g.drawString(" ...", bounds.x, bounds.y + g.getFont().getSize() / 4);
                return;
            }
            // If the row after the last fitting one still fits at least half its font size, the
            // marker takes its place, with the baseline a quarter of a font size below that row's
            // top. Otherwise the marker is drawn over the last fitting row, which is then dropped
            // from the text loop. With bounds ending at 140 and a 12-point font, a next row at top
            // 132 gets the marker (132 + 6 = 138), and one at top 136 does not (142).
            if ((abounds[letzteDarstellbareZeile + 1].y
                    + az.get(letzteDarstellbareZeile + 1).getFont().getSize() / 2) <= (bounds.y
                    + bounds.height)) {
                g.setFont(az.get(letzteDarstellbareZeile + 1).getFont());
                g.drawString(" ...", abounds[letzteDarstellbareZeile + 1].x, abounds[letzteDarstellbareZeile
                            + 1].y
                        + az.get(letzteDarstellbareZeile + 1).getFont().getSize() / 4);
            } else {
                g.setFont(az.get(letzteDarstellbareZeile).getFont());
                g.drawString(" ...", abounds[letzteDarstellbareZeile].x, abounds[letzteDarstellbareZeile].y
                        + az.get(letzteDarstellbareZeile).getFont().getSize());
                letzteDarstellbareZeile--;
            }
        }

        // Draws rows 0 through the last fitting index, which may have been lowered by one to make
        // room for the marker.
        for (int i = 0; i <= letzteDarstellbareZeile; i++) {
            g.setFont(az.get(i).getFont());
            g.drawString(az.get(i).getText(), abounds[i].x, abounds[i].y
                    + az.get(i).getFont().getSize());
        }
    }

    /**
     * Writes the EPS block for one class box between gsave and grestore, so its clip and font end
     * with it. Row rectangles are built without trimming to the box, because the PostScript clip
     * from epsClipRechteck cuts off anything outside; stroking the clip path also gives the
     * border. The second header row, when present, is always right-aligned here, whatever its
     * label alignment.
     */
    public static String epsZuKlassenanzeige(Klassenanzeige ka, int hoehe) {
        ArrayList<Anzeigezeile> az = ka.getAttributAnzeige().getAnzeigen();
        Rectangle obereAnzeigeBounds = ka.getKlassenanzeigePanel().getBounds();
        Rectangle klassenanzeigeBounds = ka.getBounds();
        Rectangle attrBounds = new Rectangle(
                (int) (ka.getAttributAnzeige().getBounds().getX() + klassenanzeigeBounds.getX()),
                (int) (ka.getAttributAnzeige().getBounds().getY() + klassenanzeigeBounds.getY()
                + obereAnzeigeBounds.getHeight()),
                ka.getAttributAnzeige().getWidth(), ka.getAttributAnzeige().getHeight());
        Rectangle[] bounds = new Rectangle[az.size()];
        String beschriftung[] = new String[az.size()];
        for (int i = 0; i < az.size(); i++) {
            bounds[i] = new Rectangle(
                    (int) (az.get(i).getBounds().getX() + attrBounds.getX()),
                    (int) (az.get(i).getBounds().getY() + attrBounds.getY()),
                    (int) az.get(i).getBounds().getWidth(), (int) az.get(i).getBounds().getHeight());
            beschriftung[i] = az.get(i).getText();
        }
        ArrayList<Anzeigezeile> mz = ka.getMethodenAnzeige().getAnzeigen();
        Rectangle methBounds = new Rectangle(
                (int) (ka.getMethodenAnzeige().getBounds().getX() + klassenanzeigeBounds.getX()),
                (int) (ka.getMethodenAnzeige().getBounds().getY() + klassenanzeigeBounds.getY()
                + obereAnzeigeBounds.getHeight()),
                ka.getMethodenAnzeige().getWidth(), ka.getMethodenAnzeige().getHeight());
        Rectangle[] mbounds = new Rectangle[mz.size()];
        String mbeschriftung[] = new String[mz.size()];
        for (int i = 0; i < mz.size(); i++) {
            mbounds[i] = new Rectangle(
                    (int) (mz.get(i).getBounds().getX() + methBounds.getX()),
                    (int) (mz.get(i).getBounds().getY() + methBounds.getY()),
                    (int) mz.get(i).getBounds().getWidth(), (int) mz.get(i).getBounds().getHeight());
            mbeschriftung[i] = mz.get(i).getText();
        }
        // These values are fixed for this block: the page height for flipping y, the scale .75,
        // and Times-Roman at 12 points.
        int maxy = hoehe;
        double skalierungsfaktor = .75;
        String schriftart = "Times-Roman";
        int schriftgroesseInPPI = 12;
        String ergebnis = "%Klassenanzeige\n" + "gsave\n" + epsClipRechteck(klassenanzeigeBounds, maxy,
                skalierungsfaktor) + setEPSFont(schriftart, schriftgroesseInPPI) + epsZuAnzeigeMittig(
                klassenanzeigeBounds, ka.getKlassenAnzeigezeile().getText(), schriftgroesseInPPI, maxy,
                skalierungsfaktor);

        JLabel kanz = ka.getKlassenAnzeigezeile();
        JLabel kanz2 = ka.getKlassenAnzeigezeile2();

        if (kanz2.getText() != null && !kanz2.getText().equals("")) {
            // The second row's rectangle starts at the box's left edge just under the title label
            // and takes the label's own width, so its right end is the box x plus that width.
            Rectangle zeile2Bounds = new Rectangle(klassenanzeigeBounds.x, klassenanzeigeBounds.y
                    + kanz.getBounds().height, kanz2.getBounds().width, kanz2.getBounds().height);
            ergebnis += epsZuRechtsbuendigerAnzeige(zeile2Bounds, kanz2.getText(), schriftgroesseInPPI,
                    maxy, skalierungsfaktor);
        }

        ergebnis += epsTrennzeile(klassenanzeigeBounds.getX(), klassenanzeigeBounds.getY()
                + obereAnzeigeBounds.getHeight(), klassenanzeigeBounds.getWidth(), maxy,
                skalierungsfaktor);
        // epsAnzeigeZeilenContainer sets the font again and places each row at size 12 and scale
        // .75 on its own.
        ergebnis += "%Attributanzeige" + "\n" + epsAnzeigeZeilenContainer(klassenanzeigeBounds, bounds,
                beschriftung, maxy);
        ergebnis += epsTrennzeile(klassenanzeigeBounds.getX(), attrBounds.getY()
                + attrBounds.getHeight(), klassenanzeigeBounds.getWidth(), maxy, skalierungsfaktor);
        ergebnis += "%Methodenanzeige" + "\n" + epsAnzeigeZeilenContainer(klassenanzeigeBounds, mbounds,
                mbeschriftung, maxy) + "grestore" + "\n" + "%Ende Klassenanzeige" + "\n";
        return ergebnis;
    }

    /**
     * Right-aligns text at the scaled right edge of bounds; PostScript computes the start at print
     * time as that edge minus 0.9 times the string's width. The baseline is the page height minus
     * the scaled font size minus the scaled top: bounds at x 50, y 60 and width 100 on a 600-high
     * page give an edge at 112.5 and a baseline at 600 - 9 - 45 = 546.
     */
    private static String epsZuRechtsbuendigerAnzeige(Rectangle bounds, String text,
            int schriftgroesseInPPI, int maxy, double skalierungsfaktor) {
        double rechtsobenx = (bounds.getX() + bounds.getWidth()) * skalierungsfaktor;
        double linksobeny = maxy - (schriftgroesseInPPI * skalierungsfaktor)
                - bounds.getY() * skalierungsfaktor;
        String s = "%Textzeile" + "\n" + "newpath" + "\n" + rechtsobenx + " (" + text
                + ") stringwidth pop 0.9 mul sub " + linksobeny + " moveto" + "\n" + "(" + text + ") show"
                + "\n" + "\n";
        return s;
    }

    /**
     * Emits a horizontal line of the given length, starting at the scaled, flipped point; x 50, y
     * 70 and length 120 on a 600-high page give 37.5 547.5 moveto 90 0 rlineto.
     */
    public static String epsTrennzeile(double x, double y, double laenge, int maxy,
            double skalierungsfaktor) {

        x = x * skalierungsfaktor;
        y = maxy - y * skalierungsfaktor;

        laenge = laenge * skalierungsfaktor;
        String s = "%Trennzeile" + "\n" + "newpath" + "\n" + x + " " + y + " " + "moveto" + "\n" + laenge
                + "  0 " + "rlineto" + "\n" + "stroke" + "\n" + "%Ende Trennzeile" + "\n";

        return s;
    }

    /**
     * The bounding box is given in the unscaled width and height passed in.
     */
    public static String epsKopf(int breite, int hoehe) {
        String s = "%!PS-Adobe-3.0 EPSF-3.0" + "\n" + "%%BoundingBox: 0 0 " + breite + " " + hoehe
                + " " + "\n";
        return s;
    }

    /**
     * Ends the page; no newline follows the trailing PostScript comment.
     */
    public static String epsEnde() {
        String s = "showpage" + "                   % Seite ausgeben";
        return s;
    }

    /**
     * Builds the scaled, flipped rectangle as a path from its top-left corner going right, down
     * and left, strokes it as a border and then makes it the clip. The clip lasts until the
     * caller's grestore, so every caller wraps it in gsave and grestore.
     */
    public static String epsClipRechteck(Rectangle bounds, double maxy, double skalierungsfaktor) {
        double linksobenx = bounds.getX() * skalierungsfaktor;
        double linksobeny = maxy - bounds.getY() * skalierungsfaktor;
        double breite = bounds.getWidth() * skalierungsfaktor;
        double hoehe = bounds.getHeight() * skalierungsfaktor;
        String clipstring = "%ClipRechteck festlegen" + "\n" + "newpath" + "\n" + linksobenx + "  "
                + linksobeny + " moveto" + "\n" + breite + "  0 rlineto" + "\n" + " 0 " + (-hoehe)
                + " rlineto" + "\n" + (-breite) + "  0 rlineto" + "\n" + "closepath" + "\n"
                + " gsave                    % durch das stroke ginge das Quadrat als Clipping-" + "\n"
                + " stroke                 % Pfad verloren, deshalb das gsave/grestore" + "\n"
                + " grestore" + "\n"
                + " clip                     % Rechteck als Clipping-Pfad festlegen" + "\n" + "%Ende ClipRechteck festlegen" + "\n";
        return clipstring;
    }

    /**
     * Builds the same rectangle path as epsClipRechteck, only stroked, with no clip and no gsave.
     */
    public static String epsNoClipRechteck(Rectangle bounds, double maxy, double skalierungsfaktor) {
        double linksobenx = bounds.getX() * skalierungsfaktor;
        double linksobeny = maxy - bounds.getY() * skalierungsfaktor;
        double breite = bounds.getWidth() * skalierungsfaktor;
        double hoehe = bounds.getHeight() * skalierungsfaktor;
        String rahmenstring = "newpath" + "\n" + linksobenx + "  " + linksobeny + " moveto" + "\n"
                + breite + "  0 rlineto" + "\n" + " 0 " + (-hoehe) + " rlineto" + "\n" + (-breite)
                + "  0 rlineto" + "\n" + "closepath" + "\n" + " stroke" + "\n";
        return rahmenstring;
    }

    /**
     * Writes left-aligned text: x is the scaled left edge, and the baseline is the page height
     * minus textgroesse minus the scaled top, with textgroesse itself not scaled. A top of 60,
     * size 12 and page height 600 give 600 - 12 - 45 = 543.
     */
    public static String epsZuAnzeige(Rectangle bounds, String text, int textgroesse, double maxy,
            double skalierungsfaktor) {
        double linksobenx = bounds.getX() * skalierungsfaktor;
        double linksobeny = maxy - textgroesse - bounds.getY() * skalierungsfaktor;
        String s = "%Textzeile" + "\n" + "newpath" + "\n" + linksobenx + "  " + linksobeny + " moveto"
                + "\n" + "(" + text + ") show" + "\n" + "\n";
        return s;
    }

    /**
     * Centres text in PostScript: it pushes the scaled left edge, adds half the scaled width and
     * subtracts half the string width measured by stringwidth. It then moves to a baseline
     * computed as in epsZuAnzeige; for x 50 and width 120, the centre is 37.5 + 45 = 82.5.
     */
    public static String epsZuAnzeigeMittig(Rectangle bounds, String text, int textgroesse,
            double maxy, double skalierungsfaktor) {
        double linksobenx = bounds.getX() * skalierungsfaktor;
        double linksobeny = maxy - textgroesse - bounds.getY() * skalierungsfaktor;
        String s = "%Textzeile" + "\n" + "newpath" + "\n" + linksobenx + "  " + (bounds.getWidth()
                * skalierungsfaktor) + " 2 div add " + "\n" + "(" + text + ") stringwidth pop 2 div sub "
                + "\n" + linksobeny + " moveto " + "\n" + "(" + text + ") show" + "\n" + "\n";
        return s;
    }

    /**
     * Pushes the scaled left edge plus the scaled width, then subtracts half the string width
     * before moving to a baseline computed as in epsZuAnzeige.
     */
    public static String epsZuAnzeigeRechtsbuendig(Rectangle bounds, String text, int textgroesse,
            double maxy, double skalierungsfaktor) {
        double linksobenx = bounds.getX() * skalierungsfaktor;
        double linksobeny = maxy - textgroesse - bounds.getY() * skalierungsfaktor;

        String s = "%Textzeile" + "\n\n" + "newpath" + "\n" + linksobenx + "  " + (bounds.getWidth()
                * skalierungsfaktor) + " add " + "\n" + "(" + text + ") stringwidth pop 2 div sub "
                + "\n" + linksobeny + " moveto " + "\n" + "(" + text + ") show" + "\n" + "\n";
        return s;
    }

    /**
     * Looks up the named PostScript font, scales it to groesse points and makes it current.
     */
    public static String setEPSFont(String typ, int groesse) {
        String font = "/" + typ + " findfont" + "\n" + groesse + " scalefont" + "\n" + "setfont" + "\n";
        return font;
    }

    /**
     * After setting Times-Roman 12, concatenates one left-aligned line per rectangle, each at size
     * 12 and scale .75; anzeigeTexte needs at least as many entries as anzeigenBounds.
     */
    public static String epsAnzeigeZeilenContainer(Rectangle umgebendesRechteck,
            Rectangle[] anzeigenBounds, String[] anzeigeTexte, int maxy) {
        String dazwischen = "";
        for (int i = 0; i < anzeigenBounds.length; i++) {
            dazwischen += epsZuAnzeige(anzeigenBounds[i], anzeigeTexte[i], 12, maxy,
                    .75);
        }
        return setEPSFont("Times-Roman", 12) + dazwischen + "\n";
    }

    /**
     * Writes each association route as one moveto/lineto chain and a stroke, then its open
     * arrowhead as two separately stroked lines. The arrowhead is computed on unscaled screen
     * coordinates with the same angle cases as bimZuPfaden and is scaled and flipped only when
     * written, so here too a route needs at least two points.
     */
    public static String epsAssoziationsPfad(ArrayList<AssoziationsPfad> pfadbearbeiter, int maxy,
            double skalierungsfaktor) {
        String pfadeps = "";

        for (AssoziationsPfad pf : pfadbearbeiter) {
            pfadeps += "%Beziehungspfad" + "\n" + "newpath" + "\n";
            ArrayList<Point> punkte = pf.getPfadRoute().getPunkte();

            for (int i = 0; i < punkte.size(); i++) {

                double epsx = (punkte.get(i).x * skalierungsfaktor);
                double epsy = maxy - (punkte.get(i).y * skalierungsfaktor);
                if (i == 0) {
                    pfadeps += epsx + " " + epsy + " moveto" + "\n";
                } else {
                    pfadeps += epsx + " " + epsy + " lineto" + "\n";
                }
            }
            pfadeps += "stroke" + "\n";
// BEGINN PFEILSPITZE ZEICHNEN
            double seitenlaenge = 15;
            double hoehe = (seitenlaenge / 2) * Math.sqrt(3);

            int anz = punkte.size() - 1;
            double stiftx = punkte.get(anz).x;
            double stifty = punkte.get(anz).y;
            double dx = stiftx - punkte.get(anz - 1).x;
            double dy = stifty - punkte.get(anz - 1).y;
            double w = 0, x, y;

// w entsprechend der Raumaufteilung des kartesischen Koordinatensystems im
//  Verhaeltnis zum Kathetendreieck ermitteln
            if (dx > 0 && dy > 0) {
                w = 2 * Math.PI - Math.atan(dy / dx);
            } else if (dx > 0 && dy < 0) {
                w = Math.atan(-dy / dx);
            } else if (dx < 0) {
                w = Math.PI - Math.atan(dy / dx);
            } else if (dx == 0 & dy < 0) {
                w = Math.PI * 0.5;
            } else if (dx == 0 & dy > 0) {
                w = Math.PI * 1.5;
            }

            w -= Math.PI;
            x = stiftx + hoehe * Math.cos(w);
            y = stifty - hoehe * Math.sin(w);
            w += Math.PI * 1.5;
            x += seitenlaenge / 2 * Math.cos(w);
            y -= seitenlaenge / 2 * Math.sin(w);
            // The first arrowhead leg is its own path, from one base corner to the tip.
            pfadeps += "%Pfeilspitze" + "\n" + "newpath" + "\n" + (x * skalierungsfaktor) + " "
                    + (maxy - (y * skalierungsfaktor)) + " moveto" + "\n" + (stiftx * skalierungsfaktor) + " "
                    + (maxy - (stifty * skalierungsfaktor)) + " lineto" + "\n" + " stroke" + "\n";
            // The double assignment leaves w reduced by π, as in the raster arrowhead.
            w = w -= Math.PI;
            x += seitenlaenge * Math.cos(w);
            y -= seitenlaenge * Math.sin(w);
            pfadeps += "newpath" + "\n" + (x * skalierungsfaktor) + " "
                    + (maxy - (y * skalierungsfaktor)) + " moveto" + "\n" + (stiftx * skalierungsfaktor) + " "
                    + (maxy - (stifty * skalierungsfaktor)) + " lineto" + "\n" + "stroke" + "\n"
                    + "%Ende Beziehungspfad" + "\n";
        }
        return pfadeps;
    }

    /**
     * Writes each inheritance route up to its second-to-last point, then continues the same path
     * to the middle of the arrowhead's base and around a closed triangle, stroking everything at
     * once. Because the last point is left out, the route line ends at the triangle's base rather
     * than at its tip.
     */
    public static String epsVererbungsPfad(ArrayList<VererbungsPfad> pfadbearbeiter, int maxy,
            double skalierungsfaktor) {

        String pfadeps = "";

        for (VererbungsPfad pf : pfadbearbeiter) {
            pfadeps += "%Vererbungspfad" + "\n" + "newpath" + "\n";
            ArrayList<Point> punkte = pf.getPfadRoute().getPunkte();

            for (int i = 0; i < punkte.size() - 1; i++) {

                double epsx = (punkte.get(i).x * skalierungsfaktor);
                double epsy = maxy - (punkte.get(i).y * skalierungsfaktor);
                if (i == 0) {
                    pfadeps += epsx + " " + epsy + " moveto" + "\n";
                } else {
                    pfadeps += epsx + " " + epsy + " lineto" + "\n";
                }
            }

// BEGINN PFEILSPITZE ZEICHNEN
            double seitenlaenge = 15;
            double hoehe = (seitenlaenge / 2) * Math.sqrt(3);

            int anz = punkte.size() - 1;

            double stiftx = punkte.get(anz).x;
            double stifty = punkte.get(anz).y;
            double dx = stiftx - punkte.get(anz - 1).x;
            double dy = stifty - punkte.get(anz - 1).y;
            double w = 0, x, y;

// w entsprechend der Raumaufteilung des kartesischen Koordinatensystems im
//  Verhaeltnis zum Kathetendreieck ermitteln
            if (dx > 0 && dy > 0) {
                w = (2 * Math.PI) - Math.atan(dy / dx);
            } else if (dx > 0 && dy < 0) {
                w = Math.atan(-dy / dx);
            } else if (dx < 0) {
                w = Math.PI - Math.atan(dy / dx);
            } else if (dx == 0 & dy < 0) {
                w = Math.PI * 0.5;
            } else if (dx == 0 & dy > 0) {
                w = Math.PI * 1.5;
            }

            w -= Math.PI;
            x = stiftx + hoehe * Math.cos(w);
            y = stifty - hoehe * Math.sin(w);
            double epsx = x * skalierungsfaktor;
            double epsy = maxy - y * skalierungsfaktor;
            // No newpath is issued here, so the line continues from the second-to-last route point
            // to the base middle.
            pfadeps += "%Pfeilspitze" + "\n" + epsx + " " + epsy + " lineto" + "\n";

            stiftx = x;
            stifty = y;
            // A quarter turn from the backward direction plus half a side reaches one base corner,
            // which becomes the pen position.
            w += Math.PI * 1.5;
            x = stiftx + seitenlaenge / 2 * Math.cos(w);
            y = stifty - seitenlaenge / 2 * Math.sin(w);
            stiftx = x;
            stifty = y;
            epsx = x * skalierungsfaktor;
            epsy = maxy - y * skalierungsfaktor;
            pfadeps += epsx + " " + epsy + " lineto" + "\n";

            // Three side-length steps, each turning w by -2π/3, trace corner to tip, tip to the
            // other corner and back to the first corner. When heading right to (100, 50), the
            // points are (87.01, 42.5), (100, 50), (87.01, 57.5) and (87.01, 42.5).
            for (int j = 0; j < 3; j++) {
                w -= 2 * Math.PI / 3;
                x = stiftx + seitenlaenge * Math.cos(w);
                y = stifty - seitenlaenge * Math.sin(w);
                stiftx = x;
                stifty = y;
                epsx = x * skalierungsfaktor;
                epsy = maxy - y * skalierungsfaktor;
                pfadeps += epsx + " " + epsy + " lineto" + "\n";
            }
            pfadeps += "stroke" + "\n" + "%Vererbungspfeil Ende" + "\n";
        }
        return pfadeps;
    }

    /**
     * Writes each generic-type route as a plain moveto/lineto chain and a stroke, with no
     * arrowhead; an empty route yields newpath directly followed by stroke.
     */
    public static String epsGenerischerTypPfad(ArrayList<SammlungstypPfad> pfadbearbeiter, int maxy,
            double skalierungsfaktor) {

        String pfadeps = "";

        for (SammlungstypPfad pf : pfadbearbeiter) {
           pfadeps += "%GenerischerTypPfad" + "\n" + "newpath" + "\n";
            ArrayList<Point> punkte = pf.getPfadRoute().getPunkte();

            for (int i = 0; i < punkte.size(); i++) {

                double epsx = (punkte.get(i).x * skalierungsfaktor);
                double epsy = maxy - (punkte.get(i).y * skalierungsfaktor);
                if (i == 0) {
                    pfadeps += epsx + " " + epsy + " moveto" + "\n";
                } else {
                    pfadeps += epsx + " " + epsy + " lineto" + "\n";
                }
            }
           pfadeps += "stroke" + "\n" + "%GenerischerTypPfad Ende" + "\n";
        }
        return pfadeps;
    }

    /**
     * For each association route, writes its label rows inside gsave/grestore, clipped to the
     * label's whole rectangle, which also strokes its border. Row positions are the label origin
     * plus the row offset.
     */
    public static String epsZuAssoziationspfadBeschriftungen(PackageViewer pv, int hoehe,
            double sfaktor) {
        String pfadbeschriftung = "";

        for (AssoziationsPfad pf : pv.getAssoziationsPfade()) {
            AttributAnBeziehungAnzeige aaba = pf.getAttributAnzeige();
            ArrayList<Anzeigezeile> az = aaba.getAnzeigezeilenContainer().getAnzeigen();
            Rectangle attrBounds = aaba.getBounds();
            Rectangle[] bounds = new Rectangle[az.size()];
            String beschriftung[] = new String[az.size()];
            for (int i = 0; i < az.size(); i++) {
                bounds[i] = new Rectangle(
                        (int) (az.get(i).getBounds().getX() + attrBounds.getX()),
                        (int) (az.get(i).getBounds().getY() + attrBounds.getY()),
                        (int) az.get(i).getBounds().getWidth(), (int) az.get(i).getBounds().getHeight());
                beschriftung[i] = az.get(i).getText();
            }

            int maxy = hoehe;
            double skalierungsfaktor = sfaktor;
            String schriftart = "Times-Roman";
            int schriftgroesseInPPI = 12;
            pfadbeschriftung += "%AssoziationspfadBeschriftung" + "\n" + "gsave" + "\n" + epsClipRechteck(
                    attrBounds, maxy, skalierungsfaktor) + setEPSFont(schriftart, schriftgroesseInPPI) + "\n"
                    + epsAnzeigeZeilenContainer(attrBounds, bounds, beschriftung, maxy) + "\n" + "grestore" + "\n"
                    + "%AssoziationspfadBeschriftung Ende" + "\n";
        }
        return pfadbeschriftung;
    }

    /**
     * For each class display with a collection-type overlay, clips to the overlay rectangle,
     * stroking its border, and writes the row text as one line. Unlike in
     * bimZuSammlungstypAnzeige, no note shape and no Inhaltsobjekt line are written.
     */
    private static String epsZuSammlungstypAnzeige(PackageViewer pv, int hoehe, double sfaktor) {
        String epsGenTypAnzeige = "";
        int maxy = hoehe;
        double skalierungsfaktor = sfaktor;
        String schriftart = "Times-Roman";
        int schriftgroesseInPPI = 12;

        for (Klassenanzeige ka : pv.getKlassenanzeigen()) {
            SammlungstypAnzeige gta = ka.getSammlungstypAnzeige();

            if (gta != null) {
                Rectangle gtabounds = gta.getBounds();
                // The text line gets its top at the overlay top plus half of the overlay height
                // plus 12, and a height of 12. An overlay at y 200 and 40 high puts the line top
                // at 226, and epsZuAnzeige then places the baseline 12 points below the flipped
                // top.
                Rectangle klassenanzeigeBounds = new Rectangle((int) gtabounds.getX(),
                        (int) (gtabounds.getY() + ((gtabounds.getHeight() + schriftgroesseInPPI) / 2)),
                        (int) gtabounds.getWidth(), schriftgroesseInPPI);

                epsGenTypAnzeige += "%GenerischerTypAnzeige" + "\n" + "gsave" + "\n" + epsClipRechteck(
                        gtabounds, maxy, skalierungsfaktor) + setEPSFont(schriftart,
                        schriftgroesseInPPI) + epsZuAnzeige(klassenanzeigeBounds,
                        gta.getKlassenAnzeigezeile().getText(), schriftgroesseInPPI, maxy,
                        skalierungsfaktor) + "grestore" + "\n" + "%Ende GenerischerTypAnzeige" + "\n";
            }

        }
        return epsGenTypAnzeige;
    }

    /**
     * Returns a fixed SVG document: a 200 by 200 red square with a nested 100 by 100 viewport at
     * (10, 10) filled blue. It uses no input.
     */
    public static String svgZuAnzeige() {
        String geruest = "<?xml version=\"1.0\" encoding=\"ISO-8859-1\" standalone=\"no\" ?>"
                + "\n" + "<!DOCTYPE svg PUBLIC \"-//W3C//DTD SVG 20010904//EN\""
                + "\n" + "\"http://www.w3.org/TR/2001/REC-SVG-20010904/DTD/svg10.dtd\">"
                + "\n" + "<svg width=\"200\" height=\"200\" xmlns=\"http://www.w3.org/2000/svg\""
                + "\n" + "xmlns:xlink=\"http://www.w3.org/1999/xlink\">" + "\n"
                + "<rect x=\"0\" y=\"0\" width=\"200\" height=\"200\" style=\"fill:red;\" />"
                + "\n" + "<svg x=\"10\" y=\"10\" width=\"100\" height=\"100\">" + "\n"
                + "<rect x=\"0\" y=\"0\" width=\"100\" height=\"100\" style=\"fill:blue;\" />"
                + "\n" + "</svg>" + "\n" + "</svg>";
        return geruest;
    }

    /**
     * Shortens text to fit the rectangle's width as measured with Tahoma plain 13. Each character
     * is appended only if the text so far plus that character stays narrower than the width; the
     * loop keeps going, so a narrower character can still be added after a wide one is skipped.
     * Ampersands are replaced before angle brackets so that the & inside the entities added next
     * is not replaced again. The result is a yellow rectangle followed by a text element at the
     * rectangle's x and y.
     */
    public static String svgZuAnzeige(Rectangle bounds, String text) {
        FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(
                new Font("Tahoma", Font.PLAIN, 13));
        double breite = bounds.getWidth();
        String neutext = "";
        for (int i = 0; i < text.length(); i++) {
            if (fm.stringWidth(neutext + text.charAt(i)) < breite) {
                neutext += text.charAt(i);
            }
        }
        // Sonderzeichen fuer den XML-Textinhalt maskieren
        neutext = neutext.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");

        String rechteck = "\n" + "<rect x=\"" + (int) bounds.getX()
                + "\" y=\"" + (int) bounds.getY() + "\" width=\""
                + bounds.getWidth() + "\" height=\"" + bounds.getHeight() + "\""
                + " style=\"fill:yellow;\" />";

        String derText = "\n" + "<text x=\"" + (int) bounds.getX() + "\" y=\""
                + (int) bounds.getY() + "\"" + "\n" + "font-family=\"Tahoma,sans-serif\""
                + "\n" + "font-size=\"13px\"" + "\n" + "font-weight=\"bold\"" + "\n"
                + "fill=\"black\">" + "\n" + neutext + "\n" + "</text>";

        return rechteck + derText;
    }

    /**
     * Opens an SVG document of the given size; fragments from svgZuAnzeige or
     * anzeigeZeilenContainer go after it, and ende() closes the root element.
     */
    public static String start(int breite, int hoehe) {
        String anfang = "<?xml version=\"1.0\" encoding=\"ISO-8859-1\" standalone=\"no\" ?>"
                + "\n" + "<!DOCTYPE svg PUBLIC \"-//W3C//DTD SVG 20010904//EN\""
                + "\n" + "\"http://www.w3.org/TR/2001/REC-SVG-20010904/DTD/svg10.dtd\">";
        String blattstart = "\n" + "<svg width=\"" + breite + "\" height=\"" + hoehe + "\""
                + " xmlns=\"http://www.w3.org/2000/svg\"" + "\n"
                + "xmlns:xlink=\"http://www.w3.org/1999/xlink\">";
        return anfang + blattstart;
    }

    public static String ende() {
        String blattende = "\n" + "</svg>";
        return blattende;
    }

    /**
     * Prints a single fragment for a 200 by 100 rectangle with the text nix, without the document
     * opening from start or the closing from ende.
     */
    public static void main(String args[]) {
        System.out.println(svgZuAnzeige(
                new Rectangle(0, 0, 200, 100), "nix"));
    }

    /**
     * Builds a red outer rectangle and a nested viewport at the same position and size, then
     * places one fragment per row inside that viewport. A nested svg element starts its own
     * coordinate system at its x and y, so the row rectangles are read relative to the outer
     * rectangle's corner. anzeigeTexte needs at least as many entries as anzeigenBounds.
     */
    public static String anzeigeZeilenContainer(Rectangle umgebendesRechteck,
            Rectangle[] anzeigenBounds, String[] anzeigeTexte) {
        String aussenrechteck = "\n" + "<rect x=\"" + (int) umgebendesRechteck.getX()
                + "\" y=\"" + (int) umgebendesRechteck.getY() + "\" width=\""
                + umgebendesRechteck.getWidth() + "\" height=\"" + umgebendesRechteck.getHeight()
                + "\"" + " style=\"fill:red;\" />";

        String einbettungstart = "\n" + "<svg x=\"" + (int) umgebendesRechteck.getX() + "\" y=\""
                + (int) umgebendesRechteck.getY() + "\" width=\"" + umgebendesRechteck.getWidth()
                + "\" height=\"" + umgebendesRechteck.getHeight() + "\">";

        String dazwischen = "";
        for (int i = 0; i < anzeigenBounds.length; i++) {
            dazwischen += svgZuAnzeige(anzeigenBounds[i], anzeigeTexte[i]);
        }

        String einbettungende = "\n" + "</svg>";

        return aussenrechteck + einbettungstart + dazwischen + einbettungende;
    }
}
