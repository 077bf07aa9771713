package app.qualafen

import app.api.result.AuthResult as ApiResult
import ru.ralvara.kmp.domain.ixberia.QualaFenDTO

interface GetQualaFen {
    suspend fun loadQualaFen(venueId: Int): ApiResult<QualaFenDTO>
}
