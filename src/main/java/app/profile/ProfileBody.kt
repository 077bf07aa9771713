/*
 * Profile fields are tagged via ParamName with snake_case names, and only email and refCode are
 * non-null.
 */
package app.profile

import json.ParamName

/**
 * birthday stays a raw String, with no date format checked.
 */
class ProfileBody(
    @ParamName("email")
    private val email: String,

    @ParamName("first_name")
    private val firstName: String?,

    @ParamName("last_name")
    private val lastName: String?,

    @ParamName("second_name")
    private val secondName: String?,

    @ParamName("birthday")
    private val birthday: String?,

    @ParamName("phone")
    private val phone: String?,

    @ParamName("ref_code")
    private val refCode: String,

    @ParamName("address")
    private val address: Address?
)
