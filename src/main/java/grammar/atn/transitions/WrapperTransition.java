/*
 * Adapts a grammar.atn.values.IntTransition object into an ANTLR SET edge, delegating both symbol
 * membership and the printed label to that wrapped object.
 */
package grammar.atn.transitions;

import org.antlr.v4.runtime.atn.ATNState;
import org.antlr.v4.runtime.atn.Transition;

public class WrapperTransition extends Transition {

    /**
     * The type is fully qualified because this package has its own IntTransition with the same
     * simple name.
     */
    public grammar.atn.values.IntTransition value;

    public WrapperTransition(ATNState target, grammar.atn.values.IntTransition value) {
        super(target);
        this.value = value;
    }

    @Override
    public int getSerializationType() {
        return SET;
    }

    @Override
    public boolean matches(int symbol, int minVocabSymbol, int maxVocabSymbol) {
        // The vocabulary bounds are not consulted, and a null value throws NullPointerException
        // here.
        return value.contains(symbol);
    }

    @Override
    public String toString() {
        return value.toString();
    }
}
