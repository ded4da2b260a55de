/*
 * Combines a base image with placed images but keeps only the base image's area, so anything
 * placed is clipped to the base when drawn.
 */
package comp1110.universe;

import comp1110.lib.Functions;

import java.util.ArrayList;
import java.util.List;

class ImagePlace extends ImageCombination {
    ImagePlace(Image baseImage, List<ImageCombination.ImagePlacement> images) {
        super(baseImage, baseImage.getArea(), images);
    }

    @Override
    Image placeXY(Image other, int x, int y) {
        List<ImageCombination.ImagePlacement> newImages = new ArrayList<>(images.size() + 1);
        newImages.addAll(images);
        // Appends to a copied list, leaving this image unchanged, so repeated placements stay in
        // one flat list.
        newImages.add(new ImagePlacement(other,
                x + Functions.RoundInt(area.getBounds2D().getX()),
                y + Functions.RoundInt(area.getBounds2D().getY())));
        return new ImagePlace(baseImage, newImages);
    }

}
