// Stand-in backend, the account: sign-up (POST /api/users/registration {email, password, passwordConfirmation,
// isPersonalDataAgreement, refCode}; the account waits for its activation key, which the server keeps and logs
// instead of mailing it), activation (POST /api/users/activation?key: tokens), password recovery (POST
// /api/users/recovery {email}), password change (POST /api/users/password/change, then PUT
// /api/users/password/change/verify {code} with the code the server logs), profile update (PUT
// /api/users/update/current), account removal (/api/users/remove/account), and the social sign-in stand-in:
// GET /social/{type} is the provider's page, whose sign-in link carries "social-callback" and its result (Base64
// JSON {data}, no e-mail); POST /api/users/social-callback?result&type answers 449 until data has an e-mail,
// then gives tokens for that e-mail's account. A sign-up with a taken e-mail is refused on its field with the
// message the app's error mapper reads ("Email already exists").
package stubs.server

import java.net.URLEncoder
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ThreadLocalRandom
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

private fun tokens(pair: Pair<String, String>) = buildJsonObject {
    put("accessToken", pair.first)
    put("refreshToken", pair.second)
}

internal fun Shop.activationKey(email: String) = synchronized(this) { pending.entries.find { it.value.email.equals(email, true) }?.key }

private fun Shop.signedIn(call: Call) = user(call) ?: throw ApiError(401, "Not signed in")

internal fun Routes.account(shop: Shop) {
    val accounts = shop.accounts
    on("POST", "/api/users/registration") { call ->
        val email = call.param("email").orEmpty().trim()
        val password = call.param("password").orEmpty()
        require('@' in email) { "E-mail is not valid" }
        require(password.length >= 6) { "The password needs 6 characters or more" }
        require(password == (call.param("passwordConfirmation") ?: call.param("confirmPassword") ?: password)) { "Passwords differ" }
        if (call.param("isPersonalDataAgreement") != "true") throw ApiError(422, "The personal data agreement is required")
        val ref = call.param("refCode")?.takeIf { it.isNotBlank() }
        if (ref != null && accounts.users.none { it.refCode == ref }) throw ApiError(422, "Unknown referral code $ref")
        synchronized(shop) {
            if (accounts.users.any { it.email.equals(email, true) } || shop.pending.values.any { it.email.equals(email, true) })
                throw ApiError(422, "Email already exists", listOf("email"))
            val user = User(shop.nextId(), email, password, refCode = "REF" + shop.nextId())
            val key = UUID.randomUUID().toString()
            shop.pending[key] = user
            println("Activation key for $email: $key")
            buildJsonObject {
                put("id", user.id)
                put("email", email)
            }
        }
    }
    on("POST", "/api/users/activation") { call ->
        val user = synchronized(shop) { shop.pending.remove(call.param("key")) } ?: throw ApiError(404, "Activation key is not valid")
        tokens(accounts.add(user))
    }
    on("POST", "/api/users/recovery") { call ->
        val user = accounts.users.find { it.email.equals(call.param("email"), true) } ?: throw ApiError(404, "No account for this e-mail")
        println("Password recovery for ${user.email}: ${UUID.randomUUID()}")
        JsonObject(emptyMap())
    }
    on("POST", "/api/users/password/change") { call ->
        val user = shop.signedIn(call)
        val password = call.param("password").orEmpty()
        require(password.length >= 6) { "The password needs 6 characters or more" }
        require(password == (call.param("passwordConfirmation") ?: password)) { "Passwords differ" }
        val code = ThreadLocalRandom.current().nextInt(1000, 10000)
        synchronized(shop) { shop.passwordChanges[user.id] = code to password }
        println("Password change code for ${user.email}: $code")
        JsonObject(emptyMap())
    }
    on("PUT", "/api/users/password/change/verify") { call ->
        val user = shop.signedIn(call)
        val change = synchronized(shop) { shop.passwordChanges[user.id] }
        if (change == null || change.first.toString() != call.param("code")) throw ApiError(422, "Wrong code")
        synchronized(shop) { shop.passwordChanges.remove(user.id) }
        user.password = change.second
        JsonObject(emptyMap())
    }
    on("PUT", "/api/users/update/current") { call ->
        val user = shop.signedIn(call)
        val email = call.param("email")
        if (email != null && accounts.users.any { it !== user && it.email.equals(email, true) }) throw ApiError(409, "$email is taken")
        require(email == null || '@' in email) { "E-mail is not valid" }
        email?.let { user.email = it }
        call.param("firstName")?.let { user.firstName = it }
        call.param("middleName")?.let { user.middleName = it }
        call.param("lastName")?.let { user.lastName = it }
        call.param("phoneNumber")?.let { user.phoneNumber = it }
        call.param("birthDate")?.let { user.birthDate = it }
        JsonObject(emptyMap())
    }
    val remove = { call: Call ->
        accounts.remove(shop.signedIn(call))
        JsonObject(emptyMap())
    }
    on("DELETE", "/api/users/remove/account", remove)
    on("POST", "/api/users/remove/account", remove)
    page("GET", "/social/(\\w+)") { call ->
        val type = call.groups[0]
        Page("<html><body><p>Вход через $type (стенд)</p><a id=\"signin\" href=\"${call.origin()}/social/$type/social-callback?result=${URLEncoder.encode(Base64.getEncoder().encodeToString("{\"data\":{\"id\":\"${UUID.randomUUID()}\"}}".toByteArray()), "UTF-8")}\">Войти</a></body></html>")
    }
    // The provider's stand-in identity signs in; the first time, its account is made.
    on("POST", "/api/users/social-callback") { call ->
        val result = call.param("result")?.let { runCatching { json.parseToJsonElement(String(Base64.getDecoder().decode(it))).jsonObject["data"]?.jsonObject }.getOrNull() }
        require(!call.param("type").isNullOrBlank() && result != null) { "No social sign-in result" }
        // The provider gave no e-mail: the app asks the user for one and sends the result again with it.
        val email = result["email"]?.jsonPrimitive?.content ?: throw ApiError(449, "The social account needs an e-mail")
        val user = accounts.users.find { it.email == email }
        tokens(if (user != null) accounts.signInAs(user) else accounts.add(User(shop.nextId(), email, UUID.randomUUID().toString())))
    }
}
