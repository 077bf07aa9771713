package app.ui.delegates

import android.content.Context
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import app.ticket.items.EventItem
import app.ticket.items.PosterEventItem
import app.ticket.items.VideoEventItem
import coil.load
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import delegates.SliderClickListener
import homeitems.UnpaidOrderItem

/**
 * Pages of the home page slider. It loops by answering size * 100 pages, position % size picking
 * the banner; videos are read through the player cache.
 */
internal class BannerAdapter(
    private val context: Context,
    private val cache: Cache,
    private val onSliderClick: SliderClickListener,
    private val onAdvertBannerMarkerClick: (EventItem) -> Unit,
    private val onBannerClick: (EventItem) -> Unit,
) : PagerAdapter() {

    private var items: List<*> = emptyList<Any>()
    private lateinit var mediaSourceFactory: ProgressiveMediaSource.Factory

    /** Builds the media source that reads videos through the cache, with the network behind it. */
    fun prepare() {
        mediaSourceFactory = ProgressiveMediaSource.Factory(
            CacheDataSource.Factory()
                .setCache(cache)
                .setUpstreamDataSourceFactory(DefaultDataSource.Factory(context))
        )
    }

    fun currentItems(): List<*> = items

    fun updateItems(newItems: List<*>) {
        items = newItems
        notifyDataSetChanged()
    }

    override fun getCount(): Int = items.size * 100

    override fun isViewFromObject(view: View, page: Any): Boolean = view === page

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = when (val item = items[position % items.size]) {
            is VideoEventItem -> PlayerView(context).apply {
                useController = false
                player = ExoPlayer.Builder(context).build().apply {
                    setMediaSource(mediaSourceFactory.createMediaSource(MediaItem.fromUri(Uri.parse(item.videoLink))))
                    repeatMode = Player.REPEAT_MODE_ALL
                    volume = 0f
                    prepare()
                    playWhenReady = true
                }
            }
            is PosterEventItem -> posterView(item.poster)
            is UnpaidOrderItem -> posterView(item.event.posterUrl).apply {
                setOnClickListener {
                    if (item.tickets.isNotEmpty()) {
                        onSliderClick.onTicketsClick(item.event.name, item.tickets)
                    } else {
                        onSliderClick.onBarcodesClick(item)
                    }
                }
            }
            else -> View(context)
        }
        val item = items[position % items.size]
        // An advertiser's banner opens the advertiser's details; any other event banner opens what it links to.
        if (item is EventItem && item.company != null) {
            view.setOnClickListener { onAdvertBannerMarkerClick(item) }
        } else if (item is EventItem) {
            view.setOnClickListener { onBannerClick(item) }
        }
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, page: Any) {
        (page as? PlayerView)?.player?.release()
        container.removeView(page as View)
    }

    // Pages are rebuilt after updateItems.
    override fun getItemPosition(page: Any): Int = POSITION_NONE

    private fun posterView(url: String) = ImageView(context).apply {
        scaleType = ImageView.ScaleType.CENTER_CROP
        load(url)
    }
}
