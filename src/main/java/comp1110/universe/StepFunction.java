/*
 * A function from one state to the next state of the same type.
 */
package comp1110.universe;

import java.util.function.Function;

@FunctionalInterface
public interface StepFunction<State> extends Function<State, State> {}
