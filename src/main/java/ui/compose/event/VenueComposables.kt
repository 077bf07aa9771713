/*
 * Draws a venue block with its name, a tappable address and an optional wrapping list of nearby
 * stations, with a location icon beside them. SubwayStation draws one station as a small filled
 * circle followed by its name, and the private drawStationIcon draws that circle. Venue gets its
 * text colours from AppColors.colorSchemeProvider. A tap on the address is passed to the caller. A
 * long press instead starts a coroutine from the composition's scope to write the address to the
 * clipboard.
 */
package ui.compose.event

import android.content.ClipData
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.platform.ClipEntry
import androidx.compose.ui.platform.LocalClipboard
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.R
import app.modifier.debouncedCombinedClickable
import app.ui.typography.AppColors
import kotlinx.coroutines.launch
import androidx.compose.material3.Text as bodyMediumText
@Composable
fun SubwayStation(
    modifier: Modifier = Modifier,
    station: String,
    color: Color,
) {
    // Arrangement.Start and CenterVertically keep the dot level with the middle of the 16sp text
    // line.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Coloured dot in front of the station name
        Canvas(
            modifier = Modifier.size(8.dp),
            onDraw = {
                drawStationIcon(color = color, drawScope = this)
            },
        )
        // The 4dp start padding sets the gap between the 8dp dot and the station name.
        Text(
            modifier = Modifier.padding(start = 4.dp),
            text = station,
            color = AppColors.colorSchemeProvider.current.secondaryText,
            fontSize = 12.sp,
            lineHeight = 16.sp,
        )
    }
}

/**
 * With a radius of 4dp in the 8dp canvas, the circle fills the canvas. drawCircle's default centre
 * is the middle of the draw area.
 */
private fun drawStationIcon(color: Color, drawScope: DrawScope) = with(drawScope) {
    drawCircle(color = color, radius = 4.dp.toPx())
}

@Composable
fun Venue(
    modifier: Modifier = Modifier,
    venueName: String,
    venueAddress: String,
    nearestStations: List<String>,
    onAddressClick: () -> Unit
) {

    // setClipEntry is a suspend function, so it needs a coroutine. This scope is tied to the
    // composition and is cancelled when Venue leaves it.
    val coroutineScope = rememberCoroutineScope()
    // The clipboard is read during composition, not inside the long-press lambda.
    val clipboard = LocalClipboard.current

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {

        val colors = AppColors.colorSchemeProvider.current

        // weight with fill = false lets the column shrink to leave room for the icon, but it does
        // not stretch when its text is short. The icon therefore sits right after the text rather
        // than at the far edge.
        Column(
            modifier = Modifier
                .weight(1f, fill = false)
                .padding(end = 12.dp),
            verticalArrangement
            = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start
        ) {
            bodyMediumText(
                text = venueName,
                color = colors.primaryText,
                fontSize = 16.sp,
                lineHeight = 24.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
            // A tap goes to onAddressClick and a long press only copies the address.
            // useIndication = false means neither gesture shows a ripple.
            bodyMediumText(
                modifier = Modifier.debouncedCombinedClickable(
                    useIndication = false,
                    onLongClick = {
                        // Long press copies the address to the clipboard
                        coroutineScope.launch {
                            // The plain-text clip gets the label "address" and holds only
                            // venueAddress.
                            clipboard.setClipEntry(
                                ClipEntry(
                                    ClipData.newPlainText(
                                        "address",
                                        venueAddress
                                    )
                                )
                            )
                        }
                    },
                    onClick = onAddressClick
                ),
                text = venueAddress,
                color = colors.secondaryText,
                fontSize = 14.sp,
                lineHeight = 20.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )

            // Skipping the FlowRow for an empty list avoids the extra 4dp that spacedBy would add
            // below the address for an empty child.
            if (nearestStations.isNotEmpty()) {
                FlowRow(
                    horizontalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    nearestStations.forEach { station ->
                        ui.compose.event.SubwayStation(
                            station = station,
                            color = Color.c()
                        )
                    }
                }
            }
        }

        // The modifier order matters here. The 24dp size is set first, and the later vertical
        // padding shrinks the painted area to 24 by 16dp. CenterVertically centres the icon
        // against the whole column, not its first line.
        Icon(
            modifier = Modifier
                .size(24.dp)
                .align(Alignment.CenterVertically)
                .rotate(180f)
                .padding(vertical = 4.dp),
            painter = painterResource(R.drawable.ic_location),
            contentDescription = null,
            tint = AppColors.colorSchemeProvider.current.secondaryText
        )
    }
}
