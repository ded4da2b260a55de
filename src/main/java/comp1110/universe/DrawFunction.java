package comp1110.universe;

import java.util.function.Function;

/**
 * Draw Function
 *
 * Used in a UniverseFixture to draw the current game state to the window.
 *
 * Of the type Function<State, Image>, so a function that takes in the current Universe's state and returns an
 * Image to be drawn to the screen. This function is run every frame.
 *
 * @param <State>  the type of the state of the UniverseFixture
 */
@FunctionalInterface
public interface DrawFunction<State> extends Function<State, Image> {
}
