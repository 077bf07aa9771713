package app.ui2

import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.widget.TextView
import androidx.core.text.HtmlCompat

/**
     * Sets HTML text to a TextView with URL hyperlink support using Android Spanned API.
     *
     * This function:
     * 1. Converts HTML string to Spanned
     * 2. Replaces URLSpan instances with custom UrlClickSpan
     * 3. Updates the TextView content
     * 4. Sets LinkMovementMethod to enable click handling
     *
     * Uses HtmlCompat.fromHtml() with FROM_HTML_MODE_COMPACT.
     *
     * @param textView TextView to update with the HTML content
     * @param htmlString The HTML string to be displayed
     */
    fun setHtmlWithLinks(textView: TextView, htmlString: String) {
        // Step 1: Convert HTML to Spanned (handles <a href='...'> tags automatically)
        var spanned: Spanned = HtmlCompat.fromHtml(
            htmlString,
            HtmlCompat.FROM_HTML_MODE_COMPACT
        )
        
        // Step 2: Replace URLSpan instances with custom UrlClickSpan
        val urlSpans = spanned.getSpans(0, spanned.length, URLSpan::class.java)

        // Spans can only be removed and set on a Spannable, so the read-only Spanned result is
        // wrapped first.
        val extractedSpans = SpannableString(spanned)

        // With no anchor tags the loop does nothing and the text is shown with no link spans.
        for (urlSpan in urlSpans) {
            val start = extractedSpans.getSpanStart(urlSpan)
            val end = extractedSpans.getSpanEnd(urlSpan)
            // Start, end and flags are carried over so the new span covers exactly the same text.
            val flags = extractedSpans.getSpanFlags(urlSpan)

            // Removing first leaves a single click span per link instead of the URLSpan alongside
            // UrlClickSpan.
            extractedSpans.removeSpan(urlSpan)  // Replace with UrlClickSpan

            extractedSpans.setSpan(UrlClickSpan(urlSpan.url), start, end, flags)
        }
        // Step 3: Set the processed text to the TextView
        textView.text = extractedSpans
        
        // Step 4: Enable movement method to handle link clicks
        textView.movementMethod = LinkMovementMethod.getInstance()
    }
