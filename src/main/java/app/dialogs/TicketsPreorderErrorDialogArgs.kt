/*
 * Carries the error text shown by the ticket preorder error destination. fromBundle rejects both a
 * missing key and a null value.
 */
package app.dialogs

import android.os.Bundle
import androidx.navigation.NavArgs

data class TicketsPreorderErrorDialogArgs(
  val errorMessage: String
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): TicketsPreorderErrorDialogArgs {
      bundle.setClassLoader(TicketsPreorderErrorDialogArgs::class.java.classLoader)
      val __errorMessage : String?
      if (bundle.containsKey("errorMessage")) {
        __errorMessage = bundle.getString("errorMessage")
        // Unlike SaveSearchDialogArgs.query, a present but null value is refused, so the field is
        // never null.
        if (__errorMessage == null) {
          throw IllegalArgumentException("Argument \"errorMessage\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"errorMessage\" is missing and does not have an android:defaultValue")
      }
      return TicketsPreorderErrorDialogArgs(__errorMessage)
    }
  }
}
