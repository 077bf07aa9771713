package ru.ralvara.ui.fragments.profile

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ListView
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.di.UiComponent
import app.feed.items.EmptyItem
import app.feed.items.ErrorItem
import app.feed.items.TextItem
import app.format.resolve
import app.ui2.collectInLifecycle
import checkout.CitySelectionViewModel
import javax.inject.Inject
import ru.ralvara.R
import ru.ralvara.kmp.domain.CityDTO
import ui.base.BaseFragment

/**
 * The city list of the profile: public cities, filtered by the search field; a picked city is
 * stored by the view model, which reports Finished once the city's widget settings are loaded.
 */
class CitySelectFragment : BaseFragment(R.layout.fragment_city_select) {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    override val viewModel: CitySelectionViewModel by viewModels { viewModelFactory }

    override fun onInitialize() {
        UiComponent.holder.component.injectCitySelectFragment(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<EditText>(R.id.searchField).doAfterTextChanged {
            viewModel.wishes.trySend(CitySelectionViewModel.Wish.Search(it.toString()))
        }
        viewModel.state.collectInLifecycle(viewLifecycleOwner) { render(view, it.items) }
        viewModel.sideEffects.collectInLifecycle(viewLifecycleOwner) {
            if (it is CitySelectionViewModel.Effect.Finished) findNavController().popBackStack()
        }
    }

    // Cities show their name; an empty search and an error show one row each, and tapping the
    // error row loads the cities again; the loading row shows nothing.
    private fun render(view: View, items: List<Any>) {
        val shown = items.filter { it is TextItem || it is EmptyItem || it is ErrorItem }
        val rows = shown.map {
            when (it) {
                is TextItem -> it.text.resolve(requireContext())
                is EmptyItem -> getString(R.string.city_not_found)
                else -> getString(R.string.error_api) + "\n" + getString(R.string.retry)
            }
        }
        val list = view.findViewById<ListView>(R.id.cityList)
        list.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, rows)
        list.setOnItemClickListener { _, _, position, _ ->
            when (val item = shown[position]) {
                is TextItem -> viewModel.wishes.trySend(CitySelectionViewModel.Wish.SelectCity(item.content as CityDTO))
                is ErrorItem -> viewModel.wishes.trySend(CitySelectionViewModel.Wish.Refresh)
            }
        }
    }
}
