package app.session2

import Za.c_2

/**
 * The c_2 key is "id". requestId starts null and is never assigned in this class.
 */
class RequestIdHolder {
    @c_2("id")
    val requestId: String? = null
}
