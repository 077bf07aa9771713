package ru.ralvara.core.ui.utils

import app.ui2.Enableable

/** A tab's fragment; isEnabled tells whether the bottom bar shows with it. */
typealias WithBottomBar = Enableable
