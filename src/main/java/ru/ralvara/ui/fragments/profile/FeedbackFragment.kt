/*
 * Shows a feedback form (email, name, message and a topic chip) and sends it to FeedbackViewModel
 * as a Submit wish. setupViews prefills the form from the stored user and ties three
 * text-validation flows to the submit button's enabled state. observeViewModel shows or hides a
 * progress dialog from the loading state, and handles effects: errors reopen the button and show a
 * dialog, and Close navigates on. onInitialize must inject kmpPrefs and vmFactory before the view
 * is set up, and onViewCreated runs setupViews before observeViewModel.
 */
package ru.ralvara.ui.fragments.profile

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.core.util.PatternsCompat
import androidx.core.view.children
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import ui.base.BackHandler
import ui.base.BaseFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import databinding.FragmentFeedbackBinding
import app.di.UiComponent
import app.ui.dialog.CommonErrorDialog
import app.format.consumeFlow
import javax.inject.Inject
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import app.nav.args2.FeedbackFragmentArgs
import preferences.AppPreferences
import profile.toProfileDto
import reactivecircus.flowbinding.android.view.focusChanges
import reactivecircus.flowbinding.android.widget.textChanges
import reactivecircus.flowbinding.android.view.scrollChangeEvents
import ru.ralvara.R
import app.ralvara.settings.SessionStorage
import app.ui2.dpIntToPxFloat
import app.ui2.isFragmentNightMode
import app.ui2.navigate as navigateSafe
import app.ui2.collectInLifecycle as observeInLifecycle
import app.ui2.updateDividerTint
import checkout.FeedbackViewModel
import ui.widgets.ProgressDialogFragment

class FeedbackFragment : BaseFragment(R.layout.fragment_feedback), BackHandler {

    @JvmField
    internal var appPreferences: AppPreferences? = null

    /**
     * This is lateinit and read in setupViews, so injection in onInitialize must happen before the
     * view is created.
     */
    @Inject
    lateinit var kmpPrefs: SessionStorage

    private val args: FeedbackFragmentArgs by navArgs()

    @JvmField
    internal var inProgress = false

    @Inject
    lateinit var vmFactory: ViewModelProvider.Factory

    /**
     * The factoryProducer lambda reads vmFactory only on the first access to viewModel, so that
     * access has to come after injection or the lateinit read throws.
     */
    override val viewModel: FeedbackViewModel by viewModels(factoryProducer = { vmFactory })
    private val binding by viewBinding(FragmentFeedbackBinding::bind)
    /**
     * renderState keeps a non-null value here only while loading, so a repeated loading state
     * never stacks a second dialog.
     */
    private var progressDialog: ProgressDialogFragment? = null

    // Scrolls the chip row so that the checked chip is fully visible
    private val onCheckedChangeListener = ChipGroup.OnCheckedStateChangeListener { group, _ ->
        val checkedChip =
            group.children.find { it.id == group.checkedChipId } as? Chip ?: return@OnCheckedStateChangeListener
        checkedChip.let {
            // Example: a chip whose right edge is at 500 px, with scrollX 100 and width 300, ends
            // past the visible edge at 400, so the row scrolls right by 100 plus SPACING converted
            // from dp to px.
            if (it.right > binding.chipScroll.scrollX + binding.chipScroll.width) {
                val scrollToX =
                    it.right - (binding.chipScroll.scrollX + binding.chipScroll.width) + SPACING.dpIntToPxFloat().toInt()
                binding.chipScroll.smoothScrollBy(scrollToX, 0)
            } else if (it.left < binding.chipScroll.scrollX) {
                // The value is negative and scrolls left. With left at 50 and scrollX at 120, it
                // moves by -70 minus the spacing.
                val scrollToX = it.left - binding.chipScroll.scrollX - SPACING.dpIntToPxFloat().toInt()
                binding.chipScroll.smoothScrollBy(scrollToX, 0)
            }
        }
    }

    val isBackActionEnabled: Boolean
        get() = inProgress

    val showToolbar: Boolean = true

    override fun onInitialize() {
        UiComponent.holder.component.injectFeedbackFragment(this);
    }

