package net.pelretia

/**
 * Passes a captcha demand (HTTP 424) from the HTTP clients to the screen that shows the captcha:
 * MainActivity sets the callback, which suspends until the user has solved it.
 */
class CaptchaHandler {
    private var captchaCallback: (suspend () -> String)? = null

    fun setCaptchaCallback(callback: suspend () -> String) {
        captchaCallback = callback
    }

    /** The solved captcha's token, or null while no screen has set a callback. */
    suspend fun captchaCall(): String? = captchaCallback?.invoke()
}
