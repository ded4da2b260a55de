/*
 * Checks Image's shapes, combinators, transforms, measurements and file I/O by saving images as
 * PNG in a JUnit temp folder and sampling pixels. render is the shared path (SavePNG, then
 * ImageIO.read), so every pixel check also exercises the saver. rgb compares colour without alpha.
 * Checks on transparency use getRGB >>> 24 instead. inkWidth measures the span of non-clear
 * columns, so text layouts can be compared regardless of the image's full width.
 */
import comp1110.lib.Comp1110Exception;
import comp1110.lib.Cons;
import comp1110.lib.Nil;
import comp1110.lib.Pair;
import comp1110.universe.Colour;
import comp1110.universe.FontStyle;
import comp1110.universe.Image;
import comp1110.universe.Mode;
import comp1110.universe.TextAlign;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.util.List;

import static comp1110.universe.Image.*;
import static org.junit.jupiter.api.Assertions.*;

/** Jobs 11 to 15: making, combining, transforming, measuring and saving images. */
class ImageTest {
    /**
     * JUnit gives each test a fresh folder. render reuses one file name, so each call overwrites
     * the last render.
     */
    @TempDir
    Path dir;

    /** Saves the image as a PNG and reads it back. */
    private BufferedImage render(Image image) throws IOException {
        File file = dir.resolve("render.png").toFile();
        SavePNG(image, file.getPath());
        return ImageIO.read(file);
    }

    private static int rgb(BufferedImage bi, int x, int y) {
        // The mask keeps the low 24 bits, so opaque red 0xFFFF0000 becomes 0xFF0000.
        return bi.getRGB(x, y) & 0xFFFFFF;
    }

    /** The width from the leftmost to the rightmost column holding a pixel that is not clear. */
    private static int inkWidth(BufferedImage bi) {
        // A column counts when its alpha byte is non-zero. If every pixel is clear, the result is
        // -1 - width + 1, that is, -width rather than 0.
        int min = bi.getWidth(), max = -1;
        for (int x = 0; x < bi.getWidth(); x++)
            for (int y = 0; y < bi.getHeight(); y++)
                if (bi.getRGB(x, y) >>> 24 != 0) { min = Math.min(min, x); max = Math.max(max, x); }
        return max - min + 1;
    }

    @Test
    void savePngAndJpegWriteFilesOfTheImagesSize() throws IOException {
        Image image = Rectangle(100, 60, Colour.MakeColour(200, 40, 40));
        File png = dir.resolve("r.png").toFile();
        File jpg = dir.resolve("r.jpg").toFile();
        SavePNG(image, png.getPath());
        SaveJPEG(image, jpg.getPath());

        BufferedImage p = ImageIO.read(png);
        assertEquals(100, p.getWidth());
        assertEquals(60, p.getHeight());
        // 200,40,40 is 0xC8,0x28,0x28. PNG keeps the pixel exactly.
        assertEquals(0xC82828, rgb(p, 50, 30));

        BufferedImage j = ImageIO.read(jpg);
        assertNotNull(j, "SaveJPEG wrote no JPEG");
        assertEquals(100, j.getWidth());
        assertEquals(60, j.getHeight());
        int c = j.getRGB(50, 30);
        // JPEG is lossy, so each channel only has to lie within 11 of the requested value. The
        // pixel's hex is the failure message.
        assertTrue(Math.abs(((c >> 16) & 0xFF) - 200) < 12 && Math.abs(((c >> 8) & 0xFF) - 40) < 12
                && Math.abs((c & 0xFF) - 40) < 12, Integer.toHexString(c));
    }

