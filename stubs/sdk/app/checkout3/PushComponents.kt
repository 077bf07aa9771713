// Stand-in for the edna push SDK's Dagger graph holders (ComponentHolder, ComponentProvider, EventBus), served by no registry: the injector sets no fields, as the SDK's graph is not rebuilt.
package app.checkout3

import android.content.Context
import com.elvevan.android.push_lite.PushSenderWorker
import com.elvevan.android.push_lite.RegistrationWorker
import com.elvevan.android.push_lite.processing.PushReceivedWorker
import com.elvevan.android.push_lite.processing.TechPushWorker

class PushInjector {
    fun inject(worker: RegistrationWorker) {}

    fun inject(worker: PushSenderWorker) {}

    internal fun injectTechPushWorker(worker: TechPushWorker) {}

    internal fun injectPushReceivedWorker(worker: PushReceivedWorker) {}
}

object ComponentHolder {
    fun getComponent(context: Context) = PushInjector()
}

object ComponentProvider {
    fun getComponent(context: Context) = PushInjector()
}

object EventBus {
    fun getComponent(context: Context) = PushInjector()
}
