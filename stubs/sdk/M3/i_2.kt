// Stand-in for the Galvenor SDK's push entry points (obfuscated M3.i_2), served by no registry: reports go nowhere.
package M3

import android.content.Context

object i_2 {
    /** A Galvenor push with this unique key was received. */
    @JvmStatic
    fun d0(context: Context, uniqueKey: String) {}

    /** Hands a new push token of the given provider to Galvenor. */
    @JvmStatic
    fun p0(context: Context, token: String, provider: Any) {}
}
