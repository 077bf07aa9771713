package app.sales

import androidx.compose.ui.graphics.Color
import ru.ralvara.kmp.domain.bratatec.TariffGroupColorDTO
import ru.ralvara.kmp.domain.bratatec.TariffGroupDTO

/**
 * Copies the four colour channels straight across.
 */
internal fun TariffGroupColorDTO.toColorLong(): Color =
    Color(red = red, green = green, blue = blue, alpha = alpha)

/**
 * The name is supplied by the caller, and the DTO's tariffs become the group's tariffs.
 */
internal fun TariffGroupDTO.toTariffGroup(
    selected: Boolean,
    name: String?,
): TariffGroup = TariffGroup(
    id = id,
    name = name,
    color = color.toColorLong(),
    tariffs = tariffs,
    enabled = selected,
)
