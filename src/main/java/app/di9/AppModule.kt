package app.di9

import java.util.Locale

/** Read directly by StringProvider3; AppComponent's builder takes it but keeps nothing. */
class AppModule {
    /** The language of the device's locale, such as "ru". */
    val localeString: String
        get() = Locale.getDefault().language

    companion object {
        @JvmField
        val instance = AppModule()
    }
}
