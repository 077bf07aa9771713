/*
 * Sets up the whole app process when it starts: dependency injection, remote config, push,
 * analytics and attribution SDKs, a one-time move of old stored data, and a few startup side
 * effects. onCreate runs every step in a fixed order, and initLibraries must come before any step
 * that reads an @Inject field. Coroutine work goes through one appScope, which is also handed to
 * AppComponent. Remote config runs as a chain of tasks: settings, then defaults, then
 * fetch-and-activate, then a FeatureFlags update. Android calls onCreate in every process of the
 * app, so several steps only run when the process name is "ru.ralvara".
 */
package ru.ralvara

import app.orders.KameleoonSource
import analytics.Analytics
import android.app.ActivityManager
import android.app.Application
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.net.ConnectivityManager
import android.os.Process
import android.webkit.WebView
import androidx.lifecycle.ProcessLifecycleOwner
import app.flags.PlaybackControl
import app.di10.KoinBootstrap
import app.city.CityMapper
import cloud.galvenor.galvenor_firebase.GalvenorFirebase
import cloud.galvenor.mobile_sdk.Galvenor
import cloud.galvenor.mobile_sdk.GalvenorConfiguration
import com.appsflyer.AppsFlyerLib
import com.appsflyer.share.AppsFlyerConversionListener
import com.elvevan.android.push_x.PushX
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.remoteConfigSettings
import com.google.gson.Gson
import com.my.tracker.MyTracker
import com.russhwolf.settings.SettingsInitializer
import app.di9.AppComponent
import app.devicepush.EdnaUseCase
import app.devicepush.PhoneAssigner
import app.checkout2.EdnaPushReceiver
import analytics2.GraphQlQueries
import config.ConfigService
import features.FeatureFlags
import io.appmetrica.analytics.AppMetrica
import io.appmetrica.analytics.AppMetricaConfig
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import app.update.UpdateBannerLifecycle
import logging.Logger
import domain.LogoutAction
import core.LogoutHost
import network.ConnectivityReceiver
import preferences.AppPreferences
import prefs.StartupTask
import profile.toUserDto
import app.api.EvroTor
import ru.ralvara.core.domain.LoyaltyProgramDTO
import ru.ralvara.kmp.domain.auth.TokenPackageDTO
import ru.ralvara.kmp.preferences.utils.SecuredSettingsInitializer
import setup.FirebaseSetup
import app.auth2.SessionDataSource
import app.ralvara.settings.SessionStorage
import app.unpaid.UnpaidTicketStore
import app.analytics.EventParams
import app.di.UiComponent

class RalvaraApp : Application(), StartupTask, LogoutHost {
    /**
     * Logs uncaught coroutine exceptions from appScope so they do not crash the process.
     */
    private val coroutineExceptionHandler: CoroutineExceptionHandler = CoroutineErrorHandler()
    /**
     * The SupervisorJob lets one failed launch end without cancelling the scope or its other jobs.
     */
    private val appScope =
        CoroutineScope(SupervisorJob() + coroutineExceptionHandler)

    @Inject
    lateinit var activityFragmentLifecycleCallbacks: UpdateBannerLifecycle

    @Inject
    lateinit var lifecycleListener: ApplicationLifecycleListener

    /**
     * Used as the AppMetrica API key in initAppMetrica.
     */
    @Inject
    lateinit var appMetricaKey: String

    @Inject
    lateinit var logoutUseCase: LogoutAction

    @Inject
    lateinit var ednaUseCase: EdnaUseCase

    @Inject
    lateinit var appPrefs: AppPreferences

    @Inject
    lateinit var kmpPrefs: SessionStorage

    @Inject
    lateinit var configPrefs: PlaybackControl

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var getSocialMediaListUseCase: SessionDataSource

    @Inject
    lateinit var remoteConfig: FirebaseRemoteConfig

    @Inject
    lateinit var gson: Gson

    @Inject
    lateinit var ednaHandler: EdnaPushReceiver

    @Inject
    lateinit var kameleoon: KameleoonSource

    @Inject
    lateinit var varioqub: ConfigService

    @Inject
    lateinit var updateEdnaUserUseCase: PhoneAssigner

    @Inject
    lateinit var evroTor: EvroTor

    /**
     * Set by trackSource. compareAndSet makes the check and the set one atomic step, so two
     * concurrent callers cannot both send.
     */
    private val sourceSent = AtomicBoolean(false)

