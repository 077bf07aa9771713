/*
 * Shows the onboarding screen's layout, which is passed to BaseActivity, through a view binding.
 * The binding attaches to the activity's root view when first read. The status bar icons are
 * updated only after the content view is set.
 */
package ru.ralvara.feature.onboarding.ui.activity

import ru.ralvara.feature.onboarding.OnboardingLayouts
import ru.ralvara.databinding.ActivityOnboardingBinding
import android.app.Activity
import android.os.Bundle
import by.kirich1409.viewbindingdelegate.viewBinding as activityViewBinding
import by.kirich1409.viewbindingdelegate.internal.findRootView
import base.BaseActivity
import app.ui2.updateStatusBarIcons

class OnboardingActivity : BaseActivity(OnboardingLayouts.activityOnboarding) {

    /**
     * Binds on first access, which happens in onCreate after super.onCreate, so the layout's root
     * view can be found.
     */
    private val binding by activityViewBinding { activity: Activity ->
        ActivityOnboardingBinding.bind(findRootView(activity))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        updateStatusBarIcons()
    }
}
