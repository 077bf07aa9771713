/*
 * Unchecked exception that carries only a detail message.
 */
package com.elvevan.android.push_lite.exception

class MetaConfigurationException(detailMessage: String):RuntimeException(detailMessage)
