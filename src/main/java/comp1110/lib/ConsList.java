package comp1110.lib;

/**
 * ConsList is an implementation of an linked-list that an average application
 * programmer can easily write.  ConsList can be used for building List, Stack 
 * and Queue classes.  It is a side-effect free immutable data structure and 
 * its size is not fixed.
 */
public sealed interface ConsList<T> extends Iterable<T> permits Cons,Nil {}
