package intro;

/**
 * The onboarding pages' pictures (drawables), under the names its callers read.
 */
public abstract class SectionIds {
  public static final int introSection1 = ru.ralvara.R.drawable.intro_section1;
  public static final int introSection2 = ru.ralvara.R.drawable.intro_section2;
  public static final int introSection3 = ru.ralvara.R.drawable.intro_section3;
  public static final int introSection4 = ru.ralvara.R.drawable.intro_section4;
  public static final int introSection5 = ru.ralvara.R.drawable.intro_section5;
}
