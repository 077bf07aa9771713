package ru.ralvara.feature.auth.ui.dialogs

import app.auth.inject.AuthInjector
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import app.ui2.hideKeyboard
import app.ui2.setDebouncedClickListener as setDebouncedClick
import app.ui2.showKeyboard
import ru.ralvara.feature.auth.R
import ru.ralvara.feature.auth.databinding.DialogReferralCodeBinding
import ui.base.KeyboardHidingFragment
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.launchIn
import reactivecircus.flowbinding.android.widget.textChanges
import by.kirich1409.viewbindingdelegate.viewBinding

/**
 * ReferralCodeDialog - диалог для ввода реферального кода.
 *
 * Логика диалога:
 * - Предоставляет поле для ввода реферального кода.
 * - Отправляет реферальный код через FragmentResult для дальнейшей обработки.
 */
class ReferralCodeDialog : KeyboardHidingFragment(R.layout.dialog_referral_code) {

    val binding by viewBinding { fragment ->
        DialogReferralCodeBinding.bind(fragment.requireView())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AuthInjector.injector.injectReferralCodeDialog(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configureWindow()
        setupViews()
    }

    /**
     * Настраивает UI-элементы диалога.
     *
     * Метод выполняет:
     * - Наблюдение за изменениями текста в поле ввода для управления состоянием кнопки применения кода.
     * - Открытие клавиатуры для поля ввода.
     * - Настройку обработчиков нажатий для:
     *   - Кнопки отмены: скрывает клавиатуру и закрывает диалог.
     *   - Кнопки применения кода: отправляет код через FragmentResult и закрывает диалог.
     */
    private fun setupViews() = with(binding) {
        // The apply button is enabled by untrimmed text, so a code of only spaces can be sent as
        // an empty string.
        codeEditText.textChanges()
            .onEach { applyCode.isEnabled = it.isNotEmpty() }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // The keyboard is shown 100 ms after start. isAdded skips it if the fragment was detached
        // in the meantime.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            codeEditText.postDelayed({
                if (isAdded) {
                    requireActivity().showKeyboard(codeEditText)
                }
            }, 100)
        }

        // Cancel closes the dialog without setting any result.
        cancel.setDebouncedClick {
            requireActivity().hideKeyboard(requireView())
            dismiss()
        }

        applyCode.setDebouncedClick {
            // The result is set before dismiss(), while the fragment is still attached.
            sendReferralCode(codeEditText.text?.trim().toString())
            requireActivity().hideKeyboard(requireView())
            dismiss()
        }
    }

    private fun sendReferralCode(referralCode: String) {
        // The request key is fixed, so every listener for this dialog must register under
        // "request_key_referral_code".
        setFragmentResult(
            "request_key_referral_code",
            bundleOf("result_key_referral_code" to referralCode)
        )
    }

    /**
     * Настраивает параметры окна диалога.
     */
    private fun configureWindow() {
        with(requireDialog()) {
            // Outside touches do not close the dialog; only cancel or apply do.
            setCanceledOnTouchOutside(false)

            window?.setBackgroundDrawableResource(R.drawable.dialog_background)
        }
    }

    companion object
}
