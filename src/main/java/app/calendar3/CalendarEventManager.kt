/*
 * Adds events to the device calendar through the CalendarContract content provider and looks them
 * up again later. Each added event gets a UID built from its event id. findEventId and
 * getEventTime query that UID and skip rows marked deleted. createEvent checks the UID before
 * inserting, so repeated adds return the row that already exists. findCalendar chooses a calendar
 * from the non-local accounts and throws without calendar permission. Each new event also gets two
 * alert reminders.
 */
package app.calendar3

import android.content.ContentResolver
import android.content.ContentValues
import android.provider.CalendarContract

import logging.Logger
import app.calendar.CalendarManager
import app.format.DateTimeFormats

import java.time.ZoneId
import java.util.TimeZone

import ru.ralvara.kmp.domain.events.EventDTO

class CalendarEventManager(val contentResolver: ContentResolver) : CalendarManager {
    /**
     * Throws when no calendar qualifies, and findCalendar throws when permission is missing.
     * Otherwise it returns the new or existing row id.
     */
    override fun addEvent(event: EventDTO): Long? {
        val calendar = findCalendar()
        if (calendar == null)
            throw RuntimeException("calendar not exist")
        return createEvent(calendar, event)
    }

    /**
     * Returns the _ID of the first matching row that is not deleted, or null. A query that throws
     * is logged and treated as no match.
     */
    override fun findEventId(id: Int): Long? {
        val projection = arrayOf(CalendarContract.Events._ID, CalendarContract.Events.DELETED)
        val cursor = try {
            contentResolver.query(
                CalendarContract.Events.CONTENT_URI,
                projection,
                "(${CalendarContract.Events.UID_2445} = ?) AND (${CalendarContract.Events.DELETED} != 1)",
                eventUidArgs(id),
                null
            )
        } catch (ecx: Exception) {
            Logger.log("M_CalendarManagerBase ecx: ${ecx.localizedMessage}")
            null
        }
        var eventId: Long? = null
        if (cursor != null) {
            while (cursor.moveToNext()) {
                eventId = cursor.getInt(0).toLong()
                break
            }
            cursor.close()
        }
        cursor?.close()
        return eventId
    }

    /**
     * Must stay in step with the uid built in createEvent: id 42 gives "ralvara_event_42".
     */
    fun eventUidArgs(eventId: Int) = arrayOf("ralvara_event_$eventId")

    /** The start (epoch millis) of the event added for this id, or null when there is none. */
    override fun getEventTime(id: Int): Long? {
        val cursor = contentResolver.query(
            CalendarContract.Events.CONTENT_URI,
            arrayOf(CalendarContract.Events.DTSTART),
            "(${CalendarContract.Events.UID_2445} = ?) AND (${CalendarContract.Events.DELETED} != 1)",
            eventUidArgs(id),
            null
        ) ?: return null
        // use closes the cursor. A row with a null DTSTART also gives null.
        return cursor.use { if (it.moveToFirst() && !it.isNull(0)) it.getLong(0) else null }
    }

    override fun hasCalendar(): Boolean {
        return findCalendar() != null
    }

    /**
     * Holds the chosen calendar's row id and the time zone string that is written into every event
     * added to it.
     */
    inner class CalendarInfo(val calendarId: Long, val timeZone: String)

    fun createEvent(calendar: CalendarInfo, dto: EventDTO): Long? {
        /**
         * beginsAt is read as wall-clock time in the device zone. If it cannot be parsed, start
         * and end stay null.
         */
        val startLocal = DateTimeFormats.parseLocalDateTime(dto.dateRange.beginsAt)
        val start = startLocal?.atZone(ZoneId.systemDefault())?.toInstant()?.toEpochMilli()
        /**
         * The end equals the start, so the event has zero duration.
         */
        val end = start

        val uid = "ralvara_event_${dto.id.toLong()}"

        /**
         * This lookup runs before any insert. A second call for the same id returns the first
         * row's id and adds neither a duplicate event nor extra reminders.
         */
        findEventId(dto.id)?.let { return it }

        val values = ContentValues()
        values.put(CalendarContract.Events.CALENDAR_ID, calendar.calendarId)
        values.put(CalendarContract.Events.DTSTART, start)
        values.put(CalendarContract.Events.DTEND, end)
        values.put(CalendarContract.Events.TITLE, dto.title)
        values.put(
            CalendarContract.Events.EVENT_LOCATION,
            dto.venue?.name + " " + (dto.venue?.address?.addressString ?: "")
        )
        values.put(CalendarContract.Events.HAS_ALARM, 1)
        values.put(
            CalendarContract.Events.EVENT_TIMEZONE, calendar.timeZone
        )
        values.put(CalendarContract.Events.UID_2445, uid)

        val uri = contentResolver.insert(CalendarContract.Events.CONTENT_URI, values)
        /**
         * The provider's returned uri ends with the new row id, which is read from its last path
         * segment.
         */
        val eventID: Long? = uri?.lastPathSegment?.toLong()

        val reminderValues = ContentValues()
        /**
         * 60 * 24 = 1440 minutes gives an alert one day before the start. The second reminder uses
         * 60 * 3 = 180 minutes, three hours before.
         */
        reminderValues.put(CalendarContract.Reminders.MINUTES, 60 * 24)
        reminderValues.put(CalendarContract.Reminders.EVENT_ID, eventID)
        reminderValues.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
        val reminderValues2 = ContentValues()
        reminderValues2.put(CalendarContract.Reminders.MINUTES, 60 * 3)
        reminderValues2.put(CalendarContract.Reminders.EVENT_ID, eventID)
        reminderValues2.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
        contentResolver.insert(CalendarContract.Reminders.CONTENT_URI, reminderValues)
        contentResolver.insert(CalendarContract.Reminders.CONTENT_URI, reminderValues2)

        return eventID
    }

    fun findCalendar(): CalendarInfo? {
        val projection = arrayOf(
            CalendarContract.Calendars._ID,
            CalendarContract.Calendars.CALENDAR_TIME_ZONE,
            CalendarContract.Calendars.IS_PRIMARY
        )
        // Only calendars whose account type is not ACCOUNT_TYPE_LOCAL are queried. A
        // SecurityException is rethrown as a RuntimeException, and a null cursor yields null.
        val cursor = try {
            contentResolver.query(
                CalendarContract.Calendars.CONTENT_URI, projection,
                CalendarContract.Calendars.ACCOUNT_TYPE + " != ?",
                arrayOf(CalendarContract.ACCOUNT_TYPE_LOCAL),
                null
            )
        } catch (ecx: SecurityException) {
            throw RuntimeException("need calendar permission")
        }
        var calendar: CalendarInfo? = null
        // Take the only synced calendar, otherwise the first primary one
        cursor?.apply {
            // With several rows and none primary, calendar stays null. A missing time zone falls
            // back to the device default.
            if (count == 1) {
                moveToFirst()
                calendar = CalendarInfo(getLong(0), getString(1) ?: TimeZone.getDefault().id)
            } else {
                while (moveToNext()) {
                    val isPrimary = getInt(2) > 0
                    if (isPrimary) {
                        calendar = CalendarInfo(getLong(0), getString(1) ?: TimeZone.getDefault().id)
                        break
                    }
                }
            }

            close()
        }
        return calendar
    }
}
