package agc.pleasure.TimeScaleCustmize;

import static org.junit.Assert.*;

import java.text.SimpleDateFormat;

import org.junit.Test;

/** On a customize-time-type DB: sample addresses and real micro-second times map both ways. */
public class SimpleMicroSecScaleCustmizerTest {

    @Test
    public void addressesAndRealTimes() throws Exception {
        AbstractTimeScaleCustmizer c = (AbstractTimeScaleCustmizer)
            Class.forName("agc.pleasure.TimeScaleCustmize.SimpleMicroSecScaleCustmizer").newInstance();
        c.setRealSamplingTime(100);
        c.setDBStartDate(new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").parse("2003/01/01 00:00:00"));
        assertEquals("[microsec]", c.getUnitString());
        assertEquals(1500L, c.getRealLapTime(15));
        assertArrayEquals(new String[] {"2003/01/01", "00:00:00", "001.500"}, c.getRealDateTime(15));
        assertEquals(10, c.getAddress("2003/01/01 00:00:00 001.050", false));
        assertEquals(11, c.getAddress("2003/01/01 00:00:00 001.050", true));
    }
}
