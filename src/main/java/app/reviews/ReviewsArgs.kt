package app.reviews

import android.os.Bundle
import androidx.navigation.NavArgs

data class ReviewsArgs(val activityId: Int) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ReviewsArgs {
            bundle.setClassLoader(ReviewsArgs::class.java.classLoader)
            if (!bundle.containsKey("activityId")) {
                throw IllegalArgumentException("Required argument \"activityId\" is missing and does not have an android:defaultValue")
            }
            return ReviewsArgs(bundle.getInt("activityId"))
        }
    }
}
