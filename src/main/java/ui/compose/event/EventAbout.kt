/*
 * Adds the event's "about" section to a lazy list as a single item: a header with a read-all link,
 * an optional swipeable image gallery, a horizontally scrolling badge row and an optional duration
 * text. All content is read from the AboutState passed in. Taps are passed back to the caller
 * through the three callbacks, and the gallery reports the index of the page on screen.
 */
package ui.compose.event

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import components.CategoryBadges
import event.badges.TextBadge
import app.modifier.debouncedClickable
import ru.ralvara.feature.event.R
import app.ui.state.AboutState
import app.ui.typography.AppColors
import app.ui.typography.invoke

/**
 * Being an extension on LazyListScope, it can only be called inside a lazy list's content block;
 * onImageClick receives a zero-based gallery index.
 */
fun LazyListScope.EventAbout(
    aboutState: AboutState,
    onImageClick: (Int) -> Unit,
    onReadAllClick: () -> Unit,
    onCategoryClick: () -> Unit,
) {
    // The key is fixed, so calling this twice in the same list would produce duplicate keys, which
    // lazy lists reject at runtime.
    item(key = "EventAboutKey") {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 24.dp, end = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // weight(1f) gives the title all width left after the link, so a long title wraps
            // instead of pushing the link out of the row.
            Text(
                text = stringResource(R.string.event_about_title),
                modifier = Modifier.weight(1f),
                color = AppColors.current.titleColor(),
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily.SansSerif,
                letterSpacing = 0.25.sp,
                lineHeight = 20.sp,
            )
            Text(
                text = stringResource(R.string.event_about_read_all),
                modifier = Modifier.debouncedClickable(useIndication = false, onClick = onReadAllClick),
                color = AppColors.current.linkColor(),
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = FontFamily.SansSerif,
                letterSpacing = 0.5.sp,
                textAlign = TextAlign.End,
                lineHeight = 16.sp,
            )
        }
        // With an empty gallery the pager and its 16dp top padding are skipped entirely, so no
        // zero-page pager is ever built.
        if (aboutState.gallery.isNotEmpty()) {
            // The page count is passed as a lambda reading the gallery size, so the pager reads
            // the count when it needs it rather than keeping a copied number.
            val pagerState = rememberPagerState(
                pageCount = aboutState.gallery::size
            )
            // The click is on the whole pager, not on a page: if the third image is current, any
            // tap, even on a neighbour peeking in through the 16dp content padding, calls
            // onImageClick(2).
            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .aspectRatio(1.8f)
                    .padding(top = 16.dp)
                    .fillMaxWidth()
                    .height(198.dp)
                    .debouncedClickable(onClick = { onImageClick(pagerState.currentPage) }),
                contentPadding = PaddingValues(horizontal = 16.dp),
                pageSpacing = 8.dp,
            ) { page ->
                val mediaImage = aboutState.gallery[page]
                // The same placeholder is shown while loading, on a failed load and when the URL
                // is null.
                AsyncImage(
                    model = mediaImage.mediaObject.externalUrl,
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxSize()
                        .clip(RoundedCornerShape(8.dp)),
                    placeholder = painterResource(R.drawable.ic_placeholder),
                    error = painterResource(R.drawable.ic_placeholder),
                    fallback = painterResource(R.drawable.ic_placeholder),
                    contentScale = ContentScale.Crop,
                )
            }
        }
        // The 16dp spacers sit inside the scrolling row, so the edge inset scrolls with the
        // badges. The 4dp spacing also applies next to them, so the first badge starts 20dp from
        // the edge.
        Row(
            modifier = Modifier
                .padding(top = 16.dp)
                .fillMaxWidth()
                .horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Spacer(Modifier.width(16.dp))
            // The category badge appears only for a non-null, non-blank category.
            if (!aboutState.category.isNullOrBlank()) {
                TextBadge(aboutState.category)
            }
            CategoryBadges(aboutState.description, onCategoryClick)
            Spacer(Modifier.width(16.dp))
        }
        // Tapping the duration text triggers the same read-all callback as the header link; text
        // longer than 10 lines is cut off with an ellipsis.
        if (!aboutState.duration.isNullOrBlank()) {
            Text(
                text = aboutState.duration,
                modifier = Modifier
                    .padding(start = 16.dp, top = 16.dp, end = 16.dp)
                    .debouncedClickable(useIndication = false, onClick = onReadAllClick),
                color = AppColors.current.titleColor(),
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = FontFamily.SansSerif,
                letterSpacing = 0.5.sp,
                lineHeight = 24.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 10,
            )
        }
    }
}
