/*
 * Dagger component that injects ShowcaseActivity, taking its bindings from a nested
 * ShowcaseDependencies component built on the app's AppComponent.
 */
package showcase

import dagger.Component
import app.di9.AppComponent
import ru.ralvara.feature.showcase.ui.activity.ShowcaseActivity

@Component(
    dependencies = [
        ShowcaseComponent.ShowcaseDependencies::class
    ]
)
internal interface ShowcaseComponent {

    @Component(dependencies = [AppComponent::class])
    interface ShowcaseDependencies : PlainItemStateTwo

    fun inject(activity: ShowcaseActivity)

    companion object ComponentHolder {

        // PUBLICATION lets racing threads each run createComponent, but all callers then see the
        // first stored instance.
        private val component = lazy(LazyThreadSafetyMode.PUBLICATION) { createComponent() }

        fun getComponent(): ShowcaseComponent {
            return component.value
        }

        // AppComponent.holder.component must already be available when the first getComponent call
        // triggers this.
        private fun createComponent(): ShowcaseComponent {
            return DaggerShowcaseComponent.builder()
                .showcaseDependencies(
                    DaggerShowcaseComponent_ShowcaseDependencies.builder()
                        .appComponent(AppComponent.holder.component)
                        .build()
                )
                .build()
        }

    }

}
