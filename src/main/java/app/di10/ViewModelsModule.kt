package app.di10

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.viewmodel.ViewModelFactory
import checkout.CaptchaViewModel
import checkout.CitySelectionViewModel
import checkout.ContactInfoStore
import checkout.ProfileDetailsViewModel
import checkout.ProfileMenuViewModel
import checkout.SaveSearchViewModel
import checkout.ToggleViewModel
import javax.inject.Provider
import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module

// The view models the screens take from their injected ViewModelProvider.Factory, each built anew.
val viewModelsModule: Module = module {
    factoryOf(::CaptchaViewModel)
    factoryOf(::CitySelectionViewModel)
    factoryOf(::ContactInfoStore)
    factoryOf(::ProfileDetailsViewModel)
    factoryOf(::ProfileMenuViewModel)
    factoryOf(::SaveSearchViewModel)
    factoryOf(::ToggleViewModel)

    single<ViewModelProvider.Factory> {
        ViewModelFactory(mapOf(
            CaptchaViewModel::class.java to Provider<ViewModel> { get<CaptchaViewModel>() },
            CitySelectionViewModel::class.java to Provider<ViewModel> { get<CitySelectionViewModel>() },
            ContactInfoStore::class.java to Provider<ViewModel> { get<ContactInfoStore>() },
            ProfileDetailsViewModel::class.java to Provider<ViewModel> { get<ProfileDetailsViewModel>() },
            ProfileMenuViewModel::class.java to Provider<ViewModel> { get<ProfileMenuViewModel>() },
            SaveSearchViewModel::class.java to Provider<ViewModel> { get<SaveSearchViewModel>() },
            ToggleViewModel::class.java to Provider<ViewModel> { get<ToggleViewModel>() },
        ))
    }
}
