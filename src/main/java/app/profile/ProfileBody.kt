package app.profile

import Za.c_2

/**
 * Only email and refCode are non-null; every other profile field may be null.
 */
class ProfileBody(
    @c_2("email")
    private val email: String,

    @c_2("first_name")
    private val firstName: String?,

    @c_2("last_name")
    private val lastName: String?,

    @c_2("second_name")
    private val secondName: String?,

    @c_2("birthday")
    private val birthday: String?,

    @c_2("phone")
    private val phone: String?,

    @c_2("ref_code")
    private val refCode: String,

    @c_2("address")
    private val address: Address?
)
