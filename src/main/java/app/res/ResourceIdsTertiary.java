/*
 * Holds one compile-time integer constant in an abstract, field-only class.
 */
package app.res;

public abstract class ResourceIdsTertiary {

  /**
   * Callers get this value copied in at compile time, so changing it requires recompiling them.
   */
  public static final int a = 2131951624;
}
