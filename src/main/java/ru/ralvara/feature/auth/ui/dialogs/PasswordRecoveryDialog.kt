package ru.ralvara.feature.auth.ui.dialogs

import dialogargs.PasswordRecoveryDialogArgs
import app.auth.inject.AuthInjector
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.ui2.hideKeyboard
import app.ui2.resolveThemeAttribute as resolveColor
import app.ui2.setDebouncedClickListener as setDebouncedClick
import app.ui2.showKeyboard
import ru.ralvara.feature.auth.R
import ru.ralvara.feature.auth.databinding.DialogPasswordRecoveryBinding
import ui.base.KeyboardHidingFragment
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.launchIn
import reactivecircus.flowbinding.android.widget.textChanges
import by.kirich1409.viewbindingdelegate.viewBinding

/**
 * PasswordRecoveryDialog - диалог для восстановления пароля пользователя.
 *
 * Диалог предназначен для использования в Navigation Component
 * и возвращает результат через FragmentResult.
 *
 * Логика диалога:
 * - Подставляет переданный email
 * - Показывает в заголовке переданное сообщение или стандартный текст
 * - Разные цвета заголовка для этих двух случаев
 * - Показ клавиатуры для поля ввода
 * - Валидация ввода (кнопка блокируется при пустом поле)
 *
 * ## Результат
 * Возвращает введенный email через FragmentResult с ключом из аргумента `from`.
 */
class PasswordRecoveryDialog : KeyboardHidingFragment(R.layout.dialog_password_recovery) {

    val binding by viewBinding { fragment -> DialogPasswordRecoveryBinding.bind(fragment.requireView()) }
    val args by navArgs<PasswordRecoveryDialogArgs>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs in onCreate, so injected members are ready before onViewCreated calls
        // setupViews.
        AuthInjector.injector.injectPasswordRecoveryDialog(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {        super.onViewCreated(view, savedInstanceState)

        configureWindow()
        setupViews()
    }

    /**
     * Настраивает UI элементы диалога в зависимости от входных параметров.
     *
     * Выполняет следующие операции:
     * 1. Подставляет существующий email
     * 2. Настраивает текст и цвет заголовка в зависимости от наличия сообщения
     * 3. Настраивает валидацию, показ клавиатуры и обработчики кнопок
     */
    private fun setupViews() = with(binding) {
        if (args.email.isNotEmpty()) {
            emailEditText.setText(args.email)
            // The cursor goes to the end of the prefilled email so typing continues after it.
            emailEditText.setSelection(args.email.length)
        }

        // Обработка заголовка
        with(titleText) {
            // A non-empty errorMessage replaces the default title and is drawn in the error
            // colour.
            if (args.errorMessage.isNotEmpty()) {
                setText(args.errorMessage)
                setTextColor(requireContext().resolveColor(R.attr.errorMessageTextColor))
            } else {
                setText(R.string.password_recovery_title)
                setTextColor(requireContext().resolveColor(R.attr.titleTextColor))
            }
        }

        // The button tracks the untrimmed text, so spaces alone enable it even though the sent
        // value is trimmed.
        emailEditText.textChanges()
            .onEach { passwordRecovery.isEnabled = it.isNotEmpty() }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // The keyboard is requested 100 ms after start. isAdded guards against the fragment being
        // detached before the delayed callback runs.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            emailEditText.postDelayed({
                if (isAdded) {
                    requireActivity().showKeyboard(emailEditText)
                }
            }, 100)
        }

        // Cancel only closes the dialog and sends no result, so the caller gets nothing.
        cancel.setDebouncedClick {
            requireActivity().hideKeyboard(requireView())
            findNavController().popBackStack()
        }
        passwordRecovery.setDebouncedClick {
            // The result is set before popBackStack, so the listener is still registered when it
            // arrives.
            sendResult(emailEditText.text?.trim().toString())
            requireActivity().hideKeyboard(requireView())
            findNavController().popBackStack()
        }
    }

    /**
     * The request key comes from args.from, so the caller must listen under the same key it passed
     * in.
     */
    fun sendResult(email: String) {
        setFragmentResult(
            args.from,
            bundleOf("result_key_password_recovery" to email)
        )
    }

    /**
     * Настраивает параметры окна диалога.
     */
    fun configureWindow() {
        with(requireDialog()) {
            // Outside touches do not close the dialog; only the two buttons do.
            setCanceledOnTouchOutside(false)

            window?.setBackgroundDrawableResource(R.drawable.dialog_background)
        }
    }

    companion object
}
