package comp1110.universe;

import comp1110.lib.Comp1110Exception;
import comp1110.lib.ConsList;
import comp1110.lib.Functions;
import comp1110.lib.Pair;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * An image
 *
 * The means of displaying any graphics. All pixel positions are integers.
 * Drawn images are clipped to the bounding box of the image. An image's center is the center of its bounding box.
 *
 * The coordinate system in the java.awt.* package is very similar to what is used in the Image class. These methods
 * are usually more verbose and annoying to work with, so comp1110.universe.Image is recommended for most uses.
 */
public abstract class Image {
    final Area area;
    /**
     * Cached from area once in the constructor. Area is mutable, so changing it afterwards leaves
     * bounds stale.
     */
    final Rectangle2D bounds;

    /**
     * Image - basic constructor
     *
     * @param area the area covered by the image
     */
    Image(Area area) {
        this.area = area;
        this.bounds = area.getBounds2D();
    }

    /**
     * Overlay this image with another, drawing them on top of each other, at (0, 0).
     *
     * @param other the other image to draw on top
     * @return this image with the other image drawn on top
     */
    Image overlay(Image other) {
        // Offset (0, 0) puts the other image's pin on this image's pin. The result's area is the
        // union of both areas.
        ArrayList<ImageCombination.ImagePlacement> lst = new ArrayList<>();
        lst.add(new ImageCombination.ImagePlacement(other,0,0));
        return new ImageOverlay(this,lst);
    }

    /**
     * Overlay this image with another, at specified (x, y) coordinates, relative to the top-left corner of this
     * image's bounds.
     *
     * @param other the other image to draw on top
     * @param x     the (integer) x-coordinate to draw the other image at
     * @param y     the (integer) y-coordinate to draw the other image at
     * @return this image with the other image drawn on top
     */
    Image overlayXY(Image other, int x, int y) {
        ArrayList<ImageCombination.ImagePlacement> lst = new ArrayList<>();
        // Adding the bounds' top-left turns a corner-relative position into a pin-relative one.
        // For a centred 20x20 image, bounds x is -10, so x = 5 becomes -5.
        lst.add(new ImageCombination.ImagePlacement(other,
                x + Functions.RoundInt(area.getBounds2D().getX()),
                y + Functions.RoundInt(area.getBounds2D().getY())));
        return new ImageOverlay(this,lst);
    }

    /**
     * Place another image onto this image at (0, 0). The result keeps this image's area, so the other image is
     * clipped to it.
     *
     * @param other the other image to draw on top
     * @return this image with the other image placed on it
     */
    Image place(Image other) {
        // The result keeps this image's area, so anything drawn outside it is clipped.
        ArrayList<ImageCombination.ImagePlacement> lst = new ArrayList<>();
        lst.add(new ImageCombination.ImagePlacement(other,0,0));
        return new ImagePlace(this,lst);
    }

    /**
     * Place another image onto this image at specified (x, y) coordinates, relative to the top-left corner of this
     * image's bounds. The result keeps this image's area, so the other image is clipped to it.
     *
     * @param other the other image to draw on top
     * @param x     the (integer) x-coordinate to place the other image at
     * @param y     the (integer) y-coordinate to place the other image at
     * @return this image with the other image placed on it
     */
    Image placeXY(Image other, int x, int y) {
        ArrayList<ImageCombination.ImagePlacement> lst = new ArrayList<>();
        lst.add(new ImageCombination.ImagePlacement(other,
                x + Functions.RoundInt(area.getBounds2D().getX()),
                y + Functions.RoundInt(area.getBounds2D().getY())));
        return new ImagePlace(this,lst);
    }

    /**
     * Translate an image by a certain amount.
     *
     * @param x the x-coordinate to translate this image by
     * @param y the y-coordinate to translate this image by
     * @return this image translated by (x, y)
     */
    Image translate(int x, int y) {
        // The pin stays at the origin while the area moves, so the pin effectively moves by (-x,
        // -y).
        return new ImageTranslate(this, x, y);
    }

    /**
     * Draw this image to the specified graphics context
     *
     * @param graphics the graphics context created by Swing to draw this image to
     */
    abstract void draw(Graphics2D graphics);

    /**
     * Returns the stored Area itself, not a copy, so callers must copy it before modifying it.
     */
    Area getArea() {
        return area;
    }

