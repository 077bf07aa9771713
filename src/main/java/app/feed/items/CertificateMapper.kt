/*
 * Maps profile certificate DTOs from the domain layer into MyCertificateItem rows. It converts the
 * expiry string to a local date-time and turns the optional template into a ThumbnailItem through
 * toTemplate.
 */
package app.feed.items

import certificate.mapping.ThumbnailItem
import kotlin.time.ExperimentalTime
import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.format.DateTimeComponents
import kotlinx.datetime.toJavaLocalDateTime
import kotlinx.datetime.toLocalDateTime
import ru.ralvara.kmp.domain.user.ProfileCertificateDTO
import ru.ralvara.kmp.domain.user.ProfileCertificateTemplateDTO

@OptIn(ExperimentalTime::class)
fun ProfileCertificateDTO.toCertificateItem(): MyCertificateItem = MyCertificateItem(
    id = id,
    nominal = nominal.toInt(),
    remain = balance,
    validTill = Instant.parse(validUntil, DateTimeComponents.Formats.ISO_DATE_TIME_OFFSET)
        .toLocalDateTime(TimeZone.currentSystemDefault())
        .toJavaLocalDateTime(),
    backendName = name,
    template = template?.toTemplate(),
    giftTo = fromEmail ?: toEmail,
    giftToEmail = toEmail ?: "",
    giftFromEmail = fromEmail ?: ""
)

/**
 * The name is always blank, and a missing image URL becomes an empty string.
 */
fun ProfileCertificateTemplateDTO.toTemplate(): ThumbnailItem = ThumbnailItem(
    itemId = id,
    name = "",
    image = imageUrl ?: "",
    miniImage = thumbnailUrl ?: ""
)
