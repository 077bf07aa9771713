/*
 * Shows one story's sub-stories as a full-screen page inside a parent pager. Each sub-story
 * appears either as an image loaded with Coil or as a video played by ExoPlayer through a disk
 * cache. A StoriesProgressView times each sub-story, and its next, previous and completed
 * callbacks move currentIndex, store it in StoriesFragment.savedPositions and call updateStory,
 * which swaps the media, buttons, favorite icon and advert marker. Touches on previousView and
 * nextView step through the sub-stories and pause while held, and stepping past either end hands
 * control to the parent through PageViewOperator. Load and playback errors go into errorState,
 * which shows an error view whose retry reruns updateStory and blocks resumeCurrentStory until the
 * error clears.
 */
package ru.ralvara.feature.stories.ui

import analytics.Analytics
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.OvershootInterpolator
import androidx.core.net.toUri
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.deeplink.DeepLinkRequest as ApplinkRequestType
import deeplink.DeepLinkHandler
import ui.base.BaseFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import coil.load
import coil.network.HttpException
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.util.Util
import app.stories4.StoriesComponent2
import app.ui.dialog.AdvertInfoDialog
import app.ui.dialog.ConfirmationDialog
import common.MarketingType
import domain.isVolumeVisible
import app.analytics7.AnalyticsEvents
import events.AuthEvents
import events.LoyaltyEvents
import events.ReferralEvents
import app.ui2.collectInLifecycle
import app.ui2.navigate
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import preferences.AppPreferences
import ru.ralvara.core.domain.StoryDTO
import ru.ralvara.core.domain.SubStoryDTO
import ru.ralvara.feature.stories.R
import ru.ralvara.feature.stories.databinding.FragmentStoryDisplayBinding
import ru.ralvara.feature.stories.ui.utils.PageViewOperator
import app.ui.pager.SwipeGestureListener
import feature.stories.StoriesViewModel
import ru.ralvara.feature.stories.ui.views.StoriesProgressView
import app.ralvara.settings.SessionStorage
import app.format.consumeFlow as boundTo
import java.net.UnknownHostException
import javax.inject.Inject
import kotlin.LazyThreadSafetyMode.NONE

/**
 * Implements StoriesListener so the progress view's onStoryNext, onStoryPrevious and
 * onStoriesCompleted callbacks arrive here and drive currentIndex.
 */
