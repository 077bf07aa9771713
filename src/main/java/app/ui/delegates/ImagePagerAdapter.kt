/*
 * Pages through a list of poster items, creating one card per page that starts an asynchronous
 * poster load and adds itself to the pager container. The view returned from instantiateItem
 * serves as the page key. isViewFromObject therefore compares by identity, and destroyItem removes
 * that same view. In landscape each page takes half the width, so two show at once.
 */
package app.ui.delegates

import android.content.Context
import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.res.DrawableRes
import app.ui.binding3.CardImageBinding3
import image.request.ImageRequest
import list.items.PosterItem
import pager.PagerAdapter
import image.ImageLoaders

class ImagePagerAdapter(
    val context: Context,
) : PagerAdapter() {

    private val inflater = LayoutInflater.from(context)
    /**
     * The setter only stores the list; getCount and instantiateItem read whatever list is current
     * when the pager calls them.
     */
    var items: List<PosterItem> = emptyList()

    override fun getCount(): Int = items.size

    // Two pages fit side by side in landscape
    override fun getPageWidth(position: Int): Float =
        if (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) 0.5f else 1f

    override fun instantiateItem(collection: ViewGroup, position: Int): Any {
        val item = items[position]
        val binding = CardImageBinding3.inflate(inflater, collection, false)
        val image = binding.image
        val imageLoader = ImageLoaders.imageLoader(image.context)
        val requestBuilder = ImageRequest.Builder(image.context).data(item.poster).target(image)
        val placeholder = DrawableRes.posterPlaceholder
        requestBuilder.placeholder(placeholder)
        // The same placeholder is used while loading and on failure, so a poster that failed to
        // load looks like one still loading.
        requestBuilder.error(placeholder)
        imageLoader.enqueue(requestBuilder.build())
        collection.addView(binding.root)
        return binding.root
    }

    override fun destroyItem(collection: ViewGroup, position: Int, view: Any) = collection.removeView(view as View)

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view === obj
    }
}
