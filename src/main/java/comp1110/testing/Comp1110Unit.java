package comp1110.testing;

import comp1110.lib.Functions;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Static class to handle unit tests in the COMP1110 testing framework.
 */
public class Comp1110Unit {
    /** Epsilon to use for floating-point comparisons. **/
    public static double EPSILON = 0.000000001;

    /**
     * Class representing an exception thrown on test failures.
     */
    private static class Comp1110UnitException extends Exception {
        /**
         * Constructs a Comp1110UnitException.
         */
        public Comp1110UnitException() {

        }
    }

    /** Number of tests run globally (via runAsTest). **/
    static volatile long runTestFunctions = 0;
    /** Number of global tests (via runAsTest) passed. **/
    static volatile long passedTestFunctions = 0;
    /** Number of tests passed. **/
    private static final AtomicLong passedTests = new AtomicLong(0);
    /** Number of tests run. **/
    private static final AtomicLong runTests = new AtomicLong(0);
    /** Lock to synchronise the tests. **/
    private static final Object testLock;

    /**
     * Creates a shutdown hook for ShutdownThread.
     * Also initialises the test lock.
     */
    static {
        // Registered when the class initialises, so the summary prints at JVM exit even when the
        // run ends through System.exit.
        Runtime.getRuntime().addShutdownHook(new ShutdownThread());

        testLock = new Object();
    }

    /**
     * Shutdown hook used to write number of passed/run tests.
     */
    private static class ShutdownThread extends Thread {
        /**
         * Run function of ShutdownThread. Writes number of passed and run tests,
         * if any have been run.
         */
        @Override
        public void run() {
            // Counts from runAsTest take priority. Assertion counts are printed only when no test
            // function ran, and nothing is printed when neither counter moved.
            if (Comp1110Unit.runTestFunctions > 0) {
                System.err.println("Passed " + Comp1110Unit.passedTestFunctions +
                        " / " + Comp1110Unit.runTestFunctions + " tests");
            } else if (Comp1110Unit.runTests.get() > 0) {
                System.err.println("Passed " + Comp1110Unit.passedTests.get() +
                        " / " + Comp1110Unit.runTests.get() + " tests");
            }
        }
    }

    /**
     * Retrieves the number of tests that passed successfully.
     * @return The number of tests that passed successfully.
     */
    public static long getPassedTests() {
        return passedTests.get();
    }

    /**
     * Retrieves the number of tests run.
     * @return The number of tests run.
     */
    public static long getRunTests() {
        return runTests.get();
    }

    /**
     * Returns a String representation of an object. Returns "[null]" if the object is null.
     * @param o The object to be converted to a String.
     * @return The String representation of the object.
     */
    private static String nullString(Object o) {
        if (o != null) {
            return o.toString();
        }

        return "[null]";
    }

    /**
     * Retrieves a String representation of the top element in the test function's stack trace.
     * @return String representation of the top element in the calling test function's stack trace.
     */
    private static String getTopStackTraceString() {
        try {
            throw new Comp1110UnitException();
        } catch (Comp1110UnitException e) {
            StackTraceElement ste = getTopStackTraceElement(e.getStackTrace());

            if (ste != null) {
                return ste.toString();
            }

            // Fallback used when every frame belongs to this class.
            return "Unknown Location";
        }
    }

    /**
     * Searches the stack trace for the element representing the test function (checked via class name).
     * @param arr Array containing entries in the stack trace.
     * @return StackTraceElement representing top element in calling test function stack trace.
     */
    private static StackTraceElement getTopStackTraceElement(StackTraceElement[] arr) {
        for (StackTraceElement ste : arr) {
            // The first frame outside this class is the code that called the test helper. This
            // returns null only when every frame belongs to Comp1110Unit.
            if (!ste.getClassName().equals(Comp1110Unit.class.getName())) {
                return ste;
            }
        }

        return null;
    }

