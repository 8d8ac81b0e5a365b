/*
 * Declares an empty class with only a no-argument constructor and no state or behavior.
 */
package agc.dbController;

public class MemoryReekChecker {
  public MemoryReekChecker() {
  }

}
