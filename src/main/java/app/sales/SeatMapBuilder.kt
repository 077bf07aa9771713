/*
 * Turns a scheme response and BrataTec data into a SeatMap. It first indexes quotas and sectors by
 * id, and gathers the tariff group ids the scheme actually references. It then maps tariff groups
 * and marks those referenced ones as enabled. A second pass over the same entities turns entrance
 * and row blocks into sectors, and path and text blocks into decorations. All coordinates are
 * moved by the same 200 offset. The tariff group map must exist before that second pass, because
 * sector and seat colors are looked up in it.
 */
package app.sales

import android.content.Context
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Matrix
import androidx.compose.ui.graphics.vector.PathParser
import app.compose.utils.colorFromString
import app.resources.ButtonTextRes
import schema.EntityResponseBody.EntranceBlock
import schema.EntityResponseBody.PathBlockResponseBody as PathBlock
import schema.EntityResponseBody.RowBlockResponseBody as RowBlock
import schema.EntityResponseBody.TextBlock
import schema.SchemeResponseBody
import ru.ralvara.core.domain.cart.SectorInfoDTO
import ru.ralvara.kmp.domain.bratatec.BrataTecDTO
import ru.ralvara.kmp.domain.bratatec.QuotaDTO
import ru.ralvara.kmp.domain.bratatec.SectorDTO
import ru.ralvara.kmp.domain.bratatec.TariffGroupDTO

