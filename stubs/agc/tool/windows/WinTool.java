// Stand-in for agc.tool.windows.WinTool, the Java side of the native WinTool library (registry and
// HASP dongle access; not in this tree). With no native library it answers empty strings and
// zeros, so agc.tool.windows.PleasureHaspChecker refuses.
package agc.tool.windows;

/**
 * Registry and dongle access.
 */
public class WinTool {

	public WinTool() {
	}

	/**
	 * Reads a registry string value: always "" here.
	 */
	public String regGetStr(int hkey, String key, String name) {
		return "";
	}

	/**
	 * Asks the HASP dongle: always zeros here.
	 */
	public int[] haspCode(int psw1, int psw2, int service) {
		return new int[] { 0, 0, 0 };
	}
}
