package config

import android.content.Context

/** The A/B config SDK (VarioqubConfigService). */
interface ConfigService {
    fun initialize(context: Context)
    val id: String?

    fun start(context: Context) = initialize(context)
}
