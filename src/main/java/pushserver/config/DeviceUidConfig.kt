/*
 * Reads from app meta-data whether default device UID generation is on, using true when the key is
 * absent, and logs the value once at construction.
 */
package pushserver.config

import android.content.Context
import util.MetaDataReader
import logging.Logger

class DeviceUidConfig constructor(context: Context) {
    val isDeviceUidEnabled = MetaDataReader.readMetaData(context).getBoolean("com.pushserver.android.useDefaultDeviceUID", true)
        .also {
            Logger.debug("Enable default device UID generation = %s", it)
        }
}
