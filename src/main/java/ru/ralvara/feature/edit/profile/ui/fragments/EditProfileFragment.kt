/*
 * Shows and edits the signed-in user's profile. When the view is created, it fills masked input
 * fields from the user held in session storage and then starts collecting the view model's state
 * and effect flows. Save checks the email and birth date on the screen and sends an UpdateProfile
 * wish only if both pass. State switches between the loader, the error view and the content group.
 * Effects navigate up, either after calling onLogout on the application or after posting a
 * fragment result.
 */
package ru.ralvara.feature.edit.profile.ui.fragments

import ui.base.BackHandler
import ui.base.BaseFragment
import ui.base.LifecycleHost
import app.ui.dialog.ConfirmationDialog
import app.di7.EditProfileComponent2 as EditProfileComponent
import app.format.consumeFlow as attachTo
import profile.toProfileDto
import app.ralvara.settings.SessionStorage
import app.ui2.collectInLifecycle
import app.ui2.DateFormats.formatEpochDay
import app.ui2.isFragmentNightMode as isNightMode
import app.ui2.DateFormats.reformatIsoDate
import app.ui2.throttledClicks
import app.ui2.updateDividerTint
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import mask.InputMasks as MaskedTextChangedListener
import javax.inject.Inject
import app.scroll.events as scrollChangeEvents
import preferences.AppPreferences
import core.LogoutHost as LogoutHandler
import ru.ralvara.feature.edit.profile.R
import ru.ralvara.feature.edit.profile.databinding.FragmentEditProfileBinding
import ui.profile.ProfileEditViewModel as EditProfileViewModel
import ru.ralvara.kmp.domain.user.UserDTO

class EditProfileFragment : BaseFragment(R.layout.fragment_edit_profile), BackHandler, LifecycleHost {

    /**
     * Filled by the inject call in onInitialize; the viewModels delegate reads it lazily, so
     * viewModel must not be touched before injection.
     */
    @Inject
    lateinit var vmFactory: ViewModelProvider.Factory

    @Inject
    lateinit var appPreferences: AppPreferences

    @Inject
    lateinit var kmpPrefs: SessionStorage

    /**
     * Backs isEnabled from BackHandler and starts false.
     */
    private var isDataLoaded: Boolean = false

    private val binding by viewBinding(FragmentEditProfileBinding::bind)

    override val viewModel: EditProfileViewModel by viewModels { vmFactory }

    /**
     * Both getters read kmpPrefs on every access rather than caching, so they always reflect the
     * stored value.
     */
    private val isMarketingAgreed: Boolean get() = kmpPrefs.isMarketingAgreed
    private val user: UserDTO? get() = kmpPrefs.user

    override fun isEnabled(): Boolean = isDataLoaded

    override fun onInitialize() {
        // Injection fills the three lateinit fields; reading any of them before this call throws
        // UninitializedPropertyAccessException.
        EditProfileComponent.component.inject(fragment = this)
    }

