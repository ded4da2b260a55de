package comp1110.lib;

/**
 * Functions holds the library's general-purpose static functions.
 */
public class Functions {
    /**
     * Round a number to the nearest int
     * @param value is the number to round
     * @return the nearest int, halves rounding up
     */
    public static int RoundInt(double value) {
        return (int) Math.round(value);
    }

    /**
     * Round a number up to an int
     * @param value is the number to round
     * @return the smallest int that is not below value
     */
    public static int CeilInt(double value) {
        return (int) Math.ceil(value);
    }

    /**
     * Count the elements of a list
     * @param list is the list to count
     * @param <T> is the type of the elements
     * @return the number of elements in list
     */
    public static <T> int Length(ConsList<T> list) {
        int length = 0;
        for (T element : list) {
            length += 1;
        }
        return length;
    }

    /**
     * Print to standard error what was thrown and where: its class, its message
     * and its stack trace
     * @param t is the thrown exception or error
     */
    public static void ExplainException(Throwable t) {
        System.err.println("Exception " + t.getClass().getName() + " was thrown: " + t.getMessage());
        t.printStackTrace();
    }
}
