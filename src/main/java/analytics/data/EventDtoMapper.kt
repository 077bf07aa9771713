/*
 * Converts an analytics event into the EventDto sent to the server. Fields common to every event
 * are filled in first, then the DTO is specialised with copy. Exception events add a single
 * exception value built from their type, value and mechanism. Message events add the message and
 * parameters. Any other event keeps only the common fields.
 */
package analytics.data

import com.elvevan.android.push_lite.analytics.data.events.AnalyticsEvent
import com.elvevan.android.push_lite.analytics.data.events.ExceptionEvent
import com.elvevan.android.push_lite.analytics.data.events.Mechanism
import com.elvevan.android.push_lite.analytics.data.events.MessageEvent
import com.elvevan.android.push_lite.analytics.dto.event.EventDto
import com.elvevan.android.push_lite.analytics.dto.event.ExceptionDto
import com.elvevan.android.push_lite.analytics.dto.event.MechanismDto
import com.elvevan.android.push_lite.analytics.dto.event.SdkDto
import com.elvevan.android.push_lite.analytics.dto.event.UserDto
import com.elvevan.android.push_lite.analytics.dto.event.ValueDto
import kotlin.collections.r_2
import kotlin.collections.v_2

internal object EventDtoMapper {
    fun toEventDto(event: AnalyticsEvent): EventDto {
        // Environment and level are sent as their string forms. A null level or user becomes null
        // in the DTO rather than failing.
        val dto = EventDto(
            environment = event.environment.string,
            extra = event.extra,
            level = event.level?.string,
            logger = event.logger,
            version = SdkDto(
                sdk = event.sdk,
                sdkVersion = event.sdkVersion,
            ),
            tags = event.tags,
            user = event.user?.let { UserDto(id = it.id) },
        )

        // copy keeps the common fields from dto and sets only the type-specific ones.
        return when (event) {
            is ExceptionEvent -> {
                dto.copy(
                    exception = ExceptionDto(
                        values = v_2.s(
                            ValueDto(
                                mechanism = event.mechanism?.toMechanismDto(),
                                type = event.type,
                                value = event.value,
                            )
                        )
                    )
                )
            }
            is MessageEvent -> dto.copy(message = event.message, params = r_2.b1(event.params))
            else -> dto
        }
    }

    /**
     * Field-for-field copy. It is only reached for a non-null mechanism, because the caller uses a
     * safe call.
     */
    private fun Mechanism.toMechanismDto(): MechanismDto {
        return MechanismDto(
            data = data,
            handled = handled,
            synthetic = synthetic,
            type = type,
        )
    }
}
