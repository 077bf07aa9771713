package app.checkout

import ru.ralvara.kmp.domain.bratatec.CustomerInfoSettingDTO

/**
 * Builds a display label, appending an asterisk when the setting is required.
 */
fun CustomerInfoSettingDTO.formatLabel(): String = if (isRequired) {
    "${label}*"
} else {
    label
}
