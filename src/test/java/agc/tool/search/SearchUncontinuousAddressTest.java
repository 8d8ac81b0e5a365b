package agc.tool.search;

import static org.junit.Assert.*;

import org.junit.Test;

/** Matching rows are grouped into periods; a lone row is a "unity" period. */
public class SearchUncontinuousAddressTest {

    private static startAndEndAddressHolder at(searchUncontinuousAddress s, int i) {
        return (startAndEndAddressHolder) s.uncontinuousVector.elementAt(i);
    }

    @Test
    public void groupsRunsAndSingles() {
        searchUncontinuousAddress s = new searchUncontinuousAddress();
        s.setBooleanData(new boolean[] {false, true, true, false, true});
        assertEquals(2, s.uncontinuousVector.size());
        assertFalse(at(s, 0).unity);
        assertEquals(1, at(s, 0).startAddress);
        assertEquals(2, at(s, 0).endAddress);
        assertTrue(at(s, 1).unity);
        assertEquals(4, at(s, 1).startAddress);
    }

    @Test
    public void runToTheEndAndSingleInside() {
        searchUncontinuousAddress s = new searchUncontinuousAddress();
        s.setBooleanData(new boolean[] {true, false, true, true, true});
        assertEquals(2, s.uncontinuousVector.size());
        assertTrue(at(s, 0).unity);
        assertEquals(0, at(s, 0).startAddress);
        assertFalse(at(s, 1).unity);
        assertEquals(2, at(s, 1).startAddress);
        assertEquals(4, at(s, 1).endAddress);
    }
}
