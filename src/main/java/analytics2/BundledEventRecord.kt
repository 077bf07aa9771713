/*
 * Holds one named analytics event: its parameter map plus optional item Bundles.
 */
package analytics2

import android.os.Bundle

class BundledEventRecord(
    val eventName: String,
    val params: Map<String, Any?>,
    val items: Array<Bundle> = emptyArray()
)
