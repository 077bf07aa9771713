package app.di10

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.viewmodel.ViewModelFactory
import checkout.CaptchaViewModel
import checkout.CategoryFilterViewModel2
import checkout.ProfileDetailsViewModel
import checkout.SaveSearchViewModel
import checkout.SavedSearchesViewModel
import checkout.ToggleViewModel
import checkout.VenueSearchViewModel
import javax.inject.Provider
import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module

// The view models the screens take from their injected ViewModelProvider.Factory, each built anew.
val viewModelsModule: Module = module {
    factoryOf(::CaptchaViewModel)
    factoryOf(::ProfileDetailsViewModel)
    factoryOf(::SaveSearchViewModel)
    factoryOf(::ToggleViewModel)
    factoryOf(::CategoryFilterViewModel2)
    factoryOf(::VenueSearchViewModel)
    factoryOf(::SavedSearchesViewModel)

    single<ViewModelProvider.Factory> {
        ViewModelFactory(mapOf(
            CaptchaViewModel::class.java to Provider<ViewModel> { get<CaptchaViewModel>() },
            ProfileDetailsViewModel::class.java to Provider<ViewModel> { get<ProfileDetailsViewModel>() },
            SaveSearchViewModel::class.java to Provider<ViewModel> { get<SaveSearchViewModel>() },
            ToggleViewModel::class.java to Provider<ViewModel> { get<ToggleViewModel>() },
            CategoryFilterViewModel2::class.java to Provider<ViewModel> { get<CategoryFilterViewModel2>() },
            VenueSearchViewModel::class.java to Provider<ViewModel> { get<VenueSearchViewModel>() },
            SavedSearchesViewModel::class.java to Provider<ViewModel> { get<SavedSearchesViewModel>() },
        ))
    }
}
