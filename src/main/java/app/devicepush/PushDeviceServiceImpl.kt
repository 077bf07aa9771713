/*
 * Connects the PushX SDK to the subscriber API by reading the device address from PushX, setting
 * the session user's email as the subscriber, and passing the address to a network-constrained
 * EdnaTagCityToUserWorker job. syncDeviceAddress calls registerDevice, which then calls
 * registerAddress, so the subscriber is set before the worker is enqueued. tagCityInBackground
 * turns a city link into a tag, sends it through removeTags, and only then calls PushX.f().
 */
package app.devicepush

import android.content.Context
import android.net.Uri
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import app.edna.request.TagCityEdnaRequestBody
import app.format.getWorkManager
import app.ralvara.settings.SessionStorage
import app.subscribers.api.SubscriberApi
import auth2.SubscriberIdType
import com.elvevan.android.push_x.PushX
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.ralvara.feature.edna.worker.EdnaTagCityToUserWorker
import ru.ralvara.kmp.domain.CityDTO

class PushDeviceServiceImpl(
    private val kmpPrefs: SessionStorage,
    private val context: Context,
    private val ednaService: SubscriberApi,
) : EdnaUseCase {

    override fun registerAddress(deviceAddress: String?) {
        // A null argument falls back to the address PushX currently reports, and that address can
        // itself be null and is passed on unchanged.
        val address = deviceAddress ?: loadDeviceAddress()

        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        val inputData = Data.Builder()
            .putString("edna_address_device", address)
            .build()

        val workRequest = OneTimeWorkRequest.Builder(EdnaTagCityToUserWorker::class.java)
            .setInputData(inputData)
            .setConstraints(constraints)
            .build()

        // The per-instance unique name with APPEND_OR_REPLACE chains repeated registrations from
        // one instance instead of running them in parallel.
        getWorkManager(context).enqueueUniqueWork(
            PushDeviceServiceImpl::class.java.simpleName + this.hashCode(),
            ExistingWorkPolicy.APPEND_OR_REPLACE,
            workRequest
        )
    }

    override fun syncDeviceAddress() {
        // Does nothing while PushX has no device address, so no subscriber is set and no work is
        // enqueued.
        loadDeviceAddress()?.let { address ->
            registerDevice(deviceAddress = address)
        }
    }

    override suspend fun tagCityInBackground(city: CityDTO?) {
        // The upload finishes before PushX.f() is called, and both run on the IO dispatcher.
        withContext(Dispatchers.IO) {
            uploadCityTag(city)
            PushX.f()
        }
    }

    override suspend fun uploadCityTag(city: CityDTO?) {
        // Device info is read before the city checks, so PushX is queried even when an early
        // return follows.
        val deviceInfo = PushX.getDeviceInfo(context)

        val cityName = city?.link ?: return
        val city = Uri.parse(cityName).host?.substringBefore(".") ?: return

        val deviceAddress = deviceInfo.deviceAddress
            ?: return

        val body = TagCityEdnaRequestBody(
            cityTag = TagCityEdnaRequestBody.CityTag(city),
            subscribers = listOf(
                TagCityEdnaRequestBody.Subscriber(deviceAddress, "DEVICE_APP_ID")
            )
        )

        ednaService.removeTags(body)
    }

    override fun registerDevice(deviceAddress: String) {
        // A missing user or email gives an empty id, and that empty id is still passed to
        // setSubscriber.
        val appId = kmpPrefs.getUser()?.email.orEmpty()

        PushX.setSubscriber(appId, SubscriberIdType.Kind.EMAIL)

        registerAddress(deviceAddress)
    }

    fun loadDeviceAddress(): String? {
        val deviceInfo = PushX.getDeviceInfo(context)
        return deviceInfo.deviceAddress
    }
}
