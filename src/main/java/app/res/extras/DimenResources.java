/*
 * Holds two fixed int constants that other code reads by name.
 */
package app.res.extras;

public abstract class DimenResources
{
  public static final int firstDimenId = 2131099725;
  public static final int secondDimenId = 2131099726;
}
