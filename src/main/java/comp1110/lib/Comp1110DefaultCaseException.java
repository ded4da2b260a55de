package comp1110.lib;

/**
 * Comp1110DefaultCaseException is an exception for when you reach the default
 * case of a match statement.  It has an optional string message.  It extends
 * off RuntimeException so does not need to be declared, and does not need to
 * be caught.
 */
@SuppressWarnings("serial")
public class Comp1110DefaultCaseException extends RuntimeException {
    /**
     * Construct exception without message
     */
    public Comp1110DefaultCaseException() {}

    /**
     * Construct exception with message
     * @param message is a message describing the exception
     */
    public Comp1110DefaultCaseException(String message) {
        // getMessage returns this message. The no-argument constructor leaves the message null.
        super(message);
    }
}
