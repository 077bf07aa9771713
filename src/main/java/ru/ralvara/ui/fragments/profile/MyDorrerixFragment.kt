package ru.ralvara.ui.fragments.profile

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.di.UiComponent
import app.format.consumeFlow
import app.ui.delegates.createBlankItemDelegate
import app.ui.delegates.createFullScreenErrorDelegate
import app.ui.delegates.createOrientationItemDelegateTwo
import app.ui2.collectInLifecycle
import app.ui2.navigate
import app.ui2.setDebouncedClickListener
import by.kirich1409.viewbindingdelegate.viewBinding
import checkout.DorrerixViewModel
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegate
import databinding.FragmentMyDorrerixBinding
import diff.ItemDiffCallback
import dorrerix.DorrerixItem
import javax.inject.Inject
import ru.ralvara.R
import ui.base.BackHandler
import ui.base.BaseFragment

/**
 * The user's cashback promotions; a promotion opens its details, with the events it covers.
 */
class MyDorrerixFragment : BaseFragment(R.layout.fragment_my_dorrerix), BackHandler {

    @Inject
    lateinit var vmFactory: ViewModelProvider.Factory

    private val dorrerixViewModel: DorrerixViewModel by viewModels { vmFactory }

    private val binding by viewBinding(FragmentMyDorrerixBinding::bind)

    private val adapter by lazy(LazyThreadSafetyMode.NONE) { createAdapter() }

    override fun onInitialize() {
        UiComponent.holder.component.injectMyDorrerixFragment(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Loaded on each creation; a restored fragment may have a brand-new view model.
        refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.adapter = adapter
        dorrerixViewModel.state.consumeFlow(dorrerixViewModel)
            .collectInLifecycle(viewLifecycleOwner) { adapter.items = it.items }
    }

    private fun refresh() {
        dorrerixViewModel.wishes.trySend(DorrerixViewModel.DorrerixWish.Refresh)
    }

    private fun createAdapter() = AsyncListDifferDelegationAdapter<Any>(
        ItemDiffCallback,
        AdapterDelegatesManager<List<Any>>().apply {
            addDelegate(dorrerixItemDelegate())
            addDelegate(createBlankItemDelegate())
            addDelegate(createOrientationItemDelegateTwo())
            addDelegate(createFullScreenErrorDelegate(::refresh))
        },
    )

    private fun dorrerixItemDelegate() = adapterDelegate<DorrerixItem, Any>(R.layout.item_dorrerix) {
        val name = findViewById<TextView>(R.id.dorrerixName)
        val description = findViewById<TextView>(R.id.dorrerixDescription)
        itemView.setDebouncedClickListener {
            navigate(DorrerixDetailsDirections.createDorrerixDetails(item.dorrerix.id))
        }
        bind {
            name.text = item.dorrerix.name
            description.text = item.dorrerix.shortDescription
            description.isVisible = !item.dorrerix.shortDescription.isNullOrBlank()
        }
    }
}
