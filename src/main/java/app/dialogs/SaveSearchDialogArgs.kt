/*
 * Holds the arguments for saving or renaming a search and rebuilds them from a Bundle. Only query
 * must be present, though its value may be null. Missing name or id default to null, and the edit
 * flag defaults to false.
 */
package app.dialogs

import android.os.Bundle
import androidx.navigation.NavArgs

data class SaveSearchDialogArgs(
  val query: String?,
  val searchName: String?,
  val searchId: String?,
  val isEditName: Boolean
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SaveSearchDialogArgs {
      bundle.setClassLoader(SaveSearchDialogArgs::class.java.classLoader)
      val __query : String?
      if (bundle.containsKey("query")) {
        __query = bundle.getString("query")
      } else {
        // The key must exist even though a null value is accepted.
        throw IllegalArgumentException("Required argument \"query\" is missing and does not have an android:defaultValue")
      }
      val __searchName : String?
      if (bundle.containsKey("searchName")) {
        __searchName = bundle.getString("searchName")
      } else {
        __searchName = null
      }
      val __searchId : String?
      if (bundle.containsKey("searchId")) {
        __searchId = bundle.getString("searchId")
      } else {
        __searchId = null
      }
      val __isEditName : Boolean
      if (bundle.containsKey("isEditName")) {
        __isEditName = bundle.getBoolean("isEditName")
      } else {
        // A missing flag means the dialog is not in name-editing mode.
        __isEditName = false
      }
      return SaveSearchDialogArgs(__query, __searchName, __searchId, __isEditName)
    }
  }
}
