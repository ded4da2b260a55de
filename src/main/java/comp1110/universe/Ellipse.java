package comp1110.universe;

import comp1110.lib.Functions;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;

/**
 * Ellipse image
 * <p>
 * Shaded ellipse inside the bounds defined.
 */
class Ellipse extends Image {
    final Mode mode;
    final Color color;

    /**
     * Ellipse image contructor - Construct circle rather than oval
     * <p>
     * Image is a new Ellipse that fits the radius
     *
     * @param radius
     * @param mode
     * @param color
     */
    Ellipse(int radius, Mode mode, Color color) {
        // The area is centred on the pin at (0, 0). A radius of 10 spans (-10, -10) to (10, 10),
        // which is 20 pixels across.
        super(new Area(new Ellipse2D.Double(-radius, -radius, 2 * radius, 2 * radius)));
        this.mode = mode;
        this.color = color;
    }

    /**
     * Ellipse image contructor
     * <p>
     * Image is a new Ellipse that fits the width and height
     *
     * @param width  the width of the Ellipse (2 * Xradius)
     * @param height the height of the Ellipse (2 * Yradius)
     * @param mode
     * @param color
     */
    Ellipse(int width, int height, Mode mode, Color color) {
        // Odd sizes give half-pixel bounds; for example, width 5 spans -2.5 to 2.5. draw rounds
        // these bounds with RoundInt.
        super(new Area(new Ellipse2D.Double(-width / 2.0, -height / 2.0, width, height)));
        this.mode = mode;
        this.color = color;
    }

    @Override
    void draw(Graphics2D graphics) {
        graphics.setColor(color);
        // Only SOLID and OUTLINE draw anything. A null mode throws NullPointerException at the
        // switch.
        switch(mode) {
            case OUTLINE:
                graphics.drawOval(
                        Functions.RoundInt(this.bounds.getX()),
                        Functions.RoundInt(this.bounds.getY()),
                        Functions.RoundInt(this.bounds.getWidth()),
                        Functions.RoundInt(this.bounds.getHeight())
                );
                break;
            case SOLID:
                graphics.fillOval(
                        Functions.RoundInt(this.bounds.getX()),
                        Functions.RoundInt(this.bounds.getY()),
                        Functions.RoundInt(this.bounds.getWidth()),
                        Functions.RoundInt(this.bounds.getHeight())
                );
                break;
        }
    }
}
