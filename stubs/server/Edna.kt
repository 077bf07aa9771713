// Stand-in for edna's subscriber API (/api/subscribers/... on app.edna.ru, served over HTTPS: StubServer.serveHttps), which
// the app's subscriber workers call, each with its JSON body: POST get-by-address {address, type} answers the subscriber
// holding that address {id, addresses[{id, type, address}], tagValues[{name}]}; PATCH update {id, addresses[{address, type}]}
// adds the addresses to that subscriber (409 while another one holds one of them); POST delete-by-address {type, address}
// takes the address off its holder; POST tags/set and tags/remove {tag{name}, subscribers[{address, type}]} put the tag on
// the holders of those addresses or take it off. The subscribers are the ticket accounts, by their e-mail (EMAIL), and the
// devices registered with the push server (Push.kt), by their device address (DEVICE_APP_ID).
package stubs.server

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray

internal class Subscriber(val id: Long) {
    /** Its addresses as (type, address). */
    val addresses = mutableSetOf<Pair<String, String>>()
    val tags = mutableSetOf<String>()
}

internal class Subscribers(private val accounts: Accounts, private val pushDevices: PushDevices) {
    private val all = mutableListOf<Subscriber>()

    @Synchronized
    fun find(type: String, address: String) = all.find { type to address in it.addresses }

    /** The holder of the address; an account's or a registered device's subscriber is made when first asked for. */
    @Synchronized
    fun holder(address: Pair<String, String>): Subscriber {
        find(address.first, address.second)?.let { return it }
        val known = when (address.first) {
            "EMAIL" -> synchronized(accounts) { accounts.users.any { it.email.equals(address.second, ignoreCase = true) } }
            "DEVICE_APP_ID" -> runCatching { pushDevices.device(address.second) }.isSuccess
            else -> false
        }
        if (!known) throw ApiError(404, "No subscriber holds ${address.second}")
        return Subscriber(all.size + 1L).also { it.addresses += address; all += it }
    }

    @Synchronized
    fun byId(id: Long) = all.find { it.id == id } ?: throw ApiError(404, "Unknown subscriber: $id")
}

internal fun Routes.edna(subscribers: Subscribers) {
    fun JsonElement.address() = jsonObject.let { it["type"]!!.jsonPrimitive.content to it["address"]!!.jsonPrimitive.content }
    fun Subscriber.json() = buildJsonObject {
        put("id", id)
        putJsonArray("addresses") {
            addresses.forEach { (type, address) -> addJsonObject { put("id", "$id:$type:$address"); put("type", type); put("address", address) } }
        }
        putJsonArray("tagValues") { tags.forEach { addJsonObject { put("name", it) } } }
    }
    on("POST", "/api/subscribers/get-by-address") { call -> synchronized(subscribers) { subscribers.holder(call.body.address()).json() } }
    on("PATCH", "/api/subscribers/update") { call ->
        synchronized(subscribers) {
            val subscriber = subscribers.byId(call.param("id")?.toLong() ?: throw ApiError(400, "id is required"))
            val added = call.body["addresses"]!!.jsonArray.map { it.address() }
            added.forEach { (type, address) ->
                if (subscribers.find(type, address).let { it != null && it !== subscriber }) throw ApiError(409, "$address belongs to another subscriber")
            }
            subscriber.addresses += added
            subscriber.json()
        }
    }
    on("POST", "/api/subscribers/delete-by-address") { call ->
        synchronized(subscribers) {
            val (type, address) = call.body.address()
            (subscribers.find(type, address) ?: throw ApiError(404, "No subscriber holds $address")).addresses -= type to address
        }
        buildJsonObject {}
    }
    on("POST", "/api/subscribers/tags/(set|remove)") { call ->
        val tag = (call.body["tag"] as JsonObject)["name"]!!.jsonPrimitive.content
        synchronized(subscribers) {
            buildJsonArray {
                call.body["subscribers"]!!.jsonArray.map { subscribers.holder(it.address()) }.forEach {
                    if (call.groups[0] == "set") it.tags += tag else it.tags -= tag
                    add(it.json())
                }
            }
        }
    }
}
