/*
 * Hooks into activity and fragment lifecycle callbacks to style fragment toolbars, start
 * background work for MainActivity and decide whether to open the update screen. When an activity
 * is created, this same object is registered for the fragment callbacks of every FragmentActivity,
 * so onFragmentViewCreated runs for each fragment view, nested fragments included. On each start
 * of MainActivity, a remote config JSON is parsed and checked through getUpdateMessage and
 * isNewerVersion, and the result may launch UpdateAvailableActivity. The stored last update check
 * time and updateBannerJob are the state shared across calls.
 */
package app.update

import services.GetWidgetSettingsUseCase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig as RemoteConfig
import app.api.EvroTor
import app.ralvara.settings.SessionStorage
import app.ui2.OrderStrings
import app.ui2.resolveThemeAttribute as resolveThemeColor
import app.ui2.resolveThemeDrawable
import preferences.AppPreferences
import logging.Logger
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import ru.ralvara.R
import ru.ralvara.core.domain.CheckVersionDTO
import ru.ralvara.core.domain.UpdateBannerDTO
import ru.ralvara.ui.activities.MainActivity
import ru.ralvara.ui.activities.UpdateAvailableActivity
import ui.base.BackHandler
import ui.base.LifecycleHost
import java.io.Serializable
import java.util.Date
import java.util.concurrent.TimeUnit

