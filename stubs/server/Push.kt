// Stand-in for the push server's device and message API (/service/...), which the vendored push SDK calls:
// POST /service/device/registerPushDevice {deviceAddress?, pushDeviceInfo{pnsPushAddresses[{pns, pnsPushAddress}]}}
// registers a device (a new address unless a known one is sent) and its push tokens;
// POST /service/messages/sync and /syncWithEnrichment {batchSize, deviceAddress, syncToken} give the device's
// messages after syncToken; POST /service/messages/received {receivedMessageId[]} and /pushReceived
// {serverMessageId[]} mark them received. Messages come from [PushDevices.send]; [PushDevices.fcmData] is the FCM data
// message that hands one to its device.
package stubs.server

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject

internal class PushMessage(val id: String, val text: String, val attributes: Map<String, String>, val sentAt: Long) {
    var received = false
    /** Its own session key: the SDK draws one message per key. */
    val sessionKey = "session-$id"
}

internal class PushDevice(val address: String) {
    val tokens = mutableMapOf<String, String>()
    val messages = mutableListOf<PushMessage>()
}

internal class PushDevices {
    private val devices = mutableMapOf<String, PushDevice>()

    @Synchronized
    fun register(address: String?, tokens: Map<String, String>): PushDevice {
        val device = address?.let { devices[it] } ?: PushDevice("device-${devices.size + 1}").also { devices[it.address] = it }
        device.tokens.putAll(tokens)
        return device
    }

    @Synchronized
    fun device(address: String?): PushDevice = devices[address] ?: throw ApiError(404, "Unknown device: $address")

    /** Queues a message for the device holding this push token; its id, or null when no device holds it. */
    @Synchronized
    fun send(token: String, text: String, attributes: Map<String, String>): String? {
        val device = devices.values.find { token in it.tokens.values } ?: return null
        return "${device.address}-${device.messages.size + 1}".also {
            device.messages += PushMessage(it, text, attributes, System.currentTimeMillis())
        }
    }

    private fun message(id: String) = devices.values.flatMap { it.messages }.find { it.id == id }

    /** The data of the FCM message by which the push server hands a queued message to its device, as the push SDK reads it: the
     *  server's id ("3", the SDK's default), the URL it is reached at and the message's session key come with it. */
    @Synchronized
    fun fcmData(id: String, serverUrl: String): Map<String, String>? = message(id)?.let {
        mapOf(
            "category" to "ednaPushCategory", "messageId" to "fcm-${it.id}", "serverMessageId" to it.id, "chlSentAt" to it.sentAt.toString(),
            "alert" to it.text, "ps" to "3", "altUrl" to serverUrl, "sessionKey" to it.sessionKey,
        ) + it.attributes
    }

    /** Whether the device has reported this message received. */
    @Synchronized
    fun received(id: String) = message(id)?.received == true
}

private fun JsonObject.address() = (this["deviceAddress"] as? JsonObject)?.get("deviceAddress")?.jsonPrimitive?.contentOrNull

internal fun Routes.push(pushDevices: PushDevices) {
    on("POST", "/service/device/registerPushDevice") { call ->
        val tokens = call.body["pushDeviceInfo"]!!.jsonObject["pnsPushAddresses"]!!.jsonArray
            .associate { it.jsonObject["pns"]!!.jsonPrimitive.content to it.jsonObject["pnsPushAddress"]!!.jsonPrimitive.content }
        val device = pushDevices.register(call.body.address(), tokens)
        buildJsonObject {
            putJsonObject("deviceAddress") { put("deviceAddress", device.address) }
            put("devicePubKey", null as String?)
            put("needResetPnsTokens", null as String?)
        }
    }
    on("POST", "/service/messages/(sync|syncWithEnrichment)") { call ->
        val device = pushDevices.device(call.body.address())
        val from = call.param("syncToken")?.toIntOrNull() ?: 0
        val size = call.param("batchSize")?.toInt() ?: 100
        synchronized(pushDevices) {
            val batch = device.messages.drop(from).take(size)
            buildJsonObject {
                put("needYetAnotherRequest", from + batch.size < device.messages.size)
                put("nextSyncToken", (from + batch.size).toString())
                putJsonArray("pushMessage") {
                    batch.forEach { m ->
                        addJsonObject {
                            put("messageId", m.id)
                            put("shortMessage", m.text)
                            put("fullMessage", m.text)
                            put("read", false)
                            put("secured", false)
                            putJsonObject("sentAt") { put("millis", m.sentAt) }
                            put("sessionKey", m.sessionKey)
                            putJsonObject("pushAttributes") { m.attributes.forEach { (k, v) -> put(k, v) } }
                        }
                    }
                }
                putJsonArray("readMessageId") {}
                put("needSessionKey", false)
            }
        }
    }
    on("POST", "/service/messages/(received|pushReceived)") { call ->
        val device = pushDevices.device(call.body.address())
        val ids = call.body[if (call.groups[0] == "received") "receivedMessageId" else "serverMessageId"]!!.jsonArray.map { it.jsonPrimitive.content }
        synchronized(pushDevices) { device.messages.filter { it.id in ids }.forEach { it.received = true } }
        buildJsonObject {}
    }
}
