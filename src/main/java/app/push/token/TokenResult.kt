package app.push.token

/** One provider's answer in TokenController's select rounds; a null token is a failure. */
class TokenResult(val provider: String, val token: String?) {
    val isSuccess: Boolean
        get() = token != null
}
