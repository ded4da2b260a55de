/*
 * Tests that open real Swing windows through the universe library, checking what they show on
 * screen and when their calls return. ShowImage and BigBang open windows that the test finds by
 * title, polling the frame list. Each BigBang runs on its own thread because it blocks. The test
 * drives the window by posting synthetic mouse, key and window events onto the AWT system event
 * queue, and reads screen pixels with a Robot. It then checks the drawn colours, the handled
 * events, the step rate, and that each BigBang returns and releases its window.
 */
import comp1110.universe.Colour;
import comp1110.universe.DrawFunction;
import comp1110.universe.Image;
import comp1110.universe.KeyEvent;
import comp1110.universe.KeyEventFunction;
import comp1110.universe.KeyEventKind;
import comp1110.universe.Mode;
import comp1110.universe.MouseEvent;
import comp1110.universe.MouseEventFunction;
import comp1110.universe.MouseEventKind;
import comp1110.universe.StepFunction;
import comp1110.universe.Universe;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import javax.swing.JFrame;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import static org.junit.jupiter.api.Assertions.*;

/** Jobs 16 and 17: real windows, which need a display (Xvfb in CI). */
class WindowTest {
    /** Each test starts, as a program does, with no windows left over. */
    @AfterEach
    void disposeWindows() {
        // getFrames also lists hidden frames, so disposing them all keeps a window left by a
        // failed assertion from matching a title in a later test.
        for (Frame frame : Frame.getFrames()) {
            frame.dispose();
        }
    }

    /** Waits for the showing window with this title. */
    private static JFrame window(String title) throws InterruptedException {
        // Polls 200 times at 25 ms, about five seconds, because the window can appear after the
        // call that asks for it returns, or on another thread; a frame that exists but is not yet
        // showing is skipped.
        for (int i = 0; i < 200; i++) {
            for (Frame frame : Frame.getFrames()) {
                if (title.equals(frame.getTitle()) && frame.isShowing()) {
                    // The cast assumes any showing frame with this title is a JFrame.
                    return (JFrame) frame;
                }
            }
            Thread.sleep(25);
        }
        throw new AssertionError("no window " + title);
    }

    /** The colour on screen at the centre of the window's content, once it has been drawn. */
    private static int centreColour(JFrame frame, int expected) throws Exception {
        // Offsetting the content's screen position by half its size gives its centre; for 60 by 40
        // content the sample is 30 right and 20 down.
        Point at = frame.getContentPane().getLocationOnScreen();
        Robot robot = new Robot();
        int rgb = 0;
        // Retries up to 100 times at 20 ms and stops as soon as the expected colour is read.
        // Masking with 0xFFFFFF drops alpha so the value compares with plain RGB. On a mismatch
        // the last reading is returned, so the assertion reports the colour actually seen.
        for (int i = 0; i < 100 && rgb != expected; i++) {
            Thread.sleep(20);
            rgb = robot.getPixelColor(at.x + frame.getContentPane().getWidth() / 2,
                    at.y + frame.getContentPane().getHeight() / 2).getRGB() & 0xFFFFFF;
        }
        return rgb;
    }

    @Test
    void showImageOpensAWindowShowingTheImage() throws Exception {
        Image.ShowImage(Image.Rectangle(60, 40, Colour.BLUE), "Shown");
        JFrame shown = window("Shown");
        assertEquals(60, shown.getContentPane().getWidth());
        assertEquals(40, shown.getContentPane().getHeight());
        assertEquals(0x0000FF, centreColour(shown, 0x0000FF));
        shown.dispose();
        // The untitled overload is expected to title its window Image.
        Image.ShowImage(Image.Circle(30, Colour.RED));
        JFrame untitled = window("Image");
        assertEquals(0xFF0000, centreColour(untitled, 0xFF0000));
        untitled.dispose();
    }

    /**
     * Holds the count of steps and a log of handled events, in order.
     */
    record World(int steps, String events) {}

