/*
 * Shows an update prompt whose message and dismissibility come from intent extras. The update
 * button opens the store URI from resources and closes the task's activities. The dismiss button,
 * shown only for optional updates, closes just this screen.
 */
package ru.ralvara.ui.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.net.toUri
import base.BaseActivity
import by.kirich1409.viewbindingdelegate.viewBinding
import app.ui2.setDebouncedClickListener as setOnSafeClickListener
import app.ui2.updateStatusBarIcons
import by.kirich1409.viewbindingdelegate.internal.findRootView
import ru.ralvara.R
import ru.ralvara.databinding.ActivityUpdateAvailableBinding
import app.format.UiText
import app.format.applyToTextView

class UpdateAvailableActivity : BaseActivity(R.layout.activity_update_available) {

    val binding by viewBinding<UpdateAvailableActivity, ActivityUpdateAvailableBinding> { activity ->
        ActivityUpdateAvailableBinding.bind(findRootView(activity))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.getRoot())
        updateStatusBarIcons()

        val text = intent.getStringExtra("text_key")
        val isObligatory = intent.getBooleanExtra("obligatory_update_key", false)

        // A missing or blank text extra keeps the layout's default message.
        if (!text.isNullOrBlank()) {
            binding.text.applyToTextView(UiText.PlainText(text))
        }

        // For a mandatory update the dismiss button is hidden, which leaves the store button as
        // the only action.
        if (isObligatory) {
            binding.hideButton.visibility = View.GONE
        } else {
            binding.hideButton.visibility = View.VISIBLE
            binding.hideButton.setOnSafeClickListener(listener = ::finishOnClick)
        }
        binding.updateButton.setOnSafeClickListener(listener = ::openStoreOnClick)
    }

    fun getStoreUri(): Uri = getString(R.string.market_uri).toUri()

    private fun openStoreOnClick(view: View) {
        startActivity(
            Intent(Intent.ACTION_VIEW).apply {
                data = getStoreUri()
            }
        )
        // finishAffinity closes this activity and those below it in the task, so the app is not
        // left open behind the store.
        finishAffinity()
    }

    private fun finishOnClick(view: View) {
        finish()
    }

    companion object
}
