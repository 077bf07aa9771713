/*
 * Back event info that names a handler by its owner and composite key.
 */
package backhandler

import backevents.BackEventInfo

data class BackHandlerInfo(
    val owner: Any,
    val compositeKey: Long
) : BackEventInfo()
