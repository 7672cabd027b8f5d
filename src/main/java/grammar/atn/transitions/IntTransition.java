package grammar.atn.transitions;

import org.antlr.v4.runtime.atn.Transition;

public final class IntTransition extends Transition {

    public int value;

    /**
     * Prints value in decimal; an unset field prints 0.
     */
    @Override
    public String toString() {
        return String.valueOf(value);
    }

}
