// Stand-in for the edna push SDK's waiting message id store contract (storage.MessageIdStorage), served by no registry.
package storage

interface MessageIdStorage {
    fun add(id: String)

    fun onMessageReceived(id: String)
}
