package comp1110.universe;

/**
 * Universe MouseEvent
 * <p>
 * Used for a MouseEventFunction
 * <p>
 * Gets the kind of mouse event (pressed/released/clicked/moved)
 * Gets the x coordinate on the screen where the mouse event has occurred
 * Gets the y coordinate on the screen where the mouse event has occurred
 *
 * @param kind type + MouseEventKind
 * @param x    type + int
 * @param y    type + int
 */
public record MouseEvent(MouseEventKind kind, int x, int y) {
}
