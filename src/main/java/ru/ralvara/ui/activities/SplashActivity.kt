/*
 * Runs the launch screen. It injects dependencies, starts analytics and, when no session id is
 * stored, SDK initialization, then waits for the first of several triggers before routing onward
 * once. Three paths can call navigateToNext: the AppsFlyer deep-link callback, a one-second timer
 * started after the enter animation, and another timer started after the system splash slides
 * away. The launchFlowStarted flag lets only the first of these take effect. The chosen launch URI
 * and a push flag go to MainActivity when a city is stored, and otherwise to
 * InitialCitySelectActivity.
 */
package ru.ralvara.ui.activities

import analytics.Analytics
import android.animation.Animator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.animation.AnticipateInterpolator
import android.window.SplashScreenView
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope
import base.BaseActivity
import com.appsflyer.share.deeplink.DeepLink
import com.appsflyer.share.deeplink.DeepLinkResult
import app.di.UiComponent
import app.obtetec.Obtetec
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.Logger
import preferences.AppPreferences
import app.push.Action
import app.api.EvroTor
import ru.ralvara.R
import app.ralvara.settings.SessionStorage
import tracking.PushTracker
import redirect.FlocktoryApi
import app.format.getParcelableCompat

@SuppressLint("CustomSplashScreen")
/**
 * Splash screen
 */
class SplashActivity : BaseActivity() {
    @Inject
    lateinit var appPrefs: AppPreferences
    @Inject
    lateinit var kmpPrefs: SessionStorage
    @Inject
    lateinit var obtetec: Obtetec
    @Inject
    lateinit var evroTor: EvroTor
    @Inject
    lateinit var analytics: Analytics
    @Inject
    lateinit var redirectService: FlocktoryApi
    @Inject
    lateinit var appScope: CoroutineScope

