package stories

import ru.ralvara.core.domain.StoryDTO

interface GetStoriesUseCase {
    suspend fun fetchStories(cityId: Int?): List<StoryDTO>
    suspend fun fetchStoriesById(cityId: Int?, id: Int): List<StoryDTO>
}
