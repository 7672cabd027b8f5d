package grammar.atn.transitions;

import org.antlr.v4.runtime.atn.Transition;

public final class EmptyTransition extends Transition {

    /**
     * Every instance prints the same fixed label, with no target details.
     */
    @Override
    public String toString() {
        return "epsilon";
    }
}
