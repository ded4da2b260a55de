/*
 * Tests ConsoleApp.Start by swapping System.in and System.out around each run and comparing what
 * was printed. The one-argument step form loops on the state alone. The two-argument form takes
 * one typed line per step. A final boolean set to false skips the closing pause.
 */
import comp1110.console.ConsoleApp;
import comp1110.console.ConsoleAppControl;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import static org.junit.jupiter.api.Assertions.*;

/** Jobs 5 to 7: ConsoleApp's loops and the final pause. The switch of job 7 lasts, so it runs last. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ConsoleAppTest {
    /**
     * This is the exact text of the closing pause, which then reads one line of input.
     */
    private static final String END = "Console Application has ended. Press enter to finish.\n";

    /** Runs the app with the given typed input; returns what it printed. */
    private static String run(String input, Runnable app) {
        // The real streams are saved first so the finally block can restore them even when the app
        // throws, as the empty-input run does.
        InputStream oldIn = System.in;
        PrintStream oldOut = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setIn(new ByteArrayInputStream(input.getBytes()));
        System.setOut(new PrintStream(out, true));
        try {
            app.run();
        } finally {
            System.setIn(oldIn);
            System.setOut(oldOut);
        }
        return out.toString();
    }

    @Test
    void startStepsUntilStoppedThenWaitsForEnter() {
        List<Integer> stepped = new ArrayList<>();
        assertEquals(END, run("\n", () -> ConsoleApp.Start(0, s -> {
            stepped.add(s);
            return s + 1;
        }, s -> s == 3)));
        // The stop test is checked before each step, so state 3 is never passed to step.
        assertEquals(List.of(0, 1, 2), stepped);
        // With no input, the closing pause cannot read its line and throws. Passing false skips
        // the pause, so nothing is printed.
        assertThrows(NoSuchElementException.class, () -> run("", () -> ConsoleApp.Start(0, s -> s + 1, s -> s == 3)));
        assertEquals("", run("", () -> ConsoleApp.Start(0, s -> s + 1, s -> s == 3, false)));
    }

    @Test
    void startTakesOneTypedLinePerStep() {
        List<String> states = new ArrayList<>();
        // The empty line after stop is consumed by the closing pause, so "left over" is never
        // read.
        assertEquals(END, run("a\nb\nstop\n\nleft over\n", () -> ConsoleApp.Start("", (s, line) -> {
            states.add(s + line);
            return s + line;
        }, s -> s.endsWith("stop"))));
        assertEquals(List.of("a", "ab", "abstop"), states);
        assertEquals("", run("stop\n", () -> ConsoleApp.Start("", (s, line) -> line, s -> s.equals("stop"), false)));
    }

    @Test
    void stepIsNotCalledWhenTheStartStateHasStopped() {
        assertEquals("", run("", () -> {
            ConsoleApp.Start(0, s -> fail("stepped"), s -> true, false);
            ConsoleApp.Start(0, (s, line) -> fail("read " + line), s -> true, false);
        }));
    }

    @Test
    @Order(Integer.MAX_VALUE)
    void ignoringTheWaitAtEndSkipsTheFinalPauseInLaterRuns() {
        // This is a global switch. After it, even calls that pass true print no pause, so any test
        // expecting END must run before this one.
        ConsoleAppControl.setIgnoreWaitAtEnd();
        assertEquals("", run("x\n", () -> {
            ConsoleApp.Start(0, s -> s + 1, s -> s == 3);
            ConsoleApp.Start("", (s, line) -> line, s -> s.equals("x"), true);
        }));
    }
}
