package seatmap2

import android.graphics.Region
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.AndroidPath
import androidx.compose.ui.graphics.Matrix
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.copy
import app.sales.SeatDTO
import app.sales.Sector

/**
 * Функция для создания квадрата вокруг точки.
 */
fun squareAround(point:Long):Path{
    // Half-side of 1 gives a 2x2 square, so a single point has area for the region intersection
    // test.
    val squareSize = 1F
    // Координаты точки упакованы в Long: x в старших 32 битах, y в младших.
    val x = Float.fromBits((point shr 32).toInt())
    // Masking keeps only the low 32 bits, which hold y.
    val y = Float.fromBits((point and 0xffffffffL).toInt())
    val path = Path()
    path.moveTo(x-squareSize, y-squareSize)
    path.lineTo(x+squareSize, y-squareSize)
    path.lineTo(x+squareSize, y+squareSize)
    path.lineTo(x-squareSize, y+squareSize)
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
                val path = sector.path.copy()
                path.transform(Matrix(transformMatrix))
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
                        Matrix(transformMatrix).map(seat.bounds.inflateBounds(2.15F))
                    if (seatBounds.contains(Offset(point)) && seat.tariffGroupId != null) {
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
        sector.path.copy().apply {
            transform(Matrix(transformMatrix))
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
fun pathsIntersect(path1: Path, path2: Path): Boolean {
    val path1Bounds = path1.getBounds()
    val region1 = Region()
    // This throws UnsupportedOperationException for any path that is not an AndroidPath.
    if (path1 !is AndroidPath) throw UnsupportedOperationException("Unable to obtain android.graphics.Path")
    // The clip region uses the bounds cut to Int, so fractional edges are dropped.
    region1.setPath(
        path1.internalPath,
        Region(path1Bounds.left.toInt(), path1Bounds.top.toInt(), path1Bounds.right.toInt(), path1Bounds.bottom.toInt())
    )
    val path2Bounds = path2.getBounds()
    val region2 = Region()
    if (path2 !is AndroidPath) throw UnsupportedOperationException("Unable to obtain android.graphics.Path")
    region2.setPath(
        path2.internalPath,
        Region(path2Bounds.left.toInt(), path2Bounds.top.toInt(), path2Bounds.right.toInt(), path2Bounds.bottom.toInt())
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
fun Rect.inflateBounds(scale: Float) = Rect(
    Offset(
        (((left + right) / 2f) - (right - left) * scale / 2f).toRawBits()
            .toLong() shl 32 or ((((top + bottom) / 2f) - (bottom - top) * scale / 2f).toRawBits().toLong() and 0xffffffffL)
    ),
    Size(
        ((right - left) * scale).toRawBits()
            .toLong() shl 32 or (((bottom - top) * scale).toRawBits()
            .toLong() and 0xffffffffL)
    )
)
