package comp1110.lib;

/**
 * DLList is a node of a Doubly Linked List, holding mutable cells that refer
 * to the previous and next nodes.
 */
@SuppressWarnings("unchecked")
public record DLList(Cell<DLList> prev, Cell<DLList> next) {}
