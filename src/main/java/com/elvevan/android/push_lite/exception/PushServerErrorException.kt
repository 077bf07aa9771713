/*
 * Open subtype of PushServerInteractionException that carries only a message.
 */
package com.elvevan.android.push_lite.exception

open class PushServerErrorException(string: String) : PushServerInteractionException(string)