    /**
     * Assembles a string using a message, an index, and several arguments, from which the message uses parameters.
     * The message must contain the index according to this pattern:
     * $idx;
     * where idx is the index of the parameter to substitute into the message.
     * To use the $ sign without substituting a parameter, use $$.
     * The stack trace element location will be written in square brackets at the end of the message.
     * @param msg the message to format.
     * @param ste the stack trace element location to write to the message.
     * @param args the arguments to substitute into the string.
     * @return the fully assembled message.
     */
    private static String assembleMessage(String msg, StackTraceElement ste, Object... args) {
        StringBuilder sb = new StringBuilder();
        int curIndex = 0;
        int nextIndex = msg.indexOf('$', curIndex);

        // Worked example: "$0; and $1; differ" with args 3 and 4 gives "3 and 4 differ", with the
        // location added in square brackets when ste is not null. A "$$" pair is copied through as
        // one "$", and scanning resumes after it.
        while (nextIndex >= 0) {
            if (nextIndex + 1 < msg.length() && msg.charAt(nextIndex + 1) == '$') {
                sb.append(msg, curIndex, nextIndex + 1);
                curIndex = nextIndex + 2;
            } else {
                sb.append(msg, curIndex, nextIndex);
                curIndex = nextIndex + 1;

                nextIndex = curIndex;
                while (nextIndex < msg.length() && Character.isDigit(msg.charAt(nextIndex))) {
                    nextIndex += 1;
                }

                if (nextIndex > curIndex && nextIndex < msg.length() && msg.charAt(nextIndex) == ';') {
                    // The scanned run holds only digits, so idx is never negative. A run too long
                    // for an int makes parseInt throw NumberFormatException out of this method.
                    int idx = Integer.parseInt(msg, curIndex, nextIndex, 10);

                    if (idx < args.length) {
                        sb.append(nullString(args[idx]));
                    } else {
                        sb.append("[Invalid argument id given at index ");
                        sb.append(curIndex);
                        sb.append(": ");
                        sb.append(idx);
                        sb.append(" - expected value between 0 (inclusive) and ");
                        sb.append(args.length);
                        sb.append(" (exclusive)]");
                    }

                    curIndex = nextIndex + 1;
                } else {
                    if (nextIndex == curIndex) {
                        sb.append("[ERROR: expected numeric argument id at index");
                        sb.append(curIndex);
                        sb.append(" - to use $ sign on its own, write $$]");
                    } else if (nextIndex >= msg.length() || msg.charAt(nextIndex) != ';') {
                        sb.append("[ERROR: expected argument identifier terminated by semicolon (';') at index ");
                        sb.append(curIndex);
                        if (nextIndex < msg.length()) {
                            sb.append(" - found '");
                            sb.append(msg.charAt(nextIndex));
                            sb.append("']");
                        }
                        else {
                            sb.append(", but String ended prematurely]");
                        }
                    }

                    // Moving to nextIndex + 1 also drops the character after the digits, or steps
                    // past the end when the string ended early. The check below tolerates that
                    // because curIndex is then not below the length.
                    curIndex = nextIndex + 1;
                }
            }

            nextIndex = msg.indexOf('$', curIndex);
        }

        if (curIndex < msg.length()) {
            sb.append(msg, curIndex, msg.length());
        }

        if (ste != null) {
            sb.append(" [");
            sb.append(ste);
            sb.append("]");
        }

        return sb.toString();
    }

    /**
     * Runs a test function. This lets it be known that it is a test, if runTests is called inside this test.
     * @param testFunction the test function to run.
     */
    public static void runAsTest(Runnable testFunction) {
        // Any tests inside the same process must be synchronized - two tests running at the same time will mean that there is a different expectation of runTests/passedTests values
        synchronized (testLock) {
            try {
                // Incremented only while holding testLock. volatile lets the shutdown hook read
                // the final value without the lock.
                runTestFunctions += 1;
                System.err.println("Running Test #" + runTestFunctions);

                // Counters are reset for each test function. A function with no checks therefore
                // counts as succeeded (0 == 0), and afterwards the counters cover only the latest
                // function.
                runTests.set(0);
                passedTests.set(0);

                testFunction.run();

                if (runTests.get() == passedTests.get()) {
                    passedTestFunctions += 1;
                    System.err.println("Test #" + runTestFunctions + " succeeded!");
                } else {
                    System.err.println("Test #" + runTestFunctions + " failed!");
                }
            } catch (Throwable t) {
                // Any Throwable from the test function, including Errors, marks it failed without
                // stopping later runAsTest calls.
                Functions.ExplainException(t);
                System.err.println("Test #" + runTestFunctions + " failed!");
            }
        }
    }

    /**
     * Tests whether two objects are equal to one another.
     * Can handle Doubles, Floats, Longs and Integers.
     * There is an allowed error of EPSILON between two floating-point items if they are near one-another.
     * Otherwise, if they are not equal to one another (involving one test failing),
     * then the fail message is ["$0; and $1; are not equal!" ($0 and $1 being the test items)]
     * @param o1 the first item to test.
     * @param o2 the second item to test.
     **/
    public static void testEqual(Object o1, Object o2) {
        testEqual(o1, o2, "$0; and $1; are not equal!");
    }

