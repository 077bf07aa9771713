/*
 * Sends the signed-in user's profile. The email and full name from the stored user, plus the site
 * session id, are serialized as a SiteProfileRequest and queued as a one-time SignInObtetecWorker
 * job that waits for a connected network.
 */
package app.obtetec.enqueue

import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import app.analytics.payload.SiteProfileRequest
import app.obtetec.domain.SignInEnqueuer
import app.format.getWorkManager
import preferences.AppPreferences
import app.ralvara.settings.SessionStorage
import com.google.gson.Gson
import ru.ralvara.feature.obtetec.workers.SignInObtetecWorker

class SignInObtetecEnqueuer(
    private val appPrefs: AppPreferences,
    private val kmpPrefs: SessionStorage,
    private val gson: Gson,
    private val context: Context,
) : SignInEnqueuer {

    override suspend fun enqueue() {
        val email = kmpPrefs.getUser()?.email
        val firstName = kmpPrefs.getUser()?.firstName
        val lastName = kmpPrefs.getUser()?.lastName.orEmpty()
        // With no first name, the name is null. "Anna" without a last name gives "Anna ".
        val fullName = firstName?.let { "$it $lastName" }
        // Null email, name and session id are passed on as null. Unless the injected Gson
        // serializes nulls, those fields are left out of the JSON.
        val body = gson.toJson(
            SiteProfileRequest(
                profile = SiteProfileRequest.UserProfile(email = email, name = fullName),
                siteSessionId = appPrefs.siteSessionId,
            )
        ).orEmpty()

        val constraints: Constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        val inputData: Data = Data.Builder()
            .putString("sign_in_obtetec_worker_body", body)
            .build()

        val request = OneTimeWorkRequest.Builder(SignInObtetecWorker::class.java)
            .setInputData(inputData)
            .setConstraints(constraints)
            .build()

        val name = SignInObtetecEnqueuer::class.java.simpleName + hashCode()
        context.getWorkManager().enqueueUniqueWork(name, ExistingWorkPolicy.APPEND_OR_REPLACE, request)
    }
}
