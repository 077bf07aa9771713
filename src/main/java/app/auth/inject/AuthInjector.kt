/*
 * Provides a Dagger component that injects the auth dialogs and fragments named in its inject
 * methods, fed by a nested dependencies component that re-exposes objects from the app-wide
 * components. The companion builds that dependencies component from AppComponent,
 * FeatureComponent, Container and RocketWorkerDispatcher, passes it to the AuthInjector builder
 * and keeps the result in a lazy property. Screens read AuthInjector.injector and then call the
 * inject method that matches their own type.
 */
package app.auth.inject

import analytics.Analytics
import androidx.lifecycle.ViewModelProvider
import app.di2.Container
import app.di8.FeatureComponent
import app.di9.AppComponent
import app.orders.KameleoonSource
import app.ralvara.settings.SessionStorage
import com.google.gson.Gson
import dagger.Component
import kotlinx.coroutines.flow.StateFlow
import preferences.AppPreferences
import ru.ralvara.feature.auth.ui.dialogs.PasswordRecoveryDialog
import ru.ralvara.feature.auth.ui.dialogs.ReferralCodeDialog
import ru.ralvara.feature.auth.ui.dialogs.SocialEmailDialog
import ru.ralvara.feature.auth.ui.fragments.SignInFragment
import ru.ralvara.feature.auth.ui.fragments.SignUpFragment
import ru.ralvara.feature.auth.ui.fragments.SocialAuthFragment
import ru.ralvara.feature.auth.ui.v2.fragments.SignUpComposeFragment
import android.content.Context
import app.account.FlaggedFetcher
import app.api.EvroTor
import app.rocket.dispatch.RocketWorkerDispatcher

@Component(dependencies = [AuthInjector.ComponentDependencies::class])
interface AuthInjector : ComponentBase {

    /**
     * Each inject method sets the injected members of the instance passed in, so a screen has to
     * call it before it reads any of those members.
     */
    fun injectSocialEmailDialog(dialog: SocialEmailDialog)
    fun injectSocialAuthFragment(fragment: SocialAuthFragment)
    fun injectSignUpFragment(fragment: SignUpFragment)
    fun injectReferralCodeDialog(dialog: ReferralCodeDialog)
    fun injectSignUpComposeFragment(fragment: SignUpComposeFragment)
    fun injectSignInFragment(fragment: SignInFragment)

    fun injectPasswordRecoveryDialog(dialog: PasswordRecoveryDialog)

    /**
     * Each provision method here must be met by one of the four listed dependencies, and
     * createInjector supplies all four.
     */
    @Component(dependencies = [AppComponent::class, FeatureComponent::class, Container::class, RocketWorkerDispatcher::class])
    interface ComponentDependencies {
        fun analytics(): Analytics
        fun appPreferences(): AppPreferences
        fun sessionStorage(): SessionStorage
        fun gson(): Gson
        // As a StateFlow, this gives readers the current value at once and lets them collect later
        // changes.
        fun vpnState(): StateFlow<Boolean>
        fun viewModelFactory(): ViewModelProvider.Factory
        fun kameleoonSource(): KameleoonSource
        fun context(): Context
        fun flaggedFetcher(): FlaggedFetcher
        fun evroTor(): EvroTor
    }

    companion object AuthInjectorHolder {
        /**
         * PUBLICATION lets racing threads each run createInjector, but only the first result is
         * stored, so every reader gets the same injector.
         */
        val injector: AuthInjector by lazy(LazyThreadSafetyMode.PUBLICATION) {
            createInjector()
        }

        // Builds the dependencies component from the other modules' components and hands it to the auth injector
        private fun createInjector(): AuthInjector {
            // The dependencies component is built first because the AuthInjector builder takes it
            // as input, and the other holders are read only when injector is first accessed.
            return DaggerAuthInjector.builder().componentDependencies(
                DaggerAuthInjector_ComponentDependencies.builder()
                    .appComponent(AppComponent.holder.component)
                    .featureComponent(FeatureComponent.holder.component)
                    .container(Container.component)
                    .rocketWorkerDispatcher(RocketWorkerDispatcher.getInstance())
                    .build()
            ).build()
        }
    }

}
