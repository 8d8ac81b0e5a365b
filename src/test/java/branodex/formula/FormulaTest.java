package branodex.formula;

import static org.junit.Assert.*;

import branodex.formula.expressions.ExpressionConditionalOr;
import branodex.formula.expressions.ExpressionTest;
import branodex.formula.expressions.ParseException;

import org.junit.Test;

/** The logic-formula grammar as ConditionExtractor parses it (the top rule is the OR rule). */
public class FormulaTest {

    private static boolean eval(String formula, ReferanceResouce rr) throws ParseException {
        Context c = new Context(formula, rr);
        ExpressionTest et = new ExpressionConditionalOr(c);
        if (c.remain() > 0) throw new ParseException(c.getIndex(), "Syntax error.");
        return et.evaluate();
    }

    private static boolean eval(String formula) throws ParseException {
        return eval(formula, new ReferanceResouce());
    }

    @Test
    public void comparisonsAndSigns() throws Exception {
        assertTrue(eval("1 < 2"));
        assertTrue(eval("2.5 >= 2.5"));
        assertTrue(eval("0.5 != 1"));
        assertTrue(eval("-3 < -2"));
        assertTrue(eval("--2 == 2"));
        assertFalse(eval("3 <= 2"));
        assertTrue(eval("10 == 10"));
    }

    @Test
    public void precedenceBracketsAndNot() throws Exception {
        assertTrue(eval("true || false && false"));
        assertTrue(eval("1 > 2 || 2 > 1 && 3 > 2"));
        // "&&" binds tighter than "||": (false && true) || true
        assertTrue(eval("false && true || true"));
        assertTrue(eval("(false && true) || true"));
        assertTrue(eval("((1 < 2)) && (2 < 3 || false)"));
        assertTrue(eval("!false"));
        assertTrue(eval("!!true"));
        assertTrue(eval("!(1 > 2) && !(false)"));
        assertFalse(eval("!(1 < 2 || false)"));
    }

    @Test
    public void referencesAndBlankOperands() throws Exception {
        ReferanceResouce rr = new ReferanceResouce();
        Context c = new Context("\"DT-1\" > 5 && 0 > t2.max", rr);
        ExpressionTest et = new ExpressionConditionalOr(c);
        assertEquals("dt-1 > 5.0 && 0.0 > t2.max", et.toString());
        assertTrue(rr.referanceTable.containsKey("dt-1"));
        assertTrue(rr.referanceTable.containsKey("t2.max"));
        rr.referanceTable.put("dt-1", 6f);
        rr.referanceTable.put("t2.max", -1f);
        assertTrue(et.evaluate());
        // a blank (-9999) operand makes every comparison false, so only "!" turns it true
        rr.referanceTable.put("dt-1", -9999f);
        assertFalse(et.evaluate());
        for (String f : new String[] {"\"x\" < 5", "\"x\" != 5", "!(\"x\" < 5)"}) {
            et = new ExpressionConditionalOr(new Context(f, rr));   // parsing registers x as 0
            rr.referanceTable.put("x", -9999f);
            assertEquals(f, f.startsWith("!"), et.evaluate());
        }
    }

    @Test
    public void syntaxErrorsGiveTheirPosition() {
        for (String[] bad : new String[][] {{"1 < < 2", "2"}, {"(1 < 2", "4"}, {"3", "1"}, {"1 < 2)", "3"}, {"1 < (2", "4"}, {"1 < (", "3"}}) {
            try {
                eval(bad[0]);
                fail(bad[0]);
            } catch (ParseException e) {
                assertEquals(bad[0], Integer.parseInt(bad[1]), e.getErrorPos());
            }
        }
    }
}
