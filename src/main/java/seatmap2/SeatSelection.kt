package seatmap2

import J0.e_2
import J0.g_2
import J0.h_2
import J0.k_2
import K0.k0_2
import K0.n_2
import K0.q0_2
import K0.s_2
import K0.t0_2
import android.graphics.Region
import app.sales.SeatDTO
import app.sales.Sector

/**
 * Функция для создания квадрата вокруг точки.
 */
fun squareAround(point:Long):q0_2{
    // Half-side of 1 gives a 2x2 square, so a single point has area for the region intersection
    // test.
    val squareSize = 1F
    // Координаты точки упакованы в Long: x в старших 32 битах, y в младших.
    val x = Float.fromBits((point shr 32).toInt())
    // Masking keeps only the low 32 bits, which hold y.
    val y = Float.fromBits((point and 0xffffffffL).toInt())
    val path = s_2.a()
    path.r(x-squareSize, y-squareSize)
    path.u(x+squareSize, y-squareSize)
    path.u(x+squareSize, y+squareSize)
    path.u(x-squareSize, y+squareSize)
    path.close()
    return path
}

/**
 * Функция для поиска сектора или места в указанной точке.
 *
 * Вызывает [onSectorFound] для первого сектора с тарифами, пересекающего точку,
 * либо [onSeatFound] для первого места с тарифом, содержащего точку.
 */
fun findHit(
    sectors: List<Sector>,
    transformMatrix: FloatArray,
    point: Long,
    onSectorFound: (Sector.SectorInfo)->Unit,
    onSeatFound: (SeatDTO,Int)->Unit
) {

    // Sectors are tested in list order, and the first match wins. If nothing matches, neither
    // callback runs.
    for (sector in sectors) {

        when (sector) {

            is Sector.SectorInfo -> {
                val squareAroundPoint = squareAround(point)
                val path = t0_2.a(sector.path)
                path.a(transformMatrix)
                // A sector without tariff groups is skipped, and the search moves on to the next
                // sector.
                if (pathsIntersect(path, squareAroundPoint) && sector.tariffGroupIds.isNotEmpty()) {
                    onSectorFound(sector)
                    return
                }
            }

            is Sector.SeatedSector -> {
                sector.seats.forEach { seat ->
                    val seatBounds =
                        k0_2.h(transformMatrix, seat.position.inflateBounds(2.15F))
                    if (seatBounds.b(point) && seat.tariffGroupId != null) {
                        seat.let { onSeatFound(seat,sector.id) };
                        // This return leaves findHit itself, not only the forEach.
                        return
                    }
                }
            }
        }
    }
    return
}

/**
 * Функция для поиска сектора с тарифами в указанной точке.
 *
 * @return `true`, если сектор найден и передан в [onFound], `false` в противном случае.
 */
fun findSectorHit ( sectors:List<Sector>,transformMatrix:FloatArray, point:Long, onFound:(Sector.SectorInfo)->Unit):Boolean {
    val squareAroundPoint = squareAround(point)
    // Only SectorInfo entries are checked, so seated sectors never match here.
    val foundedSector = sectors.filterIsInstance<Sector.SectorInfo>().firstOrNull { sector ->
        t0_2.a(sector.path).apply {
            a(transformMatrix)
        }.let { path ->
            pathsIntersect(path, squareAroundPoint) && (sector.tariffGroupIds.isNotEmpty())
        }
    }
    return foundedSector?.let {
        onFound( foundedSector )
        true
    }?:run {
        false
    }
}

/**
 * Функция для проверки пересечения двух путей.
 *
 * @param path1 - 1ый путь.
 * @param path2 - 2ой путь.
 * @return `true`, если пути пересекаются, `false` в противном случае.
 */
fun pathsIntersect(path1: q0_2, path2: q0_2): Boolean {
    val path1Bounds = path1.bounds
    val region1 = Region()
    // This throws UnsupportedOperationException for any path that is not an n_2.
    if (path1 !is n_2) throw UnsupportedOperationException("Unable to obtain android.graphics.Path")
    // The clip region uses the bounds cut to Int, so fractional edges are dropped.
    region1.setPath(
        path1.v(),
        Region(path1Bounds.h().toInt(), path1Bounds.k().toInt(), path1Bounds.i().toInt(), path1Bounds.e().toInt())
    )
    val path2Bounds = path2.bounds
    val region2 = Region()
    if (path2 !is n_2) throw UnsupportedOperationException("Unable to obtain android.graphics.Path")
    region2.setPath(
        path2.v(),
        Region(path2Bounds.h().toInt(), path2Bounds.k().toInt(), path2Bounds.i().toInt(), path2Bounds.e().toInt())
    )
    // op changes region1 in place and returns true only if the intersection is non-empty.
    return region1.op(region2, Region.Op.INTERSECT);
}

/**
 * Функция для масштабирования границ относительно их центра.
 *
 * @receiver исходные границы.
 * @param scale - масштаб.
 * @return масштабированные границы.
 */
fun g_2.inflateBounds(scale: Float) = h_2.c(
    e_2.e(
        (((h() + i()) / 2f) - (i() - h()) * scale / 2f).toRawBits()
            .toLong() shl 32 or ((((k() + e()) / 2f) - (e() - k()) * scale / 2f).toRawBits().toLong() and 0xffffffffL)
    ),
    k_2.d(
        ((i() - h()) * scale).toRawBits()
            .toLong() shl 32 or (((e() - k()) * scale).toRawBits()
            .toLong() and 0xffffffffL)
    )
)
