package redirect

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url

/** Follows a marketing push's landing redirect: a plain GET on the url the push carries. */
interface FlocktoryApi {
    @GET
    suspend fun redirect(@Url url: String): Response<Unit>
}
