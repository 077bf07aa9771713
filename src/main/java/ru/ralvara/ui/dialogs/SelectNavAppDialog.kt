/*
 * Lists the navigation apps passed in the navigation arguments; tapping one sends an analytics tap
 * event, launches that app's Intent and closes the dialog. onViewCreated injects dependencies
 * first, then sizes the window, attaches the adapter and fills it. A click travels from the
 * adapter delegate through onNavAppSelected to openNavApp, and only that path reads the injected
 * analytics field.
 */
package ru.ralvara.ui.dialogs

import analytics.Analytics
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.navigation.fragment.navArgs
import ui.base.KeyboardHidingFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import databinding.DialogSelectNavAppBinding
import ui.decor.DividerDecoration
import delegates.clickDelegate
import app.di.UiComponent
import diff.ItemDiffCallback as DefaultDiffCallback
import app.analytics4.TapEvents
import javax.inject.Inject
import logging.Logger
import navapp.NavAppItems
import navapp.NavAppMapper
import app.dialogs.SelectNavAppDialogArgs
import ru.ralvara.R

class SelectNavAppDialog : KeyboardHidingFragment(R.layout.dialog_select_nav_app) {

    @Inject
    lateinit var analytics: Analytics
    val binding by viewBinding(DialogSelectNavAppBinding::bind)
    val args: SelectNavAppDialogArgs by navArgs()
    /**
     * The String that comes with each click is ignored; only the Intent is used.
     */
    private val onNavAppSelected: (Intent, String) -> Unit = { intent, _ ->
        openNavApp(intent)
    }

    /**
     * Built on first access from setupRecycler with no locking, so it must be touched only on the
     * main thread.
     */
    val adapter by lazy(LazyThreadSafetyMode.NONE) { createAdapter() }

    private fun setupRecycler() {
        val recyclerView = binding.recyclerView
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(DividerDecoration(requireContext()))
    }

    private fun openNavApp(intent: Intent) {
        Logger.info("Opening ${intent.data}")
        // Tracking runs before startActivity, so the event is sent even if the launch itself then
        // fails.
        trackNavApp(intent)
        startActivity(intent)
        dismiss()
    }

    private fun createAdapter(): AsyncListDifferDelegationAdapter<Any> {
        val delegatesManager = AdapterDelegatesManager<List<Any>>()
        delegatesManager.addDelegate(NavAppItems.TYPE.create(), clickDelegate(onNavAppSelected))
        return AsyncListDifferDelegationAdapter(DefaultDiffCallback, delegatesManager)
    }

    /**
     * The dialog closes on a tap outside it and sits at the bottom, full width and only as tall as
     * its content.
     */
    private fun setupWindow() {
        requireDialog().apply {
            setCanceledOnTouchOutside(true)
            window?.apply {
                setLayout(MATCH_PARENT, WRAP_CONTENT)
                setGravity(Gravity.BOTTOM)
                setBackgroundDrawableResource(R.drawable.bg_white_top_round)
            }
        }
    }

    /**
     * Classifies the Intent's data URI by substring, and the first match wins: a URI containing
     * "yandexmaps" gives Yandex_map even if it also contains "dgis", "dgis" alone gives GIS, and
     * any other URI gives Google_map. An Intent with no data sends no event.
     */
    fun trackNavApp(intent: Intent) {
        intent.data?.toString()?.let { apps ->

            val analyticsValue = when {
                apps.contains("yandexmaps") -> {
                    "Yandex_map"
                }

                apps.contains("dgis") -> {
                    "GIS"
                }

                else -> {
                    "Google_map"
                }
            }

            analytics.track(TapEvents.tapAddress(analyticsValue))
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must happen before any click, because trackNavApp reads the lateinit analytics
        // field.
        UiComponent.holder.component.injectSelectNavAppDialog(this@SelectNavAppDialog)
        setupWindow()
        setupRecycler()
        adapter.setItems(args.apps.map(NavAppMapper::toItem))
    }
}
