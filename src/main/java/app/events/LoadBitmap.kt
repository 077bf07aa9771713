/*
 * Builds an image request for the event link and runs it through the image loader. It reports the
 * outcome to EventPageViewModel as an ImageLoaded wish, carrying the bitmap on success and null
 * otherwise.
 */
package app.events

import I4.ImageRequest
import I4.SuccessResult
import android.graphics.drawable.BitmapDrawable
import w4.ImageLoader

suspend fun loadBitmap(
    imageRequest: ImageRequest.Builder,
    eventImageLink: String,
    imageLoader: ImageLoader,
    viewModel: EventPageViewModel
) {
    val request = imageRequest
        .f(eventImageLink)
        .b(false)
        .c()
    val result = imageLoader.b(request)

    if (result is SuccessResult) {
        val drawable = result.a() as BitmapDrawable
        val bitmap = drawable.bitmap
        viewModel.wishes().trySend(EventPageViewModel.Wish.ImageLoaded(bitmap))
    } else {
        viewModel.wishes().trySend(EventPageViewModel.Wish.ImageLoaded(null))
    }
}
