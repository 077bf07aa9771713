/*
 * Groups a ViewPager2, its d_2 helper and a RecyclerView so they can be passed around as one
 * object.
 */
package recycler.layout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import androidx.viewpager2.widget.d_2;

public final class ViewPagerRecyclerHolder {
    public final RecyclerView recyclerView;
    public final d_2 scrollHelper;
    public final ViewPager2 viewPager;

    public ViewPagerRecyclerHolder(ViewPager2 viewPager2, d_2 scrollHelper, RecyclerView recyclerView) {
        this.viewPager = viewPager2;
        this.scrollHelper = scrollHelper;
        this.recyclerView = recyclerView;
    }

    /**
     * Answers by forwarding to scrollHelper.i(), with no state of its own.
     */
    public boolean isScrollable() {
        return this.scrollHelper.i();
    }
}
