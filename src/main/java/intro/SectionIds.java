package intro;

/**
 * Ids of the app's id resources, under the names its callers read.
 */
public abstract class SectionIds {
  public static final int introSection1 = ru.ralvara.R.id.introSection1;
  public static final int introSection2 = ru.ralvara.R.id.introSection2;
  public static final int introSection3 = ru.ralvara.R.id.introSection3;
  public static final int introSection4 = ru.ralvara.R.id.introSection4;
  public static final int introSection5 = ru.ralvara.R.id.introSection5;
}
