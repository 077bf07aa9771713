/*
 * Holds optional profile fields serialized as the body of a current-user update request.
 */
package api.user

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Serializers identify this type by the name below, not its package path.
 */
@Serializable
@SerialName("ru.ralvara.kmp.api.middle.user.UpdateCurrentUserRequestBody")
class UpdateCurrentUserRequestBody(
    val email: String?,
    val firstName: String?,
    val middleName: String?,
    val lastName: String?,
    val phoneNumber: String?,
    val birthDate: String?,
)