    private fun setupViews() {
        with(binding) {
            toolbar.isActivated = true
            // getUser can return null, and then profile stays null and nothing is prefilled.
            val user = kmpPrefs.getUser()
            val profile = if (user != null) {
                user.toProfileDto()
            } else {
                null
            }
            // Name and email are prefilled only when a user is stored and signed in.
            if (kmpPrefs.isUserLoggedIn && profile != null) {
                emailEditText.setText(profile.email)
                nameEditText.setText(profile.firstName)
            }
            chipGroup.setOnCheckedStateChangeListener(onCheckedChangeListener)

            val emailCorrectFlow = emailEditText.textChanges().map {
                PatternsCompat.EMAIL_ADDRESS.matcher(it).matches()
            }
            val personCorrectFlow = nameEditText.textChanges().map {
                it.isNotBlank()
            }
            val messageCorrectFlow = messageEditText.textChanges().map {
                it.isNotBlank()
            }
            // Gaining focus clears the error. Losing focus shows validateEmail's result, which is
            // null for a valid or blank email.
            emailEditText.focusChanges().observeInLifecycle(viewLifecycleOwner) {
                firstInputLayout.error = if (it) null else validateEmail()
            }
            // Returning false leaves the event to the EditText, so cursor placement and its own
            // scrolling still work while the parent is kept from taking the gesture.
            messageEditText.setOnTouchListener { view, motionEvent ->
                // Disallow the touch request for parent scroll on touch of child view
                view.parent.requestDisallowInterceptTouchEvent(true)
                if ((motionEvent.action and MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                    // Allow the touch request for parent scroll on touch end of child view
                    view.parent.requestDisallowInterceptTouchEvent(false)
                }
                false
            }

            // combine emits only after each of the three flows has emitted once. Example: a valid
            // email, the name "A" and a blank message give false, and the button stays disabled.
            combine(
                emailCorrectFlow,
                personCorrectFlow,
                messageCorrectFlow
            ) { isEmailCorrect, isPersonCorrect, isMessageCorrect ->
                isEmailCorrect && isPersonCorrect && isMessageCorrect
            }.onEach {
                submitButton.isEnabled = it
            }.launchIn(viewLifecycleOwner.lifecycleScope)

            submitButton.setOnClickListener {
                // An unchecked group or any other id falls to else and sends 1, the same value as
                // replenishment.
                val currentState = chipGroup.checkedChipId
                val checkedVal = when (currentState) {
                    R.id.replenishment -> 1
                    R.id.payment_problem -> 2
                    R.id.buy_problem -> 3
                    R.id.other -> 7
                    else -> 1
                }
                val person = nameEditText.text.toString()
                val email = emailEditText.text.toString()
                val message = messageEditText.text.toString()

                // trySend does not suspend, so it can be called straight from the click listener.
                viewModel.stateChannel.trySend(FeedbackViewModel.Wish.Submit(checkedVal, person, email, message))

                // This blocks repeat taps while the request runs. A ShowErrors effect turns it
                // back on, and so does any later text change that makes combine emit true.
                submitButton.isEnabled = false
            }
            content.scrollChangeEvents().observeInLifecycle(viewLifecycleOwner) {
                // The offset is read from the view itself rather than from the event, so the
                // divider tint follows the actual scroll position.
                val scrollY = content.computeVerticalScrollOffset()
                val isNightMode = this@FeedbackFragment.isFragmentNightMode()
                updateDividerTint(scrollY, isNightMode, divider, listOf(toolbar), requireActivity())
            }
        }
    }

    private fun observeViewModel() = with(viewModel) {
        stateFlow.consumeFlow(this).observeInLifecycle(viewLifecycleOwner) {
            renderState(it)
        }
        eventFlow.consumeFlow(this).observeInLifecycle(viewLifecycleOwner) {
            handleSideEffect(it)
        }
    }

    private fun renderState(state: FeedbackViewModel.State) {
        if (state.loading) {
            if (progressDialog == null) {
                progressDialog = ProgressDialogFragment()
                // A dialog is created only when none is held, and dismiss clears the held one.
                progressDialog?.show(parentFragmentManager, progressDialog?.tag)
            }
        } else {
            progressDialog?.dismiss()
            progressDialog = null
        }
    }

    private fun handleSideEffect(sideEffect: FeedbackViewModel.Effect) {
        when (sideEffect) {
            is FeedbackViewModel.Effect.ShowErrors -> {
                // The button is re-enabled so the user can correct the form and retry. Each error
                // message goes on its own line in the dialog.
                binding.submitButton.isEnabled = true

                CommonErrorDialog.newInstance(
                    title = getString(R.string.general_error),
                    message = sideEffect.errors.joinToString(separator = "\n")
                ).show(this@FeedbackFragment.parentFragmentManager, CommonErrorDialog::class.java.simpleName)

            }

            is FeedbackViewModel.Effect.Close -> {
                // args.from is passed on unchanged to the next destination.
                navigateSafe(
                    /* fragment = */ this@FeedbackFragment,
                    /* directions = */ FeedbackDirections.openFeedback(
                        /* from = */ args.from
                    )
                )
            }
        }
    }

    /**
     * A blank email returns null so an empty field shows no error. The combine flow still keeps
     * submit disabled in that case.
     */
    private fun validateEmail(): CharSequence? {
        return if (PatternsCompat.EMAIL_ADDRESS.matcher(binding.emailEditText.text.toString()).matches() ||
                binding.emailEditText.text.toString().isBlank()
        ) {
            null
        } else {
            getString(R.string.email_validation_error)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeViewModel()
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        with(binding) {
            // This recomputes the button from restored field text using only blank checks. The
            // email pattern is applied again when the combine flow next emits.
            submitButton.isEnabled = !emailEditText.text.isNullOrBlank() && !nameEditText.text.isNullOrBlank() && !messageEditText.text.isNullOrBlank()
        }
    }

    private companion object {
        /**
         * This is in dp. The chip listener converts it to px and uses it as the margin left beside
         * a chip scrolled into view.
         */
        const val SPACING = 64
    }
}