class StoryDisplayFragment :
    BaseFragment(R.layout.fragment_story_display),
    StoriesProgressView.StoriesListener {
    /* region Dependency Injection */

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var appPrefs: AppPreferences

    /**
     * Supplies the marketing-agreement flag checked by the favorite button and the city link used
     * to build share links.
     */
    @Inject
    lateinit var kmpPrefs: SessionStorage

    @Inject
    lateinit var vmFactory: ViewModelProvider.Factory

    @Inject
    lateinit var applinkHandler: DeepLinkHandler

    /**
     * Backs the CacheDataSource built in prepareVideoPlayer, so video bytes already fetched can be
     * read from the cache instead of the network.
     */
    @Inject
    lateinit var playerCache: Cache
    /* endregion */

    override val viewModel: StoriesViewModel by activityViewModels { vmFactory }

    /* region Input parameters */
    private val story: StoryDTO by lazy {
        // The non-null cast throws if the arguments or the parcelable are missing, so the fragment
        // must be created through newInstance.
        arguments?.getParcelable<StoryDTO>(EXTRA_STORY_USER) as StoryDTO
    }
    /**
     * Gives the hosting pager read access to the story this page shows.
     */
    val storyForDisplay: StoryDTO get() = story
    /**
     * Every lookup below indexes this list with currentIndex, so it must hold at least one entry
     * and currentIndex must stay within its bounds.
     */
    private val subStories: List<SubStoryDTO> by lazy { story.stories }
    /**
     * The page's position in the parent pager; it is the key into StoriesFragment.savedPositions
     * for saving and restoring currentIndex.
     */
    private val initialPosition by lazy { arguments?.getInt(EXTRA_POSITION) ?: 0 }
    /**
     * The parent fragment must implement PageViewOperator, or the cast throws on first use when a
     * tap or completion tries to change pages.
     */
    private val pageOperator: PageViewOperator by lazy(NONE) { parentFragment as PageViewOperator }
    /* endregion */

    /* region ViewBinding */
    private val binding by viewBinding { fragment: Fragment -> FragmentStoryDisplayBinding.bind(fragment.requireView()) }
    /* endregion */

    /* region State Management */
    private var isActive = false
    /**
     * Null means no error. A non-null value shows errorView, hides reactionsView and makes
     * resumeCurrentStory return early.
     */
    private val errorState = MutableStateFlow<Throwable?>(null)
    /* endregion */

    /* region Media Player */
    private var player: ExoPlayer? = null
    /**
     * Rebuilt on every prepareVideoPlayer call together with the player.
     */
    private lateinit var mediaDataSourceFactory: DataSource.Factory
    /**
     * Index into subStories of the sub-story now on screen. It is set by the saved position,
     * findCurrentIndex, a deep link or the progress callbacks.
     */
    private var currentIndex: Int = 0

    /**
     * Stamped on ACTION_DOWN and when video loading starts. handleTouch compares it with
     * tapTimeoutMillis on release, so a 700 ms hold returns true and a 200 ms tap returns false.
     */
    private var pressStartTime = 0L
    private var tapTimeoutMillis = 500L
    /**
     * True only between onResume and onPause. Both the video auto-play in prepareVideoPlayer and
     * resumeCurrentStory check it.
     */
    private var isResumed = false
    /* endregion */

    /* region Companion Object */
    internal companion object {
        /**
         * Argument keys written by newInstance and read by the lazy properties and instanceTag.
         */
        private const val EXTRA_POSITION = "EXTRA_POSITION"
        private const val EXTRA_STORY_USER = "EXTRA_STORY_USER"

        /**
         * Prefix of instanceTag, which also carries the page position, so each page listens for
         * its own fragment results.
         */
        private val className = StoryDisplayFragment::class.java.name
        /**
         * The only shown way to fill the arguments that story, initialPosition and instanceTag
         * depend on.
         */
        fun newInstance(position: Int, story: StoryDTO) =
            StoryDisplayFragment().apply {
                arguments =
                    Bundle().apply {
                        putInt(EXTRA_POSITION, position)
                        putParcelable(EXTRA_STORY_USER, story)
                    }
            }
    }
    /* endregion */

    override fun onInitialize() {
        // Fills the @Inject fields, so they must not be touched before this runs.
        StoriesComponent2.get().inject(this)
    }

    override fun isEnabled() = isActive

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // On recreation, takes the index stored for this page. onStart then recomputes it with
        // findCurrentIndex, which keeps this value only when either of its candidates is missing.
        savedInstanceState?.let { currentIndex = savedIndex() }
        observeState()
        setupViews()
        registerResultListener()

        // Each stored value updates the player volume and the speaker icon, including values
        // written by setMuted.
        appPrefs.storiesVolumeOffFlow.collectInLifecycle(viewLifecycleOwner) {
            applyVolume(it)
        }
    }

    override fun onStart() {
        super.onStart()
        // Locks the activity to portrait while a story page is started.
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // Recomputed on every start, so returning to the page jumps to the furthest unseen
        // sub-story.
        currentIndex = findCurrentIndex()
    }

    override fun onResume() {
        super.onResume()
        isResumed = true
        player?.seekTo(5)
        player?.playWhenReady = true
        // onPause destroyed the progress animation, so it is restarted here from the current index
        // rather than resumed.
        when (currentIndex == 0) {
            true -> binding.storiesProgressView.startStories()
            else -> binding.storiesProgressView.startStoriesFrom(currentIndex)
        }
        // Reloads the current sub-story; for a video this builds a fresh player.
        updateStory()
        binding.storiesProgressView.setStoriesListener(this@StoryDisplayFragment)

        val swipeListener =
            object : SwipeGestureListener(requireActivity()) {
                override fun onTap(view: View) {
                    when (view) {
                        // Marks the sub-story viewed, then either asks the parent for the next
                        // page or skips the bar. For example, with three sub-stories, index 2
                        // moves to the next page and index 1 skips, which leads to onStoryNext.
                        binding.nextView -> {
                            // Disabled for 50 ms so a quick double tap cannot skip twice.
                            binding.nextView.isEnabled = false
                            viewModel.stateChannel.trySend(StoriesViewModel.Wish.MarkViewed(subStories[currentIndex].id))
                            when (currentIndex == subStories.size - 1) {
                                true -> pageOperator.onNextStory()
                                false -> binding.storiesProgressView.skip()
                            }
                            viewLifecycleOwner.lifecycleScope.launch {
                                delay(50)
                                binding.nextView.isEnabled = true
                            }
                        }

                        binding.previousView -> {
                            binding.previousView.isEnabled = false
                            // At the first sub-story the parent goes back a page; otherwise
                            // reverse leads to onStoryPrevious.
                            when (currentIndex == 0) {
                                true -> pageOperator.onPreviousStory()
                                false -> binding.storiesProgressView.reverse()
                            }
                            viewLifecycleOwner.lifecycleScope.launch {
                                delay(50)
                                binding.previousView.isEnabled = true
                            }
                        }
                    }
                }

                override fun onSwipeUp() {}
                override fun onSwipeDown() {
                    // Swiping down closes the stories screen.
                    findNavController().navigateUp()
                }

                override fun onLongPress() {
                    // A long press hides the overlay; fadeInOverlay on release brings it back.
                    fadeOutOverlay()
                }

                override fun handleTouch(view: View, event: MotionEvent): Boolean {
                    return when (event.action) {
                        // Holding a finger down freezes both the video and the progress bar.
                        // Returning false does not consume the event.
                        MotionEvent.ACTION_DOWN -> {
                            pressStartTime = System.currentTimeMillis()
                            pauseCurrentStory()
                            false
                        }
                        // CANCEL is treated like UP so an interrupted gesture still resumes
                        // playback.
                        MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                            fadeInOverlay()
                            resumeCurrentStory()
                            val pressDuration = System.currentTimeMillis() - pressStartTime
                            // Returns true only for presses longer than tapTimeoutMillis, for
                            // example 600 ms against 500 ms.
                            pressDuration > tapTimeoutMillis
                        }
                        else -> false
                    }
                }
            }

        // Listeners are attached 150 ms after resume inside the view-lifecycle scope, so they are
        // never attached if the view is destroyed first.
        viewLifecycleOwner.lifecycleScope.launch {
            delay(150)
            binding.previousView.setOnTouchListener(swipeListener)
            binding.nextView.setOnTouchListener(swipeListener)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player is released only here and on completion; onPause only pauses it.
        player?.release()
    }

    override fun onPause() {
        super.onPause()
        isResumed = false
        player?.pause()
        player?.playWhenReady = false
        // Stops the progress animation; onResume restarts it from currentIndex.
        binding.storiesProgressView.destroy()
    }

    override fun onStoryNext() {
        // Ignores the callback at the last sub-story. With three sub-stories and index 2, the
        // check 3 <= 3 returns.
        if (subStories.size <= currentIndex + 1) return
        viewModel.stateChannel.trySend(StoriesViewModel.Wish.MarkViewed(subStories[currentIndex].id))
        currentIndex += 1
        // Stored so a recreated fragment reopens the same sub-story.
        saveIndex(currentIndex)
        updateStory()
    }

    override fun onStoryPrevious() {
        // Ignores the callback at the first sub-story.
        if (currentIndex - 1 < 0) return
        currentIndex -= 1
        saveIndex(currentIndex)
        updateStory()
    }

    override fun onStoriesCompleted() {
        // Runs after the last bar finishes. It frees the player, marks the last sub-story viewed
        // and asks the parent for the next page.
        player?.release()
        viewModel.stateChannel.trySend(StoriesViewModel.Wish.MarkViewed(subStories[currentIndex].id))
        pageOperator.onNextStory()
    }

    /* region State Observation */
    private fun observeState() {
        // Renders every state while the view is alive, then asks the view model to load the
        // favorite event ids.
        viewModel.stateFlow.boundTo(viewModel).collectInLifecycle(viewLifecycleOwner, ::renderState)
        viewModel.stateChannel.trySend(StoriesViewModel.Wish.LoadFavorites)
    }

    private fun renderState(state: StoriesViewModel.State) {
        // For a deep link, jumps to the linked sub-story by id and keeps the current index if no
        // id matches. For example, ids [10, 11, 12] with link id 12 give index 2.
        if (state.isStoryByLink) {
            val subStoryId = state.subStoryIdFromLink
            val index = subStories.indexOfFirst { it.id == subStoryId }
            currentIndex = if (index == -1) currentIndex else index
            binding.storiesProgressView.startStoriesFrom(currentIndex)
            updateStory()
        }
        // Runs on every state because favoriteEventIds lives in the state.
        refreshFavoriteIcon()
    }
    /* endregion */

    /* region View Setup */
    private fun setupViews() {
        // Shows the error view while errorState holds an error and gives it updateStory as the
        // retry, which clears the error first.
        errorState.collectInLifecycle(viewLifecycleOwner) {
            binding.errorView.isVisible = it != null
            binding.reactionsView.isGone = it != null

            if (it != null) {
                binding.errorView.showError(it, ::updateStory)
            }
        }
        // The player's own controls are hidden, so timing is left to the progress view.
        binding.storyDisplayVideo.useController = false
        binding.closeButton.setOnClickListener {
            requireParentFragment().findNavController().navigateUp()
        }
        binding.storiesProgressView.setStoriesCount(subStories.size, arguments?.getInt(EXTRA_POSITION) ?: -1)
        // Default per-bar length. updateStory and showOverlay override it for the current bar when
        // the sub-story's duration differs.
        binding.storiesProgressView.setAllStoryDuration(5000L)
        binding.storiesProgressView.setStoriesListener(this)
        binding.actionButton.setOnClickListener {
            // Sends a tap event only for LOYALTY and REFERRAL stories; STANDARD sends nothing.
            when (story.marketingType) {
                MarketingType.STANDARD -> Unit
                MarketingType.LOYALTY -> analytics.offer(LoyaltyEvents.tap(story.id))
                MarketingType.REFERRAL -> analytics.offer(ReferralEvents.tap(story.id))
            }
            // Acts only when the current sub-story has a link: it logs the tap and opens the link
            // through the deep-link handler.
            subStories[currentIndex].eventInfo.link?.let { link ->
                analytics.offer(AnalyticsEvents.tapButtonStory(link))
                viewLifecycleOwner.lifecycleScope.launch {
                    applinkHandler.handle(
                        data = Uri.parse(link),
                        activity = requireActivity(),
                        openFrom = ApplinkRequestType.OPEN_FROM_LINK,
                    )
                }
            }
        }

        // isVolumeVisible is also the video test in updateStory, so the speaker button shows only
        // for video sub-stories.
        binding.volumeButton.isVisible = subStories[currentIndex].isVolumeVisible()
        // Flips the stored mute flag; see setMuted.
        binding.volumeButton.setOnClickListener { setMuted(!isMuted) }
        binding.favoriteButton.setOnClickListener {
            // Favorites need marketing consent. Without it, a confirmation dialog offers sign-in,
            // and its positive action logs the tap and navigates to auth.
            when (kmpPrefs.isMarketingAgreed) {
                true ->
                    subStories[currentIndex].eventInfo.link?.let {
                        // The icon changes only when the updated state returns through
                        // renderState.
                        viewModel.stateChannel.trySend(StoriesViewModel.Wish.ToggleFavorite(it))
                    }
                false ->
                    ConfirmationDialog.show(
                        titleRes = R.string.dialog_title,
                        descriptionTextRes = R.string.dialog_message,
                        manager = childFragmentManager,
                        owner = viewLifecycleOwner,
                        rightButtonTextRes = R.string.yes,
                        leftButtonTextRes = R.string.no,
                    ) {
                        analytics.offer(AuthEvents.tapAuth())
                        navigate(StoriesNavigation.auth())
                    }
            }
        }
        binding.shareButton.setOnClickListener {
            analytics.offer(AnalyticsEvents.shareCadr(subStories[currentIndex].id))
            shareSubStory(subStories[currentIndex].id)
        }
        // Gives the reactions view a way to show a reaction and to pause and resume the story.
        binding.reactionsView.setCallbacks(::showReaction, ::pauseCurrentStory, ::resumeCurrentStory)
    }

    /* endregion */

    /* region Media Handling */
    private fun prepareVideoPlayer() {
        // Always ends with a new player; an existing one is released first so that only one
        // instance is alive.
        when (player == null) {
            true -> player = ExoPlayer.Builder(requireContext()).build()
            else -> {
                player?.release()
                player = null
                player = ExoPlayer.Builder(requireContext()).build()
            }
        }

        // Reads through playerCache and falls back to a network source that carries the app's user
        // agent.
        mediaDataSourceFactory =
            CacheDataSource
                .Factory()
                .setCache(playerCache)
                .setUpstreamDataSourceFactory(
                    DefaultDataSourceFactory(
                        requireContext(),
                        Util.getUserAgent(requireContext(), getString(R.string.user_agent)),
                    ),
                )

        val mediaSource =
            ProgressiveMediaSource
                .Factory(mediaDataSourceFactory)
                .createMediaSource(MediaItem.fromUri(Uri.parse(subStories[currentIndex].url)))

        player?.apply {
            volume = if (isMuted) 0f else 1f
            setMediaSource(mediaSource, false)
            prepare()
            // Starts playback only when resumed; otherwise onResume starts it.
            if (isResumed) playWhenReady = true
        }

        binding.storyDisplayVideo.apply {
            setShutterBackgroundColor(Color.BLACK)
            player = this@StoryDisplayFragment.player
        }

        player?.addListener(
            object : Player.Listener {
                override fun onPlayerError(error: PlaybackException) {
                    // Uses the cause's cause when present and otherwise the PlaybackException
                    // itself. A cause with no deeper cause therefore yields the original
                    // exception.
                    val cause = error.cause?.cause ?: error
                    binding.storyDisplayVideoProgress.isVisible = false

                    errorState.value = cause
                }

                override fun onIsLoadingChanged(isLoading: Boolean) {
                    // Loading pauses the bar and finishing loading resumes it; see showOverlay.
                    showOverlay(binding, isLoading)
                }
            },
        )
    }

    private fun showOverlay(
        binding: FragmentStoryDisplayBinding,
        isLoading: Boolean,
    ) {
        // While the video buffers, the bar is paused so the timer does not run ahead of the
        // picture.
        when (isLoading) {
            true -> {
                binding.storyDisplayVideoProgress.isVisible = true
                pressStartTime = System.currentTimeMillis()
                pauseCurrentStory()
            }

            false -> {
                binding.storyDisplayVideoProgress.isVisible = false
                // Sizes the current bar to the video's duration, or to 5000 ms when there is no
                // player.
                binding.storiesProgressView.getProgressBar(currentIndex).setDuration(player?.duration ?: 5000L)
                resumeCurrentStory()
            }
        }
    }

    private fun updateFavoriteIcon(binding: FragmentStoryDisplayBinding) {
        val eventId: String? =
            subStories[currentIndex].eventInfo.link?.substringAfter("#")
        val isFavorite = eventId?.toIntOrNull() in viewModel.stateFlow.value.favoriteEventIds
        binding.favoriteButton.setImageResource(
            if (eventId == null) {
                R.drawable.ic_favorite_off
            } else {
                val iconId = if (isFavorite) R.drawable.ic_favorite_on else R.drawable.ic_favorite_off
                iconId
            },
        )
    }

    /**
     * savedPositions is shared across pages and keyed by each page's position.
     */
    private fun savedIndex() = StoriesFragment.savedPositions.get(initialPosition)

    private fun saveIndex(pos: Int) {
        StoriesFragment.savedPositions.put(initialPosition, pos)
    }

    private fun setMuted(value: Boolean) {
        // Logs the change, applies it at once and persists it, which also makes the preference
        // flow collector apply it again.
        analytics.offer(AnalyticsEvents.soundStories(story.id, value))
        applyVolume(value)
        appPrefs.saveStoriesVolumeOff(value)
    }

    private fun applyVolume(volumeOff: Boolean) {
        when {
            volumeOff -> {
                player?.volume = 0f
                binding.volumeButton.setImageResource(R.drawable.ic_volume_off)
            }

            else -> {
                player?.volume = 1f
                binding.volumeButton.setImageResource(R.drawable.ic_volume_on)
            }
        }
    }

    /**
     * Read from preferences on every access, so it always matches the stored flag.
     */
    private val isMuted: Boolean get() = appPrefs.isStoriesVolumeOff()

    private fun shareSubStory(subStoryId: Int) {
        // Appends the segments story and the story id, then a substoryId query, to the city link.
        // For example, story 7 and sub-story 3 give .../story/7?substoryId=3. Without a city or
        // link, nothing is shared.
        val shareLink =
            kmpPrefs
                .city
                ?.link
                ?.let { link ->
                    link
                        .toUri()
                        .buildUpon()
                        .appendPath("story")
                        .appendPath("${story.id}")
                        .appendQueryParameter("substoryId", "$subStoryId")
                        .build()
                        .toString()
                } ?: return

        val intent =
            Intent(Intent.ACTION_SEND).apply {
                putExtra(Intent.EXTRA_TEXT, shareLink)
                type = "text/plain"
            }

        // Plain-text share through the system chooser.
        startActivity(Intent.createChooser(intent, getString(R.string.share_title)))
    }

    /* endregion */

    /* region UI Animations */
    private fun showReaction(resId: Int) =
        with(binding.reactionImage) {
            // Pops the icon in over 250 ms with overshoot, holds it, fades it over 200 ms and only
            // then logs the reaction. The coroutine is cancelled with the view, and then no event
            // is sent.
            viewLifecycleOwner.lifecycleScope.launch {
                setImageResource(resId)
                scaleX = 0f
                scaleY = 0f
                alpha = 0.3f

                animate()
                    .scaleX(1f)
                    .scaleY(1f)
                    .alpha(1f)
                    .setDuration(250)
                    .setInterpolator(OvershootInterpolator())
                    .start()

                delay(700)

                animate()
                    .alpha(0f)
                    .setDuration(200)
                    .setInterpolator(AccelerateDecelerateInterpolator())
                    .start()

                sendReaction(resId)
            }
        }

    private fun sendReaction(resId: Int) {
        val reaction =
            when (resId) {
                // Maps known reaction drawables to analytics names; an unknown id sends nothing.
                R.drawable.ic_reaction_smile -> "smile"
                R.drawable.ic_reaction_clap -> "clap"
                R.drawable.ic_reaction_firecracker -> "firecracker"
                R.drawable.ic_reaction_heart -> "heart"
                R.drawable.ic_reaction_fire -> "fire"
                R.drawable.ic_reaction_class -> "class"
                else -> null
            }
        reaction?.let { analytics.offer(AnalyticsEvents.tapReaction(reaction)) }
    }

    private fun fadeInOverlay() {
        with(binding) {
            // Runs only when the overlay is fully hidden, so repeated calls from release and
            // resume do nothing while it is shown.
            if (contentOverlay.alpha == 0f) contentOverlay.animate().setDuration(100).alpha(1f).start()
        }
    }

    private fun fadeOutOverlay() {
        with(binding) {
            // Fades out only from full opacity.
            if (contentOverlay.alpha == 1f) contentOverlay.animate().setDuration(200).alpha(0f).start()
        }
    }

    private fun bindAdvertInfo() {
        val subStory = subStories[currentIndex]
        val urlAdvert = subStory.advertToken
        val urlStory = story.advertToken

        // The marker shows when either the story or the sub-story has a token.
        val hasToken = (urlStory != null || urlAdvert != null)
        binding.ageLimitedMarker.isVisible = hasToken
        // Sub-story values take precedence over story values, with an empty string when both are
        // null.
        val inn = subStory.advertInn ?: story.advertInn ?: ""
        val company = subStory.advertCompany ?: story.advertCompany ?: ""
        val erid = subStory.advertToken ?: story.advertToken ?: ""

        binding.advertInfoButton.setOnClickListener {
            pauseCurrentStory()

            // Pauses before the dialog and passes instanceTag, so a replayStory result sent under
            // that tag resumes this page through registerResultListener.
            val dialog = AdvertInfoDialog.newInstance(inn, company, erid, instanceTag)
            dialog.show(parentFragmentManager, AdvertInfoDialog.getTag())
        }
    }

    /* endregion */

    /* region Helpers */
    private fun refreshFavoriteIcon() = updateFavoriteIcon(binding)

    private fun updateStory() {
        val b = binding
        // Clears the previous error and stops the old media before switching sub-stories.
        errorState.value = null
        player?.stop()
        val isVideo = subStories[currentIndex].isVolumeVisible()
        when {
            isVideo -> {
                b.volumeButton.isVisible = true
                b.storyDisplayVideo.isVisible = true
                b.storyDisplayImage.isVisible = false
                b.storyDisplayVideoProgress.isVisible = true
                prepareVideoPlayer()
            }
            else -> {
                b.volumeButton.isGone = true
                // Duration is stored in seconds and defaults to 5. For example, 8 becomes 8000 ms
                // and is set on the bar, while 5 or null keeps the 5000 ms default.
                val duration = (subStories[currentIndex].duration ?: 5) * 1000L
                b.storyDisplayVideo.isGone = true
                b.storyDisplayVideoProgress.isGone = true
                b.storyDisplayImage.isVisible = true
                val url = subStories[currentIndex].url

                // Load image
                b.storyDisplayImage.load(url) {
                    this.listener(
                        onError = { _, result ->
                            errorState.value =
                                when {
                                    // HTTP failures are reported as UnknownHostException with the
                                    // same message; any other error is passed through as is.
                                    result.throwable is HttpException -> UnknownHostException(result.throwable.message)
                                    else -> result.throwable
                                }
                        },
                        onSuccess = { _, _ ->
                            errorState.value = null
                        },
                    )
                }
                if (duration != 5000L) b.storiesProgressView.getProgressBar(currentIndex).setDuration(duration)
            }
        }
        subStories[currentIndex].eventInfo.link.let { link ->
            val eventId = link?.substringAfter("#", "")
        }
        // Falls back to the default title when the sub-story has none.
        b.actionButton.text =
            subStories[currentIndex].eventInfo.buttonTitle
                ?: getString(R.string.default_button_title)
        updateFavoriteIcon(b)
        // isInvisible hides the button without removing it from the layout.
        b.actionButton.isInvisible = subStories[currentIndex].eventInfo.link == null
        b.favoriteButton.isGone = true
        b.reactionsView.collapse()
        // Logs a view event each time a sub-story is shown.
        analytics.offer(AnalyticsEvents.viewStory(subStories[currentIndex].id))

        bindAdvertInfo()
    }

    private fun findCurrentIndex(): Int {
        // First candidate: the first sub-story the server has not flagged as viewed, or -1 when
        // all are flagged.
        val firstUnviewedSubStory = subStories.find { !it.viewed }
        val firstOffsetIndex = subStories.indexOf(firstUnviewedSubStory)

        var playedSubStoryIndexes = mutableListOf<Int>()
        // Keeps only the locally stored viewed ids that belong to this story.
        appPrefs.getViewedStories().forEach {
            if (containsSubStoryId(subStories, it)) {
                playedSubStoryIndexes.add(it)
            }
        }

        // Second candidate: the first sub-story whose id is not stored locally as viewed.
        val lastSubStory =
            subStories.find {
                !playedSubStoryIndexes.contains(it.id)
            }

        val lastOffsetIndex = subStories.indexOf(lastSubStory)

        // Takes the later of the two candidates and keeps currentIndex when either is missing. For
        // example, flags [viewed, not, not] give 1, and local ids covering indexes 0 and 1 give 2,
        // so the result is 2.
        return when {
            lastOffsetIndex == -1 || firstOffsetIndex == -1 -> currentIndex
            lastOffsetIndex > firstOffsetIndex -> lastOffsetIndex
            else -> firstOffsetIndex
        }
    }

    private fun containsSubStoryId(
        list: List<SubStoryDTO>,
        id: Int,
    ): Boolean = list.any { it.id == id }
    /* endregion */

    /* region Result Listener */
    private val instanceTag by lazy(NONE) { "$className ${requireArguments().getInt(EXTRA_POSITION)}" }
    /**
     * Listens under instanceTag, the same key passed to AdvertInfoDialog; a replayStory value
     * resumes the story.
     */
    private fun registerResultListener() =
        setFragmentResultListener(instanceTag) { _, bundle ->
            when (bundle.getString("replayStoryBundleKey")) {
                "replayStory" -> resumeCurrentStory()
            }
        }
    /* endregion */

    /* region Playback Control */
    fun pauseCurrentStory() {
        // Holds the video and the progress bar together.
        player?.playWhenReady = false
        binding.storiesProgressView.pause()
    }

    fun resumeCurrentStory() {
        // Does nothing while paused by the lifecycle or showing an error. For example, after a
        // failed image load, releasing a touch will not restart the timer until a retry succeeds.
        if (!isResumed || errorState.value != null) return
        player?.playWhenReady = true
        fadeInOverlay()
        binding.storiesProgressView.resume()
    }
    /* endregion */
}
