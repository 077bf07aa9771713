// Stand-in for the edna push SDK's message sync worker (MessageReceiverWorker), served by no registry: no sync is run.
package com.elvevan.android.push_lite

import android.content.Context

class MessageReceiverWorker {
    companion object {
        fun forceSync(context: Context) {}
    }
}