    /**
     * Set only by the AppsFlyer callback. resolveLaunchUri prefers it over intent data but not
     * over a push action extra.
     */
    private var deepLinkUri: Uri? = null
    /**
     * Once true, later triggers return immediately, so only one target activity is started.
     */
    private var launchFlowStarted = false
    private var startTime: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come first, since every later step reads an injected field.
        UiComponent.holder.component.injectSplashActivity(this)
        analytics.appsFlyer().collectDataFromLauncherActivity(this)
        initObtetec()
        subscribeDeepLinks()
        startTime = System.currentTimeMillis()
        setupSplashExitAnimation()
    }

    override fun onEnterAnimationComplete() {
        super.onEnterAnimationComplete()
        scheduleNavigation()
    }

    private fun navigateToNext() {
        // The flag is set before any other work, so a repeated call does nothing.
        if (launchFlowStarted) return
        launchFlowStarted = true
        val externalDefault = intent.data == null
        val uri = resolveLaunchUri()
        // True when the extra says so or when the intent has no data URI. For example, a plain
        // launcher start is flagged true.
        val isPush = intent.getBooleanExtra("push_notification", false) || externalDefault
        evroTor.onNotificationOpened(intent.getStringExtra("RR_NotificationId"))
        // Runs on appScope rather than lifecycleScope, so tracking is not tied to this activity,
        // which finishes at the end of this method.
        intent.getStringExtra("uniqueKey")?.let { uniqueCode ->
            appScope.launch {
                PushTracker.track(applicationContext, uniqueCode, null)
            }
        }
        Logger.info("Deep link = $uri")
        // A stored city leads to the main screen. Without one the user first picks a city, and
        // both targets receive the same URI and flag.
        if (kmpPrefs.city != null) {
            Intent(this, MainActivity::class.java).apply {
                putExtra("push_notification", isPush)
                data = uri
                startActivity(this)
            }
        } else {
            Intent(this, InitialCitySelectActivity::class.java).apply {
                putExtra("push_notification", isPush)
                data = uri
                startActivity(this)
            }
        }
        // Replaces the default transition for the activity just started, so it must follow
        // startActivity.
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_top)
        finishAfterTransition()
    }

    /**
     * Acts as a fallback: if nothing has navigated within one second, this does. Because it runs
     * on lifecycleScope, the wait is cancelled if the activity is destroyed.
     */
    fun scheduleNavigation() {
        lifecycleScope.launch {
            delay(1_000)
            if (!launchFlowStarted) {
                navigateToNext()
            }
        }
    }

    fun initObtetec() {
        // Runs only when no non-blank session id is stored. obtetec is initialized before evroTor
        // within one coroutine.
        if (appPrefs.sessionId().isNullOrBlank()) {
            lifecycleScope.launch {
                obtetec.initialize()
                evroTor.initialize(this@SplashActivity)
            }
        }
    }

    /**
     * Takes the first available source: the push action extra, the AppsFlyer link, intent data,
     * then the landing-key, link and url extras, skipping empty strings. Returns null when none
     * applies.
     */
    private fun resolveLaunchUri(): Uri? {
        val extras = intent.extras
        val actionFromIntent = extras?.getParcelableCompat("action", Action::class.java)
        // An action extra ends the search even when it holds no link, and the result is then null.
        if (actionFromIntent != null) {
            val raw = when(actionFromIntent) {
                is Action.ButtonAction -> actionFromIntent.buttonAction
                is Action.DeepLinkAction -> actionFromIntent.action
                is Action.ExternalDeepLinkAction -> actionFromIntent.action
            }
            return raw?.toUri()
        }
        if (deepLinkUri != null) {
            return deepLinkUri
        }
        if (intent.data != null) {
            return intent.data
        }
        // With landing-key "a" and url "b", this returns "a" and also sends "b" to the redirect
        // service in the background.
        extras?.getString("landing-key")?.let {
            if (it.isNotEmpty()) {
                extras.getString("url")?.let { url ->
                    if (url.isNotEmpty()) {
                        lifecycleScope.launch {
                            redirectService.redirect(url)
                        }
                    }
                }
                return it.toUri()
            }
        }
        extras?.getString("link")?.let {
            if (it.isNotEmpty()) {
                return it.toUri()
            }
        }
        extras?.getString("url")?.let {
            if (it.isNotEmpty()) {
                return it.toUri()
            }
        }

        return null
    }

    /**
     * Every outcome, including not found and errors, calls navigateToNext, so navigation does not
     * have to wait for the timer once AppsFlyer answers.
     */
    fun subscribeDeepLinks() {
        analytics.appsFlyer().subscribeForDeepLink { deepLinkResult ->
            when (deepLinkResult.status) {
                DeepLinkResult.Status.FOUND -> {
                    Logger.debug("Deep link found")
                    val deepLinkObject: DeepLink? = deepLinkResult.deepLink

                    if (deepLinkObject == null) {
                        Logger.debug("DeepLink data came back null")
                    }
                    else {
                        Logger.debug("The DeepLink data is: %s", deepLinkObject.toString())
                        // Any failure reading deep_link_value leaves deepLinkUri null, and
                        // resolution falls through to the other sources.
                        deepLinkUri = runCatching {
                            Uri.parse(deepLinkObject.clickEvent.getString("deep_link_value"))
                        }.getOrNull()
                        navigateToNext()
                    }
                }
                DeepLinkResult.Status.NOT_FOUND -> {
                    Logger.debug("Deep link not found")
                    navigateToNext()
                }
                else -> {
                    val deepLinkResultError = deepLinkResult.error
                    Logger.error("There was an error getting Deep Link data: $deepLinkResultError")
                    navigateToNext()
                }
            }
        }
    }

    fun setupSplashExitAnimation() {
        // The check is strictly greater than TIRAMISU, so the custom exit applies only above API
        // 33.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            splashScreen.setOnExitAnimationListener { this.animateSplashExit(it) }
        }
    }

    private fun SplashActivity.animateSplashExit(view: SplashScreenView) {
        // Slides the splash view up by its full height, moving it off the top of the screen.
        val slideUp = ObjectAnimator.ofFloat(
            /* target = */
            view, View.TRANSLATION_Y,
            /* ...values = */
            0f,
            -view.height.toFloat()
        )
        slideUp.interpolator = AnticipateInterpolator()
        slideUp.duration = 200L
        slideUp.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                // The view is removed only after the slide ends, so it stays visible for the whole
                // animation.
                view.remove()
            }
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        slideUp.start()
        // Starts another one-second fallback. If navigation has already happened, the flag makes
        // this one do nothing.
        scheduleNavigation()
    }

    companion object
}
