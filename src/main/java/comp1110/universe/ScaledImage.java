/*
 * Wraps an image scaled by sx and sy about the origin, scaling its area at construction and its
 * drawing in draw.
 */
package comp1110.universe;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;

class ScaledImage extends Image {
    final double sx;
    final double sy;
    final Image  image;

    ScaledImage(Image image, double sx, double sy) {
        super(image.getArea().createTransformedArea(AffineTransform.getScaleInstance(sx, sy)));
        this.image = image;
        this.sx = sx;
        this.sy = sy;
    }

    @Override
    void draw(Graphics2D graphics) {
        graphics.scale(sx, sy);
        image.draw(graphics);
        // Applying the inverse scale restores the caller's transform; a zero factor has no inverse
        // and ends in a RuntimeException.
        try {
            graphics.transform(AffineTransform.getScaleInstance(sx, sy).createInverse());
        }
        catch (NoninvertibleTransformException e) {
            throw new RuntimeException(e);
        }
    }
}
