package app.qualafen

import app.api.result.AuthResult

interface GetVenuesUseCase {
    suspend fun searchVenues(page: Int, keyword: String?): AuthResult<VenueSearch>
}
