package profile2

/** The signed-in user's profile as the app stores and shows it. */
data class ProfileDto(
    val firstName: String? = null,
    val lastName: String? = null,
    val email: String? = null,
    val phone: String? = null,
    val id: Int = 0,
    val secondName: String? = null,
    val birthday: Long? = null,
)
