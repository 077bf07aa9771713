/*
 * Hosts the app's tabbed screen. On a fresh start it sets up bottom navigation over four
 * navigation graphs, schedules a one-time notification job, logs analytics user properties and
 * loads cities, then bonus history, profile and favorites for a logged-in user. Launch intents,
 * new intents and local broadcasts feed either DeepLinkHandler or tab selection through the
 * NavController flow that setupBottomNavigation stores. On Android 15 and later, insets listeners
 * add backdrop views behind the system bars and pad the content using the bottomBarVisible and
 * navBarVisible flags. Captcha requests from CaptchaHandler suspend on a stored continuation that
 * the captchaLauncher result resumes.
 */
package ru.ralvara.ui.activities

import android.app.ActivityManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.WindowManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.NotificationManagerCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.NavController
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import io.appmetrica.analytics.AppMetrica
import io.appmetrica.analytics.StartupParamsCallback
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import ru.ralvara.R
import app.ui2.Checkable
import app.ui2.Refreshable
import app.ui2.ThemeAware
import ru.ralvara.core.ui.utils.WithBottomBar
import app.ui2.dpToPx
import app.ui2.navigate as navigateSafely
import ru.ralvara.core.ui.utils.postAction
import app.ui2.resolveThemeAttribute
import ru.ralvara.core.ui.utils.setupWithNavController
import app.ui2.updateStatusBarIcons
import ru.ralvara.databinding.ActivityMainBinding
import ru.ralvara.workmanager.AuthNotificationWorker
import app.format.StatusBarHost
import app.format.CommonUtils.getParcelableExtraCompat
import app.format.CommonUtils.isUnauthorizedError
import app.format.lazyNone as unsafeLazy
import app.di.UiComponent
import deeplink.DeepLinkHandler
import app.checkout2.GooglePayConfig
import app.deeplink.DeepLinkRequest
import cities.GetCitiesUseCase
import app.bonuses.GetUserBonusesHistoryUseCase
import app.images.FavoritesManager
import app.devicepush.EdnaUseCase
import app.analytics4.VariantEvents
import analytics.Analytics
import app.analytics2.AnalyticsEvents
import analytics2.UserPropertyFactory
import app.ralvara.settings.SessionStorage
import app.obtetec.Obtetec
import preferences.AppPreferences
import app.availability.isAvailable
import retry.RetryHandler
import net.pelretia.CaptchaHandler
import user.sync.LoadProfileUseCase
import logging.Logger

