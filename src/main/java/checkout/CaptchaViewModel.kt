/*
 * Holds the captcha configuration for a challenge screen and turns a submitted token into a
 * VerifyCaptcha effect, hiding the challenge in the same step; verification itself happens
 * wherever that effect is handled.
 */
package checkout

import app.ralvara.settings.SessionStorage
import captcha3.CaptchaConfig
import kotlinx.coroutines.flow.MutableStateFlow
import ui.base.BaseViewModel

class CaptchaViewModel internal constructor(kmpPrefs: SessionStorage) :
    BaseViewModel<CaptchaViewModel.State, CaptchaViewModel.CaptchaWish, CaptchaViewModel.CaptchaEffect>() {
    /**
     * The site key is chosen once, at construction. A later change to isDebug does not
     * reach this instance.
     */
    private val _state: MutableStateFlow<State> = MutableStateFlow(
        State(
            captchaConfig = CaptchaConfig(
                siteKey = if (kmpPrefs.isDebug) "YOUR_CAPTCHA_SITE_KEY_PRIMARY" else "YOUR_CAPTCHA_SITE_KEY_SECONDARY",
                userAgent = kmpPrefs.userAgent
            ),
        )
    )
    override val state: MutableStateFlow<CaptchaViewModel.State>
        get() = _state

    override fun reduce(wish: CaptchaWish): State {
        val currentState = state.value

        return when (wish) {
            is CaptchaWish.Submit -> {
                // The effect is sent before the new state is returned, and it carries the token
                // unchanged.
                sendEvent(CaptchaEffect.VerifyCaptcha(wish.captchaToken))
                // Only this step writes challengeVisible, and only to false, so in this class it
                // stays at its default.
                currentState.copy(challengeVisible = false)
            }
        }
    }


    data class State(
        val captchaConfig: CaptchaConfig,
        val challengeVisible: Boolean = false
    )

    sealed interface CaptchaWish {
        class Submit(val captchaToken: String) : CaptchaWish
    }

    sealed interface CaptchaEffect {
        class VerifyCaptcha(
            val captchaToken: String
        ) : CaptchaEffect
    }
}
