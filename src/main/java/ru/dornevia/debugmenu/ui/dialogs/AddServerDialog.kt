/*
 * Shows a form with name and URL fields, keeps its save button enabled only while both hold
 * non-blank text, and on save posts both texts as a fragment result under a fixed request key.
 * Each field's text becomes a flow. The two flows are combined into one boolean that drives the
 * button. Cancel posts nothing. Both buttons end by calling i2.
 */
package ru.dornevia.debugmenu.ui.dialogs

import Ye.e0_2
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.dornevia.debugmenu.R
import ru.dornevia.debugmenu.databinding.DialogAddServerBinding
import textflow.textFlow

internal class AddServerDialog : DialogFragment() {

    /**
     * Binds to the view inflated in onCreateView, so it is read only from onViewCreated onward.
     */
    private val binding by viewBinding(DialogAddServerBinding::bind)

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.dialog_add_server, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val name = binding.serverNameEditText.textFlow()
        val url = binding.serverUrlEditText.textFlow()

        // The positive button is enabled only while both fields are non-blank
        val isPositiveActionEnabled = name.combine(url) { key, value ->
            key.isNotBlank() && value.isNotBlank()
        }.flowOn(e0_2.c())

        // Collection runs in the view's lifecycle scope, so it stops with the view and never
        // writes to a destroyed binding; e.g. name "dev" with URL "  " emits false and disables
        // the button.
        isPositiveActionEnabled
            .onEach { binding.positiveButton.isEnabled = it }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        binding.positiveButton.setOnClickListener(::onSaveClicked)
        binding.negativeButton.setOnClickListener(::onCancelClicked)
    }

    private fun onSaveClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        // A listener must use this same request key and these bundle keys. The texts are sent
        // untrimmed, so surrounding spaces that the blank check ignored still reach the receiver.
        setFragmentResult("dialog_request_from_debug_fragment", bundleOf(
                "key_server_name" to binding.serverNameEditText.text.toString(),
                "key_server_url" to binding.serverUrlEditText.text.toString()))
        // The result is set before i2 is called.
        i2()
    }

    private fun onCancelClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        i2()
    }

    companion object
}
