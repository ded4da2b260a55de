package comp1110.universe;

import java.util.function.BiFunction;

/**
 * MouseEvent Function, where state is the type of the Universe State
 *
 * Used to map events from the mouse (action and position) to current game state.
 *
 * Of the type BiFunction<State, MouseEvent, State>, so one that takes in the current Universe's state, and a
 * MouseEvent, which are mouse event details such as position, and event action (mouse pressed, released,
 * clicked, moved) and outputs the next state of the game
 *
 * @param <State>  the type of the state of the UniverseFixture
 */
@FunctionalInterface
public interface MouseEventFunction<State> extends BiFunction<State, MouseEvent, State> {
}
