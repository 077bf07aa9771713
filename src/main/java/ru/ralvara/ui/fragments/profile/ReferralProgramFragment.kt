/*
 * Shows the signed-in user's referral code and lets them copy or share it. setupViews reads the
 * code from session storage once per view: while it is empty the copy control is hidden, sharing
 * is disabled and the loader is shown instead. Copying puts the code on the clipboard and shows a
 * toast, while sharing fills a text template and opens the system chooser. Both actions log an
 * analytics event before doing anything else, and scroll events retint the toolbar divider.
 */
package ru.ralvara.ui.fragments.profile

import analytics.Analytics
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.view.isVisible
import ui.base.BackHandler
import ui.base.BaseFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import app.di.UiComponent
import app.analytics4.ReferralAnalytics
import app.ui2.collectInLifecycle
import app.ui2.isFragmentNightMode
import app.ui2.setDebouncedClickListener as setThrottledClick
import app.ui2.updateDividerTint
import preferences.AppPreferences
import ru.ralvara.R
import ru.ralvara.databinding.FragmentReferralProgramBinding
import app.scroll.events
import app.ralvara.settings.SessionStorage
import javax.inject.Inject

class ReferralProgramFragment: BaseFragment(R.layout.fragment_referral_program), BackHandler {
    private val binding by viewBinding(FragmentReferralProgramBinding::bind)

    @Inject
    lateinit var appPreferences: AppPreferences

    @Inject
    lateinit var kmpPrefs: SessionStorage

    @Inject
    lateinit var clipboardManager: ClipboardManager

    @Inject
    lateinit var analytics: Analytics

    private fun setupViews() {
        val binding = binding
        binding.toolbar.isActivated = true
        binding.personalCodeCopy.setThrottledClick { copyReferralCode() }
        binding.shareLinkButton.setThrottledClick { shareReferralLink() }

        // Collection is tied to viewLifecycleOwner, so it follows the view rather than the
        // fragment, and the offset is read afresh on every scroll event.
        binding.scrollView.events()
            .collectInLifecycle(viewLifecycleOwner) {
                updateDividerTint(
                    binding.scrollView.computeVerticalScrollOffset(),
                    isFragmentNightMode, binding.toolbarDivider,
                    listOf(binding.toolbar),
                    requireActivity()
                )
            }

        // A missing user and a missing code both collapse to an empty string, so one check covers
        // both cases.
        val refCode = kmpPrefs.getUser()?.referralCode.orEmpty()
        binding.personalCodeCopy.isVisible = refCode.isNotEmpty()
        binding.shareLinkButton.isEnabled = refCode.isNotEmpty()
        // setupViews reads the code only once, so the loader stays until the view is created
        // again.
        binding.loader.isVisible = refCode.isEmpty()
        binding.titleText.text = refCode
    }

    private fun copyReferralCode() {
        analytics.trackEvent(ReferralAnalytics.copyRefCode())
        // This string is only the clip's label; the clipboard text is the code itself.
        val refCode = getString(R.string.copy_referral_code_title)
        // The user is read again at tap time, not taken from setupViews, so the copied code
        // reflects what is stored now.
        val user = kmpPrefs.getUser()
        val clipData = ClipData.newPlainText(refCode, user?.referralCode)
        clipboardManager.setPrimaryClip(clipData)
        Toast.makeText(requireContext(), R.string.copy_referral_code_notify, Toast.LENGTH_SHORT)
            .show()
    }

    private fun shareReferralLink() {
        analytics.trackEvent(ReferralAnalytics.shareRefCode())
        // The code fills the placeholder in the share template.
        val message = String.format(
            getString(R.string.share_referral_code_text),
            kmpPrefs.getUser()?.referralCode
        )
        val sendIntent = Intent(Intent.ACTION_SEND).apply {
            putExtra(Intent.EXTRA_TEXT, message)
            type = "text/plain"
        }
        // The chooser lists every app that accepts plain-text ACTION_SEND and uses the share title
        // as its heading.
        startActivity(
            Intent.createChooser(
                sendIntent,
                getString(R.string.share_referral_code_title)
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    override fun onInitialize() {
        UiComponent.holder.component.injectReferralProgramFragment(this)
    }
}
