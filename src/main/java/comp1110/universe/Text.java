/*
 * Renders multi-line text into a bitmap image, splitting the string at newlines into paragraphs.
 * With a non-negative maxWidth, drawParagraph wraps each paragraph to that width, aligns and draws
 * each line, unions its bounds into a shared Area and returns the next baseline cursor. The
 * constructor runs it once on a scratch image to measure, then again on an image sized from the
 * result. With a negative maxWidth each paragraph stays one unwrapped line, measured by font
 * metrics and then drawn, and the finished image goes to ImageImage.
 */
package comp1110.universe;

import comp1110.lib.Comp1110Exception;
import comp1110.lib.Functions;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.font.LineBreakMeasurer;
import java.awt.font.LineMetrics;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.text.AttributedCharacterIterator;
import java.text.AttributedString;

class Text extends ImageImage {
    final String text;
    final int  maxWidth;
    final Font font;

    private static float drawParagraph(Graphics2D graphics, String para, float maxWidth, Area area, TextAlign align, float drawPosY) {

        // if the empty paragraph is provided, simply increment the cursor
        if (para.isEmpty()) {
            var metrics = graphics.getFont().getLineMetrics(" ", graphics.getFontRenderContext());
            drawPosY += metrics.getHeight();
        }
        else {

            var ats = new AttributedString(para);
            ats.addAttribute(TextAttribute.FONT, graphics.getFont());
            var paragraph = ats.getIterator();

            var paragraphStart = paragraph.getBeginIndex();
            var paragraphEnd = paragraph.getEndIndex();
            var frc = graphics.getFontRenderContext();

            var lineMeasurer = new LineBreakMeasurer(paragraph, frc);
            lineMeasurer.setPosition(paragraphStart);
            var drawPosX = 0.0f;

            // Each nextLayout call takes as many characters as fit in maxWidth and advances the
            // measurer, so the loop ends when the paragraph's end is reached.
            while (lineMeasurer.getPosition() < paragraphEnd) {
                var layout = lineMeasurer.nextLayout(maxWidth);

                // A line taking no characters would leave the position unchanged and the loop
                // would repeat forever, so a width too narrow for one character is refused.
                if (layout.getCharacterCount() == 0) {
                    throw new Comp1110Exception("maxWidth is too small for characters in given String!");
                }

                drawPosX = switch(align) {
                    // DEFAULT follows the line's direction, pushing right-to-left text against the
                    // right edge.
                    case DEFAULT -> layout.isLeftToRight()? 0 : maxWidth - layout.getAdvance();
                    case LEFT    -> 0;
                    case RIGHT   -> maxWidth - layout.getAdvance();
                    case CENTER  -> maxWidth / 2f - layout.getAdvance() / 2f;

                    case JUSTIFY -> {
                        // After nextLayout the position already points past this line, so the
                        // paragraph's last line fails this test and stays unjustified.
                        if (lineMeasurer.getPosition() < paragraphEnd)
                            layout = layout.getJustifiedLayout(maxWidth);
                        yield 0;
                    }
                };

                // The cursor drops by the ascent to reach the baseline before drawing, then by
                // descent plus leading to the top of the next line.
                drawPosY += layout.getAscent();
                layout.draw(graphics, drawPosX, drawPosY);

                area.add(new Area(layout.getBounds()).createTransformedArea(AffineTransform.getTranslateInstance(drawPosX, drawPosY)));

                drawPosY += layout.getDescent() + layout.getLeading();
            }

        }

        return drawPosY;
    }