    /**
     * Passed to the AppsFlyer init call in initAppsFlyer.
     */
    private val conversionListener =
        object : AppsFlyerConversionListener {
            override fun onConversionDataFail(error: String?) {
                Logger.error("Failed to get conversion data: $error")
            }

            // If af_status is missing or not a String, nothing happens. Otherwise it always goes
            // to Kameleoon, and a source is picked only on first launch. For example,
            // "Non-organic" with media_source "x" tracks "x", and "Organic" tracks "organic". Any
            // other status gives null and sends nothing.
            override fun onConversionDataSuccess(data: Map<String, Any>?) {
                (data?.get("af_status") as? String)?.let { afStatus ->
                    Logger.info("af_status: $afStatus")
                    appScope.launch { kameleoon.trackEvent(EventParams(0, afStatus)) }
                    // A missing value is null here, and the null-safe equals below returns false
                    // for it, so the install is treated as not first launch.
                    val isFirstLaunchValue = data?.get("is_first_launch")?.toString()
                    if (isFirstLaunchValue.equals("true", ignoreCase = true)) {
                        val source = when (afStatus) {
                            "Non-organic" -> data?.get("media_source")?.toString()
                            "Organic" -> "organic"
                            else -> null
                        }
                        if (!source.isNullOrBlank()) {
                            appScope.launch { trackSource(source) }
                        }
                    }
                }
            }
        }

    /**
     * A missing key makes getString return an empty string, so loyaltyDto becomes null rather than
     * going through Gson.
     */
    private fun sendLoyaltyConfig() {
        val dto = remoteConfig.getString(LOYALTY_PROGRAM_CONFIGURATION).takeIf { it.isNotBlank() }
            ?.let { gson.fromJson(it, LoyaltyProgramDTO::class.java) }
        val flags = FeatureFlags.Config(
            isCartAuthPopupEnabled = configPrefs.isCartAuthPopupEnabled(),
            isNewCartAuthViewEnabled = configPrefs.isNewCartAuthViewEnabled(),
            loyaltyDto = dto,
            isAlfaFeatEnabled = remoteConfig.getBoolean(ALFA_FEATURES_VISIBILITY),
            isGlobalSchemaDisabled = configPrefs.isGlobalSchemaDisabled(),
            isNewEventPageEnabled = configPrefs.isNewEventViewEnabled(),
        )
        FeatureFlags.update(flags)
    }

    // Runs in the main process until the stored prefs version reaches 134
    private fun migratePrefsVersion() {
        if (getCurrentProcessName() != "ru.ralvara") return
        val storedVersion = appPrefs.storedVersion
        // Stored 120 sends the city domain and then stores 134. Stored 132 only stores 134. Stored
        // 134 or more does nothing. This runs last in onCreate, after migrateStoredUser has filled
        // kmpPrefs.city.
        if (storedVersion < 134) {
            if (storedVersion < 131) {
                sendCityDomain()
            }
            appPrefs.storedVersion = 134
        }
    }

    private fun initAppsFlyer() {
        val appsFlyer = analytics.appsFlyer
        appsFlyer.init("YOUR_APPSFLYER_DEV_KEY", conversionListener, this)
        appsFlyer.setDebugLog(true)
        // The shared-prefs user wins. The old stored user id is used only when an old stored
        // profile also exists.
        val userId = kmpPrefs.user?.id ?: appPrefs.storedProfile?.let { appPrefs.storedUserId }
        if (userId != null) {
            appsFlyer.setCustomerUserId(userId.toString())
        }
        // The SDK is started only once the session-ready listener fires, not here.
        appsFlyer.registerSessionReadyListener { startAppsFlyer(appsFlyer) }
    }

