/*
 * Shows stories in a horizontally paged viewer fed by an activity-scoped view model. Each
 * non-empty state fills the pager adapter and restores the current page. It also prefetches media
 * for every sub-story: the first 500 KB of each video goes into the player cache, and each image
 * is queued with the image loader. Selecting a page updates currentPage and logs an analytics
 * event. Once the pager settles, the current page fragment resumes its story. onPreviousStory and
 * onNextStory move one page by animating a fake drag, and going past the last page pops the back
 * stack.
 */
package ru.ralvara.feature.stories.ui

import analytics.Analytics
import android.animation.Animator
import android.animation.ValueAnimator
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Bundle
import android.util.SparseIntArray
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.fragment.app.activityViewModels
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.analytics7.AnalyticsEvents
import ui.base.BaseFragment
import app.stories.CacheProgressListener
import app.stories.StoriesFragmentArgs
import app.stories2.StoriesPagerAdapter
import app.stories4.StoriesComponent2
import app.format.consumeFlow
import app.ui2.Enableable
import app.ui.pager.PageChangeListener
import app.ui.pager.ZoomOutPageTransformer
import ru.ralvara.feature.stories.ui.utils.PageViewOperator
import app.ui2.AnimatorListenerCompat
import app.ui2.collectInLifecycle
import app.ui2.updateStatusBarIcons as resetSystemBars
import by.kirich1409.viewbindingdelegate.viewBinding
import coil.ImageLoader
import coil.imageLoader
import coil.request.ImageRequest
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.CacheWriter
import com.google.android.material.transition.MaterialContainerTransform
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import ru.ralvara.core.domain.StoryDTO
import ru.ralvara.core.domain.SubStoriesType
import ru.ralvara.feature.stories.R
import ru.ralvara.feature.stories.databinding.FragmentStoriesBinding
import feature.stories.StoriesViewModel

class StoriesFragment : BaseFragment(R.layout.fragment_stories), Enableable, PageViewOperator {
    private val binding by viewBinding(FragmentStoriesBinding::bind)

    override fun isEnabled(): Boolean = false

    @Inject
    lateinit var vmFactory: ViewModelProvider.Factory
    /**
     * Scoped to the activity, so every fragment in the same activity shares this instance and its
     * state; vmFactory must be injected before first access.
     */
    override val viewModel: StoriesViewModel by activityViewModels { vmFactory }

    private val argsProvider by navArgs<StoriesFragmentArgs>()

    @Inject
    lateinit var imageLoader: ImageLoader

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var playerCache: Cache

    private lateinit var pagerAdapter: StoriesPagerAdapter
    /**
     * Index of the page shown, kept in sync by onPageSelected and written to the saved state so it
     * survives recreation.
     */
    private var currentPage = 0
    /**
     * Last animated value applied during a fake drag. Zero means no swipe animation is in
     * progress, and animatePageSwipe uses that as its guard.
     */
    private var scrollOffset = 0

    override fun onInitialize() {
        // Fills the lateinit injected fields, so it must run before any of them are read.
        StoriesComponent2.get().inject(this)
    }

    private fun observeState() {
        viewModel.stateFlow.consumeFlow(viewModel)
            .collectInLifecycle(viewLifecycleOwner, ::renderState)

        viewModel.eventFlow.consumeFlow(viewModel)
            .collectInLifecycle(viewLifecycleOwner, ::handleSideEffect)
    }

    private fun renderState(state: StoriesViewModel.State) {
        // Renders only when loading has finished and there is something to show. Empty or
        // in-progress states leave the pager untouched.
        if (state.stories.isNotEmpty() && !state.progress) {
            splitStories(state.stories)
            pagerAdapter.setStories(state.stories)
            pagerAdapter.notifyDataSetChanged()

            // Restores the page from the saved state or the start argument after the data is
            // replaced.
            binding.viewPager.setCurrentItem(currentPage)

            // ViewPager raises onPageSelected only when the item changes, and a fresh pager
            // already sits at 0. The first story is therefore tracked here directly.
            if (currentPage == 0) {
                trackCurrentStory()
            }
        }
    }

