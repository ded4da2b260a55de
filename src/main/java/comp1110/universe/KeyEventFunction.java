package comp1110.universe;

import java.util.function.BiFunction;

/**
 * KeyEvent Function, where state is the type of the Universe State
 *
 * Used to map events from the key (action and key) to current game state.
 *
 * Of the type BiFunction<State, KeyEvent, State>, so one that takes in the current Universe's state, and a
 * KeyEvent - contains the key event type (pressed/released/typed) as well as the key, and outputs the next
 * state of the game
 *
 * @param <State>  the type of the state of the UniverseFixture
 */
@FunctionalInterface
public interface KeyEventFunction<State> extends BiFunction<State, KeyEvent, State> {
}
