package comp1110.universe;

/**
 * Drawing mode for shapes to be drawn in
 * <p>
 * SOLID - a shape is drawn as solid/shaded
 * OUTLINE - a shape is drawn as just an outline
 */

public enum Mode {
    /**
     * Solid shape
     */
    SOLID,
    /**
     * Outlined shape
     */
    OUTLINE,
}
