/*
 * Holds three fixed int constants that other code reads by name.
 */
package app.res.ids;

public abstract class StyleResources
{
  public static final int primaryStyleId = 2131099752;
  public static final int secondaryStyleId = 2131100735;
  public static final int tertiaryStyleId = 2131100737;
}
