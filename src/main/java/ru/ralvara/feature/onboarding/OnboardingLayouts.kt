package ru.ralvara.feature.onboarding

import ru.ralvara.R

/** Layouts of the onboarding screens. */
object OnboardingLayouts {
    val activityOnboarding = R.layout.activity_onboarding
    val fragmentOnboarding = R.layout.fragment_onboarding
}
