/*
 * A dialog fragment that shows a title taken from a string resource id in its arguments, with two
 * buttons. Pressing either button posts a fragment result under the request key
 * "ChangeCityHistoryDialog" and then closes the dialog. The left button posts CityChanged=false
 * and the right button posts CityChanged=true. Both results carry "to_event", copied from the
 * "destination_key" argument. The instance must be built through newInstance, or otherwise given
 * arguments, before its view is created, because onViewCreated calls requireArguments. Dependency
 * injection runs in onCreate, before any view work.
 */
package app.dialogs

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import ui.base.KeyboardHidingFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.ralvara.databinding.DialogChangeCityPromtBinding
import app.di.UiComponent
import app.ui2.setDebouncedClickListener as setClickListener
import app.ralvara.settings.SessionStorage

// layout resource inflated into DialogChangeCityPromtBinding
public class ChangeCityPromtDialog2 : KeyboardHidingFragment(2131558464) {

    /**
     * Bound from the fragment's view through DialogChangeCityPromtBinding.bind, so it is read only
     * once the view exists: in onViewCreated and in the click handlers.
     */
    public val binding by viewBinding(DialogChangeCityPromtBinding::bind)

    /**
     * Filled by the injection call in onCreate; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    public lateinit var cityChangeCallback: SessionStorage

    //region life cycle

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This runs after super.onCreate and before onViewCreated, so injected fields are set
        // before any view setup.
        UiComponent.holder.component.injectChangeCityPromtDialog2(this)
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // requireDialog throws IllegalStateException if the fragment is not being shown as a
        // dialog. With this setting, a tap outside the dialog does not close it.
        requireDialog().setCanceledOnTouchOutside(false)
        // background drawable resource of the dialog window
        requireDialog().window?.setBackgroundDrawableResource(2131230852)

        val arguments = requireArguments()
        // getInt returns 0 when "Title" is absent, and getString(0) then throws
        // Resources.NotFoundException.
        val title = arguments.getInt("Title")

        binding.firstText.text = getString(title)
        // The arguments bundle read above is captured by both handlers, so each click reads
        // "destination_key" from that same bundle.
        binding.leftButton.setClickListener { onKeepCityClicked(arguments, it) }
        binding.rightButton.setClickListener { onChangeCityClicked(arguments, it) }
    }

    //endregion

    private fun onKeepCityClicked(arguments: Bundle, view: View) {

        // Any listener registered for this request key receives CityChanged=false. getBoolean
        // reads "destination_key" as false when the key is absent.
        setFragmentResult(
            "ChangeCityHistoryDialog", bundleOf(
                "CityChanged" to false, "to_event" to arguments.getBoolean("destination_key")
            )
        )

        // The result is posted before dismiss, so it is already delivered to the fragment manager
        // when the dialog is removed.
        dismiss()
    }

    private fun onChangeCityClicked(arguments: Bundle, view: View) {

        // This mirrors onKeepCityClicked but sends CityChanged=true, so the listener tells the two
        // buttons apart by that flag alone.
        setFragmentResult(
            "ChangeCityHistoryDialog", bundleOf(
                "CityChanged" to true, "to_event" to arguments.getBoolean("destination_key")
            )
        )

        dismiss()
    }

    public companion object Factory {
        private val CLASS_NAME = ChangeCityPromtDialog2::class.java.name

        /**
         * Returns the fully qualified class name, for use as a fragment tag.
         */
        public fun getTag(): String = CLASS_NAME

        /**
         * The keys written here are the ones the dialog reads back. For example, newInstance(id,
         * true) shows getString(id), and both buttons then send to_event=true.
         */
        public fun newInstance(title: Int, forEvent: Boolean): ChangeCityPromtDialog2 {
            return ChangeCityPromtDialog2().apply {
                arguments = bundleOf(
                    "Title" to title,
                    "destination_key" to forEvent
                )
            }
        }
    }
}
