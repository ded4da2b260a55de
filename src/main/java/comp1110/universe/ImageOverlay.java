package comp1110.universe;

import comp1110.lib.Functions;

import java.awt.geom.Area;
import java.util.ArrayList;
import java.util.List;

class ImageOverlay extends ImageCombination {
    ImageOverlay(Image baseImage, List<ImageCombination.ImagePlacement> images) {
        super(baseImage, overlayArea(baseImage, images), images);
    }

    /**
     * The result's area is the union of the base area and every shifted placement area.
     */
    private static Area overlayArea(Image baseImage, List<ImageCombination.ImagePlacement> images) {
        // copy so the base image's own area is left untouched
        Area area = new Area(baseImage.getArea());
        for (ImageCombination.ImagePlacement img : images) {
            area.add(img.getArea());
        }
        return area;
    }


    @Override
    Image overlayXY(Image other, int x, int y) {
        // Builds a new list, so this overlay is unchanged. x and y are measured from the top-left
        // corner of this overlay's area and stored as offsets from the base image's pin.
        List<ImageCombination.ImagePlacement> newImages = new ArrayList<>(images.size() + 1);
        newImages.addAll(images);
        newImages.add(new ImagePlacement(other,
                x + Functions.RoundInt(area.getBounds2D().getX()),
                y + Functions.RoundInt(area.getBounds2D().getY())));
        return new ImageOverlay(baseImage, newImages);
    }

}
