package router

import logging.Logger
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

/** Takes the reply to an order-completion link requested in the background: nothing is opened. */
class DeepLinkCallback : Callback {
    override fun onFailure(call: Call, e: IOException) {
        Logger.logError(e, "Failed to complete order link")
    }

    override fun onResponse(call: Call, response: Response) {
        response.close()
    }
}
