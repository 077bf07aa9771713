package pager

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import ru.ralvara.ui.fragments.profile.FavoritesFragment
import ru.ralvara.ui.fragments.profile.RecommendationsFragment

/** The "for you" pages, in the order of their titles: favourites, then recommendations. */
class PagerAdapter(fragment: Fragment, private val titles: List<String>) : FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int = titles.size

    override fun createFragment(position: Int): Fragment =
        if (position == 0) FavoritesFragment() else RecommendationsFragment()
}
