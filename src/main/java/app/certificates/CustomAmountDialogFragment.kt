/*
 * Shows a dialog where the user types a custom certificate amount, which is corrected against an
 * allowed range and reported back through the fragment result API. Dependencies are injected in
 * onCreate and views are wired in onViewCreated. The confirm button stays enabled only while the
 * input is non-blank. On confirm the entered number is clamped and rounded, a toast is shown if
 * the number changed, and the final value is posted under the request key before the dialog
 * closes.
 */
package app.certificates

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import app.di.UiComponent
import app.format.DateTimeFormats
import app.format.getParcelableCompat
import app.ui2.collectInLifecycle
import by.kirich1409.viewbindingdelegate.viewBinding
import javax.inject.Inject
import reactivecircus.flowbinding.android.widget.textChanges
import ru.ralvara.R
import ru.ralvara.databinding.DialogCustomSummCertificateBinding
import ru.ralvara.kmp.domain.certificates.availableForPurchaseCertificatesDTO.NominalRangeDTO
import ui.base.KeyboardHidingFragment

class CustomAmountDialogFragment : KeyboardHidingFragment(R.layout.dialog_custom_summ_certificate) {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    val binding by viewBinding(DialogCustomSummCertificateBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        UiComponent.holder.component.injectCustomAmountDialogFragment(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    private fun setupViews() = with(binding) {
        // The dialog cannot be dismissed by tapping outside it, and the soft keyboard is asked to
        // show as soon as the window appears.
        requireDialog().apply {
            setCanceledOnTouchOutside(false)
            window?.setBackgroundDrawableResource(R.drawable.dialog_green_border)
            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        }

        secondButton.setOnClickListener { dismiss() }
        firstButton.setOnClickListener { onConfirmClicked(it) }

        val nominalFlow = nominalEditText.textChanges()
        // Collection is tied to the view lifecycle, so it stops when the dialog's view is
        // destroyed.
        nominalFlow.collectInLifecycle(viewLifecycleOwner) { firstButton.isEnabled = it.isNotBlank() }
    }

    private fun onConfirmClicked(@Suppress("UNUSED_PARAMETER") view: View) = with(binding) {
        // Non-numeric, empty or out-of-Int-range input becomes 0, which clampNominal then raises
        // to the minimum.
        val rawNominal = nominalEditText.text.toString().toIntOrNull() ?: 0
        val clampedNominal = clampNominal(rawNominal)
        val rawString = DateTimeFormats.currencyFormat.format(rawNominal)
        val clampedString = DateTimeFormats.currencyFormat.format(clampedNominal)
        // The toast shows both formatted amounts only when clamping or rounding changed the value;
        // the result is posted either way.
        if (rawNominal != clampedNominal) {
            Toast.makeText(
                requireContext(),
                getString(R.string.certificateCustomAmountErrorToast, rawString, clampedString),
                Toast.LENGTH_SHORT
            ).show()
        }
        setFragmentResult(
            CUSTOM_NOMINAL_CERTIFICATE_DIALOG_REQUEST_KEY,
            bundleOf(CUSTOM_NOMINAL_DIALOG_RESULT_KEY to clampedNominal)
        )
        dismiss()
    }

    // Clamps the nominal to the allowed range and rounds it to the nearest hundred
    fun clampNominal(nominal: Int): Int {
        // The range comes from the fragment arguments; if the range or either of its bounds is
        // missing, the limits fall back to 500 and 30000.
        val range = arguments
            ?.getParcelableCompat(NOMINAL_RANGE_ARGUMENT_KEY, NominalRangeDTO::class.java)

        val min = range?.min?.toInt() ?: 500
        val max = range?.max?.toInt() ?: 30000
        // Bounds are checked before rounding. With the default limits: 200 gives 500, 1249 gives
        // 1200, 1250 gives 1300, and 40000 gives 30000.
        return when {
            nominal < min -> min
            nominal > max -> max
            nominal % 100 == 0 -> nominal
            nominal % 100 < 50 -> nominal - nominal % 100
            else -> nominal - nominal % 100 + 100
        }
    }

    /**
     * The request key must match the one the listening fragment registers for, and the result key
     * names the Int stored in the result bundle.
     */
    companion object {
        const val CUSTOM_NOMINAL_CERTIFICATE_DIALOG_REQUEST_KEY =
            "custom_nominal_certificate_dialog_request_key"
        const val CUSTOM_NOMINAL_DIALOG_RESULT_KEY = "custom_nominal_dialog_result"
        const val NOMINAL_RANGE_ARGUMENT_KEY = "nominal_range_argument_key"
    }
}