    private fun handleSideEffect(event: StoriesViewModel.SideEffect) {
        when (event) {
            is StoriesViewModel.SideEffect.ShowEmptyMessage -> {
                // An empty result shows an error toast and closes the screen.
                Toast.makeText(requireContext(), R.string.presence_error, Toast.LENGTH_SHORT).show()

                findNavController().popBackStack()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Overrides the status bar color while visible; onStop clears the override with null and
        // resets the system bars.
        setStatusBarColorOrDefault(ContextCompat.getColor(requireContext(), R.color.status_bar_color))
        setStatusBarColor(ContextCompat.getColor(requireContext(), R.color.status_bar_color))
    }

    override fun onStop() {
        super.onStop()
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        requireActivity().resetSystemBars()
        setStatusBarColorOrDefault(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        sharedElementEnterTransition = createSharedTransition()
        sharedElementReturnTransition = createSharedTransition()

        if (argsProvider.transitionName.isNotEmpty()) {
            binding.content.transitionName = argsProvider.transitionName
        }

        // The saved page wins over the navigation argument, so recreation keeps the user's
        // position instead of jumping back to startIndex.
        currentPage = savedInstanceState?.getInt(BUNDLE_CURRENT_PAGE) ?: argsProvider.startIndex

        // The pager must be set up before observing, because renderState uses the lateinit
        // pagerAdapter.
        setupPager()
        observeState()

        // -1 in either id means no specific story was requested. Only when both are given is an
        // OpenStory wish sent to the view model.
        if (argsProvider.storyId != -1 && argsProvider.subStoryId != -1) {
            viewModel.stateChannel.trySend(
                StoriesViewModel.Wish.OpenStory(
                    argsProvider.storyId,
                    argsProvider.subStoryId
                )
            )
        }
    }

    private fun createSharedTransition(): MaterialContainerTransform =
        MaterialContainerTransform().apply {
            // 300 ms container transform over black, fading the incoming content in, used for both
            // entering and returning.
            duration = 300L
            setAllContainerColors(Color.BLACK)
            interpolator = FastOutSlowInInterpolator()
            fadeMode = MaterialContainerTransform.FADE_MODE_IN
        }

    private fun setupPager() {
        pagerAdapter = StoriesPagerAdapter(childFragmentManager)
        binding.viewPager.adapter = pagerAdapter
        binding.viewPager.setPageTransformer(true, ZoomOutPageTransformer())
        binding.viewPager.addOnPageChangeListener(object : PageChangeListener() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                currentPage = position
                trackCurrentStory()
            }

            override fun onSettled() {
                // A settle can arrive after the view is destroyed; the check skips resuming in
                // that case.
                view?.let {
                    getCurrentPageView()?.resumeCurrentStory()
                }
            }
        })
    }

    /**
     * Collects every sub-story URL across all users by type, then starts video caching and image
     * prefetching. This runs on every rendered state.
     */
    private fun splitStories(storyUserList: List<StoryDTO>) {
        val imageList = mutableListOf<String>()
        val videoList = mutableListOf<String>()
        storyUserList.onEach {
            it.stories.onEach { sub ->
                when (sub.type) {
                    SubStoriesType.VIDEO -> videoList.add(sub.url)
                    SubStoriesType.IMAGE -> imageList.add(sub.url)
                }
            }
        }
        cacheVideos(videoList)
        saveImages(imageList)
    }

    private fun cacheVideos(videoList: List<String>) {
        videoList.map { item ->
            lifecycleScope.async(Dispatchers.IO) {
                // Requests bytes 0 to 1024 * 500 = 512000 of each video, so only the opening part
                // is cached for quick playback start.
                val dataSpec = DataSpec.Builder()
                    .setUri(item.toUri())
                    .setPosition(0).setLength((1024 * 500).toLong())
                    .build()
                val cacheDataSource = CacheDataSource.Factory()
                    .setCache(playerCache)
                    .setUpstreamDataSourceFactory(DefaultHttpDataSource.Factory())
                    .createDataSource()
                val progressListener = CacheProgressListener()
                CacheWriter(
                    cacheDataSource,
                    dataSpec,
                    null,
                    progressListener
                ).cache()
            }
        }
    }

    private fun saveImages(imageList: List<String>) {
        // Without an attached context nothing is prefetched.
        context?.let { ctx ->
            imageList.onEach { item ->
                val request = ImageRequest
                    .Builder(ctx)
                    .data(item)
                    .build()
                request.context.imageLoader.enqueue(request)
            }
        }
    }

    private fun getCurrentPageView(): StoryDisplayFragment? =
        pagerAdapter.instantiateItem(binding.viewPager, currentPage) as StoryDisplayFragment?

    private fun trackCurrentStory() {
        val fragment = getCurrentPageView()
        if (fragment != null) {
            val story = fragment.storyForDisplay
            // Logs the displayed story's id and marketing type each time a page becomes current.
            analytics.trackEvent(
                AnalyticsEvents.tapStoryId(
                    fragment.storyForDisplay.id,
                    fragment.storyForDisplay.marketingType.value
                )
            )
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(BUNDLE_CURRENT_PAGE, currentPage)
    }

    override fun onPreviousStory() {
        // Does nothing on the first page; there is no previous story.
        if (binding.viewPager.currentItem > 0) {
            try {
                animatePageSwipe(false)
            } catch (e: Exception) {
                // do nothing
            }
        }
    }

    override fun onNextStory() {
        // Example: with 3 pages on item 2, current becomes 3, which is not below count 3, so the
        // screen closes instead of swiping.
        val current = binding.viewPager.currentItem + 1
        val count = binding.viewPager.adapter?.count ?: 0
        if (current < count) {
            try {
                animatePageSwipe(true)
            } catch (e: Exception) {
                //do nothing
            }
        } else {
            findNavController().popBackStack()
        }
    }

    // Moves to the neighbouring page by animating a fake drag across the pager width
    private fun animatePageSwipe(isNext: Boolean) {
        val storiesBinding = binding
        // Starts only when no swipe animation is running and the pager accepts a fake drag, so
        // rapid taps do not stack animations.
        if (scrollOffset == 0 && storiesBinding.viewPager.beginFakeDrag()) {
            // Animates from 0 to the full pager width over 400 ms, which drags exactly one page.
            val animator = ValueAnimator.ofInt(0, storiesBinding.viewPager.width).apply {
                duration = 400L
                interpolator = FastOutSlowInInterpolator()
            }

            animator.addListener(object : AnimatorListenerCompat {
                override fun onAnimationRepeat(animation: Animator) {}

                // Cancel and end both finish the fake drag and reset scrollOffset to 0, which lets
                // the next swipe start.
                override fun onAnimationCancel(animation: Animator) {
                    animator.removeAllUpdateListeners()
                    if (storiesBinding.viewPager.isFakeDragging) {
                        storiesBinding.viewPager.endFakeDrag()
                    }
                    scrollOffset = 0
                }

                override fun onAnimationEnd(animation: Animator) {
                    animator.removeAllUpdateListeners()
                    if (storiesBinding.viewPager.isFakeDragging) {
                        storiesBinding.viewPager.endFakeDrag()
                    }
                    scrollOffset = 0
                }
            })

            // A negative drag moves content left, toward the next page; a positive drag moves
            // toward the previous one.
            val multiplier = if (isNext) -1 else 1

            animator.addUpdateListener {
                // Skips updates once the fake drag has ended, for example after the pager stopped
                // it.
                if (!storiesBinding.viewPager.isFakeDragging) {
                    return@addUpdateListener
                }

                val newValue = it.animatedValue as Int

                // Drags only by the change since the last frame. Example with a width of 1080:
                // values 0, 300 and 700 give drags of 0, -300 and -400 when moving to the next
                // page.
                val dragOffset = multiplier * (newValue - scrollOffset).toFloat()
                scrollOffset = newValue

                storiesBinding.viewPager.fakeDragBy(dragOffset)
            }

            animator.start()
        }
    }

    companion object {
        private const val BUNDLE_CURRENT_PAGE =
            "bundle_current_page"

        val savedPositions = SparseIntArray()
    }
}
