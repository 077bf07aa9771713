package base

import androidx.appcompat.app.AppCompatActivity

/** The app's activities, MainActivity among them (the window-width helper casts its context to this). */
typealias BaseActivity = AppCompatActivity
