package pleasureI18n;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Messages of the PLEASURE menu programs. The bundle has its own name: a bundle named like this
 * class would be found as the class itself.
 */
public class PlsI18n {

	private static ResourceBundle rb = null;
	private static Locale locale = null;

	/**
	 * If loadResourceBundle has not run or the key is missing, the exception is printed and the
	 * key itself comes back.
	 */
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

		rb = ResourceBundle.getBundle("pleasureI18n.PlsI18nText", locale);
	}
}
