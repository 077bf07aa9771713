/*
 * Turns a push message into a Bundle with its id and three voice attributes, so the voice
 * connector gets the same keys it reads from raw bundles.
 */
package app.belderio

import android.os.Bundle
import com.elvevan.android.push_lite.repo.push.remote.model.PushMessage

fun PushMessage.toBundle(): Bundle {
    return Bundle().apply {
        putString(
            "messageId",
            this@toBundle.messageId
        )

        // A missing attributes map or key gives an empty string, so every key is always present in
        // the Bundle.
        putString(
            "beldeRioType",
            this@toBundle.pushAttributes?.get("beldeRioType") ?: ""
        )

        putString(
            "voiceMessageUrl",
            this@toBundle.pushAttributes?.get("voiceMessageUrl") ?: ""
        )

        val actions = this@toBundle.pushAttributes?.get("beldeRioActions") ?: ""
        putString("beldeRioActions", actions)
    }
}
