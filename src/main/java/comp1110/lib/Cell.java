package comp1110.lib;

/**
 * Cell is a Container of a value that may be null 
 */
public class Cell <T> {
    /**
     * Public and mutable, so every holder of this Cell sees any replacement.
     */
    public T value;

    public Cell(T value) {
        this.value = value;
    }
}
