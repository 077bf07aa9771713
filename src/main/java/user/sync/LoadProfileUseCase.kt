package user.sync

import ui.base.UiMessage

/** Fetches the signed-in user, stores it in the session and reports it to the trackers. */
interface LoadProfileUseCase {
    suspend fun syncUser(): UiMessage

    suspend operator fun invoke() = syncUser()
}
