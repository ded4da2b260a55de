package comp1110.universe;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.util.ArrayList;
import java.util.List;

/**
 * Some kind of Combination of an image
 *
 * e.g. 2 separate images overlayed on top of one another, or one image placed onto the other
 */
abstract class ImageCombination extends Image {
    protected final Image baseImage;
    protected final List<ImagePlacement> images;

    /**
     * Used to place the image where it is to be placed
     * Contains an image and an x/y position
     *
     * e.g. one image is placed at x/y coordinates
     */
    record ImagePlacement(Image image, int x, int y) {
        /**
         * Shifts a fresh copy of the image's area by (x, y) into the base image's frame. The
         * image's own area is unchanged.
         */
        Area getArea() {
            return image.getArea().createTransformedArea(
                    AffineTransform.getTranslateInstance(x, y)
            );
        }
    }
    
    //CONSTRUCTOR
    ImageCombination(Image baseImage, Area area, List<ImagePlacement> images) {
        super(area);
        this.baseImage = baseImage;
        this.images = images;
    }

    ImageCombination(Image fromImage) {
        this(fromImage, fromImage.getArea(), new ArrayList<>());
    }

    /**
     * Routed through the XY forms at this image's pin, so subclasses that override them append to
     * the placement list instead of nesting.
     */
    @Override
    Image overlay(Image other) {
        return overlayXY(other, GetImagePinX(this), GetImagePinY(this));
    }

    @Override
    Image place(Image other) {
        return placeXY(other, GetImagePinX(this), GetImagePinY(this));
    }

    @Override
    void draw(Graphics2D graphics) {
        // The clip is read after narrowing to this area and restored before each placement,
        // because a child's draw may narrow it further. Each translate is undone, so every offset
        // counts from the base's origin.
        graphics.clip(area);
        Shape clip = graphics.getClip();
        baseImage.draw(graphics);
        for (ImagePlacement i : images) {
            graphics.setClip(clip);
            graphics.translate(i.x(), i.y());
            i.image().draw(graphics);
            graphics.translate(-i.x(), -i.y());
        }
    }
}
