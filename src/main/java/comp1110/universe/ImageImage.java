package comp1110.universe;

import comp1110.lib.Functions;

import java.awt.Graphics2D;
import java.awt.geom.Area;
import java.awt.image.BufferedImage;

/**
 * Image image
 * <p>
 * Used for loading an image from a file.
 */
class ImageImage extends Image {
    final BufferedImage image;

    /**
     * Image - image
     * <p>
     * Wraps a loaded image, centred on its pin
     *
     * @param image - the image
     */
    ImageImage(BufferedImage image) {
        // Centred on the pin using integer division: width 5 gives a left edge of -2 and spans -2
        // to 3.
        super(new Area(new java.awt.Rectangle(-image.getWidth() / 2, -image.getHeight() / 2, image.getWidth(), image.getHeight())));
        this.image = image;
    }

    @Override
    void draw(Graphics2D graphics) {
        // Draws the bitmap with its top-left corner at the bounds corner, matching the area.
        graphics.drawImage(
                image,
                null,
                Functions.RoundInt(this.bounds.getX()),
                Functions.RoundInt(this.bounds.getY())
        );
    }
}
