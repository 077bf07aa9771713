/*
 * Maps a review DTO to its UI model, cleaning the author name, clamping the rating to 0–5 and
 * formatting the timestamp as a Russian day-month-year date.
 */
package app.mapping.profile

import app.review.ui.ReviewUi
import app.reviews.model.ReviewDto
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.util.Locale

private val dateFormatter = DateTimeFormatter.ofPattern("d MMMM yyyy", Locale.forLanguageTag("ru"))

fun ReviewDto.toProfileDto(): ReviewUi {
    return ReviewUi(
        reviewId = id,
        author = listOf(firstName, lastName)
            .map { it.orEmpty().trim() } // убираем лишние пробелы
            .filter { it.isNotEmpty() }
            .joinToString(" ")
            .ifEmpty { null },
        rating = rating.coerceIn(0, 5),
        text = text,
        date = try {
            // Input that is not an ISO offset timestamp gives a null date instead of throwing.
            OffsetDateTime.parse(createdAt).format(dateFormatter)
        } catch (_: DateTimeParseException) {
            null
        }
    )
}
