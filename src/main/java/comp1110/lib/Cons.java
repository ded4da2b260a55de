package comp1110.lib;

import java.util.Iterator;

/**
 * Cons is an adjacent pair of values.  It is the element within a ConsList.
 * Cons can be used for building List, Stack and Queue classes.  It is
 * a side-effect free immutable data structure and its size is not fixed.
 * @param <T> is the type of held value
 * @param element is an immutable reference to an Object
 * @param rest is an immutable reference to the next Object within the ConsList
 */
public record Cons<T>(T element, ConsList<T> rest) implements ConsList<T> {
    /**
     * Follows rest links until it reaches a Nil. The list itself is never changed.
     */
    private static class ConsIterator<T> implements Iterator<T> {
        ConsList<T> next;
        
        ConsIterator(Cons<T> start) {
            next = start;
        }
        
        @Override
        public boolean hasNext() {
            // No default case is needed because ConsList is sealed to Cons and Nil.
            return switch(this.next) {
                case Nil<T> nil -> false;
                case Cons<T>(T element, ConsList<T> rest) -> true;
            };
        }
        
        @Override
        public T next() {
            return switch(next) {
                // Calling next after hasNext has returned false throws here.
                case Nil<T> nil -> throw new IndexOutOfBoundsException("Tried to access element of nil.");
                case Cons<T>(T element, ConsList<T> rest) -> {
                    next = rest;
                    yield element;
                }
            };
        }
    }
    
    /**
     * Returns an iterator over elements of type {@code T}.
     *
     * @return an Iterator.
     */
    @Override
    public Iterator<T> iterator() {
        return new ConsIterator<>(this);
    }
    
    @Override
    public String toString() {
        // rest prints through its own toString, so the output nests one level per element.
        return "Cons(" + element + ", " + rest + ")";
    }
}
