package domain

import ru.ralvara.core.domain.SubStoriesType
import ru.ralvara.core.domain.SubStoryDTO

/** Only a video sub-story has sound, so only it shows the volume button. */
fun SubStoryDTO.isVolumeVisible(): Boolean = type == SubStoriesType.VIDEO