class MainActivity : AppCompatActivity(R.layout.activity_main), ThemeAware, Checkable, Refreshable,
    StatusBarHost {

    @Inject
    lateinit var appScope: CoroutineScope

    /**
     * App Prefs
     */
    @Inject
    lateinit var appPrefs: AppPreferences

    /**
     * KMP Prefs
     */
    @Inject
    lateinit var kmpPrefs: SessionStorage

    @Inject
    lateinit var obtetec: Obtetec

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var loadProfileUseCase: LoadProfileUseCase

    @Inject
    lateinit var getCitiesUseCase: GetCitiesUseCase

    @Inject
    lateinit var getUserBonusesHistoryUseCase: GetUserBonusesHistoryUseCase

    @Inject
    lateinit var globalErrorHandler: CoroutineExceptionHandler

    @Inject
    lateinit var applinkHandler: DeepLinkHandler

    @Inject
    lateinit var favoritesManager: FavoritesManager

    @Inject
    lateinit var navigationHost: MutableSharedFlow<Any>

    @Inject
    lateinit var remoteConfig: FirebaseRemoteConfig

    // Interactors
    @Inject
    lateinit var ednaUseCase: EdnaUseCase

    @Inject
    lateinit var captchaHandler: CaptchaHandler

    private val binding by viewBinding(ActivityMainBinding::bind)

    /**
     * Holds the flow returned by setupWithNavController, which selectTab watches for the next
     * non-null controller. It stays null until setupBottomNavigation runs, and until then
     * selectTab returns at once.
     */
    private var navigationController: StateFlow<NavController?>? = null

    /**
     * True between the start and end actions of the show or hide animation. While it is set,
     * setBottomBarVisible does not skip a request that matches the current visibility.
     */
    private var bottomBarAnimating = false

    /**
     * Every failure in the startup loads is logged. Only failures accepted by isUnauthorizedError
     * are passed on to the injected global handler; any other failure just ends the load chain.
     */
    private val errorHandler: CoroutineExceptionHandler by lazy(LazyThreadSafetyMode.NONE) {
        CoroutineExceptionHandler { context, throwable ->
            Logger.error(throwable)
            if (isUnauthorizedError(throwable)) {
                globalErrorHandler.handleException(context, throwable)
            }
        }
    }

    /**
     * Handles the two actions registered in onCreate. A tab change with missing extras reads 0 for
     * both ids and passes null navigation arguments.
     */
    private val localReceiver: BroadcastReceiver by unsafeLazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                when {
                    intent.action == ACTION_CHANGE_TAB -> {
                        val selectedTabId: Int = intent.getIntExtra(BUNDLE_ARG_SELECTED_TAB_ID, 0)
                        val selectedDestinationId: Int =
                            intent.getIntExtra(BUNDLE_ARG_SELECTED_DESTINATION_ID, 0)
                        selectTab(selectedTabId, selectedDestinationId, null)
                    }

                    intent.action == ACTION_DEEPLINK -> {
                        val deepLinkUri =
                            getParcelableExtraCompat(intent, "uri", Uri::class.java)
                        // A broadcast without a "uri" extra is ignored. Otherwise the link is
                        // handled in the activity's lifecycle scope as
                        // OPEN_FROM_EVENT_DESCRIPTION, so the handling is cancelled if the
                        // activity is destroyed first.
                        if (deepLinkUri != null) {
                            lifecycleScope.launch {
                                applinkHandler.handle(
                                    deepLinkUri,
                                    this@MainActivity,
                                    DeepLinkRequest.OPEN_FROM_EVENT_DESCRIPTION
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Assigned first in onCreate so the receiver can be registered there and unregistered in
     * onDestroy.
     */
    private lateinit var localBroadcastManager: LocalBroadcastManager

    /**
     * Created on the first insets pass on Android 15 and later, then only resized on later passes.
     * The color setters paint these views and do nothing while they are null.
     */
    private var navigationBarView: View? = null
    private var statusBarView: View? = null

    /**
     * Read by the fragment container's insets listener to size its padding. setBottomBarVisible
     * writes bottomBarVisible and setChecked writes navBarVisible.
     */
    private var bottomBarVisible = true
    private var navBarVisible = true

    /**
     * The pending captcha request. It is set when the captcha callback suspends, cleared if the
     * waiting caller is cancelled, and resumed by captchaLauncher.
     */
    private var captchaContinuation: CancellableContinuation<String>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        localBroadcastManager = LocalBroadcastManager.getInstance(this)

        // Injection must come before any injected field is used further down, including
        // captchaHandler, the preferences and analytics.
        UiComponent.holder.component.injectMainActivity(this)
        setContentView(binding.root)

        // Views behind the system bars are only added on Android 15+ (edge-to-edge is enforced there)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            // The listener acts only once a nonzero top system bar inset is reported. The insets
            // are returned unconsumed, so the container's children still receive them.
            ViewCompat.setOnApplyWindowInsetsListener(binding.fragmentContainer) { view, insets ->
                val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                val navigationBarsInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())

                if (systemBarsInsets.top > 0) {
                    val imeAnimationBottomInsets = insets.getInsets(WindowInsetsCompat.Type.ime())

                    val params = ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                        systemBarsInsets.top
                        )

                    params.apply {
                        startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                        topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                        endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    }

                    // The status bar backdrop is added once, anchored to the top of the root and
                    // as tall as the top inset. Later passes only replace its layout params.
                    if (statusBarView == null) {
                        statusBarView = View(this@MainActivity)
                        binding.root.addView(statusBarView, params)
                    } else {
                        statusBarView?.layoutParams = params
                    }

                    // The keyboard inset wins over the bars. Example: with a 900 px keyboard inset
                    // the bottom padding is 900. With the keyboard closed, a 63 px navigation bar
                    // and the bottom bar visible, it is 63 plus dpToPx(56). With both flags false
                    // it is 0.
                    val imeOrNavigationBarBottom = if (imeAnimationBottomInsets.bottom > 0) {
                        // We need to apply ime insets if keyboard is visible to raise view above keyboard
                        imeAnimationBottomInsets.bottom
                    } else {
                        // We need to apply bottom navigation bar height or bottom app bar if is visible
                        // to raise our view above them
                        val bottomNavigationBarHeight =
                            if (navBarVisible) navigationBarsInsets.bottom else 0
                        val bottomAppBarHeight = if (bottomBarVisible) dpToPx(56) else 0
                        bottomNavigationBarHeight + bottomAppBarHeight
                    }

                    // The top padding also follows navBarVisible, so clearing it through
                    // setChecked removes the status bar offset too.
                    view.setPadding(
                        0,
                        if (!navBarVisible) 0 else systemBarsInsets.top,
                        0,
                        imeOrNavigationBarBottom
                    )
                }
                insets
            }

            // The same pattern is used at the bottom. A backdrop as tall as the navigation bar
            // inset is anchored to the root's bottom, and the bottom bar is padded by that inset.
            ViewCompat.setOnApplyWindowInsetsListener(binding.bottomBar) { view, insets ->
                val navigationBarInsetsBottom =
                    insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom

                if (navigationBarInsetsBottom > 0) {
                    val params = ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                        navigationBarInsetsBottom
                    )

                    params.apply {
                        startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                        bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                        endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    }

                    if (navigationBarView == null) {
                        navigationBarView = View(this@MainActivity)
                        binding.root.addView(navigationBarView, params)
                    } else {
                        navigationBarView?.layoutParams = params
                    }
                    view.setPadding(0, 0, 0, navigationBarInsetsBottom)
                }
                insets
            }
        }

        Logger.tag("Captcha").debug("Captcha activity set callback")

        // The callback suspends whoever needs a captcha and opens CaptchaActivity. It waits until
        // captchaLauncher resumes it with the returned token.
        captchaHandler.setCaptchaCallback {
            suspendCancellableCoroutine<String> { continuation ->
                captchaContinuation = continuation
                Logger.tag("Captcha").debug("Captcha activity launch activity")
                captchaLauncher.launch(Intent(this, CaptchaActivity::class.java))
                // If the waiting caller is cancelled, the pending continuation is cleared; the
                // launcher stays registered for later captcha requests.
                continuation.invokeOnCancellation { captchaContinuation = null }
            }
        }

        updateStatusBarIcons()
        observeKeyboardVisibility()

        // Register local listener for tab selection
        val intentFilter = IntentFilter()
        intentFilter.addAction(ACTION_CHANGE_TAB)
        intentFilter.addAction(ACTION_DEEPLINK)
        // The receiver stays registered until onDestroy.
        localBroadcastManager.registerReceiver(localReceiver, intentFilter)

        // On first start
        if (savedInstanceState == null) {
            // Everything in this block runs only on a fresh start. When state is restored,
            // navigation is rebuilt in onRestoreInstanceState instead.
            scheduleAuthNotificationWork()

            // Init nav host fragment and bottom navigation
            setupBottomNavigation()

            // A preference flag makes the GMS availability property get logged once, after which
            // the flag is switched off.
            if (appPrefs.shouldLogGmsAvailability()) {
                // Log info about gms availability to analytics
                val gmsAvailability = isAvailable().toString()
                analytics.setUserProperty(UserPropertyFactory.gms(gmsAvailability))
                appPrefs.setShouldLogGmsAvailability(false)
            }

            // Cities are always loaded; the remaining loads run one after another only when
            // isUserLoggedIn is true. A failure stops the later steps and goes to
            // errorHandler.
            lifecycleScope.launch(errorHandler) {
                getCitiesUseCase.execute()
                if (!kmpPrefs.isUserLoggedIn()) return@launch
                getUserBonusesHistoryUseCase()
                loadProfileUseCase()
                favoritesManager.loadFavorites()
            }

            logEventVariants()
            logFontScale()
        }
        // Runs on every creation, including recreation. Intents delivered later arrive through
        // onNewIntent.
        intent?.let { handleIntent(it) }

        GooglePayConfig.createPaymentsClient(this)
        requestDeviceIdHash()
    }

    /**
     * Asks AppMetrica for the device id hash only. Both the success and the error callback store
     * whatever hash the result holds, which may be null.
     */
    private fun requestDeviceIdHash() {
        val startupParamsItems: List<String> = listOf(
            APPMETRICA_DEVICE_ID_HASH
        )
        AppMetrica.requestStartupParams(
            this,
            object : StartupParamsCallback {
                override fun onReceive(startupParams: StartupParamsCallback.Result?) {
                    val deviceIdHash = startupParams?.deviceIdHash
                    appPrefs.setDeviceIdHash(deviceIdHash)
                }

                override fun onRequestError(
                    reason: StartupParamsCallback.Reason,
                    startupParams: StartupParamsCallback.Result?
                ) {
                    val deviceIdHash = startupParams?.deviceIdHash
                    appPrefs.setDeviceIdHash(deviceIdHash)
                }
            }, startupParamsItems
        )
    }

    /**
     * Hides the bottom bar when the keyboard opens and shows it when the keyboard closes. This
     * happens only when the first child of the nav host fragment is an enabled WithBottomBar and
     * the window's soft input mode equals SOFT_INPUT_ADJUST_RESIZE exactly.
     */
    private fun observeKeyboardVisibility() {
        KeyboardVisibilityEvent.setEventListener(this, object : KeyboardVisibilityEventListener {
            override fun onVisibilityChanged(isOpen: Boolean) {
                val fragment: Fragment? = supportFragmentManager.findFragmentById(R.id.fragmentContainerView)
                val childFragments = fragment?.childFragmentManager?.fragments
                val selectedTabFragment = childFragments?.get(0) as WithBottomBar
                if (!selectedTabFragment.isEnabled) return
                if (window.attributes.softInputMode == WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE) {
                    if (isOpen) {
                        setBottomBarVisible(false)
                    } else {
                        setBottomBarVisible(true)
                    }
                }
            }
        })
    }

    override fun onDestroy() {
        // Pairs with the registration in onCreate, so no broadcast reaches this receiver after
        // destruction.
        localBroadcastManager.unregisterReceiver(localReceiver)
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Rebuilds the bottom navigation here because onCreate skips setupBottomNavigation when
        // there is saved state.
        setupBottomNavigation(savedInstanceState)
    }

    /**
     * Finds this process's name by matching its pid in the running process list. If no entry
     * matches, the fallback never equals the name that scheduleAuthNotificationWork checks, so
     * nothing is scheduled.
     */
    private fun getCurrentProcessName(): String {
        val pid: Int = android.os.Process.myPid()
        val activityManager: ActivityManager =
            getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val runningAppProcesses: List<ActivityManager.RunningAppProcessInfo> =
            activityManager.runningAppProcesses
        for (info: ActivityManager.RunningAppProcessInfo in runningAppProcesses) {
            if (info.pid == pid) {
                return info.processName
            }
        }
        return ""
    }

    private fun scheduleAuthNotificationWork() {
        // Scheduled only in the process named ru.ralvara and only once, guarded by a preference
        // flag that is set after enqueueing.
        if (getCurrentProcessName().equals("ru.ralvara") && !appPrefs.isAuthNotificationScheduled()) {
            // The "default" channel is created with default importance in the same pass that
            // enqueues the work.
            val channel = NotificationChannel(
                "default",
                getString(R.string.default_notification_channel_name),
                NotificationManager.IMPORTANCE_DEFAULT
            )

            NotificationManagerCompat.from(this).createNotificationChannel(channel)

            // 86400 seconds means AuthNotificationWorker runs 24 hours after enqueueing.
            // WORKER_TAG lets WorkManager find the request by tag.
            val notificationWork = OneTimeWorkRequest.Builder(AuthNotificationWorker::class.java)
                .setInitialDelay(86400L, TimeUnit.SECONDS)
                .addTag(WORKER_TAG)
                .build()

            Logger.debug("Scheduling work")
            WorkManager.getInstance(this).enqueue(notificationWork)

            // Set only after enqueue. If anything throws before this line, the flag stays false
            // and the next fresh start tries again.
            appPrefs.setAuthNotificationScheduled(true)
        }
    }

    // Handle intent is extract link or push notification relation
    private fun handleIntent(intent: Intent) {
        // Only the data URI is acted on, and an intent without data does nothing. The push flag
        // just chooses OPEN_FROM_PUSH over OPEN_FROM_LINK.
        val deepLinkUri = intent.data
        val fromPush = intent.getBooleanExtra(FLAG_PUSH_NOTIFICATION, false)
        val requestType = if (fromPush) DeepLinkRequest.OPEN_FROM_PUSH else DeepLinkRequest.OPEN_FROM_LINK
        if (deepLinkUri != null) {
            lifecycleScope.launch {
                applinkHandler.handle(deepLinkUri, this@MainActivity, requestType)
            }
        }
    }

    // Bottom navigation setup
    fun setupBottomNavigation(savedInstanceState: Bundle? = null) {
        // The four graphs are passed in this order to setupWithNavController. The activity intent
        // is handed over only on a fresh start; after restoration null is passed.
        val navDestinationIds = listOf(
            R.navigation.navigation_cities,
            R.navigation.navigation_events,
            R.navigation.navigation_favorites,
            R.navigation.navigation_account
        )

        // NavStateFlow
        navigationController = binding.bottomBar.setupWithNavController(
            navDestinationIds,
            supportFragmentManager,
            R.id.fragmentContainerView,
            if (savedInstanceState == null) intent else null
        ) { tabId ->
            if (tabId == R.id.menu_messages && kmpPrefs.isUserLoggedIn()) {
                // Logged only for the messages tab and only while isUserLoggedIn is true.
                analytics.logEvent(AnalyticsEvents.menuClick("3"))
            }
        }
    }

    override fun setBottomBarVisible(visible: Boolean) {
        val bottomBar = binding.bottomBar
        // Returns early when the bar already matches the request and no animation is running.
        // During an animation every request proceeds, so a show can follow a hide that is still
        // running.
        if (bottomBar.visibility == View.VISIBLE && visible && !bottomBarAnimating) return
        if (bottomBar.visibility == View.GONE && !visible && !bottomBarAnimating) return
        bottomBarVisible = visible
        if (visible) {
            // Showing places the bar 56 dp below its resting position and slides it up by the same
            // amount over 150 ms, ending at translation 0. The start action makes it visible and
            // reserves 56 dp of bottom padding in the fragment container.
            binding.bottomBar.translationY = dpToPx(56)
                .toFloat()
            binding.bottomBar.animate()
                .translationYBy(-dpToPx(56).toFloat())
                .setDuration(150)
                .withStartAction {
                    bottomBarAnimating = true
                    binding.bottomBar.visibility = View.VISIBLE
                    binding.fragmentContainer.setPadding(0, 0, 0, dpToPx(56))
                }
                .withEndAction {
                    bottomBarAnimating = false
                }
                .start()
        } else {
            // Hiding clears the container padding and sets the bar GONE in the start action, then
            // animates its translation to 56 dp over 150 ms.
            binding.bottomBar.animate()
                .translationY(dpToPx(56).toFloat())
                .setDuration(150)
                .withStartAction {
                    bottomBarAnimating = true
                    binding.fragmentContainer.setPadding(0, 0, 0, 0)
                    binding.bottomBar.visibility = View.GONE
                }
                .withEndAction { bottomBarAnimating = false }
                .start()
        }
    }

    /**
     * Switches the bottom bar to tabId. Once that tab's controller is emitted, it navigates to
     * destinationId with args, unless that destination is already current.
     */
    private fun selectTab(tabId: Int, destinationId: Int, args: Bundle?) {
        val controllerFlow = navigationController ?: return
        fun navigateTo(navController: NavController) {
            if (navController.currentDestination?.id != destinationId) {
                Logger.debug("navController: ${navController.findDestination(destinationId)}")
                navController.navigateSafely(destinationId, args)
            }
        }
        // Skip the current tab's controller and navigate once the selected tab's controller arrives
        controllerFlow
            .drop(1)
            .filterNotNull()
            .take(1)
            .onEach { navController ->
                supportFragmentManager.postAction {
                    navigateTo(navController)
                }
            }
            .launchIn(lifecycleScope)
            .also {
                // The tab is switched only after launchIn has started the collector. The
                // controller emitted for the new tab therefore follows the one that drop(1)
                // discards.
                binding.bottomBar.selectedItemId = tabId
            }
    }

    /**
     * Only records the flag. The fragment container's insets listener reads it on its next pass
     * for both the top padding and the navigation bar share of the bottom padding.
     */
    override fun setChecked(visible: Boolean) {
        navBarVisible = visible
    }

    /**
     * Waits REVIEW_DELAY, 300 ms, then requests a Play in-app review flow and launches it only if
     * the request succeeds. Every outcome is only logged.
     */
    override fun refresh() {
        try {
            lifecycleScope.launch {
                delay(REVIEW_DELAY)
                val manager = ReviewManagerFactory.create(this@MainActivity)
                val request = manager.requestReviewFlow()
                request.addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        val flow = manager.launchReviewFlow(this@MainActivity, task.result)
                        flow.addOnCompleteListener { flowTask ->
                            Logger.debug("App review shown ${flowTask.isSuccessful}")
                        }
                    } else {
                        Logger.debug("Request review failed. ${task.exception}")
                    }
                }
            }
        } catch (exception: Exception) {
            Logger.debug("Request review failed. $exception")
        }
    }

    override fun setStatusBarColor(color: Int?) {
        // On Android 15 and later the color goes to the statusBarView backdrop; earlier versions
        // set the window's status bar color. A null color falls back to the theme's colorSurface.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            statusBarView?.setBackgroundColor(
                color ?: resolveThemeAttribute(
                    this,
                    com.google.android.material.R.attr.colorSurface
                )
            )
            return
        }

        window.statusBarColor =
            color ?: resolveThemeAttribute(this, com.google.android.material.R.attr.colorSurface)
    }

    override fun setNavigationBarColor(color: Int?) {
        // Same rule for the navigation bar: the backdrop view on Android 15 and later, the
        // window's navigation bar color before that, and colorSurface when the color is null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            navigationBarView?.setBackgroundColor(
                color ?: resolveThemeAttribute(
                    this,
                    com.google.android.material.R.attr.colorSurface
                )
            )

            return
        }

        window.navigationBarColor =
            color ?: resolveThemeAttribute(this, com.google.android.material.R.attr.colorSurface)
    }

    // CaptchaActivityResultLauncher
    private val captchaLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // A result without data or without the token resumes the waiting caller with an empty
            // string, so the caller does not stay suspended. With no pending continuation, the
            // result is dropped.
            val token = it.data?.extras?.getString(CAPTCHA_TOKEN_KEY) ?: ""
            captchaContinuation?.resume(token) { _, _, _ -> }
        }

    /**
     * Собираем все варианты и логируем их
     */
    private fun logEventVariants() {
        // Copies the two remote config values into analytics user properties on each fresh start.
        val variantEvents = VariantEvents
        val cellVariant = remoteConfig.getString("event_cell_variant")
        analytics.setUserProperty(variantEvents.eventCellVariant(cellVariant))
        val cartVariant = remoteConfig.getString("login_from_cart")
        analytics.setUserProperty(variantEvents.loginFromCart(cartVariant))
    }

    private fun logFontScale() {
        try {
            // -1 is the fallback when the setting cannot be read, and then nothing is logged. Any
            // exception is only logged.
            val fontScale = Settings.System.getFloat(contentResolver, "font_scale", -1f)
            if (fontScale != -1f) {
                analytics.setUserProperty(UserPropertyFactory.deviceFontSize(fontScale.toString()))
            }
        } catch (ex: Exception) {
            Logger.error(ex, "Exception while get user font scale")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // For request code 1001, result codes 102, 103 and 108 are ignored and any other result
        // calls RetryHandler.handleRetry. Every result still reaches the superclass.
        if (requestCode == 1001) {
            when (resultCode) {
                102,
                103,
                108 -> Unit
                else -> {
                    RetryHandler.handleRetry(this)
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        /**
         * Action and extra keys that senders of the local broadcasts and launch intents must use
         * for this activity to recognise them.
         */
        const val ACTION_CHANGE_TAB = "change_nav_bar_tab_selection"
        const val ACTION_DEEPLINK = "handle_deeplink"
        const val BUNDLE_ARG_SELECTED_TAB_ID = "selected_tab_id"
        const val BUNDLE_ARG_SELECTED_DESTINATION_ID = "selected_destination_id"
        const val FLAG_PUSH_NOTIFICATION = "push_notification"
        const val CAPTCHA_TOKEN_KEY = "CAPTCHA_TOKEN_KEY"
        private const val APPMETRICA_DEVICE_ID_HASH = "appmetrica_device_id_hash"
        private const val WORKER_TAG = "notification_worker_tag"
        private const val REVIEW_DELAY = 300L
    }
}
