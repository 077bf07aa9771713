package app.reviews

import android.os.Bundle
import androidx.navigation.NavArgs

data class WriteReviewArgs(
    val activityId: Int,
    val eventName: String,
    val posterUrl: String,
    val domain: String?,
    val reviewText: String?,
    val reviewRating: Int,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WriteReviewArgs {
            bundle.setClassLoader(WriteReviewArgs::class.java.classLoader)
            for (key in listOf("activityId", "eventName", "posterUrl", "reviewRating")) {
                if (!bundle.containsKey(key)) {
                    throw IllegalArgumentException("Required argument \"$key\" is missing and does not have an android:defaultValue")
                }
            }
            return WriteReviewArgs(
                bundle.getInt("activityId"),
                requireNotNull(bundle.getString("eventName")) { "Argument \"eventName\" is marked as non-null but was passed a null value." },
                requireNotNull(bundle.getString("posterUrl")) { "Argument \"posterUrl\" is marked as non-null but was passed a null value." },
                bundle.getString("domain"),
                bundle.getString("reviewText"),
                bundle.getInt("reviewRating"),
            )
        }
    }
}
