package app.di10

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.viewmodel.ViewModelFactory
import auth.LoginViewModel
import auth.SocialLoginStore
import app.certificates2.PresaleCertificateRepository
import app.checkout4.CertificateItemsBuilder
import app.checkout3.BonusItemsBuilder
import checkout.BonusesViewModel
import checkout.FavoritesViewModel
import checkout.FavoritesViewModel2
import checkout.CaptchaViewModel
import checkout.RalreTraViewModel
import checkout.SectorPromoViewModel
import checkout.CategoriesViewModel
import checkout.CategoryFilterViewModel
import checkout.CertificatePurchaseViewModel
import checkout.CertificatePurchaseViewModel2
import checkout.CertificatesViewModel
import checkout.CertificatesViewModel2
import checkout.CategoryFilterViewModel2
import checkout.CitySelectionViewModel
import checkout.CertificateViewModel
import ru.ralvara.feature.onboarding.ui.viewmodel.OnboardingViewModel
import checkout.CertificateViewModel2
import checkout.ContactInfoStore
import checkout.EventDetailsViewModel
import checkout.HomeViewModel
import checkout.TicketViewModel
import checkout.VenueEventsViewModel
import checkout.VenuePageViewModel
import viewmodels.SelectionsViewModel
import app.checkout3.ItemListUpdater
import checkout.NewsListViewModel
import checkout.OrderStatusViewModel
import checkout.OrderHistoryViewModel
import checkout.OrderHistoryViewModel2
import checkout.PageListViewModel
import checkout.PosterViewModel
import checkout.ProfileDetailsViewModel
import checkout.DorrerixViewModel
import checkout.FeedbackViewModel
import checkout.ProfileMenuViewModel
import checkout.RefundInfoViewModel
import checkout.RefundViewModel
import checkout.SaveSearchViewModel
import checkout.SearchViewModel2
import checkout.SearchViewModel3
import checkout.SearchViewModel4
import checkout.SavedSearchesViewModel
import checkout.SearchSuggestionsViewModel
import checkout.TicketSelectionViewModel
import checkout.ToggleViewModel
import checkout.VenueSearchViewModel
import feature.stories.StoriesViewModel
import javax.inject.Provider
import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import app.checkout3.OrderHistoryMapper
import checkout.OrderSuccessViewModel
import org.koin.dsl.module
import ru.ralvara.core.domain.event.EventType
import ru.ralvara.feature.auth.ui.viewmodels.SignUpViewModel
import di.providers.NewPasswordViewModel
import di.providers.VerifyCodeViewModel
import checkout.FileDownloadViewModel
import ui.profile.ProfileEditViewModel
import viewmodels.CertificateTemplateViewModel
import viewmodels.RefundViewModel as RefundPageViewModel

