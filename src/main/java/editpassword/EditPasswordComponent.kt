/*
 * Dagger component that injects the edit-password fragment and dialog, built on the auth
 * injector's component dependencies. The companion holder creates the component once, lazily, on
 * the first read of component or component(). That first read pulls in the AppComponent,
 * FeatureComponent and Container components and the RocketWorkerDispatcher instance, so all of
 * them must be usable by then.
 */
package editpassword

import app.auth.inject.AuthInjector
import app.auth.inject.DaggerAuthInjector_ComponentDependencies
import app.checkout3.PlainItemStateTwo
import app.rocket.dispatch.RocketWorkerDispatcher
import app.di2.Container
import app.di8.FeatureComponent
import app.di9.AppComponent
import dagger.Component
import kotlin.LazyThreadSafetyMode
import ru.ralvara.feature.edit.password.ui.fragments.EditPasswordDialog
import ru.ralvara.feature.edit.password.ui.fragments.EditPasswordFragment

@Component(dependencies = [AuthInjector.ComponentDependencies::class])
internal interface EditPasswordComponent {

    fun inject(fragment: EditPasswordFragment)
    fun injectDialog(dialog: EditPasswordDialog)

    interface ComponentBuilder : PlainItemStateTwo

    companion object ComponentHolder {
        /**
         * Returns the companion itself, so callers can reach component through holder.
         */
        val holder: ComponentHolder get() = this

        fun component(): EditPasswordComponent = component

        /**
         * With PUBLICATION, threads that race on first access may each run createComponent, but
         * only the first stored result is returned from then on.
         */
        val component: EditPasswordComponent by lazy(LazyThreadSafetyMode.PUBLICATION) {
            createComponent()
        }

        private fun createComponent(): EditPasswordComponent {
            // The screens read the auth screens' dependencies: the app's view-model factory among them.
            return DaggerEditPasswordComponent.builder()
                .componentDependencies(
                    DaggerAuthInjector_ComponentDependencies.builder()
                        .appComponent(AppComponent.holder.component)
                        .featureComponent(FeatureComponent.holder.component)
                        .container(Container.component)
                        .rocketWorkerDispatcher(RocketWorkerDispatcher.getInstance())
                        .build()
                )
                .build()
        }
    }
}
