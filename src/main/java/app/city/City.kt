/*
 * Holds a city's id, name and domain as a value, with equality over all three fields; hashCode
 * mixes the same three fields, so cities that are equal always hash equally.
 */
package app.city

class City(
    val id: Int,
    val name: String,
    val domain: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is City) return false

        // Any differing field makes the cities unequal, even if the ids match.
        if (id != other.id) return false
        if (name != other.name) return false
        if (domain != other.domain) return false

        return true
    }

    override fun hashCode(): Int {
        // Fields are folded in the same order equals checks them.
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + domain.hashCode()
        return result
    }

    override fun toString(): String {
        return "CityDTO(id=$id, name=$name, domain=$domain)"
    }
}
