// Stand-in for the edna push SDK's local message marks (PushRepository.local() / getStorage()), served by no registry: the marks are kept in memory.
package pushdata

class PushLocalStore {
    private val handled = HashSet<String?>()
    private val sessions = HashSet<String?>()
    private val techProcessed = HashSet<String?>()
    private val received = HashSet<String?>()

    fun isMessageHandled(id: String?) = id in handled
    fun markMessageHandled(id: String?) { handled += id }
    fun isSessionKnown(key: String?) = key in sessions
    fun hasSessionKey(key: String?) = key in sessions
    fun saveSessionKey(key: String?) { sessions += key }
    fun isTechPushProcessed(id: String?) = id in techProcessed
    fun markTechPushProcessed(id: String?) { techProcessed += id }
    fun isMarkedAsReceived(id: String?) = id in received
    fun markAsReceived(id: String?) { received += id }
}
