package mask

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/** Keeps a field's digits laid out in a mask: each 0 inside [] takes one digit, a character in {} or outside stays as written. */
object InputMasks {
    fun applyTo(editText: EditText, mask: String) {
        val slots = mask.replace(Regex("\\[(0+)]")) { "#".repeat(it.groupValues[1].length) }.replace("{", "").replace("}", "")
        editText.addTextChangedListener(object : TextWatcher {
            private var editing = false
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable) {
                if (editing) return
                editing = true
                val digits = s.filterIndexed { p, ch -> ch.isDigit() && !(p < slots.length && slots[p] != '#' && slots[p] == ch) }
                val out = StringBuilder()
                var i = 0
                for (c in slots) {
                    if (i == digits.length) break
                    out.append(if (c == '#') digits[i++] else c)
                }
                s.replace(0, s.length, out)
                editing = false
            }
        })
    }
}
