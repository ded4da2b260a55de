/*
 * Builds a polygon image from at least three integer points, given either as varargs pairs or as a
 * cons list, and draws it filled or outlined in one colour. Both constructors copy the x and y
 * coordinates into parallel arrays and wrap them in an AWT polygon. They pass that polygon's Area
 * to the superclass and keep the polygon itself for draw.
 */
package comp1110.universe;

import comp1110.lib.Comp1110Exception;
import comp1110.lib.ConsList;
import comp1110.lib.Functions;
import comp1110.lib.Pair;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Area;

class Polygon extends Image {
    java.awt.Polygon polygon;
    Color color;
    Mode mode;

    @SafeVarargs
    Polygon(Color color, Mode mode, Pair<Integer, Integer>... coordinates) {
        var npoints = coordinates.length;
        // Fewer than three points cannot enclose a region, so two or fewer are rejected before any
        // arrays are built.
        if (npoints < 3) {
            throw new Comp1110Exception("Too few points to construct a polygon: " + npoints);
        }
        var xpoints = new int[npoints];
        var ypoints = new int[npoints];
        for (var i = 0; i < npoints; ++i) {
            xpoints[i] = coordinates[i].first();
            ypoints[i] = coordinates[i].second();
        }
        var polygon = new java.awt.Polygon(xpoints, ypoints, npoints);
        super(new Area(polygon));
        this.polygon = polygon;
        this.color = color;
        this.mode = mode;
    }

    @SuppressWarnings("DuplicatedCode")
    Polygon(Color color, Mode mode, ConsList<Pair<Integer, Integer>> coordinates) {
        // The list length sizes the arrays up front; the loop then fills them in list order using
        // its own running index.
        var npoints = Functions.Length(coordinates);
        if (npoints < 3) {
            throw new Comp1110Exception("Too few points to construct a polygon: " + npoints);
        }
        var xpoints = new int[npoints];
        var ypoints = new int[npoints];
        var idx = 0;
        for (var coords : coordinates) {
            xpoints[idx] = coords.first();
            ypoints[idx] = coords.second();
            ++idx;
        }
        var polygon = new java.awt.Polygon(xpoints, ypoints, npoints);
        super(new Area(polygon));
        this.polygon = polygon;
        this.color = color;
        this.mode = mode;
    }

    @Override
    void draw(Graphics2D graphics) {
        graphics.setColor(color);
        // The colour is set first, and any mode other than SOLID or OUTLINE draws nothing.
        switch (mode) {
            case Mode.SOLID -> graphics.fillPolygon(polygon);
            case Mode.OUTLINE -> graphics.drawPolygon(polygon);
            default -> {}
        }
    }
}
