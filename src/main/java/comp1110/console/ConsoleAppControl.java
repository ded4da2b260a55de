package comp1110.console;

/**
 * Public control over ConsoleApp settings for code outside this package.
 */
public class ConsoleAppControl {
    /**
     * Ignore the waitAtEnd parameter of Start.
     */
    public static void setIgnoreWaitAtEnd() {
        // Delegates because ConsoleApp.setIgnoreWaitAtEnd is package-private. The setting lasts
        // for the rest of the program.
        ConsoleApp.setIgnoreWaitAtEnd();
    }
}