    /**
     * Check if two images intersect
     *
     * @param image1 the first image
     * @param image2 the second image
     * @return true if image1 and image2 intersect, false otherwise
     */
    public static boolean Intersects(Image image1, int x1, int y1, Image image2, int x2, int y2) {
        // Each area is shifted by its own offset into one shared frame before intersecting. Shapes
        // that only share an edge leave an empty area and report false.
        Area area = image1.area.createTransformedArea(AffineTransform.getTranslateInstance(x1, y1));
        area.intersect(image2.area.createTransformedArea(AffineTransform.getTranslateInstance(x2, y2)));
        return !area.isEmpty();
    }


    /**
     * Get the width of an image
     *
     * @param image the image to get the width of
     * @return the width of the image
     */
    public static int GetImageWidth(Image image) {
        // The bounds width can be fractional, for example for an odd-width ellipse, and is rounded
        // to an int.
        return Functions.RoundInt(
                image.getArea()
                        .getBounds2D()
                        .getWidth()
        );
    }

    /**
     * Get the height of an image
     *
     * @param image the image to get the height of
     * @return the height of the image
     */
    public static int GetImageHeight(Image image) {
        return Functions.RoundInt(
                image.getArea()
                        .getBounds2D()
                        .getHeight()
        );
    }

    /**
     * Get the x-coordinate of image's pin
     *
     * @param image the image to get the pin x-coordinate of
     * @return the x-coordinate of the image's pin
     */
    public static int GetImagePinX(Image image) {
        // The pin is the origin and bounds x is the left edge's offset from it. Negating it gives
        // the pin's distance from the left edge: a bounds x of -10 gives 10.
        return -Functions.RoundInt(
                image.getArea()
                        .getBounds2D()
                        .getX()
        );
    }

    /**
     * Get the y-coordinate of image's pin
     *
     * @param image the image to get the pin y-coordinate of
     * @return the y-coordinate of the image's pin
     */
    public static int GetImagePinY(Image image) {
        return -Functions.RoundInt(
                image.getArea()
                        .getBounds2D()
                        .getY()
        );
    }

    /**
     * Move the pin of the image relative to its current pin location
     *
     * @param image the image to move the pin of
     * @param x     the amount to move the pin by horizontally
     * @param y     the amount to move the pin by vertically
     * @return the image with the pin moved by (x, y)
     */
    public static Image MovePinBy(Image image, int x, int y) {
        // Moving the pin right by x is the same as moving the content left by x.
        return image.translate(-x, -y);
    }

    /**
     * Move the pin of the image to an absolute location
     *
     * @param image the image to move the pin of
     * @param x     the x-coordinate to move the pin to
     * @param y     the y-coordinate to move the pin to
     * @return the image with the pin moved to (x, y)
     */
    public static Image MovePinTo(Image image, int x, int y) {
        // Shifting by -bounds.x puts the left edge on the pin, and the extra -x moves the content
        // x further left. With bounds x of -10 and x = 3 the shift is 7, leaving the pin 3 pixels
        // from the left edge. This always wraps the image in a new ImageTranslate rather than
        // calling translate, so offsets are not merged.
        return new ImageTranslate(
                image,
                -Functions.RoundInt(image.bounds.getX()) - x,
                -Functions.RoundInt(image.bounds.getY()) - y
        );
    }


    /**
     * Align pin to the left of the bounds
     *
     * @param image the image to move the pin to the left of
     * @return image with a pin at the left edge of the image, same height
     */
    public static Image AlignPinLeft(Image image) {
        return image.translate(
                -Functions.RoundInt(image.bounds.getX()),
                0
        );
    }

    /**
     * Alight a pin to the right of the bounds
     *
     * @param image the image to move the pin to the right of
     * @return image with a pin at the right edge of the image, same height
     */
    public static Image AlignPinRight(Image image) {
        // The right edge sits at bounds x + width, and shifting by its negation puts that edge on
        // the pin. With bounds x of -10 and width 20, the right edge is at 10 and the shift is
        // -10.
        return image.translate(
                -Functions.RoundInt(image.bounds.getWidth() + image.bounds.getX()),
                0
        );
    }

    /**
     * Align a pin to the center (horizontally) of the bounds
     *
     * @param image the image to move the pin to the center of
     * @return image with a pin at the center of the image horizontally, same height
     */
    public static Image AlignPinCenter(Image image) {
        // The centre is at bounds x + width / 2, which is rounded when the width is odd.
        return image.translate(
                -Functions.RoundInt(image.bounds.getWidth() / 2.0 + image.bounds.getX()),
                0
        );
    }

