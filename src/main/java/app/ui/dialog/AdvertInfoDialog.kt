/*
 * Shows a company's name and two formatted label lines in a full-width dialog pinned to the bottom
 * of the screen, all read from the arguments that newInstance packs. On dismiss it posts a
 * fragment result under the key passed as currentFragment, if one was given, so the screen that
 * opened it can react.
 */
package app.ui.dialog

import androidx.appcompat.content.res.AppCompatResources
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import app.res.DrawableRes
import app.res.ResourceIdsPrimary
import app.res.ResourceIdsSecondary
import app.ui.binding3.DialogAdvertInfoBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import ui.base.KeyboardHidingFragment

class AdvertInfoDialog : KeyboardHidingFragment(ResourceIdsPrimary.DIALOG_ADVERT_INFO) {

    private val binding by viewBinding(DialogAdvertInfoBinding::bind)

    override fun onStart() {
        super.onStart()
        // The window exists only once the dialog has started, so its width, bottom gravity and
        // background are set here after super.onStart; the ?. chain skips this when no dialog is
        // attached.
        dialog?.window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.BOTTOM)
            setBackgroundDrawable(AppCompatResources.getDrawable(requireContext(), DrawableRes.BOTTOM_SHEET_BACKGROUND))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val companyInn = getString(ResourceIdsSecondary.INN_LABEL, requireArguments().getString(INN_ARG))
        val token = getString(ResourceIdsSecondary.TOKEN_LABEL, requireArguments().getString(TOKEN))
        with(binding) {
            nameView.text = requireArguments().getString(COMPANY_NAME)
            // The views named phone and email receive the INN and token labels built above.
            phoneView.text = companyInn
            emailView.text = token
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        val lastFragment = requireArguments().getString("currentFragment")
        // Tells the fragment that opened this dialog to replay its story
        lastFragment?.let {
            this@AdvertInfoDialog.setFragmentResult(
                it,
                bundleOf("replayStoryBundleKey" to "replayStory")
            )
        }
    }

    companion object {
        private const val INN_ARG = "inn_arg"
        private const val COMPANY_NAME = "company_name_arg"
        private const val TOKEN = "token"

        fun getTag(): String = AdvertInfoDialog::class.java.name

        fun newInstance(inn: String, companyName: String, token: String, currentFragment: String? = null): AdvertInfoDialog {
            return AdvertInfoDialog().apply {
                // The company name is stored under a literal key that equals COMPANY_NAME, so
                // onViewCreated finds it. A null currentFragment means onDismiss sends no result.
                arguments = bundleOf(
                    INN_ARG to inn,
                    "company_name_arg" to companyName,
                    TOKEN to token,
                    "currentFragment" to currentFragment
                )
            }
        }
    }
}
