package comp1110.universe;

/**
 * Horizontal alignment choices that Text applies to each line it lays out.
 */
public enum TextAlign {
    DEFAULT,
    LEFT,
    RIGHT,
    CENTER,
    JUSTIFY}
