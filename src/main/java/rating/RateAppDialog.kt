package rating

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import app.rating.RateAppBottomSheetContent
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Asks the user to rate the app. The answer goes back under "rate_app_request_key" as
 * "rate_app_result_key": true for rate, false for dismiss.
 */
class RateAppDialog : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                RateAppBottomSheetContent(onRate = { answer(true) }, onDismiss = { answer(false) })
            }
        }

    private fun answer(rated: Boolean) {
        setFragmentResult("rate_app_request_key", bundleOf("rate_app_result_key" to rated))
        dismiss()
    }
}
