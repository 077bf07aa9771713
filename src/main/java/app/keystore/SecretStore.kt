package app.keystore

/**
 * Strings kept secret under an alias; KeystoreStringStore keeps them encrypted in preferences.
 */
interface SecretStore {
    fun getString(alias: String): String?
    fun putString(string: String, alias: String)
    fun removeString(alias: String)
    fun remove(alias: String) = removeString(alias)
}
