package ui.compose.event

import K.O1_2
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import logging.Logger
import modifiers.backdropEffect

/**
 * Загружает и отображает изображение мероприятия как многослойный фон.
 * Если задан [bgUrl], оба слоя строятся из него, иначе из [imageUrl].
 */
@Composable
fun EventImage(
    modifier: Modifier = Modifier,
    bgUrl: String? = null,
    imageUrl: String? = null,
) {
    // When bgUrl is set, imageUrl is ignored and both layers load bgUrl.
    if (bgUrl != null) {
        // In this branch the backdrop keeps its aspect ratio with Crop, while the centred
        // top layer is stretched with FillBounds. On a failed load, only the top layer shows the
        // placeholder.
        Box(
            modifier = O1_2.h(
                modifier
                    .fillMaxWidth()
                    .height(275.dp)
            ),
        ) {
            // Нижний слой — фон на всю область
            AsyncImage(
                model = bgUrl,
                contentDescription = null,
                modifier = Modifier.fillMaxSize().backdropEffect(),
                onSuccess = { Logger.debug("Loaded image bg: ${it.result.request.data}") },
                onError = { Logger.error("Error loading image bg: ${it.result.throwable}") },
                contentScale = ContentScale.Crop,
            )

            // Верхний слой — основное изображение
            AsyncImage(
                model = bgUrl,
                contentDescription = null,
                modifier = Modifier.height(275.dp).align(Alignment.Center),
                fallback = painterResource(R.drawable.placeholder_29_40),
                error = painterResource(R.drawable.placeholder_29_40),
                onSuccess = { Logger.debug("Loaded image: ${it.result.request.data}") },
                onError = { Logger.error("Error loading image: ${it.result.throwable}") },
                contentScale = ContentScale.FillBounds,
            )
        }
    } else {
        // The scales are swapped here: the backdrop is stretched with FillBounds and the top layer
        // keeps its aspect ratio with FillHeight. If imageUrl is also null, the top layer shows
        // the fallback placeholder, but the backdrop has no fallback and stays empty.
        Box(
            modifier = O1_2.h(
                modifier
                    .fillMaxWidth()
                    .height(275.dp)
            ),
        ) {
            // Нижний слой — фон на всю область
            AsyncImage(
                model = imageUrl,
                contentDescription = null,
                modifier = Modifier.fillMaxSize().backdropEffect(),
                onSuccess = { Logger.debug("Loaded image bg: ${it.result.request.data}") },
                onError = { Logger.error("Error loading image bg: ${it.result.throwable}") },
                contentScale = ContentScale.FillBounds,
            )

            // Верхний слой — основное изображение
            AsyncImage(
                model = imageUrl,
                contentDescription = null,
                modifier = Modifier.height(275.dp).align(Alignment.Center),
                fallback = painterResource(R.drawable.placeholder_29_40),
                error = painterResource(R.drawable.placeholder_29_40),
                onSuccess = { Logger.debug("Loaded image: ${it.result.request.data}") },
                onError = { Logger.error("Error loading image: ${it.result.throwable}") },
                contentScale = ContentScale.FillHeight,
            )
        }
    }

}
