/*
 * Reports an image-loading failure as an Error-level exception event with a fixed type, using the
 * cause's message as value when there is one.
 */
package com.elvevan.android.push_lite.analytics.data.events

class ImageLoadingExceptionEvent(
    exception: Exception,
) : ExceptionEvent(
        type = "ImageLoadingException",
        value = exception.cause?.message ?: exception.message ?: "unknown",
        stackTrace = exception.stackTrace.joinToString(" \n"),
        level = EventLevel.Error,
    )
