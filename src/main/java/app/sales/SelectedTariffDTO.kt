/*
 * Records a tariff chosen within a tariff group, with its quantity and display colour.
 */
package app.sales

import androidx.compose.ui.graphics.Color
import ru.ralvara.kmp.domain.bratatec.TariffDTO

data class SelectedTariffDTO(
    val tariffGroupId: Int,
    val tariffGroupName: String,
    val tariff: TariffDTO,
    val count: Int,
    val color: Color,
)
