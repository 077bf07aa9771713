package app.ui2

import android.text.style.ClickableSpan
import android.view.View
import browser.UrlLauncher

/** A link span that opens its address through UrlLauncher. */
class UrlClickSpan(private val url: String) : ClickableSpan() {
    override fun onClick(widget: View) {
        UrlLauncher.open(widget.context, 0, url)
    }
}
