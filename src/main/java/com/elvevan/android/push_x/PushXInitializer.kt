/*
 * An androidx.startup Initializer that lists WorkManagerInitializer as a dependency, so it runs
 * first. create then calls PushX.init and returns a new PushX.
 */
package com.elvevan.android.push_x

import android.content.Context
import androidx.startup.Initializer
import androidx.work.WorkManagerInitializer

internal class PushXInitializer : Initializer<PushX> {
  override fun dependencies(): List<Class<out Initializer<*>>> {
    return listOf(WorkManagerInitializer::class.java)
  }

  override fun create(context: Context): PushX {
    PushX.init(context)
    return PushX.newInstance()
  }
}
