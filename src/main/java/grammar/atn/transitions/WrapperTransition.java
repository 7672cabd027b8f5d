package grammar.atn.transitions;

import org.antlr.v4.runtime.atn.Transition;

public class WrapperTransition extends Transition {

    /**
     * This is the values-package IntTransition, not this package's class.
     */
    public grammar.atn.values.IntTransition value;

    /**
     * Value must be set first; null throws NullPointerException.
     */
    @Override
    public String toString() {
        return value.toString();
    }
}
