/*
 * Holds the single required string argument "link" and rebuilds it from a Bundle. Equality,
 * hashing and the text form depend on link alone. fromBundle throws IllegalArgumentException in
 * two cases: when the key is missing, and when the key is present but maps to null.
 */
package app.dialogs

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Navigation arguments of the change city prompt dialog.
 */
public class ChangeCityPromtDialogArgs(
  public val link: String,
) : NavArgs {
  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ChangeCityPromtDialogArgs) return false

    // Two instances with equal link strings are equal, even when they are different objects.
    if (link != other.link) return false

    return true
  }

  public override fun hashCode(): Int {
    return link.hashCode()
  }

  public override fun toString(): String {
    return StringBuilder("ChangeCityPromtDialogArgs(")
        .append("link=").append(link)
        .append(")")
        .toString()
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): ChangeCityPromtDialogArgs {
      val __bundleClassLoader = ChangeCityPromtDialogArgs::class.java.classLoader
      // The class loader is set before any read. This matters for bundles that were unmarshalled
      // elsewhere.
      bundle.setClassLoader(__bundleClassLoader)
      val link : String?
      if (bundle.containsKey("link")) {
        // getString returns null both for a stored null and for a value of another type, so the
        // null check that follows rejects both cases.
        link = bundle.getString("link")
        if (link == null) {
          throw IllegalArgumentException("Argument \"link\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"link\" is missing and does not have an android:defaultValue")
      }
      return ChangeCityPromtDialogArgs(link)
    }
  }
}
