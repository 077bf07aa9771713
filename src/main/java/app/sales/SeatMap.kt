/*
 * Holds a built seat map: tariff groups by id, sectors and decorations, plus a derived item count.
 */
package app.sales

class SeatMap(
    val tariffGroups: Map<Int, TariffGroup>,
    val sectors: List<Sector>,
    val decorations: List<Decoration>,
) {

    /**
     * An entrance sector counts as 1 and a seated sector counts its seats, so two entrance sectors
     * and one sector with 30 seats give 32.
     */
    val itemCount: Int = sectors.sumOf { sector ->
        when (sector) {
            is Sector.SectorInfo -> 1
            is Sector.SeatedSector -> sector.seats.size
        }
    }

    companion object {
        val empty: SeatMap = SeatMap(
            tariffGroups = emptyMap(),
            sectors = emptyList(),
            decorations = emptyList(),
        )
    }
}
