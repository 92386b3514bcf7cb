package ObneTix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class SqlFunctionsTest {
    private final EvalContext context = new EvalContext();

    @Test
    public void rightTakesTheLastCharacters() throws Exception {
        assertEquals("ef", new RightFunction().evaluate(context, new Object[] {"abcdef", 2}));
        assertEquals("abcdef", new RightFunction().evaluate(context, new Object[] {"abcdef", 10}));
    }

    @Test
    public void rightRefusesANegativeLength() throws Exception {
        try {
            new RightFunction().evaluate(context, new Object[] {"abc", -1});
            fail("no error for a negative length");
        } catch (SQLException e) {
            assertEquals("Function", e.getErrorType());
        }
    }

    @Test(expected = SQLException.class)
    public void rightChecksItsArgumentCount() throws Exception {
        new RightFunction().evaluate(context, new Object[] {"abc"});
    }

    @Test
    public void charLengthOfANumberIsTheLengthOfItsText() throws Exception {
        assertEquals(5, new CharLengthFunction().evaluate(context, new Object[] {12345}));
    }

    @Test
    public void modeRanksTiedModesByValue() throws Exception {
        String[] bag = {"3", "1", "3", "2", "2"};
        assertEquals("2", new ModeAggregate().computeMode(bag, null));
        assertEquals("3", new ModeAggregate().computeMode(bag, new String[] {"2"}));
        assertEquals("", new ModeAggregate().computeMode(new String[] {"1", "2"}, null));
    }
}
