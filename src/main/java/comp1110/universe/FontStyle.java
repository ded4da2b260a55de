package comp1110.universe;

/**
 * Font Style
 *
 * Font styles for Text images to be styled.
 *
 * PLAIN - Plain text
 * BOLD - Bold text
 * ITALIC - Italicized text
 * ITALICBOLD - Bolded and italicized text
 */
public enum FontStyle {
    /**
     * Plain text
     */
    PLAIN,
    /**
     * Italicized text
     */
    ITALIC,
    /**
     * Bolded text
     */
    BOLD,
    /**
     * Bolded and italicized text
     */
    ITALICBOLD
}
