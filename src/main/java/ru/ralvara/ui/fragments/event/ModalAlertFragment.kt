/*
 * Shows a modal alert passed in through navigation arguments: a precomputed description plus one
 * checkbox row for each checkbox in the DTO. Each required checkbox adds a check-change flow.
 * These flows are combined so the confirm button is enabled only when all of them are checked, and
 * confirm pops the back stack. Checkbox states are saved by child position and reapplied after the
 * rows are rebuilt. Back press pops the back stack up to a fixed destination id, inclusive.
 */
package ru.ralvara.ui.fragments.event

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.text.PrecomputedTextCompat
import androidx.core.view.children
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import by.kirich1409.viewbindingdelegate.viewBinding
import reactivecircus.flowbinding.android.widget.checkedChanges as checkChangeFlow
import app.format.htmlToSpanned
import app.navargs.ModalAlertFragmentArgs
import app.ui2.setDebouncedClickListener as setOnSafeClickListener
import app.viewbinding.bindView
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.ralvara.R
import ru.ralvara.core.domain.event.ModalAlertDTO
import ui.binding.CheckBoxItemBinding
import ru.ralvara.databinding.FragmentModalAlertBinding
import ui.base.BackHandler
import ui.base.BaseFragment
import ui.base.BaseViewModel

class ModalAlertFragment : BaseFragment(R.layout.fragment_modal_alert), BackHandler {

	val isDismissed: Boolean = false
	val isCancelable: Boolean = true
	/**
	 * Passing true for inclusive removes that destination as well; this is invoked by the
	 * back-press callback registered in onViewCreated.
	 */
	val onBackCallback: () -> Unit = { findNavController().popBackStack(2131362329, true) }
	override val viewModel: BaseViewModel<*, *, *>? = null

	val args by navArgs<ModalAlertFragmentArgs>()
	val binding by viewBinding(FragmentModalAlertBinding::bind)

	// Check state flows of the checkboxes that must be ticked before confirming
	private val requiredFlows = mutableListOf<Flow<Boolean>>()

	override fun onInitialize() = Unit

	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)
		// The binding is only reachable while the view exists, so when the fragment is saved
		// without a view, no checkbox state is written.
		if (view == null) return
		// Keys are positional, e.g. the third row is saved as checkbox_2, so restoring only lines
		// up if the rows are rebuilt in the same DTO order.
		binding.checkBoxesContainer.children.forEachIndexed { index, view ->
			val checkboxBinding = view.bindView<CheckBoxItemBinding>()
			outState.putBoolean(
				"checkbox_$index",
				checkboxBinding.checkBox.isChecked,
			)
		}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// Bound to viewLifecycleOwner, so the callback is removed with the view and registered
		// again for each new view.
		requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
			override fun handleOnBackPressed() {
				onBackCallback()
			}
		})
		setupViews()
	}

	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)
		savedInstanceState?.let {
			// This runs after onViewCreated, so setupViews has already added the rows; setting
			// isChecked emits a change that updates confirm. A row with no saved key keeps its
			// current state.
			binding.checkBoxesContainer.children.forEachIndexed { index, view ->
				val checkboxBinding = view.bindView<CheckBoxItemBinding>()

				val isChecked = it.getBoolean("checkbox_$index", checkboxBinding.checkBox.isChecked)
				checkboxBinding.checkBox.isChecked = isChecked
			}
		}
	}

	private fun setupViews(): Unit = with(binding) {
		val modalAlert = args.modalAlert
		descriptionView.setTextFuture(
			PrecomputedTextCompat.getTextFuture(
				modalAlert.preText,
				TextViewCompat.getTextMetricsParams(descriptionView),
				null,
			),
		)

		// The fragment can outlive its view, so flows from an earlier view are dropped before the
		// new rows register theirs.
		requiredFlows.clear()
		for (checkbox in modalAlert.checkboxes) {
			val item = createCheckBoxView(checkbox)
			checkBoxesContainer.addView(item)
		}

		confirm.setOnSafeClickListener { findNavController().popBackStack() }

		// The flows skip their initial value, so confirm keeps its layout state until every
		// required box has changed at least once; after that it tracks whether all of them are
		// checked.
		combine(*requiredFlows.toTypedArray()) { it.all { value -> value } }
			.onEach { confirm.isEnabled = it }
			.launchIn(viewLifecycleOwner.lifecycleScope)

		// With no required boxes there are no flows to combine and nothing emits, so confirm is
		// enabled directly.
		if (modalAlert.checkboxes.none { it.required }) {
			confirm.isEnabled = true
		}
	}

	fun createCheckBoxView(checkboxDTO: ModalAlertDTO.CheckBox): View {
		val view = layoutInflater.inflate(R.layout.checkbox_item, binding.checkBoxesContainer, false)
		val viewBinding = view.bindView<CheckBoxItemBinding>()
		if (checkboxDTO.required) {
			// Only required boxes gate confirm; optional ones are never tracked.
			requiredFlows.add(viewBinding.checkBox.checkChangeFlow().skipInitialValue())
		}
		viewBinding.labelText.text = checkboxDTO.text.htmlToSpanned()
		// Lets links in the HTML-derived label be tapped.
		viewBinding.labelText.movementMethod = LinkMovementMethod.getInstance()

		return view
	}

	companion object
}
