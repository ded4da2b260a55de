package comp1110.console;

import java.util.Scanner;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.function.Predicate;

public class ConsoleApp {
    /**
     * Global switch read by every Start overload. Nothing in these files clears it, so once set,
     * every later run skips the final pause.
     */
    static private boolean ignoreWaitAtEnd = false;
    
    /**
     * Package-private; code outside the package reaches it through ConsoleAppControl.
     */
    static void setIgnoreWaitAtEnd() {
        ignoreWaitAtEnd = true;
    }
    
    
    /**
     * Run a ConsoleApp By applying the function `step` to an initial state
     * `startState`, and recursively applying the result to `step`.  The starting
     * value is also tested (using the `hasStopped` predicate) so if the starting
     * state is stopped then `step` is not applied.  If not stopped, apply
     * `hasStopped` to the result of `step`, recursively applying to step until
     * `hasStopped` is true.  Finally show a message and wait for user to
     * press enter before terminating the program
     * @param startState is an initial state for the system
     * @param step is a function that is applied to each state and process it.
     *             the result is the next state of the system
     * @param hasStopped is tested on each state to decide whether to stop
     * @param <State> is a type for the state
     */
    static public <State> void Start(State startState, Function<State,State> step, Predicate<State> hasStopped) {
        Start(startState, step, hasStopped, true);
    }
    
    /**
     * If startState already satisfies hasStopped, step is never called. Stopping depends only on
     * hasStopped.
     */
    static public <State> void Start(State startState, Function<State,State> step, Predicate<State> hasStopped, boolean waitAtEnd) {
        State state = startState;
        
        // loop until hasStopped(state) is true
        while (!hasStopped.test(state)) {
            // state = step(state)
            state = step.apply(state);
        }
        
        // if waitAtEnd is true then wait for user to press enter
        if (waitAtEnd && !ignoreWaitAtEnd) {
            System.out.println("Console Application has ended. Press enter to finish.");
            // This Scanner is created only for the final pause, since this overload reads no other
            // input.
            Scanner scanner = new Scanner(System.in);
            scanner.nextLine();
        }
    }

    static public <State> void Start(State startState, BiFunction<State,String,State> step, Predicate<State> hasStopped) {
        Start(startState, step, hasStopped, true);
    }
    
    static public <State> void Start(State startState, BiFunction<State,String,State> step, Predicate<State> hasStopped, boolean waitAtEnd) {
        // A single Scanner serves the whole run and the final pause. A second Scanner could miss
        // input the first one has already buffered.
        Scanner scanner = new Scanner(System.in);

        State state = startState;

        // loop until hasStopped(state) is true
        while (!hasStopped.test(state)) {
            // state = step(state, next input line)
            state = step.apply(state, scanner.nextLine());
        }
        
        // if waitAtEnd is true then wait for user to press enter
        if (waitAtEnd && !ignoreWaitAtEnd) {
            System.out.println("Console Application has ended. Press enter to finish.");
            scanner.nextLine();
        }
    }
}
