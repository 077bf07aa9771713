// Stand-in backend, users: GET /api/users/current (GetCurrentUserResponseBody) for a valid bearer token, else 401.
package stubs.server

import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

internal fun Routes.users(accounts: Accounts) {
    on("GET", "/api/users/current") { call ->
        val user = accounts.user(call.header("Authorization")?.removePrefix("Bearer "))
            ?: throw ApiError(401, "Not signed in")
        buildJsonObject {
            put("id", user.id)
            put("firstName", user.firstName)
            put("middleName", user.middleName)
            put("lastName", user.lastName)
            put("email", user.email)
            put("phoneNumber", user.phoneNumber)
            put("birthDate", user.birthDate?.let { if ("T" in it) it else it + "T00:00:00Z" })
            put("refCode", user.refCode)
        }
    }
}
