/*
 * Checks Comp1110Unit's counters, failure messages, number rules and message templates by
 * capturing System.err. It also checks the Test command by starting it as a separate Java process
 * on a Main.java written into a temp folder. counted reads the counters before and after a run,
 * because the counters are static and grow across all tests. runTestCommand returns the exit code
 * and the merged output, joined by a colon.
 */
import comp1110.testing.Comp1110Unit;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import javax.tools.ToolProvider;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import static comp1110.testing.Comp1110Unit.*;
import static org.junit.jupiter.api.Assertions.*;

/** Jobs 8 to 10: Comp1110Unit's checks, runAsTest and the Test command. */
class TestingTest {
    @TempDir
    Path dir;

    /** Runs the checks with standard error captured, and returns what they printed there. */
    private static String stderrOf(Runnable checks) {
        PrintStream old = System.err;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setErr(new PrintStream(buffer, true));
        try {
            checks.run();
        } finally {
            System.setErr(old);
        }
        return buffer.toString();
    }

    /** How many of the checks passed, and how many ran, as "passed/run". */
    private static String counted(Runnable checks) {
        // Only differences are used: absolute counts would depend on which checks ran earlier in
        // the same JVM.
        long run = getRunTests();
        long passed = getPassedTests();
        stderrOf(checks);
        // For example, one passing check gives "1/1" and one failing check gives "0/1".
        return (getPassedTests() - passed) + "/" + (getRunTests() - run);
    }

    @Test
    void checksAreCountedAndFailuresPrintedWithTheirLocation() {
        long run = getRunTests();
        long passed = getPassedTests();
        String err = stderrOf(() -> {
            testEqual("a", "a");
            testNotEqual(1, 2);
            testTrue(true);
            testFalse(false);
            testEqual(1, 2);
            testNotEqual("a", "a", "both are $0;");
            testTrue(false);
            testFalse(true);
        });
        assertEquals(8, getRunTests() - run);
        assertEquals(4, getPassedTests() - passed);
        // Each failure line ends with the calling frame in brackets. A check made inside a lambda
        // is reported under a lambda$ method of the test class.
        assertTrue(err.contains("1 and 2 are not equal! [TestingTest.lambda$"), err);
        // A custom message replaces the default one, and $0; is filled with the first compared
        // value.
        assertTrue(err.contains("both are a [TestingTest."), err);
        assertTrue(err.contains("Expected true, but got false! [TestingTest."), err);
        assertTrue(err.contains("Expected false, but got true! [TestingTest."), err);
        assertTrue(err.contains("(TestingTest.java:"), err);
    }

    @Test
    void numbersCompareByTheirRules() {
        // An int and a long of equal value count as equal. An int never equals a double, and a
        // float does not equal a double. Doubles match within EPSILON.
        assertEquals("1/1", counted(() -> testEqual(5, 5L)));
        assertEquals("0/1", counted(() -> testEqual(1, 1.0)));
        assertEquals("1/1", counted(() -> testEqual(0.1, 0.1 + Comp1110Unit.EPSILON / 2)));
        assertEquals("0/1", counted(() -> testEqual(0.1f, 0.1)));
        assertEquals("0/1", counted(() -> testNotEqual(5L, 5)));
        assertEquals("0/1", counted(() -> testNotEqual(1.0, 1.0 + Comp1110Unit.EPSILON / 2)));
        // null never equals 0, so testNotEqual passes and testEqual fails.
        assertEquals("1/1", counted(() -> testNotEqual(null, 0)));
        assertEquals("0/1", counted(() -> testEqual(null, 0)));
    }

    @Test
    void messageTemplatesSubstituteEscapeAndReportBadIds() {
        // $n; picks argument n, so $1; is 2 and $0; is 1, and $$ prints one $. An id out of range,
        // or a $ with no number, is reported inline with its index, and the rest of the template
        // carries on.
        String err = stderrOf(() -> testEqual(1, 2, "$1; costs $$5, not $0;, $2; $x"));
        assertTrue(err.startsWith("2 costs $5, not 1, [Invalid argument id given at index 25: 2"
                + " - expected value between 0 (inclusive) and 2 (exclusive)] [ERROR: expected numeric"
                + " argument id at index29 - to use $ sign on its own, write $$] [TestingTest."), err);
    }

    @Test
    void runAsTestReportsEachFunctionAndExplainsWhatItThrows() {
        String err = stderrOf(() -> {
            runAsTest(() -> testEqual(1, 1));
            runAsTest(() -> testEqual(1, 2));
            runAsTest(() -> {
                throw new IllegalStateException("boom");
            });
        });
        // Each function is framed by a Running line and a succeeded or failed line. A thrown
        // exception counts as a failure and is explained by class and message. Test numbers are
        // matched by pattern, not by value.
        assertTrue(err.matches("(?s)Running Test #\\d+\nTest #\\d+ succeeded!\n"
                + "Running Test #\\d+\n1 and 2 .*\nTest #\\d+ failed!\n"
                + "Running Test #\\d+\n.*IllegalStateException.*boom.*\nTest #\\d+ failed!\n"), err);
    }

