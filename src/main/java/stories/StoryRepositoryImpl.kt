/*
 * Loads a city's stories from StoriesApi as StoryDTOs, passing the signed-in user's id when there
 * is one.
 */
package stories

import storiesapi.StoriesApi
import app.ralvara.settings.SessionStorage
import app.story.toStoryDto
import ru.ralvara.core.domain.StoryDTO

class StoryRepositoryImpl(private val api: StoriesApi, private val kmpPrefs: SessionStorage) : GetStoriesUseCase {
    override suspend fun fetchStories(cityId: Int?): List<StoryDTO> {
        return cityId?.let {
            // The user id is sent only when a user is signed in.
            val id = if (kmpPrefs.isUserLoggedIn) {
                kmpPrefs.user?.id
            } else null

            // Null data and an empty list both give emptyList(). A null cityId skips the call
            // entirely.
            api.getStories(it, id).data?.ifEmpty { null }?.map {
                it.toStoryDto()
            } ?: emptyList()
        } ?: emptyList()
    }

    override suspend fun fetchStoriesById(cityId: Int?, id: Int): List<StoryDTO> {
        // Fetches the whole city list and filters it by id locally.
        return fetchStories(cityId).filter { it.id == id }
    }
}
