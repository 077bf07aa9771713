package app.stories2

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.T_2
import q3.b_2
import ru.ralvara.core.domain.StoryDTO
import ru.ralvara.feature.stories.ui.StoryDisplayFragment

/**
 * The page count and pages both come from stories.
 */
class StoriesPagerAdapter(fm: FragmentManager) : T_2(fm, 1) {

    @JvmField
    val stories: MutableList<StoryDTO> = mutableListOf()

    override fun d(): Int = stories.size

    /**
     * Throws IndexOutOfBoundsException if position is outside stories.
     */
    override fun t(position: Int): Fragment {
        val story = stories[position]
        return StoryDisplayFragment.newInstance(position, story)
    }

    /**
     * Returns null when h returns something other than a Fragment.
     */
    fun instantiateFragment(viewPager: b_2, position: Int): Fragment? {
        return try {
            h(viewPager, position) as? Fragment
        } finally {
            c(viewPager)
        }
    }

    /**
     * Replaces the contents in place, so the stories list instance stays the same.
     */
    fun setStories(stories: List<StoryDTO>) {
        this.stories.clear()
        this.stories.addAll(stories)
    }
}
