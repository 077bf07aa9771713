package app.sales

import K0.M_2
import ru.ralvara.kmp.domain.bratatec.TariffDTO

/**
 * As a data class, count and color both take part in equality and copy.
 */
data class SelectedTariffDTO(
    val tariffGroupId: Int,
    val tariffGroupName: String,
    val tariff: TariffDTO,
    val count: Int,
    val color: M_2,
)
