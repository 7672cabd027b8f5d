package grammar.atn.values;

import org.antlr.v4.runtime.misc.IntervalSet;

/**
 * The set of symbols a set transition matches.
 */
public class IntTransition extends IntervalSet {

    public IntTransition(int... symbols) {
        super(symbols);
    }
}
