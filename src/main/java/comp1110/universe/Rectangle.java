/*
 * Describes an axis-aligned rectangle whose pin point sits at the origin, drawn filled or outlined
 * in one colour.
 */
package comp1110.universe;

import comp1110.lib.Functions;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Area;

class Rectangle extends Image {
    final Mode     mode;
    final Color    color;

    Rectangle(
            int width, int height,
            int pinX, int pinY,
            Mode mode, Color color) {
        // Placing the corner at (-pinX, -pinY) puts the pin at the origin; a 40x20 rectangle
        // pinned at (20, 10) spans -20..20 by -10..10.
        super(new Area(new java.awt.Rectangle(
                -pinX, -pinY,
                width, height)));
        this.mode  = mode;
        this.color = color;
    }

    @Override
    void draw(Graphics2D graphics) {
        graphics.setColor(color);
        // Both branches draw from the inherited bounds rounded to whole pixels; a mode other than
        // OUTLINE or SOLID draws nothing.
        if (mode == Mode.OUTLINE) {
            graphics.drawRect(
                    Functions.RoundInt(bounds.getX()),      Functions.RoundInt(bounds.getY()),
                    Functions.RoundInt(bounds.getWidth()),  Functions.RoundInt(bounds.getHeight()));
        }
        if (mode == Mode.SOLID) {
            graphics.fillRect(
                    Functions.RoundInt(bounds.getX()),      Functions.RoundInt(bounds.getY()),
                    Functions.RoundInt(bounds.getWidth()),  Functions.RoundInt(bounds.getHeight()));
        }
    }

    @Override
    Area getArea() {
        return area;
    }
}