    /** Runs the Test command in dir with the given arguments; returns its exit code and output. */
    private String runTestCommand(String... args) throws IOException, InterruptedException {
        // Using the running JDK's java makes the child match this JVM.
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        String[] command = new String[4 + args.length];
        command[0] = java;
        command[1] = "-cp";
        // The classpath is where Comp1110Unit was loaded from, so the child sees the same library
        // classes.
        command[2] = Comp1110Unit.class.getProtectionDomain().getCodeSource().getLocation().getPath();
        command[3] = "comp1110.testing.Test";
        System.arraycopy(args, 0, command, 4, args.length);
        // The child runs in the temp folder so the default Main.java there is found. Merging
        // stderr into stdout lets one read capture everything in order.
        Process process = new ProcessBuilder(command).directory(dir.toFile()).redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes());
        // Reading all the output before waitFor keeps the child from blocking on a full pipe.
        return process.waitFor() + ":" + output;
    }

    /**
     * twice(2) is 4, so the first check passes and the second fails with "5 and 4 are not equal",
     * reported at its place in Main.java.
     */
    private static final String MAIN = """
            import static comp1110.testing.Comp1110Unit.*;
            public class Main {
                static int twice(int x) { return 2 * x; }
                static void test() {
                    runAsTest(() -> testEqual(4, twice(2)));
                    runAsTest(() -> testEqual(5, twice(2)));
                }
            }
            """;

    @Test
    void testCommandCompilesAndRunsMainsTestAndFailsOnAFailedCheck() throws Exception {
        Files.writeString(dir.resolve("Main.java"), MAIN);
        String result = runTestCommand();
        // One failed check makes the exit code 1.
        assertTrue(result.startsWith("1:"), result);
        assertTrue(result.contains("Test #1 succeeded!"), result);
        assertTrue(result.contains("5 and 4 are not equal! [Main.lambda$test$1(Main.java:6)]"), result);
        assertTrue(result.contains("Passed 1 / 2 tests"), result);
        // The file may also be named by a full path, with the same result.
        result = runTestCommand(dir.resolve("Main.java").toString());
        assertTrue(result.startsWith("1:") && result.contains("Passed 1 / 2 tests"), "a path to the file: " + result);

        // A passing version is compiled in-process into a separate folder, and --nocompile with
        // --cp then runs those classes. No Main.class beside the source shows that nothing was
        // compiled there.
        Path classes = Files.createDirectory(dir.resolve("classes"));
        Files.writeString(dir.resolve("Main.java"), MAIN.replace("5, twice", "4, twice"));
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null,
                "-cp", System.getProperty("java.class.path"), "-d", classes.toString(), dir.resolve("Main.java").toString()));
        result = runTestCommand("Main.java", "--nocompile", "--cp", classes.toString());
        assertTrue(result.startsWith("0:") && result.contains("Passed 2 / 2 tests"), result);
        assertFalse(Files.exists(dir.resolve("Main.class")));
    }

    @Test
    void testCommandReportsBadArgumentsAndAMissingTestMethod() throws Exception {
        // These are the expected exit codes: 0 for a missing or non-java file, and 1 for an option
        // without its value or a Main with no test().
        assertEquals("0:'Main.java' does not exist!\n", runTestCommand());
        assertEquals("0:Invalid file argument: 'Main.txt'. Must be a java file!\n", runTestCommand("Main.txt"));
        assertEquals("1:--cp needs additional parameter!\n", runTestCommand("--cp"));
        Files.writeString(dir.resolve("Main.java"), "public class Main { static void main() {} }");
        assertEquals("1:Did not find method Main.test()\n", runTestCommand());
    }

    @Test
    void testCommandFailsWhenAnEarlierTestFunctionFailsOrTheTestCannotRun() throws Exception {
        // Each case must exit with 1: an earlier failed test function followed by a passing one, a
        // test that throws, an instance test() whose constructor needs an argument or throws, and
        // a source that does not compile.
        for (String main : List.of("static void test() { comp1110.testing.Comp1110Unit.runAsTest(() ->"
                        + " comp1110.testing.Comp1110Unit.testTrue(false)); comp1110.testing.Comp1110Unit.runAsTest(() -> {}); }",
                "static void test() { throw new RuntimeException(); }",
                "void test() { throw new RuntimeException(); }", "Main(int x) {} void test() {}",
                "Main() { throw new RuntimeException(); } void test() {}", "static void test() { int x = }")) {
            Files.writeString(dir.resolve("Main.java"), "public class Main { " + main + " }");
            String result = runTestCommand();
            assertTrue(result.startsWith("1:"), main + " gives " + result);
        }
    }
}
