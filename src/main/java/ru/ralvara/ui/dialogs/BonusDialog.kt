/*
 * Bottom dialog where the user types a bonus amount between a minimum and a maximum taken from
 * navigation arguments. The values arrive through viewModel, which is filled by navArgs. Apply
 * checks the typed number against that inclusive range. A valid number is posted as a fragment
 * result under viewModel.requestKey and the dialog closes. An invalid one turns the description
 * red and keeps the dialog open.
 */
package ru.ralvara.ui.dialogs

import android.os.Bundle
import android.view.View

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs

import bonus.BonusViewModel

import base.BaseDialogFragment

import di.AppComponent

import app.ui2.resolveThemeAttribute as getThemeColor
import app.ui2.hideKeyboard
import app.ui2.setDebouncedClickListener as setClickListener
import app.ui2.showKeyboard
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import ru.ralvara.R
import ru.ralvara.databinding.DialogApplyBonusBinding

import textflow.textChanges

import app.viewbinding.ViewBindingDelegate

class BonusDialog : BaseDialogFragment(R.layout.dialog_apply_bonus) {

    companion object

    private val binding: DialogApplyBonusBinding by ViewBindingDelegate(this, DialogApplyBonusBinding::class)

    /**
     * This is read from the fragment arguments, not created as a ViewModel; it carries requestKey,
     * the bonus limits and currentBonus.
     */
    private val viewModel: BonusViewModel by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs after super.onCreate and before the view is created.
        AppComponent.Initializer.get().inject(this)
    }

    /**
     * The caller must read the amount under the bundle key "result key bonus"; this is only called
     * with a value that passed the range check.
     */
    private fun sendResult(result: Int) {
        setFragmentResult(viewModel.requestKey, bundleOf("result key bonus" to result))
    }

    private fun applyTextColor(isValued: Boolean) {
        if (isValued) {
            binding.description.setTextColor(
                getThemeColor(requireContext(), R.attr.colorPrimary)
            )
        } else {
            binding.description.setTextColor(
                getThemeColor(requireContext(), R.attr.colorError)
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Outside taps no longer dismiss the dialog, so only the buttons or a system cancel close
        // it.
        requireDialog().apply {
            setCanceledOnTouchOutside(false)
            window?.setBackgroundDrawableResource(R.drawable.bg_bottom_dialog)
        }

        binding.description.text = requireContext()
            .getString(
                R.string.apply_bonus_description,
                viewModel.minUseBonuses,
                viewModel.maxUseBonuses
            )

        binding.cancel.setClickListener {
            hideKeyboard(requireActivity(), requireView())
            dismiss()
        }

        binding.apply.setClickListener {
            // Blank, non-numeric or out-of-Int text gives null. For example, " 50 " with min 10
            // and max 100 parses to 50 and is accepted, while 150 turns the description red.
            val text = binding.bonusEditText.text?.trim().toString().toIntOrNull()
            val isValused =
                text != null && text <= viewModel.maxUseBonuses && viewModel.minUseBonuses <= text
            applyTextColor(isValused)
            if (text != null && isValused) {
                sendResult(text)
                hideKeyboard(requireActivity(), requireView())
                dismiss()
            }
        }

        // Fills in the maximum and moves the cursor to the end of the text.
        binding.writeOfAll.setClickListener {
            binding.bonusEditText.apply {
                setText(viewModel.maxUseBonuses.toString())
                setSelection(viewModel.maxUseBonuses.toString().length)
            }
        }

        val editText = binding.bonusEditText
        // The field is prefilled only when a positive amount was already applied.
        if (viewModel.currentBonus > 0) {
            editText.setText(viewModel.currentBonus.toString())
            editText.setSelection(viewModel.currentBonus.toString().length)
        }
        // Apply is enabled whenever the text is non-empty, including whitespace; the collection
        // stops with the view lifecycle.
        editText.textChanges()
            .onEach { binding.apply.isEnabled = it.isNotEmpty() }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Open the keyboard shortly after the dialog is shown
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            // The isAdded check skips showing the keyboard if the dialog was dismissed during the
            // 100 ms delay.
            editText.postDelayed({
                if (isAdded) showKeyboard(requireActivity(), binding.bonusEditText)
            }, 100)
        }
    }
}