    /**
     * Align a pin to the top of the bounds
     *
     * @param image the image to move the pin to the top of
     * @return image with a pin at the top of the image, same horizontal position
     */
    public static Image AlignPinTop(Image image) {
        return image.translate(
                0,
                -Functions.RoundInt(image.bounds.getY())
        );
    }

    /**
     * Align a pin to the bottom of the bounds
     *
     * @param image the image to move the pin to the bottom of
     */
    public static Image AlignPinBottom(Image image) {
        // Same as AlignPinRight, on the vertical axis.
        return image.translate(
                0,
                -Functions.RoundInt(image.bounds.getHeight() + image.bounds.getY())
        );
    }

    /**
     * Align a pin to the middle (vertically) of the bounds
     *
     * @param image the image to move the pin to the middle of
     */
    public static Image AlignPinMiddle(Image image) {
        return image.translate(
                0,
                -Functions.RoundInt(image.bounds.getHeight() / 2.0 + image.bounds.getY())
        );
    }


    /**
     * Make an image of a rectangle with a solid fill.
     *
     * @param width  an int, the width of the rectangle
     * @param height an int, the height of the rectangle
     * @param color  the colour of the rectangle
     * @return the rectangle image
     */
    public static Image Rectangle(int width, int height, Colour color) {
        return Rectangle(width, height, color, Mode.SOLID);
    }

    /**
     * Make an image of a rectangle.
     *
     * @param width  an int, the width of the rectangle
     * @param height an int, the height of the rectangle
     * @param color  the colour of the rectangle
     * @param mode   SOLID for a solid rectangle, OUTLINE for an outline
     * @return the rectangle image
     */
    public static Image Rectangle(int width, int height, Colour color, Mode mode) {
        // width / 2 and height / 2 are integer divisions, so an odd size such as 5 passes 2.
        return new Rectangle(width, height, width / 2, height / 2, mode, color.toColor());
    }


    /**
     * Make an image of a circle with a solid fill.
     *
     * @param radius the radius of the circle
     * @param color  the colour of the circle
     * @return the circle image
     */
    public static Image Circle(int radius, Colour color) {
        return Circle(radius, color, Mode.SOLID);
    }

    /**
     * Make an image of a circle
     *
     * @param radius the radius of the circle
     * @param color  the colour of the circle
     * @param mode   SOLID for a solid circle, OUTLINE for an outline
     * @return the circle image
     */
    public static Image Circle(int radius, Colour color, Mode mode) {
        return new Ellipse(radius, mode, color.toColor());
    }


    /**
     * Make an image of an ellipse with a solid fill.
     *
     * @param width  the width of the ellipse (width = 2 * Xradius)
     * @param height the height of the ellipse (height = 2 * Yradius)
     * @param color  the colour of the ellipse
     * @return the ellipse image
     */
    public static Image Ellipse(int width, int height, Colour color) {
        return Ellipse(width, height, color, Mode.SOLID);
    }

    /**
     * Make an image of an ellipse
     *
     * @param width  the width of the ellipse (width = 2 * Xradius)
     * @param height the height of the ellipse (height = 2 * Yradius)
     * @param color  the colour of the ellipse
     * @param mode   SOLID for a solid ellipse, OUTLINE for an outline
     * @return the ellipse image
     */
    public static Image Ellipse(int width, int height, Colour color, Mode mode) {
        return new Ellipse(width, height, mode, color.toColor());
    }


    /**
     * Make an image of a polygon from a list of points. The polygon is closed (an edge will be drawn from the
     * last point to the first) and has a solid fill.
     *
     * @param colour a Colour, the fill colour of the polygon
     * @param points the vertices of the polygon
     * @return the polygon image
     */
    @SafeVarargs
    public static Image Polygon(Colour colour, Pair<Integer, Integer>... points) {
        return Polygon(colour, Mode.SOLID, points);
    }

    public static Image Polygon(Colour colour, ConsList<Pair<Integer, Integer>> points) {
        return Polygon(colour, Mode.SOLID, points);
    }

    @SafeVarargs
    public static Image Polygon(Colour colour, Mode mode, Pair<Integer, Integer>... points) {
        return new Polygon(colour.toColor(), mode, points);
    }

