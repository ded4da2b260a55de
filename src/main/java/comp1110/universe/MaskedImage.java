package comp1110.universe;

import java.awt.Graphics2D;
import java.awt.geom.Area;

/**
 * MaskedImage image
 * <p>
 * Image clipped to a mask area, which also becomes the area of the result
 */
class MaskedImage extends Image {
    final Image image;

    /**
     * MaskedImage image contructor
     * <p>
     * Construct image of mask
     *
     * @param image
     * @param mask
     */
    MaskedImage(Image image, Area mask) {
        super(mask);
        this.image = image;
    }

    @Override
    void draw(Graphics2D graphics) {
        // clip intersects with any clip already set, so the mask can only narrow drawing, never
        // widen it.
        graphics.clip(area);
        image.draw(graphics);
    }
}
