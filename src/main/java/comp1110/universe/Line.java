package comp1110.universe;

import comp1110.lib.Functions;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.Stroke;

/**
 * Line
 *
 * Custom class for drawing lines on images
 */
class Line extends Image {
    final Image base;
    final int x1;
    final int y1;
    final int x2;
    final int y2;
    final Color color;
    final int thickness;

    /**
     * Line image constructor
     * <p>
     * Construct a line from coordinates
     *
     * @param base
     * @param x1
     * @param y1
     * @param x2
     * @param y2
     * @param color
     * @param thickness
     */
    Line(Image base, int x1, int y1, int x2, int y2, Color color, int thickness) {
        // Shares the base's area, so the line never widens the image and is clipped to the base.
        super(base.area);
        this.base = base;
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
        this.color = color;
        this.thickness = thickness;
    }

    @Override
    void draw(Graphics2D graphics) {
        // The clip is saved before the base draws because the base may narrow it. Restoring it
        // lets the line reach anywhere in the original clip.
        Shape clip = graphics.getClip();
        this.base.draw(graphics);
        Stroke orig = graphics.getStroke();
        graphics.setStroke(new BasicStroke(thickness));
        graphics.setClip(clip);
        graphics.setColor(color);
        // Endpoints are offset by the bounds' top-left corner: on a centred 20x20 base, (0, 0)
        // maps to (-10, -10).
        graphics.drawLine(
                Functions.RoundInt(this.x1 + this.bounds.getX()),
                Functions.RoundInt(this.y1 + this.bounds.getY()),
                Functions.RoundInt(this.x2 + this.bounds.getX()),
                Functions.RoundInt(this.y2 + this.bounds.getY())
        );
        // Only the stroke is restored; the colour set above stays on the graphics context.
        graphics.setStroke(orig);
    }
}
