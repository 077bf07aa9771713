/*
 * Shows a dialog where the user enters a confirmation code for a password change. User actions are
 * passed as wishes to the view model, and the states it emits are drawn on screen. Injection in
 * onCreate has to happen before viewModel is first read, because its factory is the injected
 * field. onViewCreated wires the listeners and then collects the state and side-effect flows under
 * the view lifecycle. Each side effect reports a boolean to the parent under one fixed request key
 * and closes the dialog: true for NavigateEffect, false for FinishEffect.
 */
package ru.ralvara.feature.edit.password.ui.fragments

import resources.EventRouter
import resources.ViewDrawables
import resources.ViewLayouts
import editpassword.EditPasswordComponent
import reactivecircus.flowbinding.android.widget.textChanges
import arguments.EditPasswordDialogArgs
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import ru.ralvara.core.ui.databinding.DialogEditPasswordBinding
import di.providers.VerifyCodeViewModel as EditPasswordDialogViewModel
import di.providers.VerifyCodeViewModel.SideEffect
import di.providers.VerifyCodeViewModel.State
import di.providers.VerifyCodeViewModel.WishVerifyCode
import app.ui2.collectInLifecycle
import app.ui2.setDebouncedClickListener as setOnSafeClickListener
import by.kirich1409.viewbindingdelegate.viewBinding
import ui.base.KeyboardHidingFragment
import ui.base.sendState
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import javax.inject.Inject

/**
 * Окно получения кода подтверждения для изменения пароля
 */
class EditPasswordDialog : KeyboardHidingFragment(ViewLayouts.editPasswordDialog) {

    // Параметры переданные в фрагмент.
    private val args: EditPasswordDialogArgs by navArgs()

    // Binding для layout фрагмента.
    private val binding: DialogEditPasswordBinding by viewBinding(DialogEditPasswordBinding::bind)

    // Фабрика для создания [EditPasswordDialogViewModel].
    @Inject
    lateinit var vmFactory: ViewModelProvider.Factory

    // ViewModel получения кода подтверждения для изменения пароля.
    private val viewModel: EditPasswordDialogViewModel by viewModels { vmFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The lazy viewModel delegate reads the lateinit vmFactory, so reading viewModel before
        // this call throws UninitializedPropertyAccessException.
        EditPasswordComponent.holder.component().injectDialog(this)
    }

    /** Наблюдение за [EditPasswordDialogViewModel] и обработка [SideEffect]. */
    private fun observeViewModel() {
        // Collection is bound to viewLifecycleOwner, so renderState and handleSideEffect run only
        // while the view, and therefore binding, exists.
        viewModel.stateFlow.collectInLifecycle(viewLifecycleOwner, ::renderState)
        viewModel.eventFlow.collectInLifecycle(viewLifecycleOwner, ::handleSideEffect)
    }

    /** Инициализация слушателей View. */
    private fun setupListeners() {
        with(binding) {
            // Every edit of the code clears the error flag, so renderState re-enables sendCode
            // after an invalid-code state.
            codeEditText.textChanges().collectInLifecycle(viewLifecycleOwner) {
                viewModel.sendState(WishVerifyCode.ErrorChanged(false)) // Сброс состояния ошибки.
            }

            sendCode.setOnSafeClickListener {
                // The code is read and submitted only once the fade-out ends. Alpha is restored to
                // 1 while the button is invisible, so a later renderState that makes it visible
                // shows it fully opaque.
                sendCode.animate().alpha(0f).withEndAction {
                    // The text is trimmed before sending, so "  1234 " is submitted as "1234".
                    // trySend does not suspend.
                    viewModel.stateChannel.trySend(WishVerifyCode.CodeSubmitted(codeEditText.text.toString().trim()))
                    // The progress bar appears at once, before the view model reports a loading
                    // state.
                    progressBar.visibility = View.VISIBLE
                    sendCode.visibility = View.INVISIBLE
                    sendCode.alpha = 1f
                }.start()
            }

            cancel.setOnSafeClickListener {
                dismiss()
            }

            resend.setOnSafeClickListener {
                // Sends the password from the navigation arguments again to request a new code.
                viewModel.sendState(WishVerifyCode.PasswordSubmitted(args.password))
            }
        }
    }

    /** Обработка [SideEffect]. */
    private fun handleSideEffect(event: SideEffect) = when (event) {
        is SideEffect.NavigateEffect -> {
            // The parent receives true here, meaning the code was accepted.
            setFragmentResult(
                "send_code_dialog_request_key",
                bundleOf("send_code_dialog_result_key" to true)
            )

            dismiss()
        }

        is SideEffect.FinishEffect -> {
            // Same key as the navigate case, but false, so the parent can tell a finish apart from
            // success.
            setFragmentResult(
                "send_code_dialog_request_key",
                bundleOf("send_code_dialog_result_key" to false)
            )

            dismiss()
        }
    }

    /** Отображение [State]. */
    private fun renderState(state: State) {
        // Если ошибки не обнаружена - кнопка активна.
        binding.sendCode.isEnabled = !state.error

        // INVISIBLE rather than GONE keeps the button's space, so the dialog does not change size
        // while loading.
        if (state.loading) {
            binding.progressBar.visibility = View.VISIBLE
            binding.sendCode.visibility = View.INVISIBLE
        } else {
            binding.sendCode.visibility = View.VISIBLE
            binding.progressBar.visibility = View.GONE
        }

        if (state.error) {
            binding.inputLayout.error = getString(EventRouter.invalidCode)
            binding.subtitleText.visibility = View.VISIBLE
        } else {
            binding.inputLayout.error = null
            binding.subtitleText.visibility = View.INVISIBLE
        }

        // Until the timer is done, the footer shows the countdown, with state.timer formatted into
        // the resendTimer string, and the resend button stays hidden.
        if (!state.timerDone) {
            binding.firstFooterText.visibility = View.VISIBLE
            binding.resend.visibility = View.INVISIBLE
            binding.firstFooterText.text = getString(EventRouter.resendTimer, state.timer)
        } else {
            binding.firstFooterText.visibility = View.INVISIBLE
            binding.resend.visibility = View.VISIBLE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // requireDialog throws IllegalStateException if the fragment has no dialog. Touches
        // outside the window do not close it, and the keyboard is asked to open with the window.
        requireDialog().apply {
            setCanceledOnTouchOutside(false)
            window?.setBackgroundDrawableResource(ViewDrawables.dialogBackground)
            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        }

        // Listeners are attached before the flows are collected, so views are wired before the
        // first state is rendered.
        setupListeners()
        observeViewModel()
    }

    companion object
}
