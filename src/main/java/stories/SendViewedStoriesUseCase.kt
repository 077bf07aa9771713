package stories

interface SendViewedStoriesUseCase {
    suspend fun scheduleSendViewedStories()
}