    val isCancelable = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The form is filled from session storage before state collection starts, so renderState
        // only toggles visibility over fields that already hold data.
        populateForm()
        subscribeToViewModel()
    }

    @Suppress("CyclomaticComplexMethod")
    private fun populateForm() = with(binding) {
        // A null user leaves every field empty through the ?: "" fallbacks below.
        val toProfileDto = user?.toProfileDto()

        loader.isActivated = true
        loader.setTitle(R.string.edit_profile_title)

        MaskedTextChangedListener.apply {
            // The date pattern groups two, two and four digits around dots; the phone pattern is a
            // plus followed by 1, 3, 3, 2 and 2 digits.
            applyTo(dateOfBirthEditText, "[00]{.}[00]{.}[0000]")
            applyTo(phoneEditText, "+[0] [000] [000] [00] [00]")
        }

        inpFirstName.apply {
            setText((toProfileDto?.firstName ?: ""))
            // Puts the cursor at the end of the trimmed text, so "Anna" gives selection 4 and an
            // empty field gives 0.
            setSelection(text?.toString()?.trim()?.length ?: 0)
        }
        inpLastName.apply {
            setText((toProfileDto?.lastName ?: ""))
            setSelection(text?.toString()?.trim()?.length ?: 0)
        }
        inpMiddleName.apply {
            setText((toProfileDto?.secondName ?: ""))
            setSelection(text?.toString()?.trim()?.length ?: 0)
        }
        dateOfBirthEditText.apply {
            // orEmpty covers a null result from formatEpochDay, for example when there is no user.
            setText((formatEpochDay(toProfileDto?.birthday).orEmpty()))
            setSelection(text?.toString()?.trim()?.length ?: 0)
        }
        inpEmail.apply {
            setText((toProfileDto?.email ?: ""))
            setSelection(text?.toString()?.trim()?.length ?: 0)
        }
        phoneEditText.apply {
            setText((toProfileDto?.phone ?: ""))
            setSelection(text?.toString()?.trim()?.length ?: 0)
        }

        // Collection is tied to viewLifecycleOwner, so clicks stop being handled once the view is
        // destroyed.
        saveButton.throttledClicks().collectInLifecycle(viewLifecycleOwner) {
            submitProfile()
        }
        // With no city, the advert view gets an empty link while the privacy view receives null.
        advertAgreementView.bindAgreementText(kmpPrefs.city?.link.orEmpty(), isMarketingAgreed) { onAdvertAgreementChanged(it) }
        privacyAgreementView.bindAgreement(kmpPrefs.city?.link, true, false) { onPrivacyAgreementChanged(it) }
        removeAccountButton.throttledClicks().collectInLifecycle(viewLifecycleOwner) {
            // Account removal is sent only after the user confirms it in the dialog
            ConfirmationDialog.show(
                R.string.remove_account_title,
                R.string.remove_account_message,
                childFragmentManager,
                viewLifecycleOwner,
                R.string.remove_account_confirm,
                R.string.remove_account_cancel
            ) { viewModel.wishes.trySend(EditProfileViewModel.ProfileWish.Refresh) }
        }
        // Each scroll event recomputes the divider tint from the current vertical offset.
        scrollView.scrollChangeEvents().collectInLifecycle(viewLifecycleOwner) {
            updateDividerTint(
                scrollView.computeVerticalScrollOffset(),
                isNightMode,
                toolbarDivider,
                listOf(loader),
                requireActivity()
            )
        }
    }

    private fun onAdvertAgreementChanged(agreed: Boolean) {
        kmpPrefs.setMarketingAgreed(agreed)
    }

    private fun onPrivacyAgreementChanged(@Suppress("UNUSED_PARAMETER") agreed: Boolean) {
    }

    /**
     * Retry repeats the kind of action that failed: during removal it sends Refresh again,
     * otherwise it resubmits the form.
     */
    private fun onRetryClicked(removingProcess: Boolean) = when {
        removingProcess -> viewModel.wishes.trySend(EditProfileViewModel.ProfileWish.Refresh)
        else -> submitProfile()
    }

    private fun showErrorState(
        removingProcess: Boolean,
        error: Throwable
    ) = with(binding) {
        // The content is hidden while the error is shown; renderState restores it once the state
        // has no error.
        contentGroup.isVisible = false
        errorView.apply {
            isVisible = true
            showError(error) { onRetryClicked(removingProcess) }
        }
    }

    private fun renderState(state: EditProfileViewModel.State) = with(binding) {
        setLoadingVisible(state.loading)
        // A non-null error shows the error view; a null error hides it and shows the content
        // again.
        state.error
            ?.let { showErrorState(state.isRemovingProcess, it) }
            ?: run {
                errorView.isVisible = false
                contentGroup.isVisible = true
            }
    }

    private fun submitProfile() = with(binding) {
        // Вот здесь происходит оправель в VM
        val email = inpEmail.text?.trim().toString()
        val emailPattern = android.util.Patterns.EMAIL_ADDRESS
        var isEmailValid = true
        if (!emailPattern.matcher(email).matches()) {
            isEmailValid = false
            // A single-space message turns on the layout's error styling without showing any
            // readable text.
            tilEmail.error = " "
        } else {
            tilEmail.error = null
        }

        var isDateValid = true
        // reformatIsoDate returns null for text it cannot convert, and that null marks the date
        // invalid. Both checks run before the send, so both fields can be flagged at once.
        val reformatStrDate = reformatIsoDate(dateOfBirthEditText.text?.trim().toString())
        if (reformatStrDate == null) {
            isDateValid = false
            tilDate.error = " "
        } else {
            tilDate.error = null
        }

        // A masked phone field with no digits typed can hold just "+", which is sent as an empty
        // string.
        val phone = phoneEditText.text?.trim().toString().let {
            if (it == "+") "" else it
        }
        // Nothing is sent if either check fails; the error marks stay until the next submit.
        if (isEmailValid && isDateValid) {
            viewModel.wishes.trySend(
                EditProfileViewModel.ProfileWish.UpdateProfile(
                    firstName = inpFirstName.text?.trim().toString(),
                    lastName = inpLastName.text?.trim().toString(),
                    secondName = inpMiddleName.text?.trim().toString(),
                    dateOfBirth = reformatStrDate.orEmpty(),
                    email = inpEmail.text?.trim().toString(),
                    phone = phone
                )
            )
        }
    }

    private fun subscribeToViewModel() = with(viewModel) {
        // Both flows are collected against viewLifecycleOwner, so collection stops when the view
        // is destroyed.
        stateFlow.attachTo(this)
            .collectInLifecycle(viewLifecycleOwner, this@EditProfileFragment::renderState)
        eventFlow.attachTo(this)
            .collectInLifecycle(viewLifecycleOwner, this@EditProfileFragment::handleSideEffect)
    }

    private fun handleSideEffect(side: EditProfileViewModel.Effect) {
        when (side) {
            is EditProfileViewModel.Effect.ShowSuccess -> {
                // The cast throws ClassCastException if the application does not implement
                // LogoutHandler.
                val application = requireActivity().application
                (application as LogoutHandler).onLogout()
                findNavController().navigateUp()
            }

            is EditProfileViewModel.Effect.NavigateBack -> {
                // Posts the "edit_profile" result with a true success flag before leaving, so a
                // listener on the previous screen can react.
                setFragmentResult(
                    "edit_profile",
                    bundleOf("edit_profile_success" to true)
                )
                findNavController().navigateUp()
            }
        }
    }

    companion object
}