    /**
     * Tests whether two objects are equal to one another.
     * Can handle Doubles, Floats, Longs and Integers.
     * There is an allowed error of EPSILON between two floating-point items if they are near one-another.
     * Otherwise, if they are not equal to one another (involving one test failing),
     * then they are displayed using the message.
     * The message format uses an index within the message to print out the object being tested.
     * Objects are indexed from 0 to n - 1, where n is the number of objects to display.
     * For example: "Got $0;\n but expected $1;"
     * @param o1 the first item to test.
     * @param o2 the second item to test.
     * @param message the message to be printed if the two objects are not equal.
     **/
    public static void testEqual(Object o1, Object o2, String message) {
        runTests.incrementAndGet();

        try {
            if (o1 == null) {
                if (o2 == null) {
                    passedTests.incrementAndGet();
                    return;
                }

                // Exactly one null fails. Reaching the equals call below requires both values to
                // be non-null.
                throw new Comp1110UnitException();
            } else if (o2 == null) {
                throw new Comp1110UnitException();
            }

            if (o1.equals(o2)) {
                passedTests.incrementAndGet();
                return;
            }

            // Float and Double mixes are compared as doubles. 0.1f widens to about 0.10000000149,
            // which is about 1.5e-9 from 0.1 and so exceeds the default EPSILON. Double.equals
            // treats NaN as equal to NaN. 0.0 and -0.0 fail equals above but pass here with a
            // difference of 0.
            if (o1 instanceof Double || o1 instanceof Float) {
                if (o2 instanceof Double || o2 instanceof Float) {
                    if (Math.abs(((Number)o1).doubleValue() - ((Number)o2).doubleValue()) < EPSILON) {
                        passedTests.incrementAndGet();
                        return;
                    }
                }
            }

            // Long.equals never accepts an Integer, so 5L and 5 fail equals above and are compared
            // here after widening both to long. Integer and Double are never matched with each
            // other, so 1 and 1.0 fail.
            if (o1 instanceof Long || o1 instanceof Integer) {
                if (o2 instanceof Long || o2 instanceof Integer) {
                    long value1;
                    long value2;

                    if (o1 instanceof Long) {
                        value1 = (Long)o1;
                    } else {
                        value1 = ((Integer)o1);
                    }

                    if (o2 instanceof Long) {
                        value2 = (Long)o2;
                    } else {
                        value2 = ((Integer)o2);
                    }

                    if (value1 == value2) {
                        passedTests.incrementAndGet();
                        return;
                    }
                }
            }

            throw new Comp1110UnitException();
        } catch (Comp1110UnitException e) {
            // The exception is thrown only to capture the current stack. The failure is printed to
            // stderr and the program continues, with runTests counted but passedTests not.
            StackTraceElement ste = getTopStackTraceElement(e.getStackTrace());

            String msg = assembleMessage(message, ste, o1, o2);
            System.err.println(msg);
            System.err.flush();
        } catch (Exception e) {
            // Reached for other exceptions thrown during the comparison, such as one from
            // o1.equals. The check counts as run but not passed.
            System.err.println("Tried to compare " + nullString(o1) + " and " + nullString(o2) + " at " + getTopStackTraceString() + ",\n" +
                    "but caught " + e.getClass().getName() + ":\n" +  e.getMessage());

            Functions.ExplainException(e);
        }
    }

    /**
     * Tests whether two objects are not equal to one another.
     * Can handle Doubles, Floats, Longs and Integers.
     * There is an allowed error of EPSILON between two floating-point items if they are near one-another.
     * Otherwise, if they are equal to one another (involving one test failing),
     * then the fail message is ["$0; and $1; are equal!" ($0 and $1 being the test items)]
     * @param o1 the first item to test.
     * @param o2 the second item to test.
     **/
    public static void testNotEqual(Object o1, Object o2) {
        testNotEqual(o1, o2, "$0; and $1; are equal!");
    }