    public static Image Polygon(Colour colour, Mode mode, ConsList<Pair<Integer, Integer>> points) {
        return new Polygon(colour.toColor(), mode, points);
    }


    public static Image Text(String text, String fontName, FontStyle style, int fontSize, Colour color) {
        // Every overload without maxWidth passes -1 for it. The defaults are black, "Arial", PLAIN
        // and TextAlign.DEFAULT. This overload takes fontName and style before fontSize, unlike
        // the rest.
        return Text(text, fontSize, -1, color, fontName, style);
    }

    public static Image Text(String text, int fontSize) {
        return Text(text, fontSize, -1, Colour.BLACK, "Arial", FontStyle.PLAIN);
    }

    public static Image Text(String text, int fontSize, int maxWidth) {
        return Text(text, fontSize, maxWidth, Colour.BLACK, "Arial", FontStyle.PLAIN);
    }

    public static Image Text(String text, int fontSize, Colour color) {
        return Text(text, fontSize, -1, color, "Arial", FontStyle.PLAIN);
    }

    public static Image Text(String text, int fontSize, int maxWidth, Colour color) {
        return Text(text, fontSize, maxWidth, color, "Arial", FontStyle.PLAIN);
    }

    public static Image Text(String text, int fontSize, Colour color, String fontName) {
        return Text(text, fontSize, -1, color, fontName, FontStyle.PLAIN);
    }

    public static Image Text(String text, int fontSize, int maxWidth, Colour color, String fontName) {
        return Text(text, fontSize, maxWidth, color, fontName, FontStyle.PLAIN);
    }

    public static Image Text(String text, int fontSize, Colour color, String fontName, FontStyle style) {
        return Text(text, fontSize, -1, color, fontName, style);
    }

    public static Image Text(String text, int fontSize, int maxWidth, Colour color, String fontName, FontStyle style) {
        return new Text(text, maxWidth, fontName, style, fontSize, color.toColor(), TextAlign.DEFAULT);
    }

    // alignment versions
    public static Image Text(String text, int fontSize, Colour color, String fontName, FontStyle style, TextAlign align) {
        return Text(text, fontSize, -1, color, fontName, style, align);
    }

    public static Image Text(String text, int fontSize, int maxWidth, Colour color, String fontName, FontStyle style, TextAlign align) {
        return new Text(text, maxWidth, fontName, style, fontSize, color.toColor(), align);
    }


    /**
     * Make an image from a file.
     *
     * @return the image loaded from the file
     */
    public static Image FromFile(String path) {
        File file = new File(path);
        // Checked up front, so a missing file gets its own message instead of an IOException text.
        if (!file.exists()) {
            throw new Comp1110Exception("File '" + path + "' does not exist!");
        }
        try {
            return new ImageImage(ImageIO.read(file));
        } catch (IOException e) {
            throw new Comp1110Exception("Error when trying to load image file '" + path + "': " + e.getMessage());
        }
    }


