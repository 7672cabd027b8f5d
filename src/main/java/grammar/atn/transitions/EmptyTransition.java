/*
 * Defines an ANTLR ATN edge that consumes no input: it serializes as EPSILON, reports itself as
 * epsilon and is labelled "epsilon".
 */
package grammar.atn.transitions;

import org.antlr.v4.runtime.atn.ATNState;
import org.antlr.v4.runtime.atn.Transition;

public final class EmptyTransition extends Transition {

    public EmptyTransition(ATNState target) {
        super(target);
    }

    @Override
    public int getSerializationType() {
        return EPSILON;
    }

    @Override
    public boolean isEpsilon() {
        return true;
    }

    @Override
    public boolean matches(int symbol, int minVocabSymbol, int maxVocabSymbol) {
        // No symbol ever matches, because an epsilon edge is followed without reading input.
        return false;
    }

    @Override
    public String toString() {
        return "epsilon";
    }
}
