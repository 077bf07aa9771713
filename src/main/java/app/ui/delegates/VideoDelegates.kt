/*
 * Renders two kinds of media rows with Coil. The first is a video preview whose thumbnail URL is
 * built from the video id; its image2 overlay is hidden on each bind and shown only after the
 * thumbnail loads. The second is a plain image row. Each delegate inflates its binding through a
 * private inflater object and starts a new image load on every bind.
 */
package app.ui.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.feed.items.ImageItem
import app.feed.items.VideoItem
import app.res.R
import app.ui.binding3.DoubleImageBinding
import app.ui.binding3.ZoomImageBinding
import coil.load
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

object VideoDelegates {

    // shows the play button once the preview has loaded
    fun PlayerEventListener(binding: AdapterDelegateViewBindingViewHolder<VideoItem, DoubleImageBinding>) = object : ImageRequest.Listener {
        override fun onError(request: ImageRequest, result: ErrorResult) = Unit
        override fun onStart(request: ImageRequest) = Unit
        override fun onCancel(request: ImageRequest) = Unit
        override fun onSuccess(request: ImageRequest, result: SuccessResult) {
            binding.binding.image2.isVisible = true
        }
    }

    // VIDEO CLICK DELEGATE
    fun videoClickDelegate(onVideoClick: (videoId: String) -> Unit) =
        adapterDelegateViewBinding<VideoItem, Any, DoubleImageBinding>(PreviewInflater::inflateBinding) {
            // Taps come from image1 and read videoId at tap time, so the callback gets the video
            // currently bound to this holder.
            binding.image1.setOnClickListener {
                onVideoClick(item.videoId)
            }

            bind { renderPreview() }
        }

    private object PreviewInflater {
        fun inflateBinding(layoutInflater: LayoutInflater, root: ViewGroup) =
            DoubleImageBinding.inflate(layoutInflater, root, false)
    }

    private fun AdapterDelegateViewBindingViewHolder<VideoItem, DoubleImageBinding>.renderPreview() {
        val imageUrl = "https://img.youtube.com/vi/${item.videoId}/hqdefault.jpg"
        // Hiding image2 before each load resets a recycled holder. Without it, an overlay left
        // visible by the previous row would show before the new thumbnail has loaded.
        binding.image2.isVisible = false

        binding.image1.load(imageUrl) {
            placeholder(R.drawable.ic_play)
            error(R.drawable.ic_play)
            listener(PlayerEventListener(this@renderPreview))
        }
    }

    // VIDEO DELEGATE
    fun videoDelegate() =
        adapterDelegateViewBinding<ImageItem, Any, ZoomImageBinding>(VideoInflater::inflateBinding) {
            bind { renderVideo() }
        }

    private object VideoInflater {
        fun inflateBinding(layoutInflater: LayoutInflater, root: ViewGroup) =
            ZoomImageBinding.inflate(layoutInflater, root, false)
    }

    private fun AdapterDelegateViewBindingViewHolder<ImageItem, ZoomImageBinding>.renderVideo() {
        val imageUrl = item.imageUrl

        // The same drawable is used as placeholder and error image, so a failing URL leaves the
        // placeholder showing.
        binding.image.load(imageUrl) {
            placeholder(R.drawable.ic_image_placeholder)
            error(R.drawable.ic_image_placeholder)
        }
    }
}
