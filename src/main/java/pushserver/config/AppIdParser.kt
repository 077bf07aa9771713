/*
 * Turns a JSON App Id string into an AppId, or returns null after logging when the JSON is
 * invalid, either key is missing, or either value is empty.
 */
package pushserver.config

import logging.Logger
import org.json.JSONException
import org.json.JSONObject

internal object AppIdParser {
    fun parse(appId: String): AppId? {

        try {
            val root = JSONObject(appId)
            if (!root.has("providerUid") || !root.has("tenantUuid")) {
                Logger.error("Failed to parse malformed App Id: $appId")
                return null
            } else {
                val providerUid = root.getString("providerUid")
                val tenantUuid = root.getString("tenantUuid")

                // If either value is empty, control falls through to the shared error log below
                // and null is returned. A JSONException logs twice: once with the exception, then
                // the malformed message.
                if (providerUid.length > 0 && tenantUuid.length > 0) {
                    return AppId(providerUid, tenantUuid)
                }
            }
        } catch (e: JSONException) {
            Logger.error(e, "Error parsing App Id")
        }
        Logger.error("Failed to parse malformed App Id: $appId")
        return null
    }
}
