/*
 * Ends the category-choice flow by showing three of the user's favourite categories and offering
 * routes onward. Back presses and the action button both go through openMainActivity, which logs a
 * tour validation event built from the navigation arguments and then asks the host activity to
 * open the main screen with toEvents set to true. The loyalty and referral views navigate to
 * loyalty screens instead. For guests, the referral route first shows a confirmation dialog. The
 * injected fields are read by the click handlers and by loadCategoryImages, so
 * injectChooseCategoriesSuccessFragment must have run before the view is created.
 */
package ru.ralvara.ui.fragments.categories

import ui.base.BaseFragment
import ui.base.BaseViewModel
import ru.ralvara.databinding.FragmentChooseCategorySuccessBinding
import app.di.UiComponent
import app.navigation.ChooseCategoriesSuccessFragmentArgs as ChooseCategoriesSuccessArgs
import app.ralvara.settings.SessionStorage
import analytics.Analytics
import preferences.AppPreferences
import app.analytics4.LoyaltyAnalytics
import app.analytics4.TourEvents
import app.ui.dialog.ConfirmationDialog
import app.ui2.CategoryType
import app.ui2.navigate
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.ralvara.R
import ru.ralvara.core.domain.LoyaltyProgramActionType
import app.checkout2.CategoriesNavigation as OpenMainActivityListener
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import javax.inject.Inject
import kotlinx.coroutines.launch

class ChooseCategoriesSuccessFragment :
    BaseFragment(R.layout.fragment_choose_category_success) {

    val binding by viewBinding(FragmentChooseCategorySuccessBinding::bind)
    val args by navArgs<ChooseCategoriesSuccessArgs>()

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var appPrefs: AppPreferences

    @Inject
    lateinit var kmpPrefs: SessionStorage

    /**
     * No view model is supplied, so this screen keeps no state of its own beyond the navigation
     * arguments and the injected preferences.
     */
    override val viewModel: BaseViewModel<*, *, *>? = null

    override fun onInitialize() {
        UiComponent.holder.component.injectChooseCategoriesSuccessFragment(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The callback is registered with the view lifecycle owner, so it is removed when the view
        // is destroyed. Because it is created enabled, it takes the back press instead of the
        // default back navigation.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    openMainActivity(true)
                }
            },
        )
        bindClickListeners()
        loadCategoryImages()
    }

    private fun bindClickListeners() {
        with(binding) {
            actionButton.setOnClickListener { onButtonClick() }
            successView.setLoyaltyProgramClickListener { onLoyaltyProgramClick() }
            referralView.setReferralProgramClickListener { onReferralProgramClick() }
        }
    }

    // Shows the first three saved categories that match a known category type.
    fun loadCategoryImages() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Only favourite entries whose key is the id of some CategoryType are kept. For
            // example, favourites with keys a, x, b, c, where x is not a known id, leave a, b and
            // c. Which three are shown depends on the map's iteration order, and the map's values
            // are not read.
            val mapCategoriesImageUrl =
                CategoryType
                    .values()
                    .map { it.id() }
                    .let { appPrefs.getFavoriteCategories().filterKeys { key -> key in it } }

            // The first, second and third kept keys feed the logo, banner and close images.
            // elementAt needs at least three kept keys and throws IndexOutOfBoundsException with
            // fewer.
            val logoCategory: CategoryType = CategoryType.categoryFromId(mapCategoriesImageUrl.keys.elementAt(0))
            val bannerCategory: CategoryType = CategoryType.categoryFromId(mapCategoriesImageUrl.keys.elementAt(1))
            val closeCategory: CategoryType = CategoryType.categoryFromId(mapCategoriesImageUrl.keys.elementAt(2))

            with(binding) {
                logoImage.setImageResource(logoCategory.imageResId())
                bannerImage.setImageResource(bannerCategory.imageResId())
                closeImage.setImageResource(closeCategory.imageResId())
            }
        }
    }

    private fun onButtonClick() {
        openMainActivity(true)
    }

    private fun onLoyaltyProgramClick() {
        analytics.logEvent(LoyaltyAnalytics.INSTANCE.tapLoyaltyOnTour())
        navigate(LoyaltyProgramNavigation.toLoyaltyProgram(LoyaltyProgramActionType.FROM_CATEGORIES))
    }

    private fun onReferralProgramClick() {
        // A logged-in user goes straight to the loyalty home and the referral tap is logged.
        // Anyone else sees the dialog.
        if (kmpPrefs.isUserLoggedIn()) {
            analytics.logEvent(TourEvents.tapRefOnTour())
            navigate(LoyaltyProgramNavigation.toLoyaltyHome())
        } else {
            // The dialog's callback is onReferralPermissionGranted, so this path leads to the
            // loyalty catalog rather than the loyalty home.
            ConfirmationDialog.show(
                titleRes = R.string.dialog_save_reference_allow_permission_title,
                descriptionTextRes = R.string.dialog_save_reference_allow_permission_description,
                manager = childFragmentManager,
                owner = viewLifecycleOwner,
                rightButtonTextRes = R.string.dialog_save_reference_allow_permission_button,
                leftButtonTextRes = R.string.dialog_save_reference_dont_allow_permission_button,
                callback = ::onReferralPermissionGranted,
            )
        }
    }

    private fun onReferralPermissionGranted() {
        navigate(LoyaltyProgramNavigation.toLoyaltyCatalog())
    }

    /**
     * The event is logged before the hand-off. The cast throws ClassCastException if the host
     * activity does not implement OpenMainActivityListener.
     */
    private fun openMainActivity(toEvents: Boolean) {
        analytics.logEvent(
            TourEvents.tourValidation(
                args.selectedGenresQuantity,
                args.selectedCategoriesQuantity,
            ),
        )

        (requireActivity() as OpenMainActivityListener).openMainActivity(toEvents)
    }
}