fun SchemeResponseBody.buildSeatMap(
    context: Context,
    brataTecDTO: BrataTecDTO,
): SeatMap {
    // If two quotas share a sectorId, associateBy keeps the last one.
    val quotaDTOBySectorId: Map<Int, QuotaDTO> =
        brataTecDTO.quotas.associateBy { quota ->
            quota.sectorId
        }

    // The names come from every quota's map merged with +, so a later quota wins on a duplicate
    // key: {"5":"Adult"} then {"5":"Child"} gives "Child".
    val ticketNamesByTariffGroupId: Map<String, String> =
        if (brataTecDTO.quotas.isNotEmpty()) {
            brataTecDTO.quotas
                .map { quota -> quota.ticketTypesByTariffGroupId }
                .reduce { map1, map2 -> map1 + map2 }
        } else {
            // reduce throws on an empty list, so no quotas must yield an empty map here instead.
            emptyMap()
        }

    // This set is used only to set each tariff group's enabled flag, and duplicates collapse.
    val ticketTypeIds: Set<Int> = buildSet {
        data.entities.forEach { block ->
            when (block) {
                is EntranceBlock -> {
                    // An entrance block's id is used as a sector id, and it contributes every
                    // tariff group id of that sector's quota.
                    val tariffGroupIds: List<Int>? = quotaDTOBySectorId[block.id]?.tariffGroupIds
                    if (tariffGroupIds != null) {
                        addAll(tariffGroupIds)
                    }
                }

                is RowBlock -> {
                    block.rows.forEach { seatedRow ->
                        seatedRow.seats.forEach { seat ->
                            val tariffGroupId: Int? = data.seatQuota[seat.id.toString()]
                            if (tariffGroupId != null) {
                                add(tariffGroupId)
                            }
                        }
                    }
                }

                is PathBlock -> {}

                is TextBlock -> {}
            }
        }
    }

    // A group is enabled only if its id appears in ticketTypeIds. Its name is looked up with the
    // id as a string and is null when absent.
    val tariffGroups: List<TariffGroup> =
        brataTecDTO.tariffGroups.map { tariffGroupDTO: TariffGroupDTO ->
            tariffGroupDTO.toTariffGroup(
                selected = tariffGroupDTO.id in ticketTypeIds,
                name = ticketNamesByTariffGroupId[tariffGroupDTO.id.toString()],
            )
        }

    val tariffGroupsById: Map<Int, TariffGroup> = tariffGroups.associateBy { tariffGroup ->
        tariffGroup.id
    }

    val sectorsById: Map<Int, SectorDTO> = brataTecDTO.sectors.associateBy { sector ->
        sector.id
    }

    val sectorEntities = mutableListOf<Sector>()
    val decorations = mutableListOf<Decoration>()

    // Scheme coordinates are shifted by 200 on both axes.
    val matrix = Matrix()
    matrix.translate(200f, 200f)

    val pathParser = PathParser()

    data.entities.forEach { block ->
        when (block) {
            is EntranceBlock -> {
                val sector: SectorDTO? = sectorsById[block.id]

                val quota: QuotaDTO? = quotaDTOBySectorId[block.id]

                val entranceTariffGroups: List<Int> = quota?.tariffGroupIds ?: emptyList()

                // entranceQuota is keyed by the block id as a string. A missing entry gives null,
                // the lookup by a null key finds nothing, and the color falls back to the fixed
                // default.
                val ticketTypeId: Int? = data.entranceQuota[block.id.toString()]

                val tariffGroup: TariffGroup? = tariffGroupsById[ticketTypeId]

                val color: Color = tariffGroup?.color ?: Color.colorFromString("#E1E1E1")

                // Capacity is the quota's saleStep raised to at least 1: a saleStep of 0 gives 1,
                // and so does a missing quota. The font size keeps only its digits, so "14px"
                // becomes 14f.
                val sectorEntity = Sector.SectorInfo(
                    id = block.id,
                    name = sector?.name ?: block.name,
                    saleType = sector?.saleType,
                    isDisabled = sector?.isDisabled ?: false,
                    protectionType = sector?.protectionType,
                    seatCount = quotaDTOBySectorId[block.id]?.ticketsCount ?: 0,
                    capacity = quotaDTOBySectorId[block.id]?.saleStep?.coerceAtLeast(1) ?: 1,
                    label = Sector.SectorInfo.LabelDTO(
                        visible = block.label.visible,
                        // Only the digits of the font size are parsed.
                        fontSize = block.label.fontSize.filter { char ->
                            char.isDigit()
                        }.toFloat(),
                        color = block.label.color,
                    ),
                    labelPosition = Sector.SectorInfo.LabelPositionDTO(
                        x = block.labelPosition.x,
                        y = block.labelPosition.y,
                        rotation = block.labelPosition.rotation,
                    ),
                    ticketCountByTariffGroupId = quotaDTOBySectorId[block.id]?.ticketCountByTariffGroupId ?: mapOf(),
                    selectable = sector?.hideSeatsCount ?: false,
                    tariffGroupIds = entranceTariffGroups,
                    color = color,
                    path = pathParser.parsePathString(block.points).toPath().apply {
                        // The translation is applied in place before the path is stored, so the
                        // path shares one coordinate space with the seat offsets and text
                        // positions.
                        transform(matrix)
                    },
                    scale = block.rotation,
                )

                sectorEntities += sectorEntity
            }

            is RowBlock -> {
                val sector: SectorDTO? = sectorsById[block.id]

                val seats = mutableListOf<SeatDTO>()

                // The text is read once per row block and used as the seatName of every seat in
                // it.
                val confirmationText = context.getString(ButtonTextRes.confirmationText)

                block.rows.forEach { seatedRow ->
                    seatedRow.seats.forEach { seat ->
                        val ticketTypeId: Int? = data.seatQuota[seat.id.toString()]

                        // A seat without a quota entry gets a null tariffGroupId and a null color.
                        val tariffGroup: TariffGroup? = tariffGroupsById[ticketTypeId]

                        val color: Color? = tariffGroup?.color

                        // The offset adds 200 to each axis, matching the matrix translation used
                        // for the paths.
                        val seatEntity = SeatDTO(
                            seatId = seat.id,
                            color = color,
                            tariffGroupId = ticketTypeId,
                            seatName = confirmationText,
                            seatNumber = seat.name,
                            rowNumber = seatedRow.name,
                            rowName = seatedRow.rowName,
                            comment = seat.comment,
                            offset = Offset(seat.position.x + 200f, seat.position.y + 200f),
                        )

                        seats += seatEntity
                    }
                }

                val sectorEntity = Sector.SeatedSector(
                    id = block.id,
                    name = sector?.name ?: block.name,
                    saleType = sector?.saleType,
                    isDisabled = sector?.isDisabled ?: false,
                    protectionType = sector?.protectionType,
                    seatCount = quotaDTOBySectorId[block.id]?.ticketsCount ?: 0,
                    capacity = quotaDTOBySectorId[block.id]?.saleStep?.coerceAtLeast(1) ?: 1,
                    seats = seats,
                )

                sectorEntities += sectorEntity
            }

            is PathBlock -> {
                // Blocks whose points are blank yield no decoration, so the parser only ever sees
                // non-blank path strings.
                if (block.points.isNotBlank()) {
                    // Alpha is opacity times 255, truncated: 0.5 gives 127.5, which becomes 127. A
                    // missing opacity gives alpha 0, and a missing color gives Transparent.
                    val decoration = Decoration.PathDecoration(
                        id = block.id,
                        isSector = block.isSector,
                        relativeSector = block.relativeSector,
                        path = pathParser.parsePathString(block.points).toPath().apply {
                            transform(matrix)
                        },
                        stroke = Decoration.PathDecoration.StrokeDTO(
                            width = block.stroke.width,
                            alpha = ((block.stroke.opacity ?: 0f) * 255).toInt(),
                            color = block.stroke.color?.let { Color.colorFromString(it) } ?: Color.Transparent,
                        ),
                        fill = Decoration.PathDecoration.FillDTO(
                            alpha = ((block.fill.opacity ?: 0f) * 255).toInt(),
                            color = block.fill.color?.let { Color.colorFromString(it) } ?: Color.Transparent,
                        ),
                        rotation = block.rotation,
                    )

                    decorations += decoration
                }
            }

            is TextBlock -> {
                // A null rotation becomes 0, and the size keeps only its digits ("18px" gives
                // 18f), defaulting to 28f when null. x and y get the same 200 shift as everything
                // else.
                val decoration = Decoration.TextDecoration(
                    color = block.color?.let { Color.colorFromString(it) } ?: Color.Transparent,
                    rotation = block.rotation ?: 0f,
                    text = block.text,
                    size = block.size?.filter(Char::isDigit)?.toFloat() ?: 28f,
                    x = block.x + 200f,
                    y = block.y + 200f,
                )

                decorations += decoration
            }
        }
    }

    // Sectors and decorations keep the order in which their blocks appear in data.entities.
    return SeatMap(
        tariffGroups = tariffGroupsById,
        sectors = sectorEntities,
        decorations = decorations,
    )
}

/**
 * Carries the sector id and its capacity, the saleStep raised to at least 1, as the sale step.
 */
fun Sector.toSectorInfo(): SectorInfoDTO = SectorInfoDTO(
    sectorId = id,
    saleStep = capacity
)