    @Test
    void combinedImagesMeasureXYFromTheCornerAndPinOnPin() throws IOException {
        Image r = Rectangle(100, 60, Colour.RED);
        // XY positions count from the base's top-left corner. Both circles fall inside the 100 by
        // 60 base, so the result stays 100 by 60.
        Image overlaid = OverlayXY(OverlayXY(r, Circle(5, Colour.GREEN), 10, 10), Circle(5, Colour.BLUE), 90, 50);
        assertEquals(100, GetImageWidth(overlaid));
        assertEquals(60, GetImageHeight(overlaid));
        BufferedImage o = render(overlaid);
        assertEquals(0x00FF00, rgb(o, 10, 10));
        assertEquals(0x0000FF, rgb(o, 90, 50));
        assertEquals(0xFF0000, rgb(o, 50, 30));

        // Without coordinates, Overlay lines up pins. Each result keeps the rectangle's centre
        // pin, 50,30, so the blue 4x4 square covers 50,30 while the radius-5 green circle still
        // shows 4 pixels below.
        BufferedImage twice = render(Overlay(Overlay(r, Circle(5, Colour.GREEN)), Rectangle(4, 4, Colour.BLUE)));
        assertEquals(0x0000FF, rgb(twice, 50, 30));
        assertEquals(0x00FF00, rgb(twice, 50, 34));

        // The red corner at 1,1 stays uncovered, since both smaller images sit on the centre pin.
        Image placed = Place(Place(r, Rectangle(10, 10, Colour.GREEN)), Rectangle(4, 4, Colour.BLUE));
        BufferedImage p = render(placed);
        assertEquals(0x0000FF, rgb(p, 50, 30));
        assertEquals(0x00FF00, rgb(p, 50, 34));
        assertEquals(0xFF0000, rgb(p, 1, 1));
        // The radius-20 blue circle centred on the corner 100,60 overhangs, yet the width stays
        // 100, so the overhang is cropped. 95,55 lies in the part that remains.
        BufferedImage pxy = render(PlaceXY(PlaceXY(r, Circle(5, Colour.GREEN), 10, 10), Circle(20, Colour.BLUE), 100, 60));
        assertEquals(0x00FF00, rgb(pxy, 10, 10));
        assertEquals(0x0000FF, rgb(pxy, 95, 55));
        assertEquals(100, pxy.getWidth());

        // The masked result takes the mask's size, so a radius-20 circle gives width 40. The red
        // shows at the circle's centre 20,20, while the corner 1,1 lies outside the circle and
        // stays clear.
        Image masked = Mask(Rectangle(100, 60, Colour.RED), Circle(20, Colour.BLUE));
        assertEquals(40, GetImageWidth(masked));
        BufferedImage m = render(masked);
        assertEquals(0xFF0000, rgb(m, 20, 20));
        assertEquals(0, m.getRGB(1, 1) >>> 24, "outside the mask stays transparent");
    }

