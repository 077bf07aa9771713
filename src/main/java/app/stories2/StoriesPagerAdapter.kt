/*
 * Pages story fragments. setStories replaces the list contents, getCount reports its size, and
 * getItem creates a StoryDisplayFragment for a position and its story. The behavior flag lets only
 * the current fragment reach the resumed state.
 */
package app.stories2

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import ru.ralvara.core.domain.StoryDTO
import ru.ralvara.feature.stories.ui.StoryDisplayFragment

class StoriesPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    @JvmField
    val stories: MutableList<StoryDTO> = mutableListOf()

    override fun getCount(): Int = stories.size

    /**
     * Throws IndexOutOfBoundsException when the position lies outside stories.
     */
    override fun getItem(position: Int): Fragment {
        val story = stories[position]
        return StoryDisplayFragment.newInstance(position, story)
    }

    /**
     * Returns null when instantiateItem returns something other than a Fragment.
     */
    fun instantiateFragment(viewPager: ViewPager, position: Int): Fragment? {
        return try {
            instantiateItem(viewPager, position) as? Fragment
        } finally {
            // finishUpdate runs even if instantiateItem throws, so the fragment transaction that
            // instantiateItem may begin still gets committed.
            finishUpdate(viewPager)
        }
    }

    /**
     * Clears the list first, so the new list replaces the old one rather than being appended to
     * it.
     */
    fun setStories(stories: List<StoryDTO>) {
        this.stories.clear()
        this.stories.addAll(stories)
    }
}
