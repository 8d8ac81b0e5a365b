/*
 * Looks up GUI text by key in a locale-specific resource bundle that loadResourceBundle stores in
 * shared static state. Before loading, or for a missing key, getString prints the stack trace and
 * returns the key itself.
 */
package agc.pleasure.gui.i18n;

import java.util.Locale;
import java.util.ResourceBundle;

public class GuiI18n {

	private static ResourceBundle rb = null;
	private static Locale locale = null;
	
	public static String getString(String key) {

		try {
			key = rb.getString(key);
		}
		catch (Exception e) {
		  e.printStackTrace();
		}

		return key;
	}
	
	public static void loadResourceBundle(){
		locale = Locale.getDefault();
		
		rb = ResourceBundle.getBundle("agc.pleasure.gui.i18n.GuiTitleUpdate", locale);
	}
	
	public static void main(String[] argv) {
		loadResourceBundle();
		System.out.println(getString("Relation-CenterSite"));
	}
}
