package comp1110.universe;

/**
 * Universe KeyEvent
 * <p>
 * Used for a KeyEventFunction
 * <p>
 * Gets the kind of key event
 * <p>
 * Gets the key involved in the event
 *
 * @param kind type + KeyEventKind (pressed/released/typed)
 * @param key  type + String
 */
public record KeyEvent(KeyEventKind kind, String key) {
}