    /**
     * Save an image to disk as a PNG
     *
     * @param image the image to save to disk
     * @param path  the (absolute or relative) path to save the image to
     */
    public static void SavePNG(Image image, String path) {
        File file = new File(path);
        // Any existing file is deleted before drawing and writing, so if the write later fails the
        // old file is already gone.
        if (file.exists()) {
            if (!file.delete()) {
                throw new Comp1110Exception("File '" + path + "' already exists and could not be deleted!");
            }
        }
        // CeilInt keeps the last partial pixel of fractional bounds. The ARGB type keeps
        // transparent regions transparent in the PNG.
        BufferedImage bi = new BufferedImage(Functions.CeilInt(image.bounds.getWidth()), Functions.CeilInt(image.bounds.getHeight()), BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = bi.createGraphics();
        // shift so the top-left corner of the image's bounds lands at (0, 0)
        graphics.translate(-Functions.RoundInt(image.bounds.getX()), -Functions.RoundInt(image.bounds.getY()));
        image.draw(graphics);
        try {
            ImageIO.write(bi, "PNG", file);
        } catch (IOException e) {
            throw new Comp1110Exception("Could not save image to PNG at path '" + path + "': " + e.getMessage());
        }
    }

    /**
     * Save an image to disk as a JPEG
     *
     * @param image the image to save to disk
     * @param path  the (absolute or relative) path to save the image to
     */
    public static void SaveJPEG(Image image, String path) {
        File file = new File(path);
        if (file.exists()) {
            if (!file.delete()) {
                throw new Comp1110Exception("File '" + path + "' already exists and could not be deleted!");
            }
        }
        // Same pixel buffer setup as SavePNG, but without an alpha channel, which the JPEG writer
        // does not take.
        BufferedImage bi = new BufferedImage(Functions.CeilInt(image.bounds.getWidth()), Functions.CeilInt(image.bounds.getHeight()), BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = bi.createGraphics();
        // shift so the top-left corner of the image's bounds lands at (0, 0)
        graphics.translate(-Functions.RoundInt(image.bounds.getX()), -Functions.RoundInt(image.bounds.getY()));
        image.draw(graphics);
        try {
            ImageIO.write(bi, "JPEG", file);
        } catch (IOException e) {
            throw new Comp1110Exception("Could not save image to JPEG at path '" + path + "': " + e.getMessage());
        }

    }

    /**
     * Draw a line onto an image
     *
     * @param base  the image to draw the line onto
     * @param x1    the starting x-coordinate
     * @param y1    the starting y-coordinate
     * @param x2    the ending x-coordinate
     * @param y2    the ending y-coordinate
     * @param color the colour of the line
     * @return the base image with the line drawn onto it
     */
    public static Image DrawLine(Image base, int x1, int y1, int x2, int y2, Colour color) {
        // The default thickness is one pixel.
        return DrawLine(base, x1, y1, x2, y2, color, 1);
    }

    public static Image DrawLine(Image base, int x1, int y1, int x2, int y2, Colour color, int thickness) {
        // Line coordinates are relative to the top-left corner of the base's bounds.
        return new Line(base, x1, y1, x2, y2, color.toColor(), thickness);
    }


    /**
     * Overlay one image (top) onto another (base), drawn in the same (central) location
     *
     * @param base the image to draw the top image onto
     * @param top  the image to be drawn on top of the base image
     * @return the base image with the top image drawn on top of it
     */
    public static Image Overlay(Image base, Image top) {
        return base.overlay(top);
    }

    /**
     * Overlay one image (top) onto another (base), drawn at the specified location
     *
     * @param base the image to draw the top image onto
     * @param top  the image to be drawn on top of the base image
     * @param x    the x-coordinate of the top image's pin, relative to the top-left corner of the base image
     * @param y    the y-coordinate of the top image's pin, relative to the top-left corner of the base image
     * @return the base image with the top image drawn on top of it
     */
    public static Image OverlayXY(Image base, Image top, int x, int y) {
        return base.overlayXY(top, x, y);
    }

    /**
     * Place one image (placed) onto another (base), with their pins matching. The result keeps the base image's
     * area, so the placed image is clipped to it.
     *
     * @param base   the image to place the other image onto
     * @param placed the image to place onto the base image
     * @return the base image with the placed image drawn onto it
     */
    public static Image Place(Image base, Image placed) {
        return base.place(placed);
    }

    /**
     * Place one image (placed) onto another (base) at the specified location. The result keeps the base image's
     * area, so the placed image is clipped to it.
     *
     * @param base   the image to place the other image onto
     * @param placed the image to place onto the base image
     * @param x      the x-coordinate of the placed image's pin, relative to the top-left corner of the base image
     * @param y      the y-coordinate of the placed image's pin, relative to the top-left corner of the base image
     * @return the base image with the placed image drawn onto it
     */
    public static Image PlaceXY(Image base, Image placed, int x, int y) {
        return base.placeXY(placed, x, y);
    }


    /**
     * Rotates an image clockwise by theta radians
     *
     * @param image the image to rotate
     * @param theta the rotation angle in radians
     * @return the image rotated by theta radians
     */
    public static Image Rotate(Image image, double theta) {
        // Rotating an already rotated image adds the angles instead of nesting. Rotating by 0.5
        // and then 0.25 gives one RotatedImage at 0.75.
        if (image instanceof RotatedImage) {
            return new RotatedImage(((RotatedImage) image).image, ((RotatedImage) image).theta + theta);
        } else {
            return new RotatedImage(image, theta);
        }
    }

    /**
     * Scale an image by a scalar factor
     *
     * @param image the image to scale
     * @param scale the scale factor (e.g. a scale of 0.5 will scale down the image to half size)
     * @return the image scaled by the scale factor
     */
    public static Image Scale(Image image, double scale) {
        if (image instanceof ScaledImage) {
            // Factors multiply into one ScaledImage: scaling by 2 and then 0.5 leaves both axes at
            // 1.0.
            return new ScaledImage(((ScaledImage) image).image, ((ScaledImage) image).sx * scale, ((ScaledImage) image).sy * scale);
        } else {
            return new ScaledImage(image, scale, scale);
        }
    }

    /**
     * Scale an image by a scale factor in the x-plane
     *
     * @param image the image to scale
     * @param scale the scale factor for the image in the x-plane (e.g. a scale factor of 0.5 will scale down the
     *              image to half width)
     * @return the image scaled by the scale factor in the x-plane
     */
    public static Image ScaleX(Image image, double scale) {
        if (image instanceof ScaledImage) {
            // Only sx is multiplied; sy is kept.
            return new ScaledImage(((ScaledImage) image).image, ((ScaledImage) image).sx * scale, ((ScaledImage) image).sy);
        } else {
            return new ScaledImage(image, scale, 1);
        }
    }

    /**
     * Scale an image by a scalar factor in the y-plane
     *
     * @param image the image to scale
     * @param scale the scale factor for the image in the y-plane (e.g. a scale factor of 0.5 will
     *              scale down the image to half height
     * @return the image scaled by the scale factor in the y-plane
     */
    public static Image ScaleY(Image image, double scale) {
        if (image instanceof ScaledImage) {
            // Only sy is multiplied; sx is kept.
            return new ScaledImage(((ScaledImage) image).image, ((ScaledImage) image).sx, ((ScaledImage) image).sy * scale);
        } else {
            return new ScaledImage(image, 1, scale);
        }
    }

    /**
     * Mask an image by the area of another image. The result has the mask's area, and the image is drawn clipped
     * to it.
     *
     * @param image the image to draw
     * @param mask  the image whose area is used as the mask
     * @return the image clipped to the mask's area
     */
    public static Image Mask(Image image, Image mask) {
        // Only the mask's area is used, and it is shared rather than copied. The mask's own
        // drawing is ignored.
        return new MaskedImage(image, mask.getArea());
    }


    private static class ImageShow extends JPanel {
        private final JFrame frame;
        private final Image image;

        public ImageShow(String name, Image image) {
            this.frame = new JFrame(name);
            this.image = image;
            // The size comes from the rounded bounds. getPreferredSize reports the same size, so
            // pack fits the frame to the image.
            setSize(Functions.RoundInt(image.bounds.getWidth()), Functions.RoundInt(image.bounds.getHeight()));
            revalidate();
            frame.add(this);
            frame.pack();
            frame.setVisible(true);
            this.setVisible(true);
            this.repaint();
            frame.requestFocus();
            // Closing disposes only this window and does not exit the program.
            frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        }

        @Override
        protected void paintComponent(Graphics g) {
            // Clearing the clip lets each image's own clip calls start from the whole panel. The
            // translate then puts the bounds' top-left corner at the panel's origin.
            g.setClip(null);
            g.translate(-Functions.RoundInt(this.image.bounds.getX()), -Functions.RoundInt(this.image.bounds.getY()));
            g.clearRect(0, 0, this.frame.getWidth(), this.frame.getHeight());
            this.image.draw((Graphics2D) g);
        }

        /**
         * Reports the image size regardless of the component's real size.
         */
        @Override
        public int getWidth() {
            return Functions.RoundInt(this.image.bounds.getWidth());
        }

        @Override
        public int getHeight() {
            return Functions.RoundInt(this.image.bounds.getHeight());
        }

        @Override
        public Dimension getPreferredSize() {
            return new Dimension(this.getWidth(), this.getHeight());
        }

        @Override
        public boolean isValidateRoot() {
            // Makes revalidate stop at this panel rather than walking up to the frame.
            return true;
        }
    }

    /**
     * Show an image
     *
     * @param image the image
     */
    public static void ShowImage(Image image) {
        // Each call opens a separate window.
        new ImageShow("Image", image);
    }

    /**
     * Show an image with a custom name
     *
     * @param image the image
     * @param title the title for the window
     */
    public static void ShowImage(Image image, String title) {
        new ImageShow(title, image);
    }
}
