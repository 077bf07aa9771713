/*
 * Plays a single YouTube video full screen from the videoId navigation argument and uses no view
 * model. The player view observes the fragment lifecycle from view creation until onDestroyView,
 * where it is removed and released. The video starts from zero seconds once the player reports
 * that it is ready. The status bar is colored neutral_95 while the screen is resumed, and on pause
 * its icons are reset and the color is cleared.
 */
package ru.ralvara.ui.fragments.event

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import app.colors.loadColor
import app.navargs.FullscreenVideoEventFragmentArgs
import app.ui2.updateStatusBarIcons as resetStatusBarIcons
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import ru.ralvara.R
import ru.ralvara.databinding.FragmentFullscreenVideoEventBinding
import ui.base.BackHandler
import ui.base.BaseFragment
import ui.base.BaseViewModel

class FullscreenVideoEventFragment :
    BaseFragment(R.layout.fullscreen_video_event_fragment),
    BackHandler {

    /**
     * No view model is needed because the only input is the navigation argument.
     */
    override var viewModel: BaseViewModel<*, *, *>? = null

    var transitionPending = false

    fun isSwipeEnabled(): Boolean = true

    val args: FullscreenVideoEventFragmentArgs by navArgs()

    val binding: FragmentFullscreenVideoEventBinding by viewBinding(FragmentFullscreenVideoEventBinding::bind)

    override fun onResume() {
        super.onResume()
        setStatusBarColorOrDefault(requireContext().loadColor(R.color.neutral_95))
        setStatusBarColor(requireContext().loadColor(R.color.neutral_95))
    }

    override fun onPause() {
        resetStatusBarIcons(requireActivity())
        // Passing null clears the color that onResume set, so the next screen does not inherit it.
        setStatusBarColorOrDefault(null)
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupPlayer()
    }

    override fun onDestroyView() {
        // The fragment lifecycle outlives its view, so the player stops observing it before it is
        // released; otherwise later fragment lifecycle events would still reach the released
        // player view.
        lifecycle.removeObserver(binding.playerView)
        binding.playerView.release()
        super.onDestroyView()
    }

    private fun setupPlayer() = with(binding) {
        // If the fragment has no context, the theme is null and the color is resolved without a
        // theme.
        toolbar.setNavigationIconTint(resources.getColor(R.color.neutral_90, context?.theme))

        val youTubePlayerListener = object : AbstractYouTubePlayerListener() {
            override fun onReady(youTubePlayer: YouTubePlayer) {
                val videoId = args.videoId
                // A start time of 0f plays the video from its beginning.
                youTubePlayer.loadVideo(videoId, 0f)
            }
        }

        lifecycle.addObserver(binding.playerView)

        playerView.addYouTubePlayerListener(youTubePlayerListener)
    }

}
