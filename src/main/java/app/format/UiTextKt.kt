/*
 * Converts UiText values into displayable text against a Context. Each of the three kinds resolves
 * differently: a string resource with format args, a plural resource chosen by amount, or plain
 * text. The view extensions set that text, and the last helpers wrap CharSequences as PlainText.
 */
package app.format

import android.content.Context
import android.widget.EditText
import android.widget.TextView

fun UiText.resolve(context: Context): String {
    return when (this) {
        is UiText.StringResText -> context.getString(resId, *args)
        is UiText.PluralText -> context.resources.getQuantityString(resId, amount.toInt(), *args)
        is UiText.PlainText -> text?.toString().orEmpty()
    }
}

/**
 * Plain text is returned as the same CharSequence, so any spans it carries reach the view.
 */
fun UiText.resolveCharSequence(context: Context): CharSequence {
    return when (this) {
        is UiText.StringResText -> context.getString(resId, *args)
        is UiText.PluralText -> context.resources.getQuantityString(resId, amount.toInt(), *args)
        is UiText.PlainText -> text ?: ""
    }
}

fun EditText.applyToEditText(clause: UiText) {
    setText(clause.resolveCharSequence(context))
}

fun TextView.applyToTextView(clause: UiText) {
    setText(clause.resolveCharSequence(context))
}

fun CharSequence.toUiText(): UiText.PlainText = UiText.PlainText(this)

fun Collection<CharSequence>.toUiTextList(): List<UiText.PlainText> = map { it.toUiText() }
