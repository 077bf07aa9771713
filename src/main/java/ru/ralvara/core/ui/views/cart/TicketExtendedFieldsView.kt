/*
 * Holds the editable passenger fields of one cart ticket: the names, the birthday, and the pdn set
 * and number, plus a read-only pdnName text. Values are never cached; each getter converts the
 * current editor text to a String when it is called. cartTicketId is assigned by the owner and
 * carried along so the entered data can be matched to its ticket.
 */
package ru.ralvara.core.ui.views.cart

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import by.kirich1409.viewbindingdelegate.viewBinding
import app.ui.binding3.TicketExtendedFieldsBinding
import java.util.HashMap
import masks.InputMasks
import res.LayoutIds

/**
 * Кастомная вью с полями данных для билета
 */
public class TicketExtendedFieldsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding by viewBinding(TicketExtendedFieldsBinding::bind)

    /**
     * Empty string until the owner assigns an id.
     */
    public var cartTicketId: String = ""

    private val fieldPairs: HashMap<View, View>

    init {
        inflate(context, LayoutIds.ticket_extended_fields, this)
        fieldPairs = hashMapOf(
            binding.firstNameEditText to binding.firstNameLayout,
            binding.lastNameEditText to binding.lastNameLayout,
            binding.middleNameEditText to binding.middleNameLayout,
            binding.birthdayEditText to binding.birthdayLayout,
            binding.pdnSetEditText to binding.pdnSetLayout,
            binding.pdnNumberEditText to binding.pdnNumberLayout,
        )
        orientation = VERTICAL

        with(InputMasks) {
            // Restricts birthday input to two digits, a dot, two digits, a dot and four digits, so
            // a full entry looks like 12.05.1990; getBirthday returns that text as typed, without
            // parsing it.
            applyMask(binding.birthdayEditText, "[00]{.}[00]{.}[0000]")
        }
    }

    public fun getFirstName(): String {
        return binding.firstNameEditText.text.toString()
    }

    public fun getLastName(): String {
        return binding.lastNameEditText.text.toString()
    }

    public fun getMiddleName(): String {
        return binding.middleNameEditText.text.toString()
    }

    public fun getBirthday(): String {
        return binding.birthdayEditText.text.toString()
    }

    public fun getPdnSet(): String {
        return binding.pdnSetEditText.text.toString()
    }

    public fun getPdnNumber(): String {
        return binding.pdnNumberEditText.text.toString()
    }

    public fun getPdnName(): String {
        return binding.pdnNameView.text.toString()
    }
}
