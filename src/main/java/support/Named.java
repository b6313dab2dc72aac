/*
 * Declares an item that reports a name and whether it is enabled.
 */
package support;

public interface Named {
  String getName();
  boolean isEnabled();
}
