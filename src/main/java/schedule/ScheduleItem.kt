/*
 * Draws one schedule entry as a column: a padded row of content, then a divider beneath it. In the
 * row, a weighted text column on the left takes whatever width the fixed-width action on the right
 * leaves. The event's enabled flag picks the action: a clickable price box, optionally preceded by
 * a promo badge, or a disabled outlined button. Every color is read from
 * AppColors.colorSchemeProvider.current at composition, so they follow the current scheme.
 */
package schedule

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.modifier.debouncedClickable
import app.ui.state.ScheduleItemUi
import app.ui.typography.AppColors
import app.ui.typography.AppTextStyles
import promocode.PromocodeBadge
import ru.ralvara.kmp.domain.venue.VenueDTO
import androidx.compose.material3.OutlinedButton as RalvaraOutlinedButton
import ui.compose.base.TextFunctions.labelLargeText
/**
 * Row with the time and a name on the left and an action on the right. An enabled event shows a
 * price button that reports its id. A disabled one shows an outlined button that does
 * nothing.
 */
@Composable
fun ScheduleItem(
    modifier: Modifier = Modifier,
    event: ScheduleItemUi,
    dto: VenueDTO? = null,
    onItemClick: (Int) -> Unit
) {
    // The caller's modifier is not applied to this outer column. It goes to the inner row, so the
    // divider below is never affected by it.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The row's Top alignment is overridden per child: the text column, badge and action each
        // align to CenterVertically themselves.
        Row(
            modifier = modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // weight(1f) gives this column only the width left after the 156.dp action and any
            // badge, so the text side gives up space on narrow rows, not the button.
            Column(
                modifier = Modifier.weight(1f).align(Alignment.CenterVertically),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The time is the large headline of the entry; the name or date below it uses the
                // smaller body style.
                Text(
                    text = event.time,
                    color = AppColors.colorSchemeProvider.current.textPrimary,
                    style = AppTextStyles.titleLarge
                )
                // Fixed 4.dp gap between the time line and the name line.
                Spacer(modifier = Modifier.height(4.dp))
                // Falls back to event.date when dto is null or its name is null. With the default
                // dto = null, the second line always shows the date.
                val name = dto?.name ?: event.date
                Text(
                    text = name,
                    color = AppColors.colorSchemeProvider.current.textPrimary,
                    style = AppTextStyles.bodySmall
                )
            }

            // Only enabled events get a clickable target; the else branch shows no badge and
            // reports nothing.
            if (event.enabled) {
                // The badge appears only for enabled events, so a disabled event with hasPromocode
                // set shows no badge.
                if (event.hasPromocode) {
                    PromocodeBadge(
                        modifier = Modifier.align(Alignment.CenterVertically),
                    )
                    // The gap is added only together with the badge, so without one the price box
                    // sits directly after the text column.
                    Spacer(modifier = Modifier.width(4.dp))
                }
                // clip comes before background, so the fill is drawn with rounded corners.
                // heightIn lets the box grow past 32.dp for larger text, unlike the fixed 32.dp of
                // the disabled button.
                val itemModifier = Modifier
                    .width(156.dp)
                    .heightIn(min = 32.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .background(AppColors.colorSchemeProvider.current.buttonBackground)
                    .align(Alignment.CenterVertically)
                // The click sends event.id to the caller.
                Box(
                    modifier = itemModifier.debouncedClickable(
                        onClick = { onItemClick(event.id) }
                    ),
                ) {
                    // event.price is passed as the format argument of the price string resource;
                    // the label is centred in the 156.dp box.
                    labelLargeText(
                        text = stringResource(R.string.schedule_price_from, event.price),
                        modifier = Modifier.align(Alignment.Center),
                        color = AppColors.colorSchemeProvider.current.buttonText,
                        textAlign = TextAlign.Center,
                    )
                }
            } else {
                // Has no clip or background because the outlined button draws its own shape and
                // border. The height is fixed rather than minimum.
                val itemModifier = Modifier
                    .width(156.dp)
                    .height(32.dp)
                    .align(Alignment.CenterVertically)
                // With enabled = false and an empty onClick, this button ignores taps and uses
                // disabled styling, with a border in borderDisabled.
                RalvaraOutlinedButton(
                    modifier = itemModifier,
                    onClick = {},
                    enabled = false,
                    shape = RoundedCornerShape(8.dp),
                    border = BorderStroke(1.dp, AppColors.colorSchemeProvider.current.borderDisabled)
                ) {
                    // The button's content is a row scope, so the label is centred vertically
                    // only; the shared retry string is shown in textDisabled.
                    labelLargeText(
                        text = stringResource(R.string.shared_button_retry),
                        modifier = Modifier.align(Alignment.CenterVertically),
                        color = AppColors.colorSchemeProvider.current.textDisabled,
                    )
                }
            }
        }
        // The 16.dp start inset matches the row's horizontal padding, so the divider begins under
        // the text's left edge.
        HorizontalDivider(
            modifier = Modifier
                .padding(start = 16.dp)
                .height(1.dp),
            color = AppColors.colorSchemeProvider.current.divider
        )
    }
}
