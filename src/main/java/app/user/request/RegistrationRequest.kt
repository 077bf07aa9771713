package app.user.request

import Za.c_2

/**
 * Every field is optional and defaults to null, so a request may carry only some of them.
 */
internal class RegistrationRequest(
    @c_2("first_name")
    private val firstName: String? = null,
    @c_2("last_name")
    private val lastName: String? = null,
    @c_2("second_name")
    private val secondName: String? = null,
    @c_2("phone")
    private val phone: String? = null,
    @c_2("email")
    private val email: String? = null,
    @c_2("birthday")
    private val birthday: String? = null,
    @c_2("password")
    private val password: String? = null,
)
