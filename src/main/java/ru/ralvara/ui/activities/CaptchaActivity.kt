/*
 * Shows a captcha screen and hands the resulting token back to whichever activity started it, as
 * the activity result. Dependencies are injected first in onCreate, because the view model is
 * built lazily from the injected factory. The Compose content draws the captcha from the view
 * model's state config and sends user actions back through sendWish. One-shot effects are
 * collected separately. A VerifyCaptcha effect stores the token under "CAPTCHA_TOKEN_KEY", sets
 * RESULT_OK and closes the activity.
 */
package ru.ralvara.ui.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Window
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.di.UiComponent
import captcha3.YandexCaptcha
import checkout.CaptchaViewModel
import checkout.CaptchaViewModel.CaptchaEffect
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import logging.Logger
import ui.base.sendWish

class CaptchaActivity : ComponentActivity() {

    @Inject
    lateinit var vmFactory: ViewModelProvider.Factory
    /**
     * The delegate is lazy, so vmFactory must be injected before viewModel is first read, which
     * happens inside setContent.
     */
    private val viewModel: CaptchaViewModel by viewModels { vmFactory }
    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        UiComponent.holder.component.injectCaptchaActivity(this)
        Logger.withTag("captcha").log("Captcha activity started")
        // Window features have to be requested before content is set, so this must stay ahead of
        // setContent.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContent {
            val state by viewModel.stateFlow.collectAsStateWithLifecycle()
            val captchaConfig = state.captchaConfig
            YandexCaptcha(
                config = captchaConfig,
                onAction = viewModel::sendWish
            )
            // Keying on Unit starts the collection once, not on every recomposition.
            // launchIn(this) ties it to the effect's scope, so it is cancelled when the
            // composition leaves.
            LaunchedEffect(Unit) {
                viewModel.eventFlow.onEach { effect: CaptchaEffect ->
                    when (effect) {
                        is CaptchaEffect.VerifyCaptcha -> {
                            val resultIntent = Intent()
                            // The caller reads the token back by this exact key, so both sides
                            // must use the same string.
                            resultIntent.putExtra("CAPTCHA_TOKEN_KEY", effect.captchaToken)
                            setResult(Activity.RESULT_OK, resultIntent)
                            finish()
                        }
                    }
                }.launchIn(this)
            }
        }
    }
}
