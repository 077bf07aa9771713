package features

import ru.ralvara.core.domain.LoyaltyProgramDTO

/** Flags the app reads from the remote config and the stored flag prefs at start. */
object FeatureFlags {
    data class Config(
        val isCartAuthPopupEnabled: Boolean = false,
        val isNewCartAuthViewEnabled: Boolean = false,
        val loyaltyDto: LoyaltyProgramDTO? = null,
        val isAlfaFeatEnabled: Boolean = false,
        val isGlobalSchemaDisabled: Boolean = false,
        val isNewEventPageEnabled: Boolean = false,
        val useWideImages: Boolean = false,
        val isLargeEventEnabled: Boolean = false,
        val verboseLogging: Boolean = false,
    )

    @Volatile
    private var config = Config()

    fun get(): Config = config

    fun update(flags: Config) {
        config = flags
    }
}
