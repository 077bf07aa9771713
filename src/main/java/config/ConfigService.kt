package config

import android.content.Context

/** The remote A/B config service; VarioqubConfigService implements it. */
interface ConfigService {
    fun initialize(context: Context)
    val id: String?
}