    @Test
    void shapesTextFilesAndLinesMakeImages() throws IOException {
        // Outline draws only the border: the edge pixel 0,10 has the colour, and the centre 15,10
        // has alpha 0.
        BufferedImage outline = render(Rectangle(30, 20, Colour.MakeColour(1, 2, 3), Mode.OUTLINE));
        assertEquals(0x010203, rgb(outline, 0, 10));
        assertEquals(0, outline.getRGB(15, 10) >>> 24);
        // Circle takes a radius, so radius 10 gives width 20.
        assertEquals(20, GetImageWidth(Circle(10, Colour.BLUE)));
        assertEquals(0x0000FF, rgb(render(Circle(10, Colour.BLUE, Mode.SOLID)), 10, 10));
        Image ellipse = Ellipse(30, 10, Colour.GREEN, Mode.OUTLINE);
        assertEquals(30, GetImageWidth(ellipse));
        assertEquals(10, GetImageHeight(ellipse));
        assertEquals(0x00FF00, rgb(render(Ellipse(30, 10, Colour.GREEN)), 15, 5));

        // Vertices 0,0, 40,0 and 0,30 give a bounding width of 40. 5,5 lies inside the triangle.
        // 35,25 lies beyond the long side (35/40 + 25/30 > 1), so it is clear.
        Image triangle = Polygon(Colour.RED, new Pair<>(0, 0), new Pair<>(40, 0), new Pair<>(0, 30));
        assertEquals(40, GetImageWidth(triangle));
        assertEquals(0xFF0000, rgb(render(triangle), 5, 5));
        assertEquals(0, render(triangle).getRGB(35, 25) >>> 24);
        // This is the same triangle built from a cons list of points, and its height comes from
        // the largest y, 30.
        Image listed = Polygon(Colour.RED, Mode.OUTLINE,
                new Cons<>(new Pair<>(0, 0), new Cons<>(new Pair<>(40, 0), new Cons<>(new Pair<>(0, 30), new Nil<>()))));
        assertEquals(30, GetImageHeight(listed));

        // Each Text overload must give more than 10 by 10 at size 20. Exact glyph sizes depend on
        // the font, so they are not checked.
        for (Image text : List.of(Text("Hi", 20), Text("Hi", 20, Colour.RED), Text("Hi", 20, 200),
                Text("Hi", 20, 200, Colour.RED), Text("Hi", 20, Colour.RED, "Serif"),
                Text("Hi", 20, 200, Colour.RED, "Serif"), Text("Hi", "Serif", FontStyle.BOLD, 20, Colour.RED),
                Text("Hi", 20, Colour.RED, "Serif", FontStyle.ITALIC),
                Text("Hi", 20, 200, Colour.RED, "Serif", FontStyle.ITALICBOLD),
                Text("Hi\nthere", 20, Colour.RED, "Serif", FontStyle.PLAIN, TextAlign.CENTER))) {
            assertTrue(GetImageWidth(text) > 10 && GetImageHeight(text) > 10);
        }
        String words = "the quick brown fox jumps over the lazy dog";
        Image oneLine = Text(words, 20);
        // The sentence is wider than 100 on one line. Justified to a maximum of 100, it must stay
        // under 110 wide and take more than twice the one-line height, so at least three lines.
        Image wrapped = Text(words, 20, 100, Colour.BLACK, "Serif", FontStyle.PLAIN, TextAlign.JUSTIFY);
        assertTrue(GetImageWidth(wrapped) < 110 && GetImageWidth(oneLine) > 100);
        assertTrue(GetImageHeight(wrapped) > 2 * GetImageHeight(oneLine));
        Image right = Text("a\nwide line", 20, Colour.BLACK, "Serif", FontStyle.PLAIN, TextAlign.RIGHT);
        BufferedImage r = render(right);
        // With right alignment, the short first line "a" is pushed right, so column 2, a quarter
        // of the way down within that line, is clear.
        assertEquals(0, r.getRGB(2, GetImageHeight(right) / 4) >>> 24, "a short line is pushed right");
        // whole is the ink span of the long line alone. At width 200 nothing wraps, so with right
        // or centre alignment the long line still sets the span, within 2 pixels.
        int whole = inkWidth(render(Text("much longer line", 14, Colour.RED)));
        for (TextAlign align : List.of(TextAlign.RIGHT, TextAlign.CENTER)) {
            Image text = Text("centre\nmuch longer line", 14, 200, Colour.RED, "SansSerif", FontStyle.PLAIN, align);
            assertEquals(whole, inkWidth(render(text)), 2, align + " wrapped text keeps its right part");
        }
        // An empty string yields an image 1 pixel wide, not 0, with or without a maximum width.
        assertEquals(1, GetImageWidth(Text("", 14)), "an empty text is a blank image");
        assertEquals(1, GetImageWidth(Text("", 14, 100)));

        File file = dir.resolve("saved.png").toFile();
        SavePNG(Rectangle(12, 8, Colour.ORANGE), file.getPath());
        Image loaded = FromFile(file.getPath());
        assertEquals(12, GetImageWidth(loaded));
        // The file round trip through SavePNG and FromFile keeps the size, 12, and the colour at
        // the centre.
        assertEquals(0xFFC800, rgb(render(loaded), 6, 4));

        // DrawLine keeps the base's size, and the horizontal line at y 10 blackens 10,10. With the
        // extra argument 1, the pixel 5 rows above the line stays white.
        Image lined = DrawLine(Rectangle(20, 20, Colour.WHITE), 0, 10, 19, 10, Colour.BLACK);
        assertEquals(20, GetImageWidth(lined));
        assertEquals(0x000000, rgb(render(lined), 10, 10));
        assertEquals(0xFFFFFF, rgb(render(DrawLine(Rectangle(20, 20, Colour.WHITE), 0, 10, 19, 10, Colour.BLACK, 1)), 10, 5));
    }

    @Test
    void makingImpossibleImagesFails() {
        // Justifying needs a maximum width, and this overload has none, so it throws with this
        // exact message.
        Exception e = assertThrows(Comp1110Exception.class,
                () -> Text("a b", 12, Colour.BLACK, "Serif", FontStyle.PLAIN, TextAlign.JUSTIFY));
        assertEquals("Cannot justify text without a given maximum width!", e.getMessage());
        // Fewer than three points fail in both the varargs form and the cons list form. The
        // varargs message includes the count.
        e = assertThrows(Comp1110Exception.class, () -> Polygon(Colour.RED, new Pair<>(0, 0), new Pair<>(1, 1)));
        assertEquals("Too few points to construct a polygon: 2", e.getMessage());
        assertThrows(Comp1110Exception.class, () -> Polygon(Colour.RED, new Cons<>(new Pair<>(0, 0), new Nil<>())));
        String missing = dir.resolve("missing.png").toString();
        // A missing file fails with its path quoted in the message.
        e = assertThrows(Comp1110Exception.class, () -> FromFile(missing));
        assertEquals("File '" + missing + "' does not exist!", e.getMessage());
    }

