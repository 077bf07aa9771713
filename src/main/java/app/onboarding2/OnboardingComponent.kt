/*
 * Builds the Dagger graph that injects OnboardingFragment from the app and feature components.
 * get() creates it once on first use and returns that same instance afterwards.
 */
package app.onboarding2

import app.di8.FeatureComponent
import app.di9.AppComponent
import dagger.Component
import ru.ralvara.feature.onboarding.ui.fragment.OnboardingFragment

@Component(dependencies = [AppComponent::class, FeatureComponent::class])
interface OnboardingComponent {

    fun inject(fragment: OnboardingFragment)

    companion object {
        fun get(): OnboardingComponent = lazyComponent.value

        // With PUBLICATION, concurrent first calls may each run createComponent, but only the
        // first result is kept and returned to all callers.
        private val lazyComponent: Lazy<OnboardingComponent> =
            lazy(LazyThreadSafetyMode.PUBLICATION) { createComponent() }

        private fun createComponent(): OnboardingComponent {
            // The app component serves the preferences, the feature component the view-model factory.
            return DaggerOnboardingComponent.builder()
                .appComponent(AppComponent.holder.component)
                .featureComponent(FeatureComponent.holder)
                .build()
        }
    }
}
