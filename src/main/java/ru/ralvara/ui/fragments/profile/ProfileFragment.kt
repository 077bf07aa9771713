/*
 * Shows the user's profile as a single RecyclerView menu whose rows come from the view model's
 * state, and turns row taps into navigation, analytics reports, browser links or view model
 * wishes. The fragment talks to the view model only by sending wishes into its channel, and it
 * gets back state, which replaces the adapter items, and one-off effects, such as a toast, an
 * error dialog or a menu rebuild. Notification permission is checked in updateNotificationState,
 * which sends a BuildMenu wish. That method runs at view setup, after permission results, after
 * successful sign-in or edit results and on return from system settings. onInitialize must inject
 * dependencies before the view model or preferences are touched.
 */
package ru.ralvara.ui.fragments.profile

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import analytics.Analytics
import ui.base.BaseFragment
import ui.base.sendState
import browser.UrlLauncher.open as openUrl
import by.kirich1409.viewbindingdelegate.viewBinding
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import databinding.FragmentProfileBinding
import app.ui.delegates.createSettingsDelegate as baseHeaderItemDelegate
import app.ui.delegates.createBonusesDelegate as bonusHistoryItemDelegate
import app.ui.delegates.createCityDelegate as cityItemDelegate
import app.ui.delegates.createIconItemDelegate as footerItemDelegate
import app.ui.delegates.createSignInDelegate as placeholderItemDelegate
import app.ui.delegates.createUserInfoDelegate as profileItemDelegate
import app.ui.delegates.createTextDelegate as titleItemDelegate
import app.ui.delegates.createRowDelegate as typeFooterItemDelegate
import app.ui.delegates.createLogoutDelegate as typeHeaderItemDelegate
import app.ui.delegates.createImageItemDelegate as typedItemDelegate
import app.di.UiComponent
import app.ui.dialog.CommonErrorDialog
import diff.ItemDiffCallback
import app.analytics4.CertificateEvents
import app.analytics4.LoyaltyAnalytics
import app.analytics4.OrderEvents
import app.analytics4.ScreenOpenEvents
import app.analytics4.TapEvents
import app.ui2.collectInLifecycle
import app.ui2.navigate as navigateTo
import app.feed.items.BaseHeaderItem
import app.feed.items.BonusHistoryItem
import app.feed.items.CityItem
import app.feed.items.FooterItem
import app.feed.items.PlaceholderItem
import app.feed.items.ProfileItem
import items.ProfileItemType
import app.feed.items.TitleItem
import app.feed.items.TypeFooterItem
import app.feed.items.TypeHeaderItem
import app.feed.items.TypedItem
import javax.inject.Inject
import preferences.AppPreferences
import ru.ralvara.R
import ru.ralvara.core.domain.LoyaltyProgramActionType
import ru.ralvara.ui.activities.CategoriesActivity
import app.ralvara.settings.SessionStorage
import tracking.OpenProfileField
import app.format.consumeFlow as consume
import utils.isPermissionGranted
import utils.shouldShowRationale
import checkout.ProfileMenuViewModel as ProfileViewModel

class ProfileFragment : BaseFragment(R.layout.fragment_profile) {

