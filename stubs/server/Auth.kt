// Stand-in backend, sign-in and tokens: POST /api/auth/authentication-attempt {login, plainPassword, domain}
// and POST /api/auth/refresh-attempt {refreshToken}. Users and tokens are kept in memory.
package stubs.server

import java.util.UUID
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject

internal class Accounts(users: List<User>) {
    val users = users.toMutableList()
    private val byAccess = HashMap<String, User>()
    private val accessByRefresh = HashMap<String, String>()

    @Synchronized
    fun signIn(login: String, password: String) =
        users.find { it.email.equals(login, ignoreCase = true) && it.password == password }?.let(::issue)

    /** A refresh token is good once: it yields a new pair and ends the old one. */
    @Synchronized
    fun refresh(refreshToken: String) = accessByRefresh.remove(refreshToken)?.let { byAccess.remove(it) }?.let(::issue)

    @Synchronized
    fun user(accessToken: String?) = byAccess[accessToken]

    /** A new user, signed in at once (activation, social sign-in). */
    @Synchronized
    fun add(user: User): Pair<String, String> {
        users += user
        return issue(user)
    }

    @Synchronized
    fun signInAs(user: User) = issue(user)

    /** A removed account: its tokens end with it. */
    @Synchronized
    fun remove(user: User) {
        users.remove(user)
        byAccess.entries.removeIf { it.value === user }
    }

    private fun issue(user: User): Pair<String, String> {
        val tokens = UUID.randomUUID().toString() to UUID.randomUUID().toString()
        byAccess[tokens.first] = user
        accessByRefresh[tokens.second] = tokens.first
        return tokens
    }
}

internal fun Routes.auth(accounts: Accounts) {
    on("POST", "/api/auth/authentication-attempt") { call ->
        val tokens = accounts.signIn(call.param("login").orEmpty(), call.param("plainPassword").orEmpty())
            ?: throw ApiError(401, "Wrong login or password")
        buildJsonObject {
            put("succeed", true)
            putJsonObject("authenticatedTokenPackage") { tokens(tokens) }
        }
    }
    on("POST", "/api/auth/refresh-attempt") { call ->
        val tokens = accounts.refresh(call.param("refreshToken").orEmpty()) ?: throw ApiError(401, "Refresh token is not valid")
        buildJsonObject { putJsonObject("refreshedTokenPackage") { tokens(tokens) } }
    }
}

private fun JsonObjectBuilder.tokens(tokens: Pair<String, String>) {
    put("accessToken", tokens.first)
    put("refreshToken", tokens.second)
}
