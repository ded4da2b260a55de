package comp1110.lib;

/**
 * Something is part of the Maybe type.  It is a Maybe that contains a value,
 * which can be retrieved by the `element()` accessor.  This is an alternative
 * to returning null.
 * @param <T> is the type of held value
 * @param element is an immutable reference to an Object
 */
public record Something<T>(T element) implements Maybe<T> {
    /**
     * The element may be null. It then prints as Something(null), which is still not equal to
     * Nothing.
     */
    @Override
    public String toString() {
        return "Something(" + element + ")";
    }
}
