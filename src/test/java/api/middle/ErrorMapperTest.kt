package api.middle

import api.ApiException
import api.InvalidFanCodesException
import api.InvalidPlacementsException
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ErrorMapperTest {
    private fun body(json: String) = Json.decodeFromString<MiddleServerErrorResponseBody>(json).toApiError()

    @Test
    fun placementsWinOverFanCodesAndFields() {
        val e = body("""{"code":409,"message":"m","invalidFields":["a"],"invalidFanCodes":["x"],"invalidPlacements":[]}""")
        assertTrue(e is InvalidPlacementsException)
    }

    @Test
    fun fanCodesThenPlainErrorWithFields() {
        assertTrue(body("""{"code":409,"message":"m","invalidFields":null,"invalidFanCodes":["x"],"invalidPlacements":null}""") is InvalidFanCodesException)
        val e = body("""{"code":500,"message":"boom","invalidFields":["email"],"invalidFanCodes":null,"invalidPlacements":null}""") as ApiException
        assertEquals(500, e.code())
        assertEquals(listOf("email"), e.fields())
        assertEquals("boom", e.message)
    }
}
