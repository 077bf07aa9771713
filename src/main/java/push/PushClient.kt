package push

import android.content.Context

/** One push notification service (pns: "gcm", "hcm", "rcm") as the push SDK uses it. */
abstract class PushClient {
    abstract val pns: String
    abstract val senderId: String
    abstract val libVersion: String

    abstract suspend fun getToken(context: Context): String?

    abstract suspend fun deleteToken(context: Context)

    /** Tells the service that the message was processed. */
    abstract fun sendAck(context: Context, messageId: String?)
}
