/*
 * Wraps an image rotated by theta radians about the origin, rotating both its area and its
 * drawing.
 */
package comp1110.universe;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;

class RotatedImage extends Image {
    final Image  image;
    final double theta;

    RotatedImage(Image image, double theta) {
        // Theta is brought into the range -2π to 2π; for example 7 becomes about 0.717.
        while (theta > Math.PI * 2) {
            theta -= Math.PI * 2;
        }
        while (theta < -Math.PI * 2) {
            theta += Math.PI * 2;
        }
        super(image.getArea().createTransformedArea(AffineTransform.getRotateInstance(theta, 0, 0)));
        this.image = image;
        this.theta = theta;
    }

    @Override
    void draw(Graphics2D graphics) {
        graphics.rotate(theta);
        image.draw(graphics);
        // Undoing the rotation leaves the graphics transform as the caller passed it.
        graphics.rotate(-theta);
    }

    @Override
    Area getArea() {
        return area;
    }
}
