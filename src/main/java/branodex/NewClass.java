/*
 * Declares an empty public class whose only member is a constructor that does nothing.
 */
package branodex;

public class NewClass
{
	public NewClass(){}
}
