/*
 * Carries an array of navigation-app DTOs as the only argument. fromBundle reads "apps" as a
 * Parcelable array and casts each element into a typed array. A missing key or a null array is
 * rejected with IllegalArgumentException. Equality and hashing go by array content rather than
 * array identity.
 */
package app.dialogs

import android.os.Bundle
import androidx.navigation.NavArgs
import ru.ralvara.core.domain.event.NavAppDTO

/**
 * Navigation arguments of the navigation app selection dialog.
 */
public class SelectNavAppDialogArgs(
  public val apps: Array<NavAppDTO>,
) : NavArgs {
  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is SelectNavAppDialogArgs) return false

    // The arrays match only if they have the same length and the same elements in the same order.
    if (!apps.contentEquals(other.apps)) return false

    return true
  }

  public override fun hashCode(): Int {
    // The result equals apps.contentHashCode(), which keeps it consistent with the content-based
    // equals above.
    var result = apps.contentHashCode()
    return result
  }

  public override fun toString(): String {
    return StringBuilder("SelectNavAppDialogArgs(")
        .append("apps=").append(apps.contentToString())
        .append(")")
        .toString()
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): SelectNavAppDialogArgs {
      val __bundleClassLoader = SelectNavAppDialogArgs::class.java.classLoader
      bundle.setClassLoader(__bundleClassLoader)
      val apps: Array<NavAppDTO>
      if (bundle.containsKey("apps")) {
        // The element type is only Parcelable at this point, so the typed copy below is what
        // yields Array<NavAppDTO>.
        val __array = bundle.getParcelableArray("apps")
        apps = if (__array != null) {
          Array<NavAppDTO>(__array.size) {
              // This throws ClassCastException if the bundle holds an element of another
              // Parcelable type.
              __index -> __array[__index] as NavAppDTO
            }
        } else {
          throw IllegalArgumentException("Argument \"apps\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"apps\" is missing and does not have an android:defaultValue")
      }
      return SelectNavAppDialogArgs(apps)
    }
  }
}