    /**
     * Tests whether two objects are not equal to one another.
     * Can handle Doubles, Floats, Longs and Integers.
     * There is an allowed error of EPSILON between two floating-point items if they are near one-another.
     * Otherwise, if they are equal to one another (involving one test failing),
     * then they are displayed using the message.
     * The message format uses an index within the message to print out the object being tested.
     * Objects are indexed from 0 to n - 1, where n is the number of objects to display.
     * For example: "Got $0;\n but expected $1;"
     * @param o1 the first item to test.
     * @param o2 the second item to test.
     * @param message the message to be printed if the two objects are equal.
     **/
    public static void testNotEqual(Object o1, Object o2, String message) {
        // This mirrors testEqual with the outcomes swapped. Exactly one null passes, both null
        // fails, and values that any equality rule matches, including within EPSILON, fail.
        runTests.incrementAndGet();

        try {
            if (o1 == null) {
                if (o2 == null) {
                    throw new Comp1110UnitException();
                }

                passedTests.incrementAndGet();
                return;
            } else if (o2 == null) {
                passedTests.incrementAndGet();
                return;
            }

            if (o1.equals(o2)) {
                throw new Comp1110UnitException();
            }

            if (o1 instanceof Double || o1 instanceof Float) {
                if (o2 instanceof Double || o2 instanceof Float) {
                    if (Math.abs(((Number)o1).doubleValue() - ((Number)o2).doubleValue()) < EPSILON) {
                        throw new Comp1110UnitException();
                    }
                }
            }

            if (o1 instanceof Long || o1 instanceof Integer) {
                if (o2 instanceof Long || o2 instanceof Integer) {
                    long value1;
                    long value2;

                    if (o1 instanceof Long) {
                        value1 = (Long)o1;
                    } else {
                        value1 = ((Integer)o1);
                    }

                    if (o2 instanceof Long) {
                        value2 = (Long)o2;
                    } else {
                        value2 = ((Integer)o2);
                    }

                    if (value1 == value2) {
                        throw new Comp1110UnitException();
                    }
                }
            }

            // Reached only when no equality rule matched.
            passedTests.incrementAndGet();
        } catch (Comp1110UnitException e) {
            StackTraceElement ste = getTopStackTraceElement(e.getStackTrace());

            String msg = assembleMessage(message, ste, o1, o2);
            System.err.println(msg);
            System.err.flush();
        } catch (Exception e) {
            System.err.println("Tried to compare " + nullString(o1) + " and " + nullString(o2) + " at " + getTopStackTraceString() + ",\n" +
                    "but caught " + e.getClass().getName() + ":\n" +  e.getMessage());

            Functions.ExplainException(e);
        }
    }

    /**
     * Tests whether a Boolean is true or false.
     * Fails if the Boolean is false.
     * @param b the Boolean to test.
     **/
    public static void testTrue(boolean b) {
        testTrue(b, "Expected true, but got false!");
    }

    /**
     * Tests whether a Boolean is true or false.
     * Fails if the Boolean is false.
     * @param b the Boolean to test.
     * @param message the message to print if the assertion fails.
     **/
    public static void testTrue(boolean b, String message) {
        runTests.incrementAndGet();

        if (b) {
            passedTests.incrementAndGet();
        } else {
            try {
                // Thrown and caught immediately only to record the caller's location.
                // assembleMessage gets no arguments here, so any "$n;" in the message prints the
                // invalid-id text.
                throw new Comp1110UnitException();
            } catch (Comp1110UnitException e) {
                StackTraceElement ste = getTopStackTraceElement(e.getStackTrace());

                String msg = assembleMessage(message, ste);
                System.err.println(msg);
                System.err.flush();
            } catch (Exception e) {
                System.err.println("Tried to check that " + b + " is true at " + getTopStackTraceString() + ",\n" +
                        "but caught " + e.getClass().getName() + ":\n" +  e.getMessage());

                Functions.ExplainException(e);
            }
        }
    }

    /**
     * Tests whether a Boolean is true or false.
     * Fails if the Boolean is true.
     * @param b the Boolean to test.
     **/
    public static void testFalse(boolean b) {
        testFalse(b, "Expected false, but got true!");
    }

    /**
     * Tests whether a Boolean is true or false.
     * Fails if the Boolean is true.
     * @param b the Boolean to test.
     * @param message the message to print if the assertion fails.
     **/
    public static void testFalse(boolean b, String message) {
        runTests.incrementAndGet();

        if (!b) {
            passedTests.incrementAndGet();
        } else {
            try {
                // As in testTrue, thrown only to capture the caller's location. No arguments are
                // available for substitution.
                throw new Comp1110UnitException();
            } catch (Comp1110UnitException e) {
                StackTraceElement ste = getTopStackTraceElement(e.getStackTrace());

                String msg = assembleMessage(message, ste);
                System.err.println(msg);
                System.err.flush();
            } catch (Exception e) {
                System.err.println("Tried to check that " + b + " is false at " + getTopStackTraceString() + ",\n" +
                        "but caught " + e.getClass().getName() + ":\n" +  e.getMessage());

                Functions.ExplainException(e);
            }
        }
    }
}
