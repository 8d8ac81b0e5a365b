/*
 * Static settings shared by the license classes: certification file path, encoding password,
 * application name and mojisuu.
 */
package pleasure.license;

public class Property {

	public static String certificationFileName = "./Image/certification.inf";
	public static String password = "pleasure";
	public static String applicationName = "Pleasure";
	public static int mojisuu = 8;

	
	public Property(){
		
	}
	
}
