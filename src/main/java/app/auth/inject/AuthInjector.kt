package app.auth.inject

import app.common.CommonComponent
import app.di2.Container
import app.core.CoreComponent
import app.dates.NearestDateFooterItemState
import favorites.di.FavoriteWorkerComponent
import app.nordetro.ObtetecComponent2
import app.rocket.dispatch.RocketWorkerDispatcher
import app.slots.SlotsViewModel
import ru.ralvara.feature.auth.ui.dialogs.PasswordRecoveryDialog
import ru.ralvara.feature.auth.ui.dialogs.ReferralCodeDialog
import ru.ralvara.feature.auth.ui.dialogs.SocialEmailDialog
import ru.ralvara.feature.auth.ui.fragments.SignInFragment
import ru.ralvara.feature.auth.ui.fragments.SignUpFragment
import ru.ralvara.feature.auth.ui.fragments.SocialAuthFragment
import ru.ralvara.feature.auth.ui.v2.fragments.SignUpComposeFragment

/**
 * Each method takes one screen instance of a specific type, so a new screen that needs injection
 * needs its own method here.
 */
interface AuthInjector : ComponentBase {

    fun injectSocialEmailDialog(dialog: SocialEmailDialog)
    fun injectSocialAuthFragment(fragment: SocialAuthFragment)
    fun injectSignUpFragment(fragment: SignUpFragment)
    fun injectReferralCodeDialog(dialog: ReferralCodeDialog)
    fun injectSignUpComposeFragment(fragment: SignUpComposeFragment)
    fun injectSignInFragment(fragment: SignInFragment)

    fun injectPasswordRecoveryDialog(dialog: PasswordRecoveryDialog)

    interface ComponentDependencies : ComponentScope {

    }

    companion object AuthInjectorHolder {
        /**
         * Built on first access. With PUBLICATION, concurrent first callers may each run
         * createInjector, but only the first stored result is used.
         */
        val injector: AuthInjector by lazy(LazyThreadSafetyMode.PUBLICATION) {
            createInjector()
        }

        // Builds the dependencies component from the other modules' components and hands it to the auth injector
        private fun createInjector(): AuthInjector {
            // Every .component below is read when createInjector runs, not when this file loads.
            val injectorBuilder = ZeroDateSelectionState.builder()
            // One CoreComponent.component supplies every core* dependency, including
            // coreNavigation further down.
            val dependenciesBuilder = PlainItemStateTwo.builder()
                .coreApi(CoreComponent.component)
                .coreProviders(CoreComponent.component)
                .coreRepositories(CoreComponent.component)
                .coreServices(CoreComponent.component)
                .coreStorage(CoreComponent.component)
                .coreNetwork(CoreComponent.component)
                .coreResources(CoreComponent.component)
            // The dependencies object is built whole before being handed over, so each dependency
            // setter must come before the inner build().
            return injectorBuilder.plainItemStateBuilder(
                dependenciesBuilder
                    .slotsApi(SlotsViewModel.component)
                    .slotsRepositories(SlotsViewModel.component)
                    .slotsServices(SlotsViewModel.component)
                    .nearestDateFooterItemState(NearestDateFooterItemState.component)
                    .favoriteWorkerComponent(FavoriteWorkerComponent.getComponent())
                    .obtetecComponent2(ObtetecComponent2.get())
                    .rocketWorkerDispatcher(RocketWorkerDispatcher.getInstance())
                    .commonComponent(CommonComponent.component)
                    .container(Container.component)
                    .coreNavigation(CoreComponent.component)
                    .build()
            ).build()
        }
    }

}