    private fun initLibraries() {
        // Order matters: the settings initializers, Koin and AppComponent come before the
        // injection. The two registrations at the end use injected fields, so they must follow it.
        SettingsInitializer().create(this)
        SecuredSettingsInitializer().create(this)
        KoinBootstrap.start()
        AppComponent.init(applicationContext, appScope, coroutineExceptionHandler, this)
        UiComponent.holder.component.injectRalvaraApp(this)

        registerActivityLifecycleCallbacks(activityFragmentLifecycleCallbacks)
        ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleListener)
    }

    private fun initEdnaPush() {
        PushX.setPushReceiver(ednaHandler)
    }

    private fun initRemoteConfig() {
        // A one-second minimum fetch interval means almost every fetch goes to the server instead
        // of using the cache.
        remoteConfigSettings { minimumFetchIntervalInSeconds = 1.toLong() }.let { settings ->
            remoteConfig.setConfigSettingsAsync(settings)
                .continueWithTask { setDefaultsThenFetch(remoteConfig) }
        }
    }

    private fun fetchRemoteConfigThen(config: FirebaseRemoteConfig) =
        config.fetchAndActivate().addOnCompleteListener {
            // Runs on success and on failure alike, so flags are published even when activated
            // values come from defaults or an earlier fetch.
            sendLoyaltyConfig()
        }

    private fun setDefaultsThenFetch(
        config: FirebaseRemoteConfig,
    ) = config.setDefaultsAsync(
        mapOf(
            EVENT_IDS_AUTH_NEEDED to "{}",
        ),
    ).continueWithTask {
        fetchRemoteConfigThen(config)
    }

    private fun onStartupStub() {}

    private fun initVarioqub() = varioqub.start(this)

    private fun startAppsFlyer(appsFlyer: AppsFlyerLib) {
        appsFlyer.start()
    }

    private fun initGalvenor() {
        val domain = "api.s.galvenor.ru"
        val endpoint = "YOUR_GALVENOR_ENDPOINT_ID"
        // Builds the configuration. Galvenor is then initialised with the Firebase module, push
        // services are started, and every device UUID it reports is stored in kmpPrefs.
        GalvenorConfiguration.Builder(applicationContext, domain, endpoint)
            .m(true)
            .n(true)
            .build().let { configuration ->
                Galvenor.init(this, configuration, listOf(GalvenorFirebase))
                Galvenor.initPushServices(applicationContext, listOf(GalvenorFirebase))
                Galvenor.subscribeDeviceUuid { deviceUUID -> kmpPrefs.setGalvenorUuid(deviceUUID) }
                // Customer authorization is sent only for a signed-in user with a non-blank id who is
                // not yet authorized in Galvenor, and is marked done only after that send.
                if (kmpPrefs.isUserLoggedIn && !kmpPrefs.isGalvenorAuthorized) {
                    // A null user or null id becomes an empty string and fails the blank check.
                    // The authorized flag then stays false, so the send is tried again on the next
                    // start.
                    val userId = kmpPrefs.user?.id?.toString().orEmpty()
                    if (userId.isNotBlank()) {
                        analytics.send(GraphQlQueries.authorizeCustomer(userId))
                        kmpPrefs.setGalvenorAuthorized(true)
                    }
                }
            }
    }

    private fun initAppMetrica() {
        val configuration = AppMetricaConfig.newConfigBuilder(appMetricaKey)
            .build()
        AppMetrica.activate(applicationContext, configuration)
        // Activation above must come before auto tracking is enabled.
        AppMetrica.enableActivityAutoTracking(this)
    }

    private fun initMyTracker() {
        MyTracker.initTracker("YOUR_MYTRACKER_SDK_KEY", this)
    }

    private fun launchCityObserver() {
        appScope.launch {
            // take(1) handles only the first emitted location and then ends the coroutine. A null
            // city, or an empty domain, sends nothing.
            kmpPrefs.getLocation().take(1).collect { city ->
                city?.domain?.takeIf { it.isNotEmpty() }?.let { zone ->
                    analytics.send(GraphQlQueries.changeZone(zone))
                }
            }
        }
    }

    private fun registerConnectivityReceiver() {
        // Registered on the application, so it stays registered for the life of the process.
        val receiver = ConnectivityReceiver()
        val filter = IntentFilter()
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        registerReceiver(receiver, filter)
    }

    // The install source is sent at most once per app run
    private fun trackSource(source: String) {
        // The blank check comes before the flag, so a blank source does not use up the one allowed
        // send.
        if (source.isBlank()) return
        if (!sourceSent.compareAndSet(false, true)) return
        analytics.send(GraphQlQueries.mobileAppInstallSource(source))
    }

    /**
     * Order of steps: migrateStoredUser runs before ensureUuid and before the city is read in
     * migratePrefsVersion. The ticket store is set up before its restore.
     */
    override fun onCreate() {
        super.onCreate()
        FirebaseSetup.init(this)
        onStartupStub()
        initLibraries()
        initRemoteConfig()
        initEdnaPush()
        initAppMetrica()
        initVarioqub()
        initMyTracker()
        initGalvenor()
        initAppsFlyer()
        registerConnectivityReceiver()
        launchCityObserver()
        migrateStoredUser()
        ensureUuid()
        loadSocialMedia()
        updateEdnaUser()
        // The promo code is cleared on every start.
        kmpPrefs.savePromocode(null)
        // WebView debugging is turned on only in the main process of debuggable builds.
        if (getCurrentProcessName() == "ru.ralvara" &&
            (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        ) {
            WebView.setWebContentsDebuggingEnabled(true)
        }
        UnpaidTicketStore.init(this)
        UnpaidTicketStore.restoreTickets()
        migratePrefsVersion()
    }

    /**
     * Sends nothing when there is no city or its domain is null.
     */
    private fun sendCityDomain() {
        val cityDomain = kmpPrefs.city?.domain
        if (cityDomain != null) {
            analytics.send(GraphQlQueries.changeZone(cityDomain))
        }
    }

    private fun updateEdnaUser() {
        if (getCurrentProcessName() == "ru.ralvara") {
            updateEdnaUserUseCase.update()
        }
    }

    override fun onLogout() = logoutUseCase.logout()

    /**
     * syncCity and syncSession run one after the other in one coroutine. refresh is called
     * synchronously, so it can finish before either of them.
     */
    override fun onStartupWork() {
        appScope.launch {
            ednaUseCase.syncCity(kmpPrefs.city)
            evroTor.syncSession()
        }
        logoutUseCase.refresh()
    }

    // Moves data kept in the old app preferences into the shared preferences
    private fun migrateStoredUser() {
        // The flag is cleared first, so this block runs once. The city is copied only when none is
        // set, and the list only when it is empty, so existing shared data is never overwritten.
        if (appPrefs.isCityMigrationPending) {
            appPrefs.isCityMigrationPending = false
            if (kmpPrefs.city == null && appPrefs.storedCity != null) {
                kmpPrefs.city = appPrefs.storedCity?.let(CityMapper::toDto)
            }
            if (kmpPrefs.savedCities.isEmpty()) {
                kmpPrefs.savedCities = appPrefs.storedCities.map(CityMapper::toDto)
            }
        }
        val tokens = kmpPrefs.tokens
        // Tokens are copied when they are absent or both empty. With no stored access token, the
        // result is null.
        if (tokens == null || (tokens.accessToken.isEmpty() && tokens.refreshToken.isEmpty())) {
            kmpPrefs.tokens = appPrefs.storedAccessToken?.let {
                TokenPackageDTO(it, appPrefs.storedRefreshToken)
            }
        }
        // The old profile is given the stored user id before it is mapped.
        if (kmpPrefs.user == null) {
            kmpPrefs.user = appPrefs.storedProfile
                ?.copy(id = appPrefs.storedUserId)
                ?.toUserDto()
        }
    }

    private fun ensureUuid() {
        // An id is generated only when none is stored, so a kept id survives restarts, and a null
        // or empty one is replaced.
        if (!kmpPrefs.deviceId.isNullOrEmpty()) return
        kmpPrefs.deviceId = UUID.randomUUID().toString()
    }

    private fun loadSocialMedia() {
        // Processes whose name contains "Metrica" skip loading the social sign-in list.
        if (getCurrentProcessName().contains("Metrica")) return
        appScope.launch(coroutineExceptionHandler) { getSocialMediaListUseCase.loadAuthSocials() }
    }

    /**
     * Scans the running processes for this pid. It returns "" when none matches, and that value
     * fails every "ru.ralvara" check.
     */
    fun getCurrentProcessName(): String {
        val manager = getSystemService(ACTIVITY_SERVICE) as ActivityManager
        val pid = Process.myPid()
        for (info in manager.runningAppProcesses) if (info.pid == pid) return info.processName

        return ""
    }

    /**
     * Extends AbstractCoroutineContextElement with the CoroutineExceptionHandler key, so it can be
     * added to a context with + and found there as the exception handler.
     */
    private class CoroutineErrorHandler :
        AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Logger.exception(exception)
        }
    }

    /**
     * Remote config keys read in sendLoyaltyConfig and set as defaults in setDefaultsThenFetch.
     */
    companion object {
        private const val LOYALTY_PROGRAM_CONFIGURATION = "loyalty_program_configuration"
        private const val ALFA_FEATURES_VISIBILITY = "alfa_features_visibility"
        private const val EVENT_IDS_AUTH_NEEDED = "event_ids_auth_needed"
    }
}
