/*
 * Shows an about screen with the app version, a credits line, the signed-in user's id and a row of
 * links. onViewCreated reads the injected appVersion and kmpPrefs, so the injection in
 * onInitialize must have run by then. While the fragment is started, the status bar takes the
 * theme's primary color, and onStop resets it to the default. Most links are the stored city's
 * link plus a page path, and every link opens through UrlLauncher.
 */
package ru.ralvara.ui.fragments.profile

import browser.UrlLauncher

import android.os.Bundle
import android.view.View

import by.kirich1409.viewbindingdelegate.viewBinding

import java.time.Year

import javax.inject.Inject
import javax.inject.Named

import app.analytics4.ScreenOpenEvents
import app.di.UiComponent
import app.ralvara.settings.SessionStorage
import app.ui2.resolveThemeAttribute
import app.ui2.setDebouncedClickListener as setSafeClickListener
import analytics.Analytics

import preferences.AppPreferences

import ui.base.BackHandler
import ui.base.BaseFragment
import ui.base.BaseViewModel
import ui.base.LifecycleHost

import ru.ralvara.R
import ru.ralvara.databinding.FragmentAboutAppBinding

class AboutAppFragment : BaseFragment(R.layout.fragment_about_app), BackHandler, LifecycleHost {
  /**
   * No view model backs this screen, so the property stays null.
   */
  override var viewModel: BaseViewModel<*, *, *>? = null

  @Inject lateinit var tracker: AppPreferences

  @Inject lateinit var kmpPrefs: SessionStorage

  @Inject lateinit var analytics: Analytics

  /**
   * The field: target puts the qualifier on the backing field, where field injection looks for it.
   */
  @field:Named("app_version")
  @Inject lateinit var appVersion: String

  override val bottomNavVisible: Boolean = false

  val binding: FragmentAboutAppBinding by viewBinding(FragmentAboutAppBinding::bind)

  val backgroundColorRes: Int = android.R.color.black

  override fun onStart() {
    super.onStart()
    val color = this.requireContext().resolveThemeAttribute(R.attr.themeColorPrimary)
    this.setStatusBarColorOrDefault(color)
  }

  override fun onStop() {
    super.onStop()
    // Passing null restores the default color that onStart replaced.
    this.setStatusBarColorOrDefault(null)
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?,
  ) {
    super.onViewCreated(view, savedInstanceState)
    val binding = this.binding
    with(binding) {
      this.noteText.text = getString(R.string.about_app_version, this@AboutAppFragment.appVersion)
      this.refund.setSafeClickListener { openRefundPage(it) }
      this.program.setSafeClickListener { openLoyaltyRules(it) }
      this.pushkin.setSafeClickListener { openPushkinCard(it) }
      this.politics.setSafeClickListener { openPrivacyPolicy(it) }
      this.termOfUsage.setSafeClickListener { openOffer(it) }
      this.cleverLogo.setSafeClickListener { openDeveloperSite(it) }
      // The footer with the user id appears only while a user is signed in; otherwise it
      // keeps its layout visibility.
      if (this@AboutAppFragment.kmpPrefs.isUserLoggedIn) {
        this.footerText.visibility = View.VISIBLE
        // If user is null, the format argument is null too.
        this.footerText.text =
          getString(R.string.about_app_ids, this@AboutAppFragment.kmpPrefs.user?.id)
      }
      // Year.now() reads the device clock, so the year follows the current date.
      this.addressText.text = getString(
        R.string.about_application_credits, Year.now().value,
      )
    }
    // savedInstanceState is non-null when the fragment is recreated, for example after rotation,
    // so the open event is tracked once.
    if (savedInstanceState == null) {
      analytics.track(ScreenOpenEvents.openAboutApp())
    }
  }

  override fun onInitialize() {
    UiComponent.holder.component.injectAboutAppFragment(this)
  }

  private fun openRefundPage(view: View) {
    this.kmpPrefs.city?.link?.let { openUrl("$it/pages/refund") }
  }

  private fun openLoyaltyRules(view: View) {
    this.kmpPrefs.city?.link?.let { openUrl("$it/pages/pravila-programmy-loyalnosti-example") }
  }

  private fun openPushkinCard(view: View) {
    this.kmpPrefs.city?.link?.let { openUrl("$it/pages/pushkinskaya-karta") }
  }

  private fun openPrivacyPolicy(view: View) {
    this.kmpPrefs.city?.link?.let { openUrl("$it/pages/politika-konfidentsialnosti") }
  }

  private fun openOffer(view: View) {
    this.kmpPrefs.city?.link?.let { openUrl("$it/pages/oferta") }
  }

  private fun openDeveloperSite(view: View) {
    // This URL is fixed and doesn't depend on the stored city.
    openUrl("https://www.studio.example/?ref=app-android")
  }

  private fun openUrl(url: String) {
    // requireContext throws if the fragment is no longer attached when a click arrives.
    UrlLauncher.open(this.requireContext(), R.color.theme_primary, url)
  }
}
