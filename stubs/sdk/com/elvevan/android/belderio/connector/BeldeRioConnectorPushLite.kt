// Stand-in for the BeldeRio voice-push connector, served by no registry: voice pushes are not played.
package com.elvevan.android.belderio.connector

import android.content.Context
import android.os.Bundle

interface ActionListener

class BeldeRioConnectorPushLite(context: Context) {
    fun setActionListener(listener: ActionListener) {}

    fun processBeldeRio(context: Context, messageId: String, bundle: Bundle) {}
}
