// Stand-in for the edna push SDK's drawn-notification dispatcher contract (app.belderio.NotificationDispatcher), served by no registry.
package app.belderio

import android.os.Bundle

interface NotificationDispatcher {
    fun dispatch(pushMessage: Bundle)
}
