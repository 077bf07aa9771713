/*
 * A dialog that lists every SortingType as a clickable row and highlights the row equal to
 * currentFilter. Tapping a row passes that row's SortingType to onSuccess and then dismisses the
 * dialog. The adapter is created on first use in onViewCreated and filled once from buildItems.
 * The window is anchored and sized in onStart, when the dialog's window is available.
 */
package app.dialogs

import db.AdapterBuilder
import db.ListItemAdapter
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import app.feed.items.TextItem
import app.format.UiText
import app.ui.delegates.createClickableItemDelegate
import ru.ralvara.R
import ru.ralvara.databinding.DialogSortingTypeBinding
import sorting.SortingType
import ui.base.KeyboardHidingFragment
import by.kirich1409.viewbindingdelegate.viewBinding

class SortingTypeDialog(
    private val onSuccess: (SortingType) -> Unit = { },
    private val currentFilter: SortingType = SortingType.POPULAR,
) : KeyboardHidingFragment(R.layout.dialog_sorting_type) {

    private val binding by viewBinding { DialogSortingTypeBinding.bind(it.requireView()) }

    // Built on first read without synchronization, and that first read happens in onViewCreated.
    private val adapter by lazy(LazyThreadSafetyMode.NONE) { adapter() }

    private fun adapter(): ListItemAdapter {
        val builder = AdapterBuilder()
        // The delegate hands back the row content as Any?. The cast to SortingType holds because
        // buildItems stores a SortingType as each TextItem's content.
        builder.addDelegate(TextItem.VIEW_TYPE, createClickableItemDelegate { content: Any? -> onTypeSelected(content as SortingType) })
        return ListItemAdapter(builder)
    }

    // This property is read inside the click lambda only when a row is tapped, and it is
    // initialized by then.
    private val onTypeSelected: (SortingType) -> Unit = {
        onSuccess(it)
        dismiss()
    }

    override fun onStart() {
        super.onStart()
        val dialog = requireDialog()
        // On every start, the window is anchored to the bottom of the screen, takes the full width
        // and wraps the height of its content.
        dialog.window?.setGravity(Gravity.BOTTOM)
        dialog.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        dialog.window?.setBackgroundDrawableResource(R.drawable.bg_primary_corners_16dp)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.itemsList.adapter = adapter

        adapter.setItems(buildItems())
        adapter.notifyDataSetChanged()
    }

    // Builds one row per SortingType entry, in declaration order. For example, with currentFilter
    // POPULAR, only the POPULAR row has highlighted set to true.
    private fun buildItems(): List<TextItem> = SortingType.entries.map {
        TextItem(
            highlighted = it == currentFilter,
            text = UiText.StringResText(it.resId),
            content = it
        )
    }
}
