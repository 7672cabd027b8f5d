package grammar.atn.transitions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.antlr.v4.runtime.atn.BasicState;
import org.antlr.v4.runtime.atn.Transition;
import org.junit.Test;

public class TransitionTest {

    @Test
    public void eachTransitionMatchesTheSymbolsItSays() {
        BasicState target = new BasicState();

        EmptyTransition epsilon = new EmptyTransition(target);
        assertTrue(epsilon.isEpsilon());
        assertFalse(epsilon.matches('a', 0, 255));
        assertEquals(Transition.EPSILON, epsilon.getSerializationType());
        assertEquals("epsilon", epsilon.toString());

        IntTransition atom = new IntTransition(target, 'x');
        assertTrue(atom.matches('x', 0, 255));
        assertFalse(atom.matches('y', 0, 255));
        assertFalse(atom.isEpsilon());
        assertEquals("120", atom.toString());

        WrapperTransition set = new WrapperTransition(target, new grammar.atn.values.IntTransition('a', 'b', 'c'));
        assertTrue(set.matches('b', 0, 255));
        assertFalse(set.matches('d', 0, 255));
        assertEquals(Transition.SET, set.getSerializationType());
        assertEquals("{97..99}", set.toString());
        assertEquals(target, set.target);
    }

    @Test(expected = NullPointerException.class)
    public void aSetTransitionWithoutItsSetCannotPrint() {
        new WrapperTransition(new BasicState(), null).toString();
    }
}
