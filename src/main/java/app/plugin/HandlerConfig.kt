/*
 * Holds an optional untyped callback and a suspending response callback; each can be replaced only
 * through its setup method, and the suspending one defaults to a no-op.
 */
package app.plugin

import io.ktor.client.statement.HttpResponse

class HandlerConfig {
    var block: ((Any?) -> Unit)? = null
        private set
    var coroutineBlock: suspend (HttpResponse) -> Unit = {}
        private set

    fun setupBlock(block: (Any?) -> Unit) {
        this.block = block
    }

    fun setupCoroutineBlock(block: suspend (HttpResponse) -> Unit) {
        coroutineBlock = block
    }
}
