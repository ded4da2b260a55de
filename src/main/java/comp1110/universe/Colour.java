package comp1110.universe;

import java.awt.Color;

/**
 * Colours used for colouring Images
 *
 * Constants available for standard Java colours (e.g. Colour.RED).
 *
 * Use the MakeColour method to construct new colours.
 */
public class Colour {
    /**
     * Channels are stored unchecked. Values outside [0, 255] are accepted here and only fail in
     * toColor, where java.awt.Color throws IllegalArgumentException.
     */
    final int red;
    final int green;
    final int blue;
    final int alpha;

    /**
     * Make an (opaque) colour from the given red, green and blue values
     *
     * @param red   a value in the range [0, 255]
     * @param green a value in the range [0, 255]
     * @param blue  a value in the range [0, 255]
     * @return the colour as specified
     */
    public static Colour MakeColour(int red, int green, int blue) {
        // Opaque means an alpha of 255.
        return MakeColour(red, green, blue, 255);
    }

    /**
     * Make a transparent colour from the given red, green, blue and alpha values
     *
     * @param red   a value in the range [0, 255]
     * @param green a value in the range [0, 255]
     * @param blue  a value in the range [0, 255]
     * @param alpha a value in the range [0, 255], where 255 is fully opaque and 0 is fully transparent
     * @return the colour as specified
     */
    public static Colour MakeColour(int red, int green, int blue, int alpha) {
        return new Colour(red, green, blue, alpha);
    }

    /**
     * Construct a new Colour
     *
     * @param red   a value in the range [0, 255]
     * @param green a value in the range [0, 255]
     * @param blue  a value in the range [0, 255]
     * @param alpha a value in the range [0, 255], where 255 is fully opaque and 0 is fully transparent
     */
    private Colour(int red, int green, int blue, int alpha) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
    }

    /**
     * Construct a Colour from a java Color
     *
     * @param color java Color
     */
    Colour(Color color) {
        // Copies all four channels from the java Color, including its alpha.
        this(color.getRed(), color.getGreen(), color.getBlue(), color.getAlpha());
    }

    /**
     * Construct a Colour with an alpha value of 255
     *
     * @param red   a value in the range [0, 255]
     * @param green a value in the range [0, 255]
     * @param blue  a value in the range [0, 255]
     */
    private Colour(int red, int green, int blue) {
        this(red, green, blue, 255);
    }

    /**
     * Convert the Colour to a java Color
     *
     * @return the converted Color
     */
    Color toColor() {
        // A new java.awt.Color is built on every call, so this is where an out-of-range channel
        // raises IllegalArgumentException.
        return new Color(red, green, blue, alpha);
    }

    /**
     * Constant for the colour red
     */
    public static Colour RED = new Colour(Color.RED);

    /**
     * Constant for the colour green
     */
    public static Colour GREEN = new Colour(Color.GREEN);

    /**
     * Built with the three-argument constructor, so alpha is 255. Like every constant here, the
     * field is not final, so assigning to it changes the colour for every later user.
     */
    public static Colour LIGHT_GREEN = new Colour(144, 238, 144);
    public static Colour DARK_GREEN = new Colour(1, 50, 32);

    /**
     * Constant for the colour blue
     */
    public static Colour BLUE = new Colour(Color.BLUE);
    public static Colour LIGHT_BLUE = new Colour(173, 216, 230);
    public static Colour DARK_BLUE = new Colour(0, 0, 139);

    /**
     * Constant for the colour white
     */
    public static Colour WHITE = new Colour(Color.WHITE);

    /**
     * Constant for the colour black
     */
    public static Colour BLACK = new Colour(Color.BLACK);

    /**
     * Constant for the colour cyan
     */
    public static Colour CYAN = new Colour(Color.CYAN);

    /**
     * Constant for the colour yellow
     */
    public static Colour YELLOW = new Colour(Color.YELLOW);

    /**
     * Constant for the colour magenta
     */
    public static Colour MAGENTA = new Colour(Color.MAGENTA);

    /**
     * Colours copied from java.awt.Color take its alpha as well, which is 255 for these constants.
     */
    public static Colour GRAY = new Colour(Color.GRAY);
    public static Colour DARK_GRAY = new Colour(Color.DARK_GRAY);
    public static Colour LIGHT_GRAY = new Colour(Color.LIGHT_GRAY);
    public static Colour ORANGE = new Colour(Color.ORANGE);
    public static Colour PINK = new Colour(Color.PINK);
}
