/*
 * Shows the ordered additional services for one or more events, lets the user change quantities or
 * remove items, and stores the selected tariffs in preferences when finished. onViewCreated starts
 * collecting the view model state and then seeds it with event and tariff ids. Each rendered state
 * refills the list and enables the done button only while the tariffs differ from the latest free
 * services. The done button merges the selection into the saved services and then navigates back.
 */
package ru.ralvara.ui.fragments.cart

import android.os.Bundle
import android.view.View

import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import base.BackNavigation
import base.BaseFragment

import databinding.FragmentAdditionalServicesBinding

import di.AppComponent

import fh.d_2
import fh.e_2

import javax.inject.Inject

import app.ui2.collectInLifecycle as collectWithLifecycle
import navargs.AdditionalServicesFragmentArgs

import orderedservices.orderedServiceDelegate

import preferences.AppPreferences

import ru.ralvara.R
import ru.ralvara.core.domain.cart.OrderedServiceDTO

import serviceinfo.ServiceInfoDelegate

import servicesdiff.ServicesDiffCallback

import stateflow.stateFlowOf

import viewbindings.FragmentViewBindingDelegate

import viewmodels.AdditionalServicesViewModel

class AdditionalServicesFragment : BaseFragment(R.layout.fragment_additional_services), BackNavigation {
    @Inject
    lateinit var vmFactory: ViewModelProvider.Factory

    //region Preferences

    @Inject
    lateinit var appPrefs: AppPreferences

    //endregion
    //region UI

    override val canGoBack: Boolean = true
    override val backAction: () -> Unit = { findNavController().Y() }

    /**
     * The factory lambda reads vmFactory, so injection must have run before viewModel is first
     * accessed.
     */
    override val viewModel: AdditionalServicesViewModel by viewModels { vmFactory }
    private val binding: FragmentAdditionalServicesBinding by FragmentViewBindingDelegate(this, FragmentAdditionalServicesBinding::class)
    private val navArgs: AdditionalServicesFragmentArgs by navArgs()

    // Changes that would leave no items are ignored; removal has its own action
    private val onQuantityChanged: (Int, Int, Boolean) -> Unit = { serviceId, quantity, increase ->
        val newQuantity = if (increase) quantity + 1 else quantity - 1
        if (newQuantity > 0) {
            // For example, quantity 1 with increase false gives 0 and sends nothing, while
            // quantity 1 with increase true sends ChangeQuantity with 2.
            viewModel.input.y(AdditionalServicesViewModel.Action.ChangeQuantity(serviceId, newQuantity))
        }
    }
    private val onServiceRemoved: (Int) -> Unit = { serviceId ->
        viewModel.input.y(AdditionalServicesViewModel.Action.RemoveService(serviceId))
    }
    /**
     * The adapter is built once per fragment instance without synchronization, so it must only be
     * touched from the main thread.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        val delegatesManager = d_2()
        delegatesManager.a(ServiceInfoDelegate.create(), orderedServiceDelegate(onQuantityChanged, onServiceRemoved))
        e_2(ServicesDiffCallback, delegatesManager)
    }

    //endregion
    //region Lifecycle

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(viewModel) {
            // Collection is bound to viewLifecycleOwner, so rendering stops once the view is
            // destroyed and never touches a stale binding.
            collectWithLifecycle(stateFlowOf(state, this), viewLifecycleOwner, ::renderState)

            // On a fresh start, both event ids and tariffs come from the navigation arguments.
            // After recreation, the tariffs already in state are reused instead, so the argument
            // values do not overwrite them.
            if (savedInstanceState == null) {
                input.y(AdditionalServicesViewModel.Action.SetEventId(navArgs.eventIds.toList()))
                input.y(AdditionalServicesViewModel.Action.SetEventTariffIds(navArgs.eventIds.toList(), navArgs.latestTariffs.toList()))
            } else {
                input.y(AdditionalServicesViewModel.Action.SetEventTariffIds(navArgs.eventIds.toList(), state.value.latestTariffs))
            }
        }

        setupViews()
    }

    override fun injectDependencies() {
        AppComponent.instance.inject(this)
    }

    private fun setupViews(): Unit = with(binding) {
        recyclerView.adapter = adapter
        val list = recyclerView
        // The adapter outlives the view. Clearing it on ON_DESTROY detaches it from the old
        // RecyclerView, which was captured earlier so binding is not read at that point.
        viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) list.adapter = null
        })
        doneButton.setOnClickListener {
            // The selection is saved while state.value still holds it, before navigating away.
            saveSelection()
            findNavController().Y()
        }
    }

    class PrimaryIdComparator : Comparator<OrderedServiceDTO> {
        override fun compare(o1: OrderedServiceDTO, o2: OrderedServiceDTO): Int =
            compareValues(o1.id, o2.id)
    }

    class SecondaryIdComparator : Comparator<OrderedServiceDTO> {
        override fun compare(o1: OrderedServiceDTO, o2: OrderedServiceDTO): Int =
            compareValues(o1.id, o2.id)
    }

    private fun renderState(state: AdditionalServicesViewModel.State) {
        // The list shows state.services, not the tariffs compared below.
        adapter.F(state.services)

        val providedServices = state.tariffs
        val receivedServices = state.latestFreeServices
        val serviceComparator = PrimaryIdComparator()
        // Both lists are sorted by id before comparing, so their order is ignored. For example,
        // tariffs with ids [3, 1] and free services with ids [1, 3] both become [1, 3], and they
        // compare equal only if their elements are equal pair by pair.
        val comparableActual = providedServices.sortedWith(serviceComparator)
        val receivedComparator = SecondaryIdComparator()
        val comparableRequested = receivedServices.sortedWith(receivedComparator)
        val isAlreadyActual = comparableActual == comparableRequested

        // The button is enabled only when the tariffs differ from the latest free services.
        binding.doneButton.isEnabled = !isAlreadyActual
    }

    //endregion

    private fun saveSelection() {
        val selected = viewModel.state.value.tariffs.toTypedArray()

        appPrefs.loadOrderedServices().toMutableList().apply {
            // Every saved entry whose eventId appears in the selection is replaced, and entries
            // for other events are kept. For example, with saved events 5 and 7 and a selection
            // for event 5, only event 5's entries are swapped. An empty selection removes nothing.
            removeIf { saved: OrderedServiceDTO ->
                selected.any { dto: OrderedServiceDTO ->
                    saved.eventId == dto.eventId
                }
            }
            addAll(selected)
        }.also {
            // The whole merged list is written back, not only the new entries.
            appPrefs.saveOrderedServices(it)
        }
    }
}
