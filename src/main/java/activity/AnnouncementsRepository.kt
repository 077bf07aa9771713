package activity

import core.DomainError
import app.api.result.AuthResult

interface AnnouncementsRepository {
    suspend fun fetchAnnouncements(eventId: Int, quantity: Int, customerName: String, customerLastName: String, customerEmail: String, customerPhoneNumber: String, comment: String): AuthResult<Unit, DomainError>
}
