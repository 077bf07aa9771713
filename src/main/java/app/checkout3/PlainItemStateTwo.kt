package app.checkout3

import android.content.Context
import app.ralvara.settings.SessionStorage
import auth.TokenProvider
import edna.DaggerEdnaWorkerComponent
import edna.EdnaDependencies
import edna.EdnaWorkerProvider
import org.koin.java.KoinJavaComponent
import preferences.AppPreferences
import ru.ralvara.feature.edna.worker.AssignPhoneToUserWorker
import ru.ralvara.feature.edna.worker.EdnaTagCityToUserWorker

/** The edna worker graph (DaggerEdnaWorkerComponent): fills the edna workers' fields. */
interface PlainItemStateTwo : EdnaWorkerProvider {
    fun inject(worker: EdnaTagCityToUserWorker)

    fun inject(worker: AssignPhoneToUserWorker)

    interface Dependencies : EdnaDependencies

    /** Builds the graph once, on first use, over the app's Koin graph. */
    class Holder {
        private val component: PlainItemStateTwo by lazy {
            DaggerEdnaWorkerComponent.builder().dependencies(object : Dependencies {
                override fun appPreferences(): AppPreferences = KoinJavaComponent.get(AppPreferences::class.java)
                override fun appContext(): Context = KoinJavaComponent.get(Context::class.java)
                override fun sessionStorage(): SessionStorage = KoinJavaComponent.get(SessionStorage::class.java)
                override fun tokenProvider(): TokenProvider = KoinJavaComponent.get(TokenProvider::class.java)
            }).build()
        }

        fun state(): PlainItemStateTwo = component
    }

    companion object {
        val instance = Holder()
    }
}
