package comp1110.lib;

import java.util.Collections;
import java.util.Iterator;

/**
 * Nil is the empty ConsList.  It holds no element and ends every list built
 * from Cons.
 * @param <T> is the type of the elements the list would hold
 */
public record Nil<T>() implements ConsList<T> {
    /**
     * Returns an iterator that yields no elements.
     *
     * @return an empty Iterator.
     */
    @Override
    public Iterator<T> iterator() {
        return Collections.emptyIterator();
    }

    /**
     * Prints without the type parameter. All Nil values are equal as records.
     */
    @Override
    public String toString() {
        return "Nil";
    }
}
