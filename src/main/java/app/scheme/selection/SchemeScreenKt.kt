/*
 * Draws an interactive seat scheme. A canvas can be panned and pinch-zoomed, a row of tariff price
 * chips sits on top, zoom buttons sit at the right edge, and a second layer marks the chosen
 * tickets. Scale and offset live in two saveable Animatables. Everything on screen derives from
 * them: transformMatrix maps scheme coordinates to screen pixels, and visibleRect inverts that
 * mapping for culling. Gestures and buttons snap or animate the two values, which triggers a
 * redraw. Drawing switches between per-shape vector drawing and pre-rendered bitmap tiles,
 * depending on how many seats are visible. User choices leave the screen only as Wish values
 * passed to onAction.
 */
package app.scheme.selection

import android.graphics.Paint
import android.graphics.RectF
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Matrix
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.toSize
import androidx.compose.ui.zIndex
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import app.ticket.ui.PriceChip
import app.ticket.ui.ZoomControls
import app.ralretra.SeatSelectionViewModel
import app.ui2.dpIntToPxFloat
import app.ui2.dpToPx
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.sales.SeatDTO
import app.ui.typography.AppColors.colorSchemeProvider as LocalAppColors
import seatmap2.FloatSaver
import seatmap2.OffsetSaver
import seatmap2.drawDecoration
import seatmap2.drawLabel
import seatmap2.drawPath
import seatmap2.drawSeat
import seatmap2.drawWhiteShape
import seatmap2.findHit
import seatmap2.findSectorHit
import util.nextZoomScale
import util.offsetForScale

/**
 * Composable that turns uiState.schemeData into a drawn, zoomable scheme and reports taps on
 * sectors and seats, tariff chip actions and tile drawing errors through onAction. Scale and
 * offset are its only view state; the tap, pinch and button handlers rewrite them, and every
 * drawing step reads them back through transformMatrix and visibleRect.
 */
