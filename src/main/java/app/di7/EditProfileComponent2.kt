package app.di7

import app.di9.AppComponent
import app.di6.LayoutComponent
import app.network.ApiComponent
import ru.ralvara.feature.edit.profile.ui.fragments.EditProfileFragment

interface EditProfileComponent2 {

    fun inject(fragment: EditProfileFragment)

    interface EditProfileComponentBase : ProfileDependencies

    /**
     * PUBLICATION mode lets concurrent first callers each run this builder, keeping only the first
     * result, so building twice must have no side effects.
     */
    companion object ComponentHolder {
        // Built once from the application-wide components on first access
        val component: EditProfileComponent2 by lazy(LazyThreadSafetyMode.PUBLICATION) {
            val builder = EditProfileComponent.builder()
            val dependenciesBuilder = DependenciesComponent.builder()
            val companion = AppComponent.holder
            // Every dependency slot except network and event is filled from the same
            // holder.component instance.
            builder.dependencies(
                dependenciesBuilder
                    .appDependencies(companion.component)
                    .sessionDependencies(companion.component)
                    .storageDependencies(companion.component)
                    .resourceDependencies(companion.component)
                    .navigationDependencies(companion.component)
                    .networkModule(ApiComponent.holder.component)
                    .eventModule(LayoutComponent.eventModule())
                    .analyticsDependencies(companion.component)
                    .build()
            ).build()
        }
    }
}
