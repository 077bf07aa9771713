package setup

import android.content.Context
import com.google.firebase.FirebaseApp

/** First step of the app start, before the libraries are set up. */
object FirebaseSetup {
    fun init(context: Context) {
        FirebaseApp.initializeApp(context)
    }
}
