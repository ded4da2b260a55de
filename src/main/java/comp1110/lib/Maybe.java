package comp1110.lib;

/**
 * Maybe represents an optional type.  It's effectively a union of T and Nothing,
 * which has exactly 1 member.  It can be used to avoid null issues.
 */
public sealed interface Maybe<T> permits Something,Nothing {}
