/*
 * Runs a ball-in-a-box program through Universe.BigBang. Each handler takes the current World and
 * returns a new one, draw renders it, and hasEnded stops the loop once the quit flag is set.
 * test() checks the handlers with Comp1110Unit assertions.
 */
import comp1110.universe.*;
import static comp1110.testing.Comp1110Unit.*;
import static comp1110.universe.Image.*;

/**
 * A ball in a box: the arrow keys move it, a click puts it where the mouse is,
 * and Q quits.
 */
public class Main {
    /**
     * x and y are where the ball is placed on the box, in pixels from the top-left corner.
     */
    record World(int x, int y, boolean quit) {}

    static final int SIZE = 200;

    static Image draw(World w) {
        // PlaceXY keeps the box's size, so a ball moved past an edge is cut off rather than
        // growing the image.
        return PlaceXY(Rectangle(SIZE, SIZE, Colour.LIGHT_BLUE), Circle(10, Colour.RED), w.x(), w.y());
    }

    static World step(World w) {
        return w;
    }

    static World key(World w, KeyEvent e) {
        // Only presses move the ball, so one press moves it once and the release returns the world
        // unchanged.
        if (e.kind() != KeyEventKind.KEY_PRESSED) {
            return w;
        }
        // Each arrow moves 10 pixels with no bounds check. y grows downward, so Up subtracts.
        return switch (e.key()) {
            case "Left" -> new World(w.x() - 10, w.y(), false);
            case "Right" -> new World(w.x() + 10, w.y(), false);
            case "Up" -> new World(w.x(), w.y() - 10, false);
            case "Down" -> new World(w.x(), w.y() + 10, false);
            case "Q" -> new World(w.x(), w.y(), true);
            default -> w;
        };
    }

    static World mouse(World w, MouseEvent e) {
        if (e.kind() == MouseEventKind.LEFT_CLICK) {
            return new World(e.x(), e.y(), false);
        }
        return w;
    }

    static boolean hasEnded(World w) {
        return w.quit();
    }

    public static void main(String[] args) {
        // The ball starts at the box's centre, 100,100. The print runs once BigBang returns.
        Universe.BigBang("Ball", new World(SIZE / 2, SIZE / 2, false),
                Main::draw, Main::step, Main::key, Main::mouse, Main::hasEnded);
        System.out.println("Bye!");
    }

    static void test() {
        World start = new World(100, 100, false);
        testEqual(new World(90, 100, false), key(start, new KeyEvent(KeyEventKind.KEY_PRESSED, "Left")));
        testEqual(start, key(start, new KeyEvent(KeyEventKind.KEY_RELEASED, "Left")));
        testEqual(new World(5, 7, false), mouse(start, new MouseEvent(MouseEventKind.LEFT_CLICK, 5, 7)));
        testTrue(hasEnded(key(start, new KeyEvent(KeyEventKind.KEY_PRESSED, "Q"))));
        testEqual(SIZE, GetImageWidth(draw(start)));
    }
}
