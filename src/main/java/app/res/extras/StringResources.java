/*
 * Holds a single fixed int constant that other code reads by name.
 */
package app.res.extras;

public abstract class StringResources
{
  public static final int stringId = 2132083000;
}
