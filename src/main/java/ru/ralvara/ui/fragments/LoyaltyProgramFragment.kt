/*
 * Builds a loyalty-program screen from the program cached in FeatureFlags, adding a bonus header
 * and a list of rule links to the layout when the view is created. onViewCreated copies the
 * navigation arguments, then setupView sets up the toolbar, the bottom button, a scroll collector
 * that retints the toolbar divider, and the bonus view. The button's label and where a tap leads
 * both depend on args.actionType. Tapping a rule joins the session city's link with that rule's
 * path and opens the result through UrlLauncher.
 */
package ru.ralvara.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.ui2.collectInLifecycle
import app.ui2.NavigationHelper
import app.ui2.updateDividerTint
import app.ui2.isFragmentNightMode
import app.ui2.resolveThemeAttribute
import app.ui2.setDebouncedClickListener as setOnSafeClickListener
import args.LoyaltyProgramArgs
import browser.UrlLauncher
import by.kirich1409.viewbindingdelegate.viewBinding
import features.FeatureFlags
import databinding.FragmentLoyaltyProgramBinding
import app.di.UiComponent
import app.checkout2.CategoriesNavigation as CategoriesHost
import app.ui.binding3.ItemLoyaltyHeaderBinding as ItemHeaderBinding
import app.ui.binding3.TextLabelBinding
import javax.inject.Inject
import preferences.AppPreferences
import ru.ralvara.R
import ru.ralvara.core.domain.LoyaltyProgramActionType
import ru.ralvara.core.domain.LoyaltyProgramDTO
import ru.ralvara.core.ui.views.DividerView
import reactivecircus.flowbinding.android.view.scrollChangeEvents as scrollEvents
import app.ralvara.settings.SessionStorage
import ui.base.BackHandler
import ui.base.BaseFragment
import ui.base.BaseViewModel

class LoyaltyProgramFragment : BaseFragment(R.layout.fragment_loyalty_program), BackHandler {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    override val viewModel: BaseViewModel<*, *, *>? = null
    private val args: LoyaltyProgramArgs by navArgs()
    private val binding by viewBinding(FragmentLoyaltyProgramBinding::bind)

    @Inject
    lateinit var tracker: AppPreferences

    @Inject
    lateinit var kmpPrefs: SessionStorage

    var isBonusesVisible: Boolean = true

    override fun onInitialize() {
        // Fills the @Inject fields, which setupView and onRuleClick read through kmpPrefs, so this
        // must have run before either of them.
        UiComponent.holder.component.injectLoyaltyProgramFragment(this)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // Replaces the default true with the navigation argument before the base class's
        // onViewCreated runs.
        isBonusesVisible = args.bonusesVisible
        super.onViewCreated(view, savedInstanceState)
        setupView()
    }

    private fun setupView() {
        binding.toolbar.setActivated(true)

        // Only FROM_EVENT gets the back-to-event label. Every other type, including FROM_PROFILE
        // and FROM_CATEGORIES, shows back-to-order, even though onSelectClick sends those two
        // elsewhere.
        binding.selectButton.setText(
            when (args.actionType) {
                LoyaltyProgramActionType.FROM_EVENT -> R.string.button_back_to_event
                else -> R.string.button_back_to_order
            },
        )
        binding.selectButton.setOnSafeClickListener { onSelectClick() }

        val scrollListener = binding.content.scrollEvents()
        // Collection is tied to viewLifecycleOwner. Each scroll event reads the content's current
        // vertical offset instead of the event's own values and passes it, with the night-mode
        // flag, to updateDividerTint.
        scrollListener.collectInLifecycle(viewLifecycleOwner) {
            val scrollVertical = binding.content.computeVerticalScrollOffset()
            updateDividerTint(
                scrollVertical,
                isFragmentNightMode(),
                binding.toolbarDivider,
                listOf(binding.toolbar),
                requireActivity(),
            )
        }

        // When no program is cached, no header or rules are added and loyaltyBonusContainer keeps
        // its layout visibility.
        FeatureFlags.get().loyaltyDto?.let { program ->
            bindBonuses(program)
            bindRules(program)
        }
        binding.bonusView.apply {
            // Depends only on the signed-in check, not on whether a program is cached.
            visibility = if (kmpPrefs.isUserLoggedIn()) View.VISIBLE else View.GONE
            setBackColor(context.resolveThemeAttribute(R.attr.colorSurface))
            setAction(::onDetailsClick)
        }
    }

