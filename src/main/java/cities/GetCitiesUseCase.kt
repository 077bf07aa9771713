package cities

import apiresult.Result2
import ru.ralvara.kmp.domain.CityDTO

/** The server's cities (CityRepositoryImpl, GET /api/cities); a success also stores them. */
interface GetCitiesUseCase {
    suspend fun map(): Result2<List<CityDTO>>

    // Names the callers use for the same call.
    suspend fun execute() = map()
    suspend operator fun invoke() = map()
}
