package activity

import apiresult.Result2

interface AnnouncementsRepository {
    suspend fun fetchAnnouncements(eventId: Int, quantity: Int, customerName: String, customerLastName: String, customerEmail: String, customerPhoneNumber: String, comment: String): Result2<Unit>
}
