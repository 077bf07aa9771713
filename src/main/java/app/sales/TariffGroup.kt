/*
 * Groups tariffs under an id, optional name, color and enabled flag. The default tariff is chosen
 * once in the constructor by pickDefaultTariff and stored. A tariffs list with one entry always
 * yields that entry; a longer list yields the first flagged isDefault, else the first.
 * createSample builds a two-tariff group.
 */
package app.sales

import androidx.compose.ui.graphics.Color
import ru.ralvara.kmp.domain.bratatec.TariffDTO

class TariffGroup {
    val id: Int
    val name: String?
    val color: Color
    val tariffs: List<TariffDTO>
    val enabled: Boolean
    /**
     * Fixed at construction from the tariffs passed in; it does not change later.
     */
    val defaultTariff: TariffDTO

    // Constructor
    constructor(
        id: Int,
        name: String?,
        color: Color,
        tariffs: List<TariffDTO>,
        enabled: Boolean,
    ) {
        this.id = id
        this.name = name
        this.color = color
        this.tariffs = tariffs
        this.enabled = enabled
        // An empty tariffs list makes construction throw, since both branches of pickDefaultTariff
        // end in first().
        defaultTariff = pickDefaultTariff(tariffs)
    }

    fun pickDefaultTariff(tariffs: List<TariffDTO>): TariffDTO {
        return if (tariffs.size == 1) {
            tariffs.first()
        } else {
            // For [A, B(isDefault), C(isDefault)] this returns B; with no flagged tariff it
            // returns A.
            tariffs.firstOrNull { it.isDefault } ?: tariffs.first()
        }
    }

    companion object {
        fun createSample(): TariffGroup {
            return TariffGroup(
                id = 1,
                name = "tariff group",
                color = Color.White,
                tariffs = listOf(
                    TariffDTO.createDefault(),
                    TariffDTO.createDefault(),
                ),
                enabled = true,
            )
        }
    }
}
