/*
 * Shows a full-width dialog pinned to the bottom of the screen that renders an HTML description
 * with links. Callers build it through newInstance, which puts the text into the fragment
 * arguments. onViewCreated reads the text back and sets it through the view binding, and onStart
 * styles the dialog window.
 */
package bonus

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import ru.ralvara.R
import app.ui.binding3.DialogDorreRixBinding
import app.ui2.setHtmlWithLinks
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.Fragment
import androidx.core.os.bundleOf
import by.kirich1409.viewbindingdelegate.viewBinding
import ui.base.KeyboardHidingFragment

class DorreRixDialog : KeyboardHidingFragment(R.layout.dialog_bonus_back) {
  /**
   * Built by BindingFactory from the fragment's root view, so it can only be read once that view
   * exists, as in onViewCreated.
   */
  val binding by viewBinding(BindingFactory())

  override fun onStart() {
    super.onStart()
    // When there is no dialog or no window yet, the window keeps its default size, position and
    // background.
    val window = dialog?.window
    if (window != null) {
      window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
      window.setGravity(Gravity.BOTTOM)
      window.setBackgroundDrawable(AppCompatResources.getDrawable(requireContext(), R.drawable.keyboard_hiding_dialog_background_top))
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    with(binding) {
      // A missing description leaves the text view as the layout set it.
      requireArguments().getString("description")?.let {
        setHtmlWithLinks(description, it)
      }
    }
  }

  companion object {
    val TAG: String = DorreRixDialog::class.java.name

    /**
     * Both values go into the arguments bundle, so they survive the fragment being recreated.
     * onViewCreated reads the "description" key back.
     */
    fun newInstance(description: String, currentFragment: String? = null): DorreRixDialog {
      return DorreRixDialog().apply {
        arguments = bundleOf(
          "description" to description,
          "currentFragment" to currentFragment,
        )
      }
    }
  }

  private class BindingFactory : (Fragment) -> DialogDorreRixBinding {
    override fun invoke(fragment: Fragment): DialogDorreRixBinding {
      return DialogDorreRixBinding.bind(fragment.requireView())
    }
  }
}
