/*
 * Registration form whose optional private string fields each default to null and carry a
 * ParamName key, such as first_name or birthday.
 */
package app.user.request

import json.ParamName

internal class RegistrationRequest(
    @ParamName("first_name")
    private val firstName: String? = null,
    @ParamName("last_name")
    private val lastName: String? = null,
    @ParamName("second_name")
    private val secondName: String? = null,
    @ParamName("phone")
    private val phone: String? = null,
    @ParamName("email")
    private val email: String? = null,
    @ParamName("birthday")
    private val birthday: String? = null,
    @ParamName("password")
    private val password: String? = null,
)
