/*
 * Serializable customer contact record whose four text fields are all non-null and have no
 * defaults.
 */
package event

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.ralvara.kmp.api.middle.event.Customer")
class Customer(
    val firstName: String,
    val lastName: String,
    val email: String,
    val phoneNumber: String,
)
