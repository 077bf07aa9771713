/*
 * Open checked exception with a message, used as the base of PushServerErrorException.
 */
package com.elvevan.android.push_lite.exception

open class PushServerInteractionException(string: String) : Exception(string)
