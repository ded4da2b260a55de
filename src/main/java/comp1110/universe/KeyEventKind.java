package comp1110.universe;

/**
 * KeyEventKind type
 * <p>
 * Used as part of the record KeyEvent
 * <p>
 * Used to determine the action of a key being pressed,
 * or whether the key has been released or the key has been typed
 */
public enum KeyEventKind {
    KEY_PRESSED,
    KEY_RELEASED,
    KEY_TYPED
}
