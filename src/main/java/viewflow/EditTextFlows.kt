package viewflow

import android.widget.EditText
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import reactivecircus.flowbinding.android.widget.textChanges

/** Whether the field is empty: now, and again each time that changes. */
fun EditText.observeEmpty(): Flow<Boolean> = textChanges().map { it.isEmpty() }.distinctUntilChanged()
