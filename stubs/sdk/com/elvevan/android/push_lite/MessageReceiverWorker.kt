// Stand-in for the edna push SDK's message sync worker (MessageReceiverWorker), served by no registry: no sync is run, so the callbacks are not called.
package com.elvevan.android.push_lite

import android.content.Context

class MessageReceiverWorker {
    companion object {
        fun forceSync(context: Context) {}

        fun enqueue(context: Context, sessionKey: String?, serverId: String, serverMessageId: String?, onEnqueued: () -> Unit) {}

        fun sendMessageReceived(context: Context, sessionKey: String?, serverId: String, messageId: String?, onSent: () -> Unit) {}
    }
}
