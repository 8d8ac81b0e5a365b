package agc.tool.windows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;

import org.junit.Test;

/** Without the native WinTool library and the dongle the HASP check refuses. */
public class PleasureHaspCheckerTest {

	@Test
	public void refusesWithoutNativeLibrary() {
		assertFalse(new File("CancellationForEmergency.prop").exists());
		PleasureHaspChecker checker = new PleasureHaspChecker();
		checker.setSilentMode(true);
		assertEquals(1, checker.check());
	}
}
