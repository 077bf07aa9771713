package app.model.dto

/**
 * name and url are lateinit and throw if read before they are set; address may be null.
 */
class VenueInfo {

    @Za.c_2("id")
    private var id: Int = 0

    @Za.c_2("name")
    private lateinit var name: String

    @Za.c_2("url")
    private lateinit var url: String

    @Za.c_2("address")
    private var address: String? = null
}
