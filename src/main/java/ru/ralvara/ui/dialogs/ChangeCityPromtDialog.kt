/*
 * Asks the user whether to switch city before following a link passed in as a navigation argument.
 * The right button looks for a saved city that matches the link's host. On a match it stores that
 * city, re-initialises EvroTor and hands the link to the deep-link handler; otherwise it opens the
 * link through UrlLauncher. Either way the dialog then dismisses. Injection in onCreate must come
 * before the view is created, because the click handler reads the injected fields.
 */
package ru.ralvara.ui.dialogs

import analytics.Analytics
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import deeplink.DeepLinkHandler
import app.dialogs.ChangeCityPromtDialogArgs
import ui.base.KeyboardHidingFragment
import browser.UrlLauncher
import app.deeplink.DeepLinkRequest
import app.di.UiComponent
import app.ui2.setDebouncedClickListener
import javax.inject.Inject
import kotlinx.coroutines.launch
import preferences.AppPreferences
import ru.ralvara.R
import ru.ralvara.databinding.DialogChangeCityPromtBinding
import app.ralvara.settings.SessionStorage
import app.api.EvroTor
import by.kirich1409.viewbindingdelegate.viewBinding

class ChangeCityPromtDialog : KeyboardHidingFragment(R.layout.dialog_change_city_promt) {
    /**
     * Supplies link, the URL that decides both the prompt text and where the confirm button leads.
     */
    val viewModelDelegate by navArgs<ChangeCityPromtDialogArgs>()
    private val binding by viewBinding(DialogChangeCityPromtBinding::bind)

    @Inject lateinit var sessionStore: AppPreferences
    @Inject lateinit var kmpPrefs: SessionStorage
    @Inject lateinit var applinkHandler: DeepLinkHandler
    @Inject lateinit var evroTor: EvroTor
    @Inject lateinit var eventTracker: Analytics

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        UiComponent.holder.component.injectChangeCityPromtDialog(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireDialog().setCanceledOnTouchOutside(false)
        requireDialog().window?.setBackgroundDrawableResource(2131230852)

        val uri = Uri.parse(viewModelDelegate.link)

        with(binding) {
            // Links whose path contains "story", e.g. /news/story/5, get the story description; a
            // null path keeps the layout's default text.
            if (uri.path?.contains("story") == true) {
                firstText.setText(R.string.story_change_city_description)
            }

            leftButton.setDebouncedClickListener {
                dismiss()
            }

            rightButton.setDebouncedClickListener {
                // The first saved city whose domain equals the link's host is used; when none
                // matches, the link opens externally instead.
                val savedCity = kmpPrefs.getSavedCities().find { it.domain == uri.host }
                if (savedCity != null) {
                    kmpPrefs.setCity(savedCity)
                    // EvroTor is re-initialised and told the sign-in state: tracked when a user is
                    // signed in, logged out when not.
                    lifecycleScope.launch {
                        evroTor.initialize(requireContext())
                        if (kmpPrefs.isUserLoggedIn) evroTor.track()
                        else evroTor.logout()
                    }
                    val activity = requireActivity()
                    // Launched in the activity's scope rather than this fragment's, so handling
                    // the link is not bound to the dialog, which dismisses right after.
                    activity.lifecycleScope.launch {
                        applinkHandler.handle(Uri.parse(viewModelDelegate.link), activity, DeepLinkRequest.OPEN_FROM_LINK)
                    }
                } else {
                    UrlLauncher.open(requireActivity(), 2131099772, viewModelDelegate.link)
                }
                // Runs on both branches as soon as the work above has been started, without
                // waiting for it to finish.
                dismiss()
            }
        }
    }

    companion object
}