    @Test
    void transformsResizeAndMovePins() throws IOException {
        Image r = Rectangle(40, 20, Colour.RED);
        // A quarter turn swaps the sides, so 40 by 20 becomes 20 by 40.
        Image turned = Rotate(r, Math.PI / 2);
        assertEquals(20, GetImageWidth(turned));
        assertEquals(40, GetImageHeight(turned));
        assertEquals(80, GetImageWidth(Scale(r, 2)));
        assertEquals(40, GetImageHeight(Scale(r, 2)));
        // ScaleX and ScaleY change one side only: half of 40 is 20 wide, and double 20 is 40 high.
        assertEquals(20, GetImageWidth(ScaleX(r, 0.5)));
        assertEquals(20, GetImageHeight(ScaleX(r, 0.5)));
        assertEquals(40, GetImageWidth(ScaleY(r, 2)));
        assertEquals(40, GetImageHeight(ScaleY(r, 2)));

        // MovePinBy shifts from the centre pin 20,10 by 5,3 to 25,13. MovePinTo sets the pin
        // directly in image coordinates.
        Image moved = MovePinBy(r, 5, 3);
        assertEquals(List.of(25, 13), List.of(GetImagePinX(moved), GetImagePinY(moved)));
        moved = MovePinTo(r, 4, 2);
        assertEquals(List.of(4, 2), List.of(GetImagePinX(moved), GetImagePinY(moved)));
        // Horizontal alignment changes only x: AlignPinLeft leaves y at the middle, 10, as the
        // later check shows, and AlignPinCenter brings x back to 20.
        assertEquals(0, GetImagePinX(AlignPinLeft(r)));
        assertEquals(40, GetImagePinX(AlignPinRight(r)));
        assertEquals(20, GetImagePinX(AlignPinCenter(AlignPinLeft(r))));
        assertEquals(0, GetImagePinY(AlignPinTop(r)));
        assertEquals(20, GetImagePinY(AlignPinBottom(r)));
        assertEquals(10, GetImagePinY(AlignPinMiddle(AlignPinTop(r))));
        assertEquals(10, GetImagePinY(AlignPinLeft(r)));
        // The square's pin sits on its left edge and is placed at 0,10, so the square covers x 0
        // to 4 around row 10, and 2,10 is blue.
        assertEquals(0x0000FF, rgb(render(PlaceXY(Rectangle(40, 20, Colour.WHITE), AlignPinLeft(Rectangle(4, 4, Colour.BLUE)), 0, 10)), 2, 10));
    }

    @Test
    void rotatingOrScalingTwiceMergesTheTransforms() throws IOException {
        Image r = AlignPinLeft(Rectangle(40, 20, Colour.RED));
        // The 20 by 40 size holds only if the two eighth turns combine into one quarter turn.
        // Rotating a 45-degree bounding box again would give a larger box.
        Image turned = Rotate(Rotate(r, Math.PI / 4), Math.PI / 4);
        assertEquals(20, GetImageWidth(turned));
        assertEquals(40, GetImageHeight(turned));
        assertEquals(0xFF0000, rgb(render(turned), 10, 30));
        // 3π plus π is two full turns, so the width is back to 40.
        assertEquals(40, GetImageWidth(Rotate(Rotate(r, 3 * Math.PI), Math.PI)));

        // Doubling then halving comes back to 40 wide, and the far corner pixel 39,19 is still
        // red.
        Image back = Scale(Scale(r, 2), 0.5);
        assertEquals(40, GetImageWidth(back));
        assertEquals(0xFF0000, rgb(render(back), 39, 19));
        // The scales multiply: x is 40 × 2 × 0.25 = 20, and y is 20 × 2 × 3 = 120.
        Image stretched = ScaleY(ScaleX(Scale(r, 2), 0.25), 3);
        assertEquals(20, GetImageWidth(stretched));
        assertEquals(120, GetImageHeight(stretched));
    }

    @Test
    void measuresAndIntersections() {
        Image r = Rectangle(40, 20, Colour.RED);
        assertEquals(40, GetImageWidth(r));
        assertEquals(20, GetImageHeight(r));
        assertEquals(20, GetImagePinX(r));
        assertEquals(10, GetImagePinY(r));
        Image c = Circle(5, Colour.BLUE);
        // The numbers fit positions being where each pin goes. The rectangle's right edge is 20
        // from its pin and the circle's radius is 5. So at 24 the circle's left edge, 19, overlaps
        // the rectangle, and at 26 it is 21 and does not.
        assertTrue(Intersects(r, 0, 0, c, 24, 0));
        assertFalse(Intersects(r, 0, 0, c, 26, 0));
        // Two rectangles with pins 40 apart meet exactly at x 20, and touching edges must not
        // count.
        assertFalse(Intersects(r, 0, 0, r, 40, 0), "sharing an edge is no intersection");
        // The rectangle's left edge is at 80 and the circle's right edge at 83. Rows 3 to 13
        // overlap the rectangle's 0 to 20.
        assertTrue(Intersects(r, 100, 0, c, 78, 8));
    }
}