    @Test
    void bigBangStepsHandsOnEventsAndReturnsWhenItsEndHolds() throws Exception {
        AtomicReference<World> drawn = new AtomicReference<>();
        // Keeps the last world drawn, so after BigBang returns the test can inspect its final
        // drawn state.
        DrawFunction<World> draw = w -> {
            drawn.set(w);
            // After the first event the picture is an outline of the same size, green at its centre.
            return w.events().isEmpty() ? Image.Rectangle(100, 80, Colour.WHITE)
                    : Image.Overlay(Image.Rectangle(100, 80, Colour.GREEN, Mode.OUTLINE), Image.Rectangle(20, 20, Colour.GREEN));
        };
        StepFunction<World> step = w -> new World(w.steps() + 1, w.events());
        // Only presses and left clicks are logged; any other kind returns the world unchanged, so
        // releases and typed keys add nothing to the expected log.
        KeyEventFunction<World> key = (w, e) -> e.kind() == KeyEventKind.KEY_PRESSED
                ? new World(w.steps(), w.events() + e.key() + " ") : w;
        MouseEventFunction<World> mouse = (w, e) -> e.kind() == MouseEventKind.LEFT_CLICK
                ? new World(w.steps(), w.events() + "click@" + e.x() + "," + e.y() + " ") : w;
        Predicate<World> end = w -> w.events().contains("Q");

        long start = System.nanoTime();
        // BigBang blocks until end holds, so it runs off the test thread while the test drives its
        // window.
        Thread world = new Thread(() -> Universe.BigBang("World", new World(0, ""), draw, step, key, mouse, end));
        world.start();
        JFrame frame = window("World");
        Component panel = frame.getContentPane().getComponent(0);
        // Waits for the first, white picture before posting events.
        assertEquals(0xFFFFFF, centreColour(frame, 0xFFFFFF));
        // Keys go to the focus owner. Without a window manager nothing may give the window focus, so
        // the test asks for it as a user's click on a desktop would.
        for (int i = 0; i < 200 && KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner() != frame; i++) {
            frame.requestFocus();
            Thread.sleep(25);
        }

        // Posted events are dispatched on the event thread as if a user made them; the click is at
        // 10,20 relative to the panel, which the log should record as click@10,20.
        EventQueue queue = Toolkit.getDefaultToolkit().getSystemEventQueue();
        long now = System.currentTimeMillis();
        queue.postEvent(new java.awt.event.MouseEvent(panel, java.awt.event.MouseEvent.MOUSE_CLICKED, now,
                InputEvent.BUTTON1_DOWN_MASK, 10, 20, 1, false, java.awt.event.MouseEvent.BUTTON1));
        queue.postEvent(new java.awt.event.KeyEvent(frame, java.awt.event.KeyEvent.KEY_PRESSED, now, 0,
                java.awt.event.KeyEvent.VK_RIGHT, java.awt.event.KeyEvent.CHAR_UNDEFINED));
        // A green centre shows that at least one event was handled and the outline picture drawn.
        assertEquals(0x00FF00, centreColour(frame, 0x00FF00));
        Point at = panel.getLocationOnScreen();
        // Point 25,20 lay inside the old white 100 by 80 rectangle, but it is off the outline's
        // border and outside the green square, which spans 40 to 60 across and 30 to 50 down. So
        // only the background should show there.
        assertEquals(panel.getBackground().getRGB() & 0xFFFFFF, new Robot().getPixelColor(at.x + 25, at.y + 20).getRGB() & 0xFFFFFF,
                "the redraw clears what the white rectangle left in the upper left quarter");
        // A second of running gives enough steps for the rate check.
        Thread.sleep(1000);
        queue.postEvent(new java.awt.event.KeyEvent(frame, java.awt.event.KeyEvent.KEY_PRESSED, now, 0,
                java.awt.event.KeyEvent.VK_Q, 'q'));
        // Waits at most five seconds; isAlive below tells whether BigBang returned in that time.
        world.join(5000);
        double seconds = (System.nanoTime() - start) / 1e9;

        assertFalse(world.isAlive(), "BigBang did not return");
        assertFalse(frame.isDisplayable(), "the window is released, so the program can end");
        // The world whose log gained Q ends the run without being drawn, so the last drawn log
        // holds only the click and the right arrow, in posting order.
        assertEquals("click@10,20 Right ", drawn.get().events());
        // Time runs from before the thread started; for example 50 steps over 2 seconds gives 25 a
        // second, inside the bounds.
        double perSecond = drawn.get().steps() / seconds;
        assertTrue(perSecond > 15 && perSecond < 40, perSecond + " steps a second");
    }

    @Test
    void everyBigBangOverloadReturnsWhenItsWindowIsClosedOrItsEndHolds() throws Exception {
        DrawFunction<Integer> draw = s -> Image.Rectangle(50, 50, Colour.GRAY);
        StepFunction<Integer> step = s -> s + 1;
        KeyEventFunction<Integer> key = (s, e) -> s;
        MouseEventFunction<Integer> mouse = (s, e) -> s;
        Predicate<Integer> never = s -> false;
        Predicate<Integer> end = s -> true;
        // None of these can end by their predicate, so only closing the window ends them; each
        // list index matches its title's number, which lets window find it.
        List<Runnable> closed = List.of(
                () -> Universe.BigBang("W0", 0, draw),
                () -> Universe.BigBang("W1", 0, draw, step),
                () -> Universe.BigBang("W2", 0, draw, step, key),
                () -> Universe.BigBang("W3", 0, draw, step, mouse),
                () -> Universe.BigBang("W4", 0, draw, step, key, mouse),
                () -> Universe.BigBang("W5", 0, draw, never),
                () -> Universe.BigBang("W6", 0, draw, step, never));
        // End holds on the initial world, so these should return with no interaction at all.
        List<Runnable> ended = List.of(
                () -> Universe.BigBang("E0", 0, draw, end),
                () -> Universe.BigBang("E1", 0, draw, step, end),
                () -> Universe.BigBang("E2", 0, draw, step, key, end),
                () -> Universe.BigBang("E3", 0, draw, step, mouse, end),
                () -> Universe.BigBang("E4", 0, draw, step, key, mouse, end));
        List<Thread> threads = new ArrayList<>();
        for (int i = 0; i < closed.size(); i++) {
            Thread world = new Thread(closed.get(i));
            world.start();
            threads.add(world);
            JFrame frame = window("W" + i);
            assertEquals(0x808080, centreColour(frame, 0x808080));
            // Acts as a click on the close button; threads are joined only later, so each BigBang
            // winds down while the next one starts.
            Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
        }
        for (Runnable bigBang : ended) {
            Thread world = new Thread(bigBang);
            world.start();
            threads.add(world);
        }
        for (Thread world : threads) {
            world.join(5000);
            assertFalse(world.isAlive(), "a BigBang did not return");
        }
    }
}
