/*
 * Static entry points for the push module; init must run first. It creates the registry, restores
 * a stored session when a token exists, then tags and starts PushLite. The other registry calls
 * reach it through PushRegistry.current() and do nothing when that yields null.
 */
package com.elvevan.android.push_x

import android.content.Context
import auth2.LoginDataModel
import auth2.SubscriberIdType
import com.elvevan.android.push_lite.repo.push.remote.model.external.PushDeviceInfoExternal
import events.EventHandler
import pushlite.PushLite
import registry.PushRegistry

public class PushX private constructor() {

  public companion object {
    public fun registerEventHandler(eventHandler: EventHandler) {
      PushRegistry.current()?.eventBus?.addHandler(eventHandler)
    }

    public fun getDeviceInfo(context: Context): PushDeviceInfoExternal {
      return PushLite.get(context).deviceManager.deviceInfo
    }

    public fun newInstance(): PushX = PushX()

    public fun init(context: Context) {
      val pushRegistry = PushRegistry.create(context)
      // Only a non-null session token triggers restoreSession, so with no stored token no restore
      // is attempted.
      if (pushRegistry.session.token != null) {
        pushRegistry.authController.restoreSession()
      }
      PushLite.get(context).run {
        setModule("EDNA_PUSH_X")
        init()
      }
    }

    public fun setSubscriber(
      subscriberId: String,
      subscriberIdType: SubscriberIdType
    ) {
      PushRegistry.current()?.authController?.scheduleLogin(
        LoginDataModel(subscriberId, subscriberIdType)
      )
    }

    public fun logout() {
      PushRegistry.current()?.authController?.let {
        it.logout()
      }
    }
  }
}
