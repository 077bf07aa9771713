/*
 * Maps the current-user response to a UserDTO, copying fields positionally and rewriting the
 * optional instant birth date as a local dd.MM.yyyy date.
 */
package api.user

import kotlin.time.ExperimentalTime
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.format
import kotlinx.datetime.format.DateTimeFormatBuilder
import kotlinx.datetime.format.FormatStringsInDatetimeFormats
import kotlinx.datetime.format.byUnicodePattern
import kotlinx.datetime.toLocalDateTime
import ru.ralvara.kmp.domain.user.UserDTO

@OptIn(ExperimentalTime::class)
fun GetCurrentUserResponseBody.toUserDTO(): UserDTO {
    // Argument order must match UserDTO's constructor; a null birthDate passes through as null.
    return UserDTO(
        id,
        firstName,
        middleName,
        lastName,
        email,
        phoneNumber,
        birthDate?.let { buBirthDate ->
            // The instant is shifted into the device's time zone; only its date is shown
            val localDateTime = Instant.parse(buBirthDate)
                .toLocalDateTime(TimeZone.currentSystemDefault())
                .toString()
            // Reparses the local string to take its date, e.g. local 1990-05-01T03:00 becomes
            // 01.05.1990; a malformed instant makes parsing throw.
            LocalDateTime.parse(
                localDateTime,
                LocalDateTime.Formats.ISO,
            ).date.format(LocalDate.Format { configureDateFormat() })
        },
        null,
        refCode,
    )
}

@OptIn(FormatStringsInDatetimeFormats::class)
private fun DateTimeFormatBuilder.WithDate.configureDateFormat() {
    // Day and month are zero-padded to two digits and the year to four.
    byUnicodePattern("dd.MM.yyyy")
}
