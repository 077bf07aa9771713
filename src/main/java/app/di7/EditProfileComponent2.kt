/*
 * Declares a Dagger component that injects EditProfileFragment and keeps one shared instance in
 * its companion object. That instance is built from a generated
 * AuthInjector.ComponentDependencies, which is filled from the app, feature and container
 * components and the worker dispatcher.
 */
package app.di7

import app.auth.inject.AuthInjector
import app.auth.inject.DaggerAuthInjector_ComponentDependencies
import app.di2.Container
import app.di8.FeatureComponent
import app.di9.AppComponent
import app.rocket.dispatch.RocketWorkerDispatcher
import dagger.Component
import ru.ralvara.feature.edit.profile.ui.fragments.EditProfileFragment

@Component(dependencies = [AuthInjector.ComponentDependencies::class])
interface EditProfileComponent2 {

    fun inject(fragment: EditProfileFragment)

    companion object ComponentHolder {
        // Built once from the application-wide components on first access
        val component: EditProfileComponent2 by lazy(LazyThreadSafetyMode.PUBLICATION) {
            DaggerEditProfileComponent2.builder()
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
