/*
 * Declares a frame layout with an animation binding and no code of its own.
 */
package ru.ralvara.core.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import by.kirich1409.viewbindingdelegate.viewBinding
import app.ui.binding3.AnimationBinding

class ProgressView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding by viewBinding(AnimationBinding::bind)
}
