package user.sync

import ui.base.UiMessage

/** Loads the current user and keeps them where the app reads them; UserSyncService implements it. */
interface LoadProfileUseCase {
    suspend fun syncUser(): UiMessage

    suspend operator fun invoke(): UiMessage = syncUser()
}
