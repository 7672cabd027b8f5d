/*
 * Defines an ANTLR ATN edge that accepts exactly one symbol value, serializes as ATOM and uses
 * that value as its printed label.
 */
package grammar.atn.transitions;

import org.antlr.v4.runtime.atn.ATNState;
import org.antlr.v4.runtime.atn.Transition;

public final class IntTransition extends Transition {

    /**
     * Public and mutable, so matches and toString reflect any later reassignment.
     */
    public int value;

    public IntTransition(ATNState target, int value) {
        super(target);
        this.value = value;
    }

    @Override
    public int getSerializationType() {
        return ATOM;
    }

    @Override
    public boolean matches(int symbol, int minVocabSymbol, int maxVocabSymbol) {
        // The vocabulary bounds are ignored; for example, value 5 matches only symbol 5.
        return value == symbol;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }

}
