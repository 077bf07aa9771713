package captcha

import apiresult.Result2
import io.ktor.client.HttpClient

interface CaptchaUseCase {
    suspend fun verify(client: HttpClient, captcha: String): Result2<Unit>
}
