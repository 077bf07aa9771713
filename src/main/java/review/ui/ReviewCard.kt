/*
 * Draws a rounded, bordered card for one review: the author on one ellipsized line, then a
 * five-star rating row with an optional date, then the review text. Colors come from the current
 * color scheme, and callers bound the body text through minLines and maxLines.
 */
package review.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.res.DrawableRes
import app.review.ui.ReviewUi
import app.ui.typography.AppColors.colorSchemeProvider
import reviews.ReviewStrings
import ui.compose.base.TextFunctions.bodyLargeText
import ui.compose.base.TextFunctions.bodySmallText
@Composable
fun ReviewCard(
    review: ReviewUi,
    modifier: Modifier = Modifier,
    minLines: Int = 1,
    maxLines: Int = Int.MAX_VALUE,
) {

    // Holds the current color scheme, which supplies the outline, text, star and secondary text
    // colors used below.
    val backgroundColor = colorSchemeProvider.current
    val border = RoundedCornerShape(8.dp)
    // Clipping comes before the caller modifier, so caller backgrounds stay inside the rounded
    // shape; the padding comes last, so it sits inside the border.
    Column(
        modifier = Modifier
            .clip(border)
            .then(modifier)
            .border(1.dp, backgroundColor.outlineColor, border)
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // A null author falls back to the localized anonymous label.
        bodyLargeText(
            text = review.author ?: stringResource(ReviewStrings.anonymousAuthor),
            color = backgroundColor.textColor,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )

        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
            // The rating description is set once on the star row, so the row is announced as a
            // whole while each star image has no description.
            val text = stringResource(ReviewStrings.ratingDescription, review.rating)
            Row(
                modifier = Modifier.semantics {
                    contentDescription = text
                },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                repeat(5) { index ->
                    val filled = index < review.rating
                    Image(
                        painterResource(if (filled) DrawableRes.starFilled else DrawableRes.starEmpty),
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                        colorFilter = ColorFilter.tint(if (filled) backgroundColor.starColor else backgroundColor.outlineColor)
                    )
                }
            }

            // The date text is shown only when a date is present.
            review.date?.let {
                bodySmallText(
                    text = it,
                    color = backgroundColor.secondaryTextColor
                )
            }
        }

        // Text past maxLines is ellipsized; the default Int.MAX_VALUE leaves the text unbounded.
        bodyLargeText(
            modifier = Modifier.padding(top = 8.dp),
            text = review.text,
            color = backgroundColor.textColor,
            maxLines = maxLines,
            minLines = minLines,
            overflow = TextOverflow.Ellipsis
        )
    }
}