    Text(
            String text, int maxWidth,
            String fontName, FontStyle fontStyle, int fontSize,
            Color color, TextAlign align) {

        var font = new Font(
                fontName,
                switch (fontStyle) {
                    case PLAIN      -> Font.PLAIN;
                    case ITALIC     -> Font.ITALIC;
                    case BOLD       -> Font.BOLD;
                    // The style constants are bit flags, so adding BOLD and ITALIC combines both.
                    case ITALICBOLD -> Font.BOLD + Font.ITALIC;
                },
                fontSize);

        // creating temporary graphics for the sake of getting FontMetrics
        var image = new BufferedImage(5, 5, BufferedImage.TYPE_INT_ARGB);
        var graphics = image.createGraphics();
        graphics.setFont(font);graphics.setColor(color);
        var fm = graphics.getFontMetrics(font);

        // An empty paragraph between two newlines still advances by one line height, while
        // trailing newlines are dropped by split.
        var paragraphs = text.split("\n");
        var area = new Area();

        // Justifying needs a target width, so zero or negative widths are refused for JUSTIFY.
        if (maxWidth <= 0 && align == TextAlign.JUSTIFY)
            throw new Comp1110Exception("Cannot justify text without a given maximum width!");

        // Zero counts as a wrap width here, so only negative widths take the unwrapped path.
        if (maxWidth >= 0) {

            var drawPosY = 0.0f;

            // Iterate through paragraphs
            for (var para : paragraphs) {
                drawPosY = drawParagraph(graphics, para, maxWidth, area, align, drawPosY);
            }

            // Width comes from the area's bounds, but height comes from the final cursor, which
            // also counts descent, leading and empty paragraphs.
            var bounds = area.getBounds();

            // creating a new image with proper dimensions, at least 1x1: an empty text measures 0,
            // and a BufferedImage cannot be 0 pixels wide or high
            image = new BufferedImage(Math.max(1, Functions.RoundInt(bounds.getWidth())), Math.max(1, Functions.RoundInt(drawPosY)), BufferedImage.TYPE_INT_ARGB);
            graphics = image.createGraphics();
            graphics.setFont(font); graphics.setColor(color);
            // The image's left edge stands at the measured area's left edge, so RIGHT and CENTER
            // lines, measured from x = 0 of maxWidth, are not pushed past the image's right edge.
            graphics.translate(-bounds.getX(), 0);

            // The cursor is reset so the second pass lays lines out at the same positions the
            // first pass measured.
            drawPosY = 0.0f;
            for (var para : paragraphs) {
                drawPosY = drawParagraph(graphics, para, maxWidth, area, align, drawPosY);
            }
        }

        else {

            var drawPosY = 0.0f;
            // calculate the drawing parameters for each line to calculate the area of the image
            for (var para: paragraphs) {
                // Without wrapping, each paragraph is measured as one line from its string bounds,
                // shifted down to its baseline.
                var lineBounds = fm.getStringBounds(para, graphics);
                var metrics = fm.getLineMetrics(para, graphics);
                drawPosY += metrics.getAscent();
                var curArea = new Area(lineBounds);
                curArea.transform(AffineTransform.getTranslateInstance(0, drawPosY));
                area.add(curArea);
                drawPosY += metrics.getDescent() + metrics.getLeading();
            }

            // create a new image with proper dimensions, at least 1x1 as above
            var bounds = area.getBounds2D();
            // Here both dimensions come from the area's bounds, unlike the wrapped path, which
            // takes height from the cursor.
            image = new BufferedImage(Math.max(1, Functions.RoundInt(bounds.getWidth())), Math.max(1, Functions.RoundInt(bounds.getHeight())), BufferedImage.TYPE_INT_ARGB);
            graphics = image.createGraphics();
            graphics.setFont(font); graphics.setColor(color);

            // perform the drawing, finally
            drawPosY = 0.0f;
            for (var para : paragraphs) {
                var lineBounds = fm.getStringBounds(para, graphics);
                var metrics = fm.getLineMetrics(para, graphics);
                drawPosY += metrics.getAscent();

                // Lines align against the widest line: with a widest line of 100 and a line of 60,
                // RIGHT starts it at 40 and CENTER at 20.
                var drawPosX = switch (align) {
                    case DEFAULT, LEFT -> 0;
                    case RIGHT         -> (float) bounds.getWidth() - (float) lineBounds.getWidth();
                    case CENTER        -> (float) bounds.getWidth() / 2.0f - (float) lineBounds.getWidth() / 2.0f;
                    // JUSTIFY cannot reach here with a negative width because the earlier check
                    // already threw, but the switch expression must cover every constant.
                    case JUSTIFY       -> throw new Comp1110Exception("Cannot justify text without a given maximum width!");
                };

                graphics.drawString(para, drawPosX, drawPosY);
                drawPosY += metrics.getDescent() + metrics.getLeading();
            }
        }

        super(image);
        this.maxWidth = maxWidth;
        this.font = font;
        this.text = text;
    }
}
