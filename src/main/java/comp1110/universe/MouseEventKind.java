/*
 * Names each mouse event kind: per-button click, press and release, plus move, enter and leave.
 */
package comp1110.universe;

@SuppressWarnings("unused")
public enum MouseEventKind {
    LEFT_CLICK,
    RIGHT_CLICK,
    MIDDLE_CLICK,
    LEFT_BUTTON_DOWN,
    RIGHT_BUTTON_DOWN,
    MIDDLE_BUTTON_DOWN,
    LEFT_BUTTON_UP,
    RIGHT_BUTTON_UP,
    MIDDLE_BUTTON_UP,
    MOUSE_MOVE,
    MOUSE_ENTER,
    MOUSE_LEAVE,
}
