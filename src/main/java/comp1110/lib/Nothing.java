package comp1110.lib;

/**
 * Nothing is part of the Maybe type.  Nothing is also a type that has one 
 * value (called Nothing).
 */
public record Nothing<T>() implements Maybe<T> {
    /**
     * Prints without the type parameter. All Nothing values are equal as records.
     */
    @Override
    public String toString() {
        return "Nothing";
    }
}
