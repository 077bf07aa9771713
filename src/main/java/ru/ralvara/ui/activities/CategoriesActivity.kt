/*
 * Hosts a fragment container and, when its navigation callback fires, moves on to MainActivity or
 * OnboardingActivity, passing along the deep-link data and the push flag. On API 35 and later, a
 * window-insets listener adds two plain views to the root layout, one at the top and one at the
 * bottom, sized to the inset heights. The status and navigation bar colour setters then paint
 * those views instead of the window. Those views only exist after the first insets pass. A colour
 * set before that is not applied and not remembered.
 */
package ru.ralvara.ui.activities

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.checkout2.CategoriesNavigation
import app.format.StatusBarHost
import app.di.UiComponent
import app.ui2.resolveThemeAttribute
import app.ui2.updateStatusBarIcons
import by.kirich1409.viewbindingdelegate.viewBinding
import javax.inject.Inject
import preferences.AppPreferences
import ru.ralvara.R
import ru.ralvara.databinding.ActivityCategoriesBinding
import ru.ralvara.feature.onboarding.ui.activity.OnboardingActivity

class CategoriesActivity : AppCompatActivity(R.layout.fragment_container), CategoriesNavigation, StatusBarHost {

    private val binding: ActivityCategoriesBinding by viewBinding(ActivityCategoriesBinding::bind)

    @Inject
    lateinit var presenter : AppPreferences

    /**
     * Both stay null below API 35, and on newer devices they stay null until the first insets
     * dispatch.
     */
    private var topInsetView: View? = null
    private var bottomInsetView: View? = null

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        UiComponent.holder.component.injectCategoriesActivity(this)
        setContentView(binding.root)
        updateStatusBarIcons()
        // From API 35 the bar colours are painted by the inset views added here, not by the
        // window; see setStatusBarColor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) setupEdgeToEdge()

    }

    @RequiresApi(Build.VERSION_CODES.VANILLA_ICE_CREAM)
    private fun setupEdgeToEdge() {
        // This runs on every insets change, such as rotation or the keyboard opening or closing.
        // Each view is therefore created once and only resized afterwards.
        ViewCompat.setOnApplyWindowInsetsListener(binding.fragmentContainer) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val keyboard = insets.getInsets(WindowInsetsCompat.Type.ime())
            val ds = insets.getInsets(WindowInsetsCompat.Type.displayCutout())

            // TOP PROTECTION

            val lpTop = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                systemBars.top
            ).apply {
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID

            }

            if (topInsetView == null) {
                topInsetView = View(this)
                binding.root.addView(topInsetView, lpTop)
            } else topInsetView?.layoutParams = lpTop


            // Height comes from the IME inset, not the navigation bar, so the bottom view has zero
            // height while the keyboard is hidden.
            val lpBottom = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                keyboard.bottom
            ).apply {
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID

            }
            if (bottomInsetView == null) {
                bottomInsetView = View(this)
                binding.root.addView(bottomInsetView, lpBottom)
            } else bottomInsetView?.layoutParams = lpBottom


            // A bottom display cutout takes priority over the keyboard. For example, cutout 40 and
            // keyboard 800 give 40; cutout 0 and keyboard 800 give 800.
            val padding = if (ds.bottom > 0) ds.bottom else keyboard.bottom
            // Top padding equals the status bar height, so the content starts below the top inset
            // view.
            view.setPadding(0, systemBars.top, 0, padding)

            // The insets are returned unconsumed, so child views still receive them.
            insets
        }
    }

    override fun openNextScreen(toEvents: Boolean) {
        val isPushNotification =
            intent.getBooleanExtra("push_notification", false)

        // If "openFromProfile" is true the next screen is MainActivity, otherwise onboarding. Both
        // get the original intent data, plus the push flag, which defaults to false when it is
        // missing.
        val intent = if (this.intent.getBooleanExtra("openFromProfile", false)) {
            // Если вызвано из профиля - на MainActivity
            Intent(this, MainActivity::class.java).apply {
                this.data = this@CategoriesActivity.intent.data
                this.putExtra("push_notification", isPushNotification)
            }
        } else {
            Intent(this, OnboardingActivity::class.java).apply {
                this.data = this@CategoriesActivity.intent.data
                this.putExtra("push_notification", isPushNotification)
            }
        }
        startActivity(intent)
        // Finishing here removes this screen from the back stack, so Back does not return to it.
        finish()
    }

    /**
     * A null colour falls back to the theme's background attribute.
     */
    override fun setStatusBarColor(color: Int?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            // Before the first insets pass topInsetView is null, so this call does nothing.
            topInsetView?.setBackgroundColor(color ?: resolveThemeAttribute(R.attr.ralvaraBackgrounds_systemBackgrounds_background))
        } else {
            window.setStatusBarColor(color ?: resolveThemeAttribute(R.attr.ralvaraBackgrounds_systemBackgrounds_background))
        }
    }

    override fun setNavigationBarColor(color: Int?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            bottomInsetView?.setBackgroundColor(color ?: resolveThemeAttribute(R.attr.ralvaraBackgrounds_systemBackgrounds_background))
        } else {
            window.setNavigationBarColor(color ?: resolveThemeAttribute(R.attr.ralvaraBackgrounds_systemBackgrounds_background))
        }
    }

}
