package ru.ralvara.kmp.domain.schema

/** How a sale's seat scheme comes: a PNG image in the data, or an SVG page shown in a web view. */
enum class SectorsSchemaType {
    RALVARA_PNG, TICKETRAIN_SVG;

    companion object {
        /** The API's type value ("RALVARA-PNG", "TICKETRAIN-SVG"); null for any other. */
        fun fromValue(value: String): SectorsSchemaType? = entries.find { it.name == value.replace('-', '_') }
    }
}
