package SelteFen;

import static org.junit.Assert.*;

import java.util.Hashtable;

import org.junit.Test;

/** The calculator's formula rules: levels, brackets, prefix operators, blanks and errors. */
public class CalculationTest {
    private final Calculation calc = new Calculation();

    private float[] run(String f, float[] a, float[] b) {
        Hashtable h = new Hashtable();
        h.put("$A", a);
        h.put("$B", b);
        return calc.getArrayResult(f, h, a.length, "2003/04/01-00:00:00", 5, false);
    }

    @Test
    public void precedenceBracketsAndPrefixOperators() {
        float[] a = {2, 4}, b = {3, 5};
        assertArrayEquals(new float[] {14, 24}, run("\"A\" + \"B\" * 4", a, b), 1e-5f);
        assertArrayEquals(new float[] {20, 36}, run("(\"A\" + \"B\") * 4", a, b), 1e-5f);
        assertArrayEquals(new float[] {-4, -4}, run("\"A\" - \"B\" - 3", a, b), 1e-5f);
        assertArrayEquals(new float[] {2, 4}, run("log 100 + \"A\" - 2 + 0 * \"B\"", a, b), 1e-5f);
        assertArrayEquals(new float[] {5, 11}, run("√ (\"A\" * \"A\" * 4) + \"B\" - 2 + -1 + \"A\" / \"A\"", a, b), 1e-5f);
    }

    @Test
    public void blankOperandGivesBlankAndErrorsAreCounted() {
        float[] r = run("\"A\" / \"B\"", new float[] {1, -9999, 6}, new float[] {0, 2, 3});
        assertArrayEquals(new float[] {-9999, -9999, 2}, r, 0f);
        assertEquals(1, calc.getError());
    }

    @Test
    public void wrongFormulasAndUnknownTagsAreRefused() {
        String[] tags = {"A", "B"};
        assertTrue(calc.isRightFormula(tags, "(\"A\"+\"B\")/2"));
        assertFalse(calc.isRightFormula(tags, "\"A\"+"));
        assertFalse(calc.isRightFormula(tags, "(\"A\"+\"B\""));
        assertFalse(calc.isRightFormula(tags, "\"A\" \"B\""));
        assertFalse(calc.isRightFormula(tags, "\"A\"+\"C\""));
        assertFalse(calc.isRightFormula(tags, "\"A\" % 2"));
    }
}
