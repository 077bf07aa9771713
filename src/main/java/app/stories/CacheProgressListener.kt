package app.stories

import com.google.android.exoplayer2.upstream.cache.CacheWriter
import logging.Logger

/** Logs how much of a story video has been written to the player cache. */
class CacheProgressListener : CacheWriter.ProgressListener {
    override fun onProgress(requestLength: Long, bytesCached: Long, newBytesCached: Long) {
        Logger.log { "story video cached: $bytesCached of $requestLength" }
    }
}
