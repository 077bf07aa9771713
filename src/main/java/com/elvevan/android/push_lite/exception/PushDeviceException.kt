/*
 * Checked exception with no message or cause of its own.
 */
package com.elvevan.android.push_lite.exception

class PushDeviceException : Exception()
