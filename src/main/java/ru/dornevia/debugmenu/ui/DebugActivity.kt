/*
 * Shows the debug screen by setting the activity layout and placing a new DebugFragment into its
 * container view.
 */
package ru.dornevia.debugmenu.ui

import android.os.Bundle
import base.BaseActivity
import res.LayoutIds
import res.ViewIds

class DebugActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.debugActivity)
        supportFragmentManager.beginTransaction()
            .replace(ViewIds.container, DebugFragment())
            .commit()
    }
}
