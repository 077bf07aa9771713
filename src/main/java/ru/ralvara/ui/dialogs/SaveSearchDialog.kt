/*
 * Lets the user name a saved search, either creating a new one or renaming an existing one
 * depending on the navigation arguments, and passes the request to SaveSearchViewModel as a wish.
 * The dialog renders the view model's state flow: a loading flag swaps the save button for a
 * progress bar, an error is shown in red in the description, and success posts the search name as
 * a fragment result and closes the dialog. Blank input is rejected here before anything is sent,
 * and editing the field clears that error. The view-model factory is injected in onCreate, before
 * the view model is first accessed.
 */
package ru.ralvara.ui.dialogs

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import app.di.UiComponent
import app.dialogs.SaveSearchDialogArgs
import reactivecircus.flowbinding.android.widget.textChanges
import app.format.applyToTextView
import app.ui2.resolveThemeAttribute as resolveThemeColor
import app.ui2.setDebouncedClickListener as setOnSafeClickListener
import by.kirich1409.viewbindingdelegate.viewBinding
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.ralvara.R
import ru.ralvara.databinding.DialogSaveSearchBinding
import checkout.SaveSearchViewModel
import ui.base.KeyboardHidingFragment

class SaveSearchDialog : KeyboardHidingFragment(R.layout.dialog_save_search) {

    /**
     * Created lazily through vmFactory, so the first access must come after the injection in
     * onCreate.
     */
    private val viewModel by viewModels<SaveSearchViewModel> { vmFactory }
    private val args by navArgs<SaveSearchDialogArgs>()
    private val binding by viewBinding(DialogSaveSearchBinding::bind)

    @Inject lateinit var vmFactory: ViewModelProvider.Factory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fills vmFactory before onViewCreated, which is where the view model is first read.
        UiComponent.holder.component.injectSaveSearchDialog(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireDialog().also { dialog ->
            dialog.setCanceledOnTouchOutside(false)
            dialog.window?.setBackgroundDrawableResource(R.drawable.bg_rounded_dialog)
            // Asks for the soft keyboard to appear when the dialog opens, since the name field is
            // the dialog's only input.
            dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        }

        with(binding) {
            cancel.setOnSafeClickListener(listener = ::onCancelClick)
            // The lambda passes the binding from the with block on to onSaveClick.
            saveSearch.setOnSafeClickListener { onSaveClick(this, it) }

            inputField.also {
                args.searchName?.let { defaultName ->
                    it.setText(defaultName)
                    // Puts the cursor after the prefilled name; for example, a 6-character name
                    // places it at index 6.
                    it.setSelection(defaultName.length)
                }
            }.textChanges()
                .onEach {
                    // Editing clears the error and restores the regular description color
                    inputLayout.error = null
                    binding.description.setTextColor(requireContext().resolveThemeColor(2130968941))
                }
                .launchIn(viewLifecycleOwner.lifecycleScope)
        }

        // Every state emission is rendered for as long as the view lifecycle lasts.
        viewModel.state.onEach(::renderState).launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    private fun onSaveClick(binding: DialogSaveSearchBinding, view: View) {
        val searchName = binding.inputField.text.toString()
        // A whitespace-only name such as "   " counts as blank and takes the error branch;
        // otherwise the untrimmed text is sent.
        if (searchName.isNotBlank()) {
            val wish = if (args.isEditName) {
                SaveSearchViewModel.Wish.EditSearch(
                    searchName = searchName,
                    searchId = args.searchId.orEmpty(),
                )
            } else {
                SaveSearchViewModel.Wish.SaveSearch(
                    searchName = searchName,
                    searchQuery = args.query.orEmpty(),
                )
            }
            // The result of trySend is ignored, so a wish the channel cannot accept is not
            // retried.
            viewModel.wishes.trySend(wish)
        } else {
            binding.inputLayout.error = getString(R.string.error_save_search)
            binding.description.setTextColor(requireContext().resolveThemeColor(R.attr.enterpriseRed))
        }
    }

    private fun renderState(state: SaveSearchViewModel.State) {
        binding.also {
            when {
                state.loading -> {
                    // isInvisible keeps the button's space, so the layout does not shift while the
                    // progress bar shows.
                    it.saveSearch.isInvisible = true
                    it.loadingBar.isVisible = true
                }

                else -> {
                    it.loadingBar.isInvisible = true
                    it.saveSearch.isVisible = true
                }
            }

            // An error is only applied here and never cleared; the text-change handler resets the
            // description color.
            if (state.error != null) {
                it.description.applyToTextView(state.error)
                it.description.setTextColor(requireContext().resolveThemeColor(R.attr.enterpriseRed))
            }
        }

        if (state.success) {
            // The new or edited name from the state goes back under the success key just before
            // the dialog closes.
            setFragmentResult(
                requestKey = SUCCESS_REQUEST_KEY,
                result = bundleOf(BUNDLE_KEY to state.searchName),
            )
            dismiss()
        }
    }

    companion object {

        private const val SUCCESS_REQUEST_KEY = "success_result_key"
        private const val BUNDLE_KEY = "search_name_bundle"
    }
}