// The view models the screens take from their injected ViewModelProvider.Factory, each built anew.
val viewModelsModule: Module = module {
    factoryOf(::CaptchaViewModel)
    factoryOf(::RalreTraViewModel)
    factoryOf(::SectorPromoViewModel)
    factoryOf(::CitySelectionViewModel)
    factoryOf(::ContactInfoStore)
    factoryOf(::CertificateViewModel)
    factoryOf(::OnboardingViewModel)
    factoryOf(::CertificateViewModel2)
    factoryOf(::PageListViewModel)
    factoryOf(::PosterViewModel)
    factoryOf(::ProfileDetailsViewModel)
    factoryOf(::ProfileMenuViewModel)
    factoryOf(::FeedbackViewModel)
    factoryOf(::DorrerixViewModel)
    factoryOf(::RefundInfoViewModel)
    factoryOf(::SaveSearchViewModel)
    factoryOf(::SearchViewModel3)
    factoryOf(::SearchViewModel4)
    factoryOf(::SignUpViewModel)
    factoryOf(::NewPasswordViewModel)
    factoryOf(::VerifyCodeViewModel)
    factoryOf(::ProfileEditViewModel)
    factoryOf(::ToggleViewModel)
    factoryOf(::CategoryFilterViewModel2)
    factoryOf(::VenueSearchViewModel)
    factoryOf(::SavedSearchesViewModel)
    factoryOf(::TicketSelectionViewModel)
    factoryOf(::HomeViewModel)
    factoryOf(::LoginViewModel)
    factoryOf(::SocialLoginStore)
    factoryOf(::OrderHistoryViewModel)
    factoryOf(::OrderHistoryViewModel2)
    factoryOf(::SearchSuggestionsViewModel)
    factoryOf(::StoriesViewModel)
    factoryOf(::CategoriesViewModel)
    factoryOf(::CategoryFilterViewModel)
    factoryOf(::CertificateItemsBuilder)
    factoryOf(::CertificatePurchaseViewModel)
    factoryOf(::CertificatePurchaseViewModel2)
    factoryOf(::CertificatesViewModel)
    factoryOf(::CertificatesViewModel2)
    factoryOf(::CertificateTemplateViewModel)
    factoryOf(::OrderStatusViewModel)
    factoryOf(::PresaleCertificateRepository)
    factoryOf(::RefundPageViewModel)
    factoryOf(::FileDownloadViewModel)
    factoryOf(::NewsListViewModel)
    factoryOf(::RefundViewModel)
    factoryOf(::BonusItemsBuilder)
    factoryOf(::BonusesViewModel)
    factoryOf(::FavoritesViewModel)
    factoryOf(::FavoritesViewModel2)
    factoryOf(::OrderHistoryMapper)
    factoryOf(::OrderSuccessViewModel)
    factoryOf(::VenueEventsViewModel)
    factoryOf(::SearchViewModel2)
    factoryOf(::VenuePageViewModel)
    factoryOf(::SelectionsViewModel)
    factoryOf(::ItemListUpdater)
    factoryOf(::TicketViewModel)

    single<EventDetailsViewModel.Factory> {
        object : EventDetailsViewModel.Factory {
            override fun create(eventType: EventType) =
                EventDetailsViewModel(eventType, get(), get(), get(), get(), get(), get(), get(), get(), get(), get())
        }
    }

    single<ViewModelProvider.Factory> {
        ViewModelFactory(mapOf(
            CaptchaViewModel::class.java to Provider<ViewModel> { get<CaptchaViewModel>() },
            RalreTraViewModel::class.java to Provider<ViewModel> { get<RalreTraViewModel>() },
            SectorPromoViewModel::class.java to Provider<ViewModel> { get<SectorPromoViewModel>() },
            CitySelectionViewModel::class.java to Provider<ViewModel> { get<CitySelectionViewModel>() },
            ContactInfoStore::class.java to Provider<ViewModel> { get<ContactInfoStore>() },
            CertificateViewModel::class.java to Provider<ViewModel> { get<CertificateViewModel>() },
            OnboardingViewModel::class.java to Provider<ViewModel> { get<OnboardingViewModel>() },
            CertificateViewModel2::class.java to Provider<ViewModel> { get<CertificateViewModel2>() },
            PageListViewModel::class.java to Provider<ViewModel> { get<PageListViewModel>() },
            PosterViewModel::class.java to Provider<ViewModel> { get<PosterViewModel>() },
            ProfileDetailsViewModel::class.java to Provider<ViewModel> { get<ProfileDetailsViewModel>() },
            ProfileMenuViewModel::class.java to Provider<ViewModel> { get<ProfileMenuViewModel>() },
            FeedbackViewModel::class.java to Provider<ViewModel> { get<FeedbackViewModel>() },
            DorrerixViewModel::class.java to Provider<ViewModel> { get<DorrerixViewModel>() },
            RefundInfoViewModel::class.java to Provider<ViewModel> { get<RefundInfoViewModel>() },
            SaveSearchViewModel::class.java to Provider<ViewModel> { get<SaveSearchViewModel>() },
            SearchViewModel3::class.java to Provider<ViewModel> { get<SearchViewModel3>() },
            SearchViewModel4::class.java to Provider<ViewModel> { get<SearchViewModel4>() },
            SignUpViewModel::class.java to Provider<ViewModel> { get<SignUpViewModel>() },
            NewPasswordViewModel::class.java to Provider<ViewModel> { get<NewPasswordViewModel>() },
            VerifyCodeViewModel::class.java to Provider<ViewModel> { get<VerifyCodeViewModel>() },
            ProfileEditViewModel::class.java to Provider<ViewModel> { get<ProfileEditViewModel>() },
            ToggleViewModel::class.java to Provider<ViewModel> { get<ToggleViewModel>() },
            CategoryFilterViewModel2::class.java to Provider<ViewModel> { get<CategoryFilterViewModel2>() },
            VenueSearchViewModel::class.java to Provider<ViewModel> { get<VenueSearchViewModel>() },
            SavedSearchesViewModel::class.java to Provider<ViewModel> { get<SavedSearchesViewModel>() },
            HomeViewModel::class.java to Provider<ViewModel> { get<HomeViewModel>() },
            LoginViewModel::class.java to Provider<ViewModel> { get<LoginViewModel>() },
            SocialLoginStore::class.java to Provider<ViewModel> { get<SocialLoginStore>() },
            OrderHistoryViewModel::class.java to Provider<ViewModel> { get<OrderHistoryViewModel>() },
            OrderHistoryViewModel2::class.java to Provider<ViewModel> { get<OrderHistoryViewModel2>() },
            SearchSuggestionsViewModel::class.java to Provider<ViewModel> { get<SearchSuggestionsViewModel>() },
            StoriesViewModel::class.java to Provider<ViewModel> { get<StoriesViewModel>() },
            CategoriesViewModel::class.java to Provider<ViewModel> { get<CategoriesViewModel>() },
            CategoryFilterViewModel::class.java to Provider<ViewModel> { get<CategoryFilterViewModel>() },
            CertificatePurchaseViewModel::class.java to Provider<ViewModel> { get<CertificatePurchaseViewModel>() },
            CertificatePurchaseViewModel2::class.java to Provider<ViewModel> { get<CertificatePurchaseViewModel2>() },
            CertificatesViewModel::class.java to Provider<ViewModel> { get<CertificatesViewModel>() },
            CertificatesViewModel2::class.java to Provider<ViewModel> { get<CertificatesViewModel2>() },
            CertificateTemplateViewModel::class.java to Provider<ViewModel> { get<CertificateTemplateViewModel>() },
            OrderStatusViewModel::class.java to Provider<ViewModel> { get<OrderStatusViewModel>() },
            RefundPageViewModel::class.java to Provider<ViewModel> { get<RefundPageViewModel>() },
            TicketSelectionViewModel::class.java to Provider<ViewModel> { get<TicketSelectionViewModel>() },
            FileDownloadViewModel::class.java to Provider<ViewModel> { get<FileDownloadViewModel>() },
            NewsListViewModel::class.java to Provider<ViewModel> { get<NewsListViewModel>() },
            RefundViewModel::class.java to Provider<ViewModel> { get<RefundViewModel>() },
            BonusesViewModel::class.java to Provider<ViewModel> { get<BonusesViewModel>() },
            FavoritesViewModel::class.java to Provider<ViewModel> { get<FavoritesViewModel>() },
            FavoritesViewModel2::class.java to Provider<ViewModel> { get<FavoritesViewModel2>() },
            OrderSuccessViewModel::class.java to Provider<ViewModel> { get<OrderSuccessViewModel>() },
            VenueEventsViewModel::class.java to Provider<ViewModel> { get<VenueEventsViewModel>() },
            SearchViewModel2::class.java to Provider<ViewModel> { get<SearchViewModel2>() },
            VenuePageViewModel::class.java to Provider<ViewModel> { get<VenuePageViewModel>() },
            SelectionsViewModel::class.java to Provider<ViewModel> { get<SelectionsViewModel>() },
            TicketViewModel::class.java to Provider<ViewModel> { get<TicketViewModel>() },
        ))
    }
}
