/*
 * Shifts an image by a fixed offset: the area is the inner area moved by it, and drawing shifts
 * the graphics context around the inner draw.
 */
package comp1110.universe;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;

/**
 * Image translate
 * <p>
 * Used to translate the image by x,y
 */
public class ImageTranslate extends Image {
    final Image image;
    final int translationX;
    final int translationY;

    /**
     * Image - Image as x,y translated inputs
     */
    public ImageTranslate(Image image, int translationX, int translationY) {
        super(image.getArea().createTransformedArea(AffineTransform.getTranslateInstance(translationX, translationY)));
        this.translationX = translationX;
        this.translationY = translationY;
        this.image = image;
    }

    @Override
    void draw(Graphics2D graphics) {
        graphics.translate(translationX, translationY);
        image.draw(graphics);
        // Restores the context for whatever is drawn next.
        graphics.translate(-translationX, -translationY);
    }

    @Override
    Image translate(int x, int y) {
        // Offsets add, so (2,3) then (4,1) gives one wrapper at (6,4).
        return new ImageTranslate(image, translationX + x, translationY + y);
    }
}
