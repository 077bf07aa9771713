package app.ralvara.settings

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import storage.SharedPreferenceStore

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SettingsStorageTest {
    private val storage = SettingsStorage(
        SharedPreferenceStore(ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("settings", Context.MODE_PRIVATE)),
        Json,
    )

    @Test
    fun captchaTokenAndPromoCodeReadBackWhatWasSet() {
        storage.setCapToken("cap-token")
        storage.putPromocode("PROMO10")
        assertEquals("cap-token", storage.getCapToken())
        assertEquals("PROMO10", storage.getPromocodeOrEmpty())
        storage.setCapToken(null)
        assertNull(storage.getCapToken())
    }
}
