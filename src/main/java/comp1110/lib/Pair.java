package comp1110.lib;

/**
 * Pair represents a pair of items, e.g. a <b>pair</b> of playing cards.  The
 * items in the pair may be of the same or different types values as long as they
 * are assignable to its respective element types.
 *
 * @param <S> is the type of item.first.
 * @param <T> is the type of item.second.
 * @param first is the required first element.
 * @param second is the required second element.
 */
public record Pair<S,T>(S first, T second) {
    /**
     * Present Pair into a human-readable form.
     */
    @Override
    public String toString() {
        // Each element uses its own toString, and a null element prints as null.
        return "Pair(" + first + ", " + second + ")";
    }
}
