package app.onboarding2

import app.di9.AppComponentHolder
import ru.ralvara.feature.onboarding.ui.fragment.OnboardingFragment

interface OnboardingComponent {

    fun inject(fragment: OnboardingFragment)

    interface Builder : ComponentBuilder

    companion object {
        fun getComponent(): OnboardingComponent = lazyComponent.value

        /**
         * PUBLICATION lets concurrent first calls each run createComponent, but every caller gets
         * the one instance stored first.
         */
        private val lazyComponent: Lazy<OnboardingComponent> =
            lazy(LazyThreadSafetyMode.PUBLICATION) { createComponent() }

        private fun createComponent(): OnboardingComponent {
            // The app component fills all three dependency slots of the dependencies component.
            return DaggerOnboardingComponent.builder()
                .onboardingDependencies(
                    DaggerOnboardingDependenciesComponent.builder()
                        .appComponent(AppComponentHolder.appComponent())
                        .coreDependencies(AppComponentHolder.appComponent())
                        .dataDependencies(AppComponentHolder.appComponent())
                        .build()
                )
                .build()
        }
    }
}
