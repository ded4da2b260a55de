import comp1110.lib.Comp1110Exception;
import comp1110.universe.Colour;
import comp1110.universe.Image;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Path;

import static comp1110.universe.Image.*;
import static org.junit.jupiter.api.Assertions.*;

/** Jobs 11 to 15: making, combining, transforming, measuring and saving images. */
class ImageTest {
    @TempDir
    Path dir;

    /** Saves the image as a PNG and reads it back. */
    private BufferedImage render(Image image) throws IOException {
        File file = dir.resolve("render.png").toFile();
        SavePNG(image, file.getPath());
        return ImageIO.read(file);
    }

    private static int rgb(BufferedImage bi, int x, int y) {
        return bi.getRGB(x, y) & 0xFFFFFF;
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
        assertEquals(0xC82828, rgb(p, 50, 30));

        BufferedImage j = ImageIO.read(jpg);
        assertNotNull(j, "SaveJPEG wrote no JPEG");
        assertEquals(100, j.getWidth());
        assertEquals(60, j.getHeight());
        int c = j.getRGB(50, 30);
        assertTrue(Math.abs(((c >> 16) & 0xFF) - 200) < 12 && Math.abs(((c >> 8) & 0xFF) - 40) < 12
                && Math.abs((c & 0xFF) - 40) < 12, Integer.toHexString(c));
    }

    @Test
    void combinedImagesMeasureXYFromTheCornerAndPinOnPin() throws IOException {
        Image r = Rectangle(100, 60, Colour.RED);
        Image overlaid = OverlayXY(OverlayXY(r, Circle(5, Colour.GREEN), 10, 10), Circle(5, Colour.BLUE), 90, 50);
        assertEquals(100, GetImageWidth(overlaid));
        assertEquals(60, GetImageHeight(overlaid));
        BufferedImage o = render(overlaid);
        assertEquals(0x00FF00, rgb(o, 10, 10));
        assertEquals(0x0000FF, rgb(o, 90, 50));
        assertEquals(0xFF0000, rgb(o, 50, 30));

        BufferedImage twice = render(Overlay(Overlay(r, Circle(5, Colour.GREEN)), Rectangle(4, 4, Colour.BLUE)));
        assertEquals(0x0000FF, rgb(twice, 50, 30));
        assertEquals(0x00FF00, rgb(twice, 50, 34));

        Image placed = Place(Place(r, Rectangle(10, 10, Colour.GREEN)), Rectangle(4, 4, Colour.BLUE));
        BufferedImage p = render(placed);
        assertEquals(0x0000FF, rgb(p, 50, 30));
        assertEquals(0x00FF00, rgb(p, 50, 34));
        assertEquals(0xFF0000, rgb(p, 1, 1));
        BufferedImage pxy = render(PlaceXY(PlaceXY(r, Circle(5, Colour.GREEN), 10, 10), Circle(20, Colour.BLUE), 100, 60));
        assertEquals(0x00FF00, rgb(pxy, 10, 10));
        assertEquals(0x0000FF, rgb(pxy, 95, 55));
        assertEquals(100, pxy.getWidth());

        Image masked = Mask(Rectangle(100, 60, Colour.RED), Circle(20, Colour.BLUE));
        assertEquals(40, GetImageWidth(masked));
        BufferedImage m = render(masked);
        assertEquals(0xFF0000, rgb(m, 20, 20));
        assertEquals(0, m.getRGB(1, 1) >>> 24, "outside the mask stays transparent");
    }
}