@Composable
fun SchemeScreen(
    modifier: Modifier = Modifier,
    uiState: SeatSelectionViewModel.State,
    onAction: (SeatSelectionViewModel.Wish) -> Unit
) {
    val density = LocalDensity.current
    val appColors = LocalAppColors.current
    // Stays at zero until the first layout pass; onSizeChanged on the scheme canvas fills it in,
    // and visibleRect and minScale are recomputed from it.
    var canvasSize by remember { mutableStateOf(IntSize.Zero) }
    val offsetAnimationSpec = remember { tween<Offset>(easing = LinearOutSlowInEasing) }
    val scaleAnimationSpec = remember { tween<Float>(easing = LinearOutSlowInEasing) }
    // The saver keeps offset and scale across configuration changes; schemeData.initialOffset and
    // initialScale are used only when nothing was saved.
    val offsetAnimatable by rememberSaveable(stateSaver = OffsetSaver) {
        mutableStateOf(Animatable(uiState.schemeData.initialOffset, Offset.VectorConverter))
    }
    val scaleAnimatable by rememberSaveable(stateSaver = FloatSaver) {
        mutableStateOf(Animatable(uiState.schemeData.initialScale))
    }
    // Area of the scheme currently on screen, in scheme coordinates
    val visibleRect = remember(offsetAnimatable.value, scaleAnimatable.value, canvasSize) {
        // Inverts screen = offset + scale * scheme. For example, offset (-200, 0), scale 2 and a
        // 1000x800 canvas give a Rect from (100, 0) to (600, 400).
        Rect(
            -offsetAnimatable.value.x / scaleAnimatable.value,
            -offsetAnimatable.value.y / scaleAnimatable.value,
            (canvasSize.width - offsetAnimatable.value.x) / scaleAnimatable.value,
            (canvasSize.height - offsetAnimatable.value.y) / scaleAnimatable.value
        )
    }
    // A single Matrix instance; transformMatrix below resets and refills this same object rather
    // than allocating a new one.
    val matrix = remember { Matrix() }
    var isZooming by remember { mutableStateOf(false) }
    // Keyed on offset and scale, so it is rebuilt on every change. Translating first and scaling
    // second maps scheme point p to offset + scale * p, which matches the inverse used by
    // visibleRect.
    val transformMatrix by remember(offsetAnimatable.value, scaleAnimatable.value) {
        mutableStateOf(
            matrix.apply {
                reset()
                translate(offsetAnimatable.value.x, offsetAnimatable.value.y)
                scale(scaleAnimatable.value, scaleAnimatable.value)
            }
        )
    }
    // The largest on-screen seat size allowed, 12dp in pixels, computed once.
    val maxSeatSizePx = remember { with(density) { 12.dp.toPx() } }
    // The content size drives the zoom and pan limits, the background and the bitmap tiles.
    val schemeWidth by remember(uiState.schemeData.contentSize) {
        mutableFloatStateOf(uiState.schemeData.contentSize.width.toFloat())
    }
    val schemeHeight by remember(uiState.schemeData.contentSize) {
        mutableFloatStateOf(uiState.schemeData.contentSize.height.toFloat())
    }
    // The scale at which the whole scheme width fills the canvas. For example, a 1080 px canvas
    // and a 2160-wide scheme give 0.5. Before layout canvasSize is zero, so the value is 0 until
    // the first size change.
    val minScale by remember(canvasSize) {
        mutableFloatStateOf(canvasSize.width / schemeWidth)
    }
    // The scale at which one seat is maxSeatSizePx wide. For example, 36 px over a 10-unit seat
    // gives 3.6. It is computed once and not keyed on schemeData.
    val maxScale = remember { maxSeatSizePx / uiState.schemeData.seatSize.width }
    val scope = rememberCoroutineScope()
    // Debounce timer for isZooming; each transform event replaces it.
    var gestureJob by remember { mutableStateOf<Job?>(null) }
    // One Paint object reused by every vector draw helper in the draw pass.
    val schemePaint = remember { Paint() }

    Box(
        modifier = modifier
            .fillMaxSize()
            .background(Color(android.graphics.Color.parseColor("#FAFAFA")))
    ) {
        // Chips are shown in ascending order of their default tariff price; the list is re-sorted
        // only when the tariff map changes.
        val sortedPrices = remember(uiState.availableTariffGroups) {
            uiState.availableTariffGroups.values.toList().sortedBy { it.defaultTariff.price }
        }
        // The chip row is omitted entirely when there are no tariff groups; zIndex 1 keeps it
        // above the canvas.
        if (uiState.availableTariffGroups.isNotEmpty()) {
            LazyRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .zIndex(1f),
                contentPadding = PaddingValues(16.dp, 8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // A chip is marked selected when its group id is in selectedTariffs; the chip
                // itself receives onAction to report taps.
                items(sortedPrices) { price ->
                    PriceChip(
                        selected = uiState.selectedTariffs.contains(price.id),
                        index = price.id,
                        price = price.defaultTariff.price,
                        color = price.color,
                        onAction = onAction
                    )
                }
            }
        }

        // Zoom buttons slide out to the right by their full width while a pinch or pan is in
        // progress and return once isZooming clears.
        AnimatedVisibility(
            visible = !isZooming,
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .clickable(enabled = false, onClick = {})
                .padding(start = 16.dp, top = 16.dp, end = 8.dp, bottom = 16.dp)
                .zIndex(1f),
            enter = slideInHorizontally(animationSpec = tween(300)) { it },
            exit = slideOutHorizontally(animationSpec = tween(300)) { it }
        ) {
            // Both zoom buttons compute a target scale with nextZoomScale and a matching offset
            // with offsetForScale. They then animate scale and offset in two parallel coroutines.
            // offsetForScale receives schemeData.canvasSize, not the measured canvasSize. Each
            // button is disabled once the scale reaches its bound.
            ZoomControls(
                onZoomIn = {
                    val newScale = nextZoomScale(scaleAnimatable.value, minScale, maxScale)
                    val newOffset = offsetForScale(
                        newScale,
                        scaleAnimatable.value,
                        uiState.schemeData.canvasSize,
                        offsetAnimatable.value
                    )
                    scope.launch { scaleAnimatable.animateTo(newScale, scaleAnimationSpec) }
                    scope.launch { offsetAnimatable.animateTo(newOffset, offsetAnimationSpec) }
                },
                onZoomOut = {
                    val newScale = nextZoomScale(scaleAnimatable.value, minScale, maxScale, false)
                    val newOffset = offsetForScale(
                        newScale,
                        scaleAnimatable.value,
                        uiState.schemeData.canvasSize,
                        offsetAnimatable.value
                    )
                    scope.launch { scaleAnimatable.animateTo(newScale, scaleAnimationSpec) }
                    scope.launch { offsetAnimatable.animateTo(newOffset, offsetAnimationSpec) }
                },
                zoomInEnabled = scaleAnimatable.value < maxScale,
                zoomOutEnabled = scaleAnimatable.value > minScale
            )
        }

        val schemeAspectRatio = remember { schemeWidth / schemeHeight }
        // Scheme units per mini-map pixel, chosen so the mini-map is 200 px wide whatever the
        // scheme size.
        val debugMapScale = remember { schemeWidth / 200.0f }
        // Written by the draw pass on each redraw; it feeds isWithinSeatLimit and the debug text.
        var visibleSeatCount by remember { mutableIntStateOf(0) }
        // True while at most 1000 seats are visible; it selects vector drawing over bitmap tiles.
        val isWithinSeatLimit by remember { derivedStateOf { visibleSeatCount <= 1000 } }
        // Debug mini-map of the whole scheme
        val debugMapRect = remember {
            // mapWidth always comes out as 200. For example, a 4000x2000 scheme gives
            // debugMapScale 20 and a 200x100 map placed at (50, 350).
            val mapWidth = schemeWidth / debugMapScale
            Rect(Offset(50.0f, 350.0f), Size(mapWidth, mapWidth / schemeAspectRatio))
        }
        val textColor = LocalAppColors.current.textPrimary
        // textSize takes the raw sp number, so the debug text is 36 px at any density.
        val debugTextPaint = remember {
            Paint().apply {
                isAntiAlias = true
                textSize = 36.sp.value
                color = textColor.toArgb()
            }
        }
        // Controls the Reset button, the content outline and the screen-space overlay with the
        // mini-map and the scale, offset and size text.
        val isDebugMode by remember { mutableStateOf(false) }

        if (isDebugMode) {
            // Animates back to the initial offset and scale with the default animation spec.
            Button(
                onClick = {
                    scope.launch { offsetAnimatable.animateTo(uiState.schemeData.initialOffset) }
                    scope.launch { scaleAnimatable.animateTo(uiState.schemeData.initialScale) }
                },
                modifier = Modifier
                    .zIndex(2f)
                    .align(Alignment.BottomEnd)
                    .padding(horizontal = 16.dp, vertical = 60.dp)
            ) {
                Text(text = "Reset")
            }
        }

        Canvas(
            modifier = Modifier
                .fillMaxSize()
                .onSizeChanged { canvasSize = it }
                .pointerInput(minScale) {
                    detectTransformGestures(panZoomLock = true) { centroid, pan, zoom, _ ->
                        gestureJob?.cancel()
                        // isZooming stays true until 500 ms after the last transform event,
                        // because each event cancels the previous timer.
                        isZooming = true
                        gestureJob = scope.launch {
                            delay(500L)
                            isZooming = false
                        }
                        // pinch factors multiply the current scale, clamped to [minScale,
                        // maxScale].
                        val newScale = (scaleAnimatable.value * zoom).coerceIn(minScale, maxScale)
                        // These bounds let the scheme move only until one of its edges reaches the
                        // canvas centre. For example, a scheme 2000 wide at scale 0.5 on a 1000 px
                        // canvas allows offsets from -500 to 500.
                        val minOffsetX = -schemeWidth * newScale + canvasSize.width / 2.0f
                        val maxOffsetX = canvasSize.width / 2.0f
                        val minOffsetY = -schemeHeight * newScale + canvasSize.height / 2.0f
                        val maxOffsetY = canvasSize.height / 2.0f
                        // The pan-only branch is used when the current scale sits exactly at a
                        // bound or the event carries no zoom; there the offset just follows the
                        // finger, clamped.
                        val newOffset = if (scaleAnimatable.value == minScale ||
                            scaleAnimatable.value == maxScale || zoom == 1.0f
                        ) {
                            Offset(
                                (offsetAnimatable.value.x + pan.x).coerceIn(minOffsetX, maxOffsetX),
                                (offsetAnimatable.value.y + pan.y).coerceIn(minOffsetY, maxOffsetY)
                            )
                        } else {
                            // Keep the pinch centroid in place while zooming
                            val zoomFactor = 1 - zoom
                            // Solves o' + s*z*p = c for the scheme point p under centroid c, which
                            // gives o' = o + (c - o)(1 - z). For example, o = 0, c = 100 and z =
                            // 1.1 give o' = -10, and at scale 1.1 scheme point 100 lands again at
                            // 100.
                            Offset(
                                (offsetAnimatable.value.x +
                                    (centroid.x - offsetAnimatable.value.x) * zoomFactor + pan.x)
                                    .coerceIn(minOffsetX, maxOffsetX),
                                (offsetAnimatable.value.y +
                                    (centroid.y - offsetAnimatable.value.y) * zoomFactor + pan.y)
                                    .coerceIn(minOffsetY, maxOffsetY)
                            )
                        }
                        // snapTo applies the value without animation and cancels any running
                        // button or tap animation on the same Animatable; the two snaps run in
                        // separate coroutines with no order between them.
                        scope.launch { scaleAnimatable.snapTo(newScale) }
                        scope.launch { offsetAnimatable.snapTo(newOffset) }
                    }
                }
                .pointerInput(Unit) {
                    // Sector hit-testing runs first; when findSectorHit returns true, its callback
                    // has already sent SelectSectorWish and the seat checks are skipped.
                    detectTapGestures { position ->
                        if (findSectorHit(uiState.schemeData.schemeDTO.sectors, transformMatrix.values, position.packedValue) {
                                onAction(SeatSelectionViewModel.Wish.SelectSectorWish(it))
                            }
                        ) {
                            return@detectTapGestures
                        }
                        val minTapSize = dpIntToPxFloat(16)
                        // Seats too small to tap: zoom in around the tap position first
                        if (3.0f.dpToPx() * scaleAnimatable.value < minTapSize) {
                            val newScale = nextZoomScale(scaleAnimatable.value, minScale, maxScale)
                            val scaleFactor = newScale / scaleAnimatable.value
                            // Same anchoring as the pinch, so the tapped point stays put. For
                            // example, tap x 300, offset 100 and scale 1 to 2 give offset -100,
                            // and scheme point 200 lands again at 300. This offset is not clamped
                            // to the pan bounds.
                            val newOffset = Offset(
                                position.x - (position.x - offsetAnimatable.value.x) * scaleFactor,
                                position.y - (position.y - offsetAnimatable.value.y) * scaleFactor
                            )
                            scope.launch { scaleAnimatable.animateTo(newScale, scaleAnimationSpec) }
                            scope.launch { offsetAnimatable.animateTo(newOffset, offsetAnimationSpec) }
                        } else {
                            // Hit-testing runs in screen space using the current matrix values;
                            // the two callbacks map a sector hit and a seat hit to their Wish
                            // types.
                            findHit(
                                uiState.schemeData.schemeDTO.sectors,
                                transformMatrix.values,
                                position.packedValue,
                                { onAction(SeatSelectionViewModel.Wish.SelectSectorWish(it)) },
                                { seat, sectorId -> onAction(SeatSelectionViewModel.Wish.SelectSeatWish(seat, sectorId)) }
                            )
                        }
                    }
                }
        ) {
            // Everything inside is drawn in scheme coordinates and scaled and moved by
            // transformMatrix.
            withTransform({ transform(transformMatrix) }) {
                // Background of content size drawn at (50, 50) in the same colour as the Box.
                drawRect(
                    color = Color(android.graphics.Color.parseColor("#FAFAFA")),
                    topLeft = Offset(50.0f, 50.0f),
                    size = uiState.schemeData.contentSize.toSize()
                )
                if (isDebugMode) {
                    drawRect(
                        color = Color.Black,
                        topLeft = Offset(0.0f, 0.0f),
                        size = uiState.schemeData.contentSize.toSize(),
                        style = Stroke(width = 1.0f)
                    )
                }
                // Culling pass over every seat: only seats whose bounds overlap the visible area
                // are kept for drawing and counted.
                val visibleSeats = ArrayList<SeatDTO>()
                var visibleCount = 0
                for (seat in uiState.schemeData.allSeats) {
                    if (seat.bounds.overlaps(visibleRect)) {
                        visibleSeats.add(seat)
                        visibleCount++
                    }
                }
                // Stored in state so isWithinSeatLimit and the debug text can read the count.
                visibleSeatCount = visibleCount
                val sectorStrokeWidth = uiState.schemeData.sectorStrokeWidth
                // Vector drawing while few seats are visible, pre-rendered tiles otherwise
                if (isWithinSeatLimit) {
                    val canvas = drawContext.canvas.nativeCanvas
                    val scheme = uiState.schemeData
                    // Paint order matters: white entrance shapes, then other decorations, then
                    // sector shapes, then entrance sector outlines, then labels, with seats last
                    // so they sit on top. Each shape is skipped when its bounds miss visibleRect.
                    for (sector in scheme.entranceSectors) {
                        if (sector.bounds.overlaps(visibleRect)) {
                            canvas.drawWhiteShape(sector, schemePaint)
                        }
                    }
                    for (shape in scheme.otherPaths) {
                        if (shape.bounds.overlaps(visibleRect)) {
                            canvas.drawDecoration(shape, schemePaint)
                        }
                    }
                    for (shape in scheme.sectorPaths) {
                        if (shape.bounds.overlaps(visibleRect)) {
                            canvas.drawDecoration(shape, schemePaint)
                        }
                    }
                    for (sector in scheme.entranceSectors) {
                        if (sector.bounds.overlaps(visibleRect)) {
                            canvas.drawPath(sector, sectorStrokeWidth, uiState.selectedTariffs, schemePaint)
                        }
                    }
                    // Labels are culled by their anchor point, not by bounds, so a label whose
                    // anchor is just off screen is not drawn.
                    for (label in scheme.textDecorations) {
                        if (visibleRect.contains(Offset(label.x, label.y))) {
                            canvas.drawLabel(label, schemePaint)
                        }
                    }
                    for (seat in visibleSeats) {
                        canvas.drawSeat(seat, uiState.selectedTariffs, schemePaint)
                    }
                } else {
                    // Integer content size, so the halves below use integer division.
                    val schemeWidthPx = uiState.schemeData.contentSize.width
                    val schemeHeightPx = uiState.schemeData.contentSize.height
                    val canvas = drawContext.canvas.nativeCanvas
                    // A failing bitmap draw is recorded and reported through ShowSchemeErrorWish. Tiles
                    // drawn before the failure stay on screen.
                    try {
                        // Bitmaps form a 2x2 grid in order top-left, top-right, bottom-left,
                        // bottom-right; any fifth or later bitmap is placed at the origin. Each
                        // bitmap is scaled whole into its destination rect, because the source
                        // rect is null.
                        uiState.schemeData.bitmaps.forEachIndexed { index, bitmap ->
                            val tileOffset = when (index) {
                                0 -> Offset.Zero
                                1 -> Offset((schemeWidthPx / 2).toFloat(), 0.0f)
                                2 -> Offset(0.0f, (schemeHeightPx / 2).toFloat())
                                3 -> Offset((schemeWidthPx / 2).toFloat(), (schemeHeightPx / 2).toFloat())
                                else -> Offset.Zero
                            }
                            // Left-column tiles are one pixel wider than half. For example, width
                            // 1000 gives a left tile spanning 0 to 501 and a right tile spanning
                            // 500 to 1000, so the columns overlap by one pixel. Row heights follow
                            // the same rule.
                            val tileWidth =
                                if (index % 2 == 0) schemeWidthPx / 2 + 1 else schemeWidthPx - schemeWidthPx / 2
                            val tileHeight =
                                if (index < 2) schemeHeightPx / 2 + 1 else schemeHeightPx - schemeHeightPx / 2
                            canvas.drawBitmap(
                                bitmap,
                                null,
                                RectF(
                                    tileOffset.x,
                                    tileOffset.y,
                                    tileOffset.x + tileWidth,
                                    tileOffset.y + tileHeight
                                ),
                                null
                            )
                        }
                    } catch (e: Exception) {
                        // This runs inside the draw pass, so every redraw that throws records
                        // another exception and sends the error Wish again.
                        Firebase.crashlytics.recordException(e)
                        onAction(SeatSelectionViewModel.Wish.ShowSchemeErrorWish)
                    }
                }
            }
            // Drawn outside withTransform, so the overlay stays in fixed screen pixels while the
            // scheme moves.
            if (isDebugMode) {
                drawRect(textColor, debugMapRect.topLeft, debugMapRect.size, style = Stroke())
                // Debug lines are stacked 36 px apart below y = 350.
                drawContext.canvas.nativeCanvas.drawText(
                    "scale: " + scaleAnimatable.value,
                    260.0f,
                    36.sp.value + 350.0f,
                    debugTextPaint
                )
                drawContext.canvas.nativeCanvas.drawText(
                    "offset: " + offsetAnimatable.value,
                    260.0f,
                    36.sp.value * 2 + 350.0f,
                    debugTextPaint
                )
                drawContext.canvas.nativeCanvas.drawText(
                    "visibleSeats: " + visibleSeatCount,
                    260.0f,
                    36.sp.value * 3 + 350.0f,
                    debugTextPaint
                )
                drawContext.canvas.nativeCanvas.drawText(
                    "canvasSize: " + uiState.schemeData.canvasSize,
                    260.0f,
                    36.sp.value * 4 + 350.0f,
                    debugTextPaint
                )
                drawContext.canvas.nativeCanvas.drawText(
                    "schemeSize: " + uiState.schemeData.contentSize.width + " x " + uiState.schemeData.contentSize.height,
                    260.0f,
                    36.sp.value * 5 + 350.0f,
                    debugTextPaint
                )
                // The visible area shrunk by the mini-map ratio, so it shows how much of the
                // scheme is on screen.
                val viewportSize = Size(
                    (visibleRect.right - visibleRect.left) / debugMapScale,
                    (visibleRect.bottom - visibleRect.top) / debugMapScale
                )
                // The visible area is placed relative to the mini-map origin. For example, a
                // visibleRect left edge of 1000 with debugMapScale 20 is drawn at x 100.
                drawRect(
                    textColor,
                    Offset(50.0f, 350.0f) + visibleRect.topLeft / debugMapScale,
                    viewportSize,
                    style = Stroke()
                )
            }
        }

        // The chosen tickets' seats are highlighted on a separate canvas above the scheme with the
        // same transform. They are never culled and stay the same in tile mode.
        Canvas(modifier = Modifier.fillMaxSize()) {
            // Uses the same transformMatrix as the scheme canvas, so the markers stay aligned with
            // the seats while panning and zooming.
            withTransform({ transform(transformMatrix) }) {
                // A ticket can carry several bounds, and each one gets its own marker.
                for (highlight in uiState.selectedTickets) {
                    for (rect in highlight.bounds) {
                        // White filled disc of radius 3dp at the seat centre. Because it is drawn
                        // under the transform, its on-screen size grows with scale.
                        drawCircle(
                            Color(android.graphics.Color.parseColor("#FFFFFF")),
                            1.5f.dpToPx() * 2.0f,
                            rect.center
                        )
                        // Ring of radius 3.75dp in the ticket colour. Its 2.7dp stroke is centred
                        // on the radius, so it spans about 2.4dp to 5.1dp and covers the white
                        // disc's edge.
                        drawCircle(
                            highlight.color,
                            2.5f * 1.5f.dpToPx(),
                            rect.center,
                            style = Stroke(width = 1.5f.dpToPx() * 1.8f)
                        )
                    }
                }
            }
        }
    }
}
