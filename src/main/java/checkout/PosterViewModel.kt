/*
 * Loads a poster image with a caller-supplied Coil loader and request builder, then hands the
 * resulting bitmap to the UI as a ShowBitmap event. A LoadPoster wish starts the load and leaves
 * state unchanged. The outcome, a bitmap or null, comes back as a PosterLoaded wish, whose
 * reduction emits the event. The loading flag in State is never changed by this code.
 */
package checkout

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import androidx.lifecycle.viewModelScope
import coil.ImageLoader
import coil.request.ImageRequest
import coil.request.SuccessResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import ru.ralvara.core.domain.event.IxbeRiaDetailsDTO
import ui.base.BaseViewModel

class PosterViewModel : BaseViewModel<PosterViewModel.State, PosterViewModel.Wish, PosterViewModel.Event>() {

    data class State(
        val loading: Boolean = false
    )

    sealed class Wish {
        class LoadPoster(
            val loader: ImageLoader,
            val builder: ImageRequest.Builder,
            val dto: IxbeRiaDetailsDTO?
        ) : Wish()

        class PosterLoaded(val bitmap: Bitmap?) : Wish()
    }

    sealed class Event {
        class ShowBitmap(val bitmap: Bitmap?) : Event()
    }

    override val stateFlow: MutableStateFlow<State> = MutableStateFlow(
        State()
    )

    private fun loadPoster(
        loader: ImageLoader,
        builder: ImageRequest.Builder,
        posterUrl: String?
    ) {
        // A null or empty URL skips the request and reports null right away, without launching a
        // coroutine.
        if (!posterUrl.isNullOrEmpty()) {
            viewModelScope.launch {
                // Software bitmaps only, so the result can be read as a BitmapDrawable
                val loadRequest = builder.data(posterUrl).allowHardware(false).build()
                val image = loader.execute(loadRequest)
                if (image is SuccessResult) {
                    val bitmap = image.drawable.let { (it as BitmapDrawable).bitmap }
                    this@PosterViewModel.stateChannel.trySend(Wish.PosterLoaded(bitmap))
                } else {
                    // Any non-success result, such as an error, is reported as a null bitmap, so
                    // the UI receives an event either way.
                    this@PosterViewModel.stateChannel.trySend(Wish.PosterLoaded(null))
                }
            }
        } else {
            this@PosterViewModel.stateChannel.trySend(Wish.PosterLoaded(null))
        }
    }

    override fun reduce(wish: Wish): State {
        val currentState = stateFlow.value
        return when (wish) {
            is Wish.LoadPoster -> {
                loadPoster(
                    loader = wish.loader,
                    builder = wish.builder,
                    posterUrl = wish.dto?.posterUrl
                )
                currentState
            }

            is Wish.PosterLoaded -> {
                eventChannel.trySend(Event.ShowBitmap(wish.bitmap))
                currentState
            }


        }
    }
}