    private fun onSelectClick() {
        // FROM_PROFILE opens the bottom sheet through NavigationHelper. FROM_CATEGORIES opens the
        // main activity only if the host implements CategoriesHost; otherwise the tap does
        // nothing. Any other type navigates up.
        when (args.actionType) {
            LoyaltyProgramActionType.FROM_PROFILE -> {
                NavigationHelper.navigateTo(
                    R.id.loyaltyProgramBottomSheetFragment,
                    R.id.loyaltyProgramList,
                    requireContext(),
                )
            }

            LoyaltyProgramActionType.FROM_CATEGORIES -> {
                (requireActivity() as? CategoriesHost)?.openMainActivity(true)
            }

            else -> {
                findNavController().navigateUp()
            }
        }
    }

    private fun onDetailsClick() {
        NavigationHelper.navigate(this, LoyaltyProgramFragmentDirections.actionLoyaltyProgramToMyDorrerix())
    }

    private fun bindBonuses(loyaltyProgramDTO: LoyaltyProgramDTO) {
        val bonusesPerOrder = loyaltyProgramDTO.bonusesPerOrder
        val bonusesDescription = loyaltyProgramDTO.bonusesDisclaimer

        val bonusesPerOrderEmpty = bonusesPerOrder.isNullOrBlank()
        val bonusesDescriptionEmpty = bonusesDescription.isNullOrBlank()

        // Both texts are checked with isNullOrBlank. For example, a per-order value of "  " and a
        // null disclaimer hide the container and inflate nothing. If only one text is blank, the
        // header is still added with that row's icon and text set to GONE.
        if (bonusesPerOrderEmpty && bonusesDescriptionEmpty) {
            binding.loyaltyBonusContainer.visibility = View.GONE
            return
        }

        val bonuses = ItemHeaderBinding.inflate(
            LayoutInflater.from(requireContext()),
            binding.loyaltyBonusContainer,
            false,
        )

        bonuses.bonusIcon.visibility = if (bonusesPerOrderEmpty) View.GONE else View.VISIBLE
        bonuses.bonusDescription.visibility = if (bonusesPerOrderEmpty) View.GONE else View.VISIBLE

        bonuses.ticketIcon.visibility = if (bonusesDescriptionEmpty) View.GONE else View.VISIBLE
        bonuses.ticketDescription.visibility = if (bonusesDescriptionEmpty) View.GONE else View.VISIBLE

        // The elvis only covers null. Blank text is still assigned, but its views are already
        // hidden above.
        bonuses.bonusDescription.text = bonusesPerOrder ?: ""
        bonuses.ticketDescription.text = bonusesDescription ?: ""

        // addView appends, so each call to bindBonuses adds another header.
        binding.loyaltyBonusContainer.addView(bonuses.root)
    }

    private fun bindRules(loyaltyProgramDTO: LoyaltyProgramDTO) {
        // Rules missing a title or urlPath are dropped before indexing, so dividers count only the
        // rules shown. For example, with three rules where the middle one has no urlPath, two
        // labels appear with one divider between them.
        val groupsForDisplay = loyaltyProgramDTO
            .loyaltyProgramRules
            ?.filter { item -> item.title != null && item.urlPath != null }

        groupsForDisplay?.onEachIndexed { index, rule ->
            val label =
                TextLabelBinding.inflate(LayoutInflater.from(requireContext()), binding.bodyLayout, false)
            label.root.setOnSafeClickListener { onRuleClick(rule) }
            label.root.text = rule.title
            binding.bodyLayout.addView(label.root)

            // Divider between rules, none after the last one
            if (index < groupsForDisplay.size - 1) {
                val divider = DividerView(requireContext())
                divider.setLeftOffset(16)
                binding.bodyLayout.addView(divider)
            }
        }
    }

    private fun onRuleClick(rule: LoyaltyProgramDTO.LoyaltyRule) {
        // With no city or no city link, the tap does nothing. The URL is plain concatenation, so
        // any separator must already be in the link or in urlPath.
        kmpPrefs.getCity()?.link?.let {
            openUrl(it + rule.urlPath)
        }
    }

    private fun openUrl(url: String) {
        UrlLauncher.open(requireContext(), 2131099772, url)
    }
}