  val binding by viewBinding(FragmentProfileBinding::bind)
  @Inject lateinit var vmFactory: ViewModelProvider.Factory
  /**
   * The view model is built by the injected vmFactory, so the injection in onInitialize has to
   * happen before the first access.
   */
  override val viewModel: ProfileViewModel by viewModels { vmFactory }
  @Inject lateinit var appPrefs: AppPreferences
  /**
   * Supplies the login state and the current city, whose link is the base for the external refund,
   * return and FAQ pages.
   */
  @Inject lateinit var kmpPrefs: SessionStorage
  @Inject lateinit var analytics: Analytics
  /**
   * Built on first use in setupRecycler, with no synchronization.
   */
  val adapter by lazy(LazyThreadSafetyMode.NONE) { createAdapter() }
  /**
   * Registered while the fragment is being constructed, as the Activity Result API requires. The
   * callback sends the real grant result to the view model and then rebuilds the menu, which
   * replaces the value the switch sent before.
   */
  private val notificationPermissionLauncher =
    registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
      viewModel.wishes.trySend(ProfileViewModel.Wish.SetPushEnabled(isGranted))
      updateNotificationState()
    }

  override fun onInitialize() {
    UiComponent.holder.component.injectProfileFragment(this)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    setupRecycler()
    observeViewModel()
    // Runs before the bonus refresh: when an activation code is present, ConfirmEmail is sent and
    // RefreshBonuses is skipped for this view creation.
    val activationCodeHandled = handleActivationCode()
    // The screen-open event is reported only on first creation, not when the fragment is recreated
    // from saved state.
    if (savedInstanceState == null) {
      analytics.reportScreen(ScreenOpenEvents.openProfile())
    }
    if (!activationCodeHandled && kmpPrefs.isUserLoggedIn()) {
      viewModel.wishes.trySend(ProfileViewModel.Wish.RefreshBonuses)
    }
  }

  override fun onResume() {
    super.onResume()
    // The flag is set by openSettings, so this branch runs only on the first resume after
    // returning from the system settings screen. It clears the flag, stores the permission state
    // the user may have changed there and rebuilds the menu.
    if (viewModel.state.value.isFromSettings) {
      viewModel.wishes.trySend(ProfileViewModel.Wish.SetFromSettings(false))
      appPrefs.setPushEnabled(isPermissionGranted(requireContext(), permission = Manifest.permission.POST_NOTIFICATIONS))
      updateNotificationState()
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Hides the loading indicator so that it does not outlive the view that requested it.
    setLoadingVisible(false)
  }

  override fun onStop() {
    super.onStop()
    setStatusBarColorOrDefault(null)
  }

  private fun observeViewModel() {
    // Both flows are collected with viewLifecycleOwner, so rendering stops when the view is
    // destroyed and starts again with the next view.
    viewModel.state
      .consume(viewModel)
      .collectInLifecycle(viewLifecycleOwner, ::renderState)
    viewModel.sideEffects
      .consume(viewModel)
      .collectInLifecycle(viewLifecycleOwner, ::handleSideEffect)
  }

  private fun setupRecycler() {
    // Item animations are turned off, so differ updates swap rows without animating them.
    binding.recyclerView.itemAnimator = null
    binding.recyclerView.adapter = adapter
    registerFragmentResultListeners()
    updateNotificationState()
  }

  /**
   * The keys must match the ones the sign-in, edit-profile and edit-password screens use when they
   * post their results.
   */
  private fun registerFragmentResultListeners() {
    setFragmentResultListener("sign_in") { _, bundle -> onSignInResult(result = bundle) }
    setFragmentResultListener("edit_profile") { _, bundle -> onEditProfileResult(result = bundle) }
    setFragmentResultListener("edit_password") { _, bundle -> onEditPasswordResult(result = bundle) }
  }

  private fun onSignInResult(result: Bundle) {
    // A missing key counts as false, so only an explicit success rebuilds the menu.
    if (result.getBoolean("sign_in_success", false)) {
      updateNotificationState()
    }
  }

  private fun onEditProfileResult(result: Bundle) {
    if (result.getBoolean("edit_profile_success", false)) {
      updateNotificationState()
    }
  }

  private fun onEditPasswordResult(result: Bundle) {
    if (result.getBoolean("edit_password_success", false)) {
      updateNotificationState()
    }
  }

  /**
   * apiPermission is true when the permission is granted, and systemPermission is true when the
   * system would show a rationale. While the asked flag is false, it is overwritten with the
   * current rationale value, so it becomes true once a rationale has been shown and then stays
   * true. BuildMenu gets true only when the permission is not granted, no rationale would show and
   * the flag is true. For example, after one denial (rationale true) the flag becomes true, and
   * after a second denial (rationale false) the result is true. On a fresh install both are false,
   * so the result is false.
   */
  fun updateNotificationState() {
    val apiPermission = isPermissionGranted(requireContext(), permission = Manifest.permission.POST_NOTIFICATIONS)
    val systemPermission = shouldShowRationale(requireActivity(), permission = Manifest.permission.POST_NOTIFICATIONS)
    if (!appPrefs.isNotificationPermissionAsked()) {
      appPrefs.setNotificationPermissionAsked(isEnabled = shouldShowRationale(requireActivity(), permission = Manifest.permission.POST_NOTIFICATIONS))
    }
    val permissionAsked = appPrefs.isNotificationPermissionAsked()
    viewModel.wishes.trySend(
      ProfileViewModel.Wish.BuildMenu(!apiPermission && !systemPermission && permissionAsked)
    )
  }

  private fun profileSwitchCallback(isChecked: Boolean) {
    // On API 33 and above, a missing permission starts the system request. Below that level, or
    // when the permission is already granted, only the switch value is sent.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.POST_NOTIFICATIONS) !=
        PackageManager.PERMISSION_GRANTED
      ) {
        notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
      }
    }
    // Sent at once, whatever the outcome of a pending request. The launcher callback later sends
    // the actual grant result.
    viewModel.wishes.trySend(ProfileViewModel.Wish.SetPushEnabled(isChecked))
    updateNotificationState()
  }

  private fun openSettings() {
    // Marks the trip to settings so that onResume syncs the stored push setting when the user
    // comes back.
    viewModel.wishes.trySend(ProfileViewModel.Wish.SetFromSettings(true))
    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
    val uri = Uri.fromParts("package", requireContext().packageName, null)
    intent.data = uri
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    startActivity(intent)
  }

  /**
   * The items are replaced only when loading ends, so the list keeps its previous rows while the
   * loading indicator is visible.
   */
  fun renderState(state: ProfileViewModel.State) {
    setLoadingVisible(state.loading)
    if (!state.loading) {
      adapter.items = state.items
    }
  }

  fun handleActivationCode(): Boolean {
    // Returns false, so the caller refreshes bonuses, when there are no arguments or no code.
    val activationCode = arguments?.getString("activationCode", null) ?: return false
    // The code is sent through sendState, not through wishes.trySend.
    viewModel.sendState(ProfileViewModel.Wish.ConfirmEmail(activationCode))
    // The arguments are cleared so that a recreated view does not confirm the same code again.
    arguments?.clear()
    return true
  }

  fun handleSideEffect(event: ProfileViewModel.Effect) {
    when (event) {
      is ProfileViewModel.Effect.Dismiss -> {
        Toast.makeText(requireContext(), R.string.email_confirmed, Toast.LENGTH_SHORT).show()
        updateNotificationState()
      }
      is ProfileViewModel.Effect.ShowError -> CommonErrorDialog
        .newInstance(message = event.error)
        .show(childFragmentManager, CommonErrorDialog::class.java.simpleName)
      is ProfileViewModel.Effect.NavigateToLogin -> updateNotificationState()
    }
  }

  /**
   * Each item class's view type id is mapped to its delegate. Rows that react to taps get
   * profileCallback. The header row gets the push switch and settings callbacks, and the bonus
   * history row also gets bonusClickCallback. List updates are diffed off the main thread with
   * ItemDiffCallback.
   */
  fun createAdapter(): AsyncListDifferDelegationAdapter<Any> {
    val delegatesManager = AdapterDelegatesManager<List<Any>>()
    delegatesManager.addDelegate(PlaceholderItem.VIEW_TYPE, placeholderItemDelegate(::profileCallback))
    delegatesManager.addDelegate(ProfileItem.viewTypeId, profileItemDelegate())
    delegatesManager.addDelegate(CityItem.viewTypeId, cityItemDelegate(::profileCallback))
    delegatesManager.addDelegate(TypedItem.viewTypeId, typedItemDelegate(::profileCallback))
    delegatesManager.addDelegate(BaseHeaderItem.viewTypeId, baseHeaderItemDelegate(::profileSwitchCallback, ::openSettings))
    delegatesManager.addDelegate(TypeHeaderItem.viewTypeId, typeHeaderItemDelegate(::profileCallback))
    delegatesManager.addDelegate(TitleItem.viewTypeId, titleItemDelegate())
    delegatesManager.addDelegate(TypeFooterItem.viewTypeId, typeFooterItemDelegate(::profileCallback))
    delegatesManager.addDelegate(BonusHistoryItem.viewTypeId, bonusHistoryItemDelegate(::profileCallback, ::bonusClickCallback))
    delegatesManager.addDelegate(FooterItem.viewType, footerItemDelegate())
    return AsyncListDifferDelegationAdapter(ItemDiffCallback, delegatesManager)
  }

  /**
   * Sends every tapped row type to its destination. Many branches report analytics before they
   * navigate, so the report is sent even if the navigation fails.
   */
  fun profileCallback(itemType: ProfileItemType) {
    when (itemType) {
      ProfileItemType.UNAUTHORIZED_HEADER -> {
        // Scrolls the list to the top before opening sign-in.
        binding.recyclerView.scrollToPosition(0)
        navigateTo(ProfileNavDirections.actionToSignIn())
      }
      ProfileItemType.EDIT_PROFILE -> navigateTo(ProfileNavDirections.actionToEditProfile())
      ProfileItemType.CHANGE_PASSWORD -> navigateTo(ProfileNavDirections.actionToEditPassword())
      ProfileItemType.LOYALTY_PROGRAM -> {
        analytics.reportEvent(LoyaltyAnalytics.INSTANCE.tapLoyaltyOnProfile())
        navigateTo(
          ProfileNavDirections.actionToLoyaltyProgram(LoyaltyProgramActionType.FROM_PROFILE),
        )
      }
      ProfileItemType.CITY -> {
        analytics.reportScreen(ScreenOpenEvents.openCities())
        navigateTo(ProfileNavDirections.actionToCity())
      }
      ProfileItemType.REFERRAL_PROGRAM -> {
        analytics.reportProfileField(OpenProfileField.of("8"))
        navigateTo(ProfileNavDirections.actionToReferralProgram())
      }
      ProfileItemType.CERTIFICATES -> {
        analytics.reportProfileField(OpenProfileField.of("1"))
        analytics.reportEvent(CertificateEvents.tapMyCertificatesProfile())
        navigateTo(ProfileNavDirections.actionToCertificates())
      }
      ProfileItemType.FAVORITE_EVENTS -> {
        analytics.reportProfileField(OpenProfileField.of("10"))
        analytics.reportScreen(ScreenOpenEvents.openFavorites())
        navigateTo(ProfileNavDirections.actionToFavoriteEvents())
      }
      ProfileItemType.FAVORITE_VENUES -> {
        analytics.reportProfileField(OpenProfileField.of("7"))
        analytics.reportEvent(TapEvents.tapMyVenueSubscription())
        navigateTo(ProfileNavDirections.actionToFavoriteVenues())
      }
      ProfileItemType.RETURN_TICKET -> {
        analytics.reportScreen(ScreenOpenEvents.openTicketRefunds())
        // Logged-in users get the in-app return screen. Others get the refund page of the current
        // city's site, or of a fixed base link when no city is set.
        if (kmpPrefs.isUserLoggedIn()) {
          navigateTo(ProfileNavDirections.actionToReturnTicket())
        } else {
          val link = kmpPrefs.currentCity()?.link ?: "https://msk.tickets.example"
          // 2131099772 is a color resource id
          openUrl(requireContext(), 2131099772, "$link/refund")
        }
      }
      ProfileItemType.RETURN -> {
        // The same city-link fallback as the refund branch, with the path to the full-refund page
        // appended.
        val link = kmpPrefs.currentCity()?.link ?: "https://msk.tickets.example"
        openUrl(requireContext(), 2131099772, "$link/pages/100-procent-vozvrat")
      }
      ProfileItemType.TOPICS -> {
        val link = kmpPrefs.currentCity()?.link ?: "https://msk.tickets.example"
        openUrl(requireContext(), 2131099772, "$link/pages/faq")
      }
      ProfileItemType.SETUP_RECOMMENDATIONS -> {
        analytics.reportScreen(ScreenOpenEvents.openSetTour())
        // Opens CategoriesActivity directly, not through navigation, with a flag that tells it the
        // profile launched it.
        Intent(requireActivity(), CategoriesActivity::class.java).apply {
          putExtra("openFromProfile", true)
          startActivity(this)
        }
      }
      ProfileItemType.SAVED_SEARCHES -> {
        analytics.reportProfileField(OpenProfileField.of("6"))
        analytics.reportScreen(ScreenOpenEvents.openMySearches())
        navigateTo(ProfileNavDirections.actionToSavedSearches())
      }
      ProfileItemType.NEWS -> navigateTo(ProfileNavDirections.actionToNews())
      ProfileItemType.CONTACTS -> {
        analytics.reportScreen(ScreenOpenEvents.openContacts())
        navigateTo(ProfileNavDirections.actionToContacts())
      }
      ProfileItemType.FEEDBACK -> navigateTo(ProfileNavDirections.actionToFeedback(ToFeedbackFrom.PROFILE))
      ProfileItemType.ABOUT_APP -> navigateTo(ProfileNavDirections.actionToAboutApp())
      ProfileItemType.ORDERS_HISTORY -> {
        analytics.reportProfileField(OpenProfileField.of("9"))
        analytics.reportEvent(OrderEvents.tapOrdersProfile())
        navigateTo(ProfileNavDirections.actionToOrdersHistory())
      }
      ProfileItemType.DEBUG -> navigateTo(ProfileNavDirections.actionToDebug())
      // Logout only sends a wish. Any change to the screen comes back through state and effects.
      ProfileItemType.LOGOUT -> viewModel.wishes.trySend(ProfileViewModel.Wish.LogoutRequested)
      ProfileItemType.DORRERIX -> {
        analytics.reportProfileField(OpenProfileField.of("5"))
        navigateTo(ProfileNavDirections.actionToDorrerix())
      }
    }
  }

  /**
   * Reports the profile field and opens the bonuses screen. The bonus history row calls it
   * separately from its profileCallback taps.
   */
  fun bonusClickCallback() {
    analytics.reportProfileField(OpenProfileField.of("4"))
    navigateTo(ProfileNavDirections.actionToBonuses())
  }

  companion object
}
