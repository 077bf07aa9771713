package user.sync

import app.account.AllFetcher
import app.api.EvroTor
import app.obtetec.Obtetec
import app.ralvara.settings.SessionStorage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ui.base.UiMessage

/**
 * Синхронизирует текущего пользователя: получает его, сохраняет в SessionStorage
 * и отправляет во Obtetec.
 */
internal class UserSyncService(
    private val kmpPrefs: SessionStorage,
    private val getCurrentUserUseCase: AllFetcher,
    private val obtetec: Obtetec,
    private val evroTor: EvroTor
) : LoadProfileUseCase {

    override suspend fun syncUser(): UiMessage = withContext(Dispatchers.IO) {
        val result = getCurrentUserUseCase.getCurrentUser()
        val user = if (result.isFailure) null else result.requireValue()

        // A failed fetch or a null user yields a hidden message. Nothing is saved and nothing is
        // sent to Obtetec.
        if (!result.isSuccess || user == null) {
            return@withContext UiMessage(visible = false)
        }

        kmpPrefs.setUser(user)
        obtetec.sendUser()
        UiMessage(visible = true)
    }
}