class UpdateBannerLifecycle(
    private val appVersion: String,
    private val appPrefs: AppPreferences,
    private var kmpPrefs: SessionStorage,
    private val gson: Gson,
    private val remoteConfig: RemoteConfig,
    private val widgetSettingsUseCase: GetWidgetSettingsUseCase,
    private val evroTor: EvroTor,
) : FragmentManager.FragmentLifecycleCallbacks(), Application.ActivityLifecycleCallbacks {
    /**
     * Job of the widget settings request started in onActivityCreated. It is cancelled and cleared
     * when any activity stops.
     */
    private var updateBannerJob: Job? = null


    override fun onFragmentViewCreated(
        fm: FragmentManager,
        f: Fragment,
        v: View,
        savedInstanceState: Bundle?
    ) {
        // Only BackHandler fragments get toolbar styling, and their view is expected to contain
        // R.id.toolbar.
        if (f is BackHandler) {
            val toolbar = f.requireView().findViewById<Toolbar>(R.id.toolbar)
            val navController = f.findNavController()
            toolbar.setTitleTextAppearance(f.context, 2132082704)
            toolbar.setSubtitleTextAppearance(f.context, 2132082703)
            val currentDestination = navController.currentDestination
            // The navigation icon, click handler and back callback are set only when there is no
            // current destination or it is not the graph's start destination. On the start screen,
            // the toolbar only gets its text appearances.
            if (currentDestination == null || navController.graph.startDestinationId != currentDestination.id) {
                if (f.hasCustomNavIcon()) {
                    toolbar.navigationContentDescription =
                        OrderStrings.getSuccessLabel(toolbar.context)
                    val navIconDrawable = ContextCompat.getDrawable(
                        f.requireContext(),
                        2131231090
                    )!!
                    val wrappedDrawable: Drawable = DrawableCompat.wrap(navIconDrawable)
                    DrawableCompat.setTint(
                        wrappedDrawable, resolveThemeColor(
                            f.requireContext(),
                            2130968941
                        )
                    )
                    toolbar.navigationIcon = navIconDrawable
                } else {
                    toolbar.navigationContentDescription =
                        OrderStrings.getCancelLabel(toolbar.context)
                    val navIconDrawable =
                        toolbar.context.resolveThemeDrawable(
                            android.R.attr.homeAsUpIndicator
                        )
                    // useThemeColor decides whether navIconColorRes is resolved as a theme
                    // attribute against the toolbar context or read as a plain color resource. The
                    // id is looked up in a different way in each case.
                    val color =
                        if (f.useThemeColor()) resolveThemeColor(
                            toolbar.context, f.navIconColorRes()
                        ) else toolbar.context.getColor(
                            f.navIconColorRes()
                        )
                    // SRC_ATOP keeps the drawable's alpha shape and paints its visible pixels in
                    // the chosen color.
                    navIconDrawable.colorFilter =
                        BlendModeColorFilterCompat.createBlendModeColorFilterCompat(color, BlendModeCompat.SRC_ATOP)
                    toolbar.navigationIcon = navIconDrawable
                }
                // Clicks go through handleNavigationClick, so a fragment that supplies
                // navigateUpAction replaces the default navigateUp.
                toolbar.setNavigationOnClickListener { view: View ->
                    handleNavigationClick(
                        f,
                        navController,
                        view
                    )
                }
                // A system back callback is added only when the fragment supplies an action. It is
                // bound to viewLifecycleOwner, so it is removed when that view is destroyed and
                // each view creation holds just one.
                val action = f.navigateUpAction()
                if (action != null) {
                    f.requireActivity().onBackPressedDispatcher.addCallback(
                        f.viewLifecycleOwner,
                        BackPressCallback(action)
                    )
                }
            }
        }
        // Assumes the host activity is an AppCompatActivity. A null supportActionBar is skipped.
        if (f is LifecycleHost) {
            (f.requireActivity() as AppCompatActivity).supportActionBar
                ?.setDisplayShowTitleEnabled(false)
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activity is FragmentActivity) {
            // Passing true also delivers callbacks for fragments in child fragment managers.
            activity.supportFragmentManager.registerFragmentLifecycleCallbacks(this, true)
        }
        if (activity is MainActivity) {
            // The widget settings request runs only when no partner id is stored. Failures reach
            // exceptionHandler and are logged.
            if (appPrefs.evroTorPartnerId().isNullOrEmpty()) updateBannerJob =
                activity.lifecycleScope.launch(exceptionHandler) {
                    Logger.debug("EvroTor partnerId is ${appPrefs.evroTorPartnerId()}")
                    widgetSettingsUseCase()
                }
        }
        if (activity is MainActivity) {
            // Null user ids are ignored. Each non-null id picks auth or anon from the stored
            // marketing consent, and collection ends with the activity's lifecycle.
            appPrefs.observeUserId().onEach {
                it?.let {
                    if (kmpPrefs.isMarketingAgreed()) evroTor.auth() else evroTor.anon()
                }
            }.launchIn(activity.lifecycleScope)
        }

    }

    override fun onActivityStarted(activity: Activity) {
        // Runs on every start, including a return from the background, so the update check repeats
        // each time.
        if (activity is MainActivity) showUpdateBannerIfNeeded(activity)
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
        // Cancels the widget job no matter which activity stopped.
        updateBannerJob?.cancel()
        updateBannerJob = null
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }


    /**
     * A blank remote config string gives a null dto, so getUpdateMessage returns (null, null) and
     * nothing is launched.
     */
    fun showUpdateBannerIfNeeded(activity: Activity) {
        val updateJson = remoteConfig.getString("update_verion_banner")
        val dto = if (updateJson.isNotBlank()) gson.fromJson(
            updateJson,
            UpdateBannerDTO::class.java
        ) else null
        val (message, obligatory) = getUpdateMessage(dto?.android)
        // The time is stored after getUpdateMessage has read it, so the one-hour check compares
        // against the previous call. Storing it first would make the optional branch never pass.
        appPrefs.setLastUpdateCheckTime(Date().time)
        if (message != null && obligatory != null) {
            val intent = Intent(activity, UpdateAvailableActivity::class.java)
            intent.putExtra("text_key", message)
            intent.putExtra("obligatory_update_key", obligatory as Serializable)
            activity.startActivity(intent)
            // For an obligatory update, MainActivity finishes so back cannot return to it.
            if (obligatory) {
                activity.finish()
            }
        }
    }

    /**
     * The minimum version is checked first, so a mandatory update wins over an optional one.
     * Example: appVersion "3.1.0", minVersion "3.0", version "3.2". The minimum is not newer, but
     * version is. If the last check was two hours ago, the result is (text, false); if it was ten
     * minutes ago, the result is (null, null). A null dto makes both checks false.
     */
    fun getUpdateMessage(
        dto: CheckVersionDTO?
    ): Pair<String?, Boolean?> {
        val appVersion = appVersion
        return when {
            isNewerVersion(appVersion, dto?.minVersion) -> Pair(dto?.minText ?: "", true)
            isNewerVersion(appVersion, dto?.version) &&
                    appPrefs.getLastUpdateCheckTime() < (Date().time - TimeUnit.HOURS.toMillis(1)) -> Pair(
                dto?.text ?: "",
                false
            )

            else -> Pair(null, null)
        }

    }


    // Compares the first three numeric parts; true when version is higher than appVersion.
    fun isNewerVersion(appVersion: String, version: String?): Boolean {
        // Example: "1.2.3" against "1.10" gives the parts [1,2,3] and [1,10]. At index 1, 10 > 2,
        // so the result is true. Non-numeric parts such as "3-rc" count as 0, and so do missing
        // parts. So "1.2" equals "1.2.0" and the result is false. A fourth part is ignored.
        if (version == null) return false
        val appParts = appVersion.split(".").map { it.toIntOrNull() ?: 0 }
        val serverParts = version.split(".").map { it.toIntOrNull() ?: 0 }
        for (i in 0..2) {
            val a = appParts.getOrElse(i) { 0 }
            val s = serverParts.getOrElse(i) { 0 }
            if (s != a) {
                return s > a
            }
        }
        return false
    }


    /**
     * Enabled from construction, so it takes every back press while its lifecycle owner is at
     * least started.
     */
    private class BackPressCallback(private val action: () -> Unit) :
        OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            action()
        }
    }

    private fun handleNavigationClick(
        fragment: Fragment,
        navController: NavController,
        view: View
    ) {
        // The cast holds because this listener is only set for BackHandler fragments.
        val action = (fragment as BackHandler).navigateUpAction()
        if (action != null) action() else navController.navigateUp()
    }

    /**
     * Initialized during construction, before any lifecycle callback can launch a coroutine that
     * uses it.
     */
    private val exceptionHandler =
        CoroutineExceptionHandler { _, exception -> Logger.error(exception) }

}
