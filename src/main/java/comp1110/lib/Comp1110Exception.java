package comp1110.lib;

/**
 * Comp1110Exception is an exception that is easily produced by reusable code
 * intended for use by students.  It has an optional string message.  It 
 * extends off RuntimeException so does not need to be declared, and does not 
 * need to be caught.
 */
@SuppressWarnings("serial")
public class Comp1110Exception extends RuntimeException {
    /**
     * Without a message, getMessage returns null.
     */
    public Comp1110Exception() {}
    
    public Comp1110Exception(String message) {
        super(message);
    }
}
