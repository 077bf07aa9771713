/*
 * Shows an event's poster, name and date, and offers two ways to share the event. The primary
 * button sends the poster URI from the navigation arguments straight to the system share sheet.
 * The secondary button asks the view model to load a poster bitmap; the ShowBitmap side effect
 * that comes back is saved as "poster.png" and shared together with text built from the city link
 * and the event slug. onStart forces a dark status bar and onStop restores one that matches the
 * fragment's night mode, so these two calls must stay paired.
 */
package ru.ralvara.ui.fragments.event

import analytics.Analytics
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import ui.base.BaseFragment
import ui.base.LifecycleHost
import by.kirich1409.viewbindingdelegate.viewBinding
import coil.imageLoader
import coil.request.ImageRequest
import ui.binding.DualActionCardBinding
import app.di.UiComponent
import app.analytics4.EventAnalytics
import app.analytics4.TapEvents
import app.format.consumeFlow as scopedTo
import androidx.core.view.WindowInsetsControllerCompat
import app.ui2.formatDateRangeLabel
import navigation.ShareFragmentArgs
import preferences.AppPreferences
import ru.ralvara.R
import ru.ralvara.core.domain.event.IxbeRiaDetailsDTO
import app.ralvara.settings.SessionStorage as KmpPrefs
import app.ui2.codePointToString
import app.ui2.collectInLifecycle as collectWithLifecycle
import app.ui2.isFragmentNightMode
import app.ui2.updateStatusBarIcons as resetSystemBars
import app.ui2.saveBitmapToUri as saveBitmapToCache
import checkout.PosterViewModel as SharedFragmentViewModel
import javax.inject.Inject

class ShareFragment :
    BaseFragment(R.layout.fragment_dual_action),
    LifecycleHost {

    override fun onStart() {
        super.onStart()
        // Passing true sets a black bar with light icons, because isAppearanceLightStatusBars
        // becomes false.
        applyStatusBarTheme(true)
        setStatusBarColor(Color.BLACK)
    }

    var handlesBack: Boolean = false

    override fun onStop() {
        // The bars are restored before super.onStop, while requireActivity still returns the
        // hosting activity.
        applyStatusBarTheme(isFragmentNightMode(this))
        requireActivity().resetSystemBars()

        super.onStop()
    }

    val args: ShareFragmentArgs by navArgs()

    val binding by viewBinding(DualActionCardBinding::bind)

    @Inject
    lateinit var vmFactory: ViewModelProvider.Factory

    @Inject
    lateinit var tracker: AppPreferences

    @Inject
    lateinit var kmpPrefs: KmpPrefs

    @Inject
    lateinit var analytics: Analytics

    override val viewModel: SharedFragmentViewModel by viewModels { vmFactory }

    override fun onInitialize() {
        // This fills the @Inject fields. vmFactory must be set before viewModel is first read,
        // because the viewModels delegate only calls its factory lambda on first access.
        UiComponent.holder.component.injectShareFragment(this)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        bindViews()
        observeSideEffects()
    }

    /**
     * Наблюдает за side-эффектами ViewModel.
     */
    private fun observeSideEffects() {
        val vm = viewModel
        // Each ShowBitmap effect the view model emits ends up in handleSideEffect, which starts a
        // share chooser.
        vm.sideEffects.scopedTo(vm).collectWithLifecycle(viewLifecycleOwner, ::handleSideEffect)
    }

    /**
     * Применяет оформление системных панелей в зависимости от флага тёмной темы.
     *
     * @param isDark признак того, что тёмная тема активна.
     */
    fun applyStatusBarTheme(isDark: Boolean) {
        // When the theme is not dark, null is passed, which leaves the colour to the default
        // chosen by setStatusBarColorOrDefault.
        setStatusBarColorOrDefault(if (isDark) Color.BLACK else null)

        val window: Window = requireActivity().getWindow()
        val windowInsetsController = WindowInsetsControllerCompat(window, window.getDecorView())
        windowInsetsController.isAppearanceLightStatusBars = !isDark
    }

    /**
     * Отправляет изображение события через системный шаринг.
     */
    fun shareImage() {
        // The tap is tracked before the chooser opens, so it is counted even if the user cancels.
        analytics.track(TapEvents.tapShareScreenshot(args.event.id, args.event.slug))

        val sendIntent =
            Intent().apply {
                action = Intent.ACTION_SEND
                type = "image/*"
                putExtra(Intent.EXTRA_STREAM, args.posterUri)
                // This lets the receiving app read the content URI without any storage permission
                // of its own.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
        startActivity(Intent.createChooser(sendIntent, getString(R.string.title_sharing)))
    }

    /**
     * Обрабатывает side-эффекты ViewModel.
     */
    fun handleSideEffect(effect: SharedFragmentViewModel.Event) {
        // A null bitmap still leads to a share, but it falls back to a text-only intent in
        // shareEvent.
        when (effect) {
            is SharedFragmentViewModel.Event.ShowBitmap ->
                shareEvent(
                    if (effect.bitmap == null) {
                        null
                    } else {
                        saveBitmapToCache(requireContext(), effect.bitmap, "poster.png")
                    }
                )
        }
    }

    private fun bindViews() {
        with(binding) {
            rightIcon.setImageURI(args.posterUri)
            descriptionText.text = args.event.name
            // The same date label is used in the share text, so the screen and the shared message
            // show the same date.
            titleText.text = formatDateRangeLabel(args.event.date, requireContext())

            leftIcon.setOnClickListener { findNavController().navigateUp() }
            primaryButton.setOnClickListener { shareImage() }
            secondaryButton.setOnClickListener {
                analytics.track(TapEvents.tapShareEventLink(args.event.id, args.event.slug))
                // trySend does not suspend. If the channel cannot accept the wish, the result is
                // ignored and no poster load or share happens.
                viewModel.stateChannel.trySend(
                    SharedFragmentViewModel.Wish.LoadPoster(
                        loader = requireContext().imageLoader,
                        builder = ImageRequest.Builder(requireContext()),
                        dto = args.event
                    )
                )
            }
        }
    }

    /**
     * Запускает системный шаринг с учётом текущего города и страницы события.
     */
    private fun shareEvent(bitmap: Uri?) {
        // The share is tracked before the city check. An event is therefore recorded even when the
        // early return below skips sharing.
        analytics.track(EventAnalytics.shareEvent())
        // With no city, or a city without a link, the method returns and no chooser is shown.
        val url: String = kmpPrefs.city?.link ?: return
        val text: String = buildShareText(url, args.event)
        val shareIntent: Intent =
            Intent(Intent.ACTION_SEND).apply {
                putExtra(Intent.EXTRA_TEXT, text)
                if (bitmap == null) {
                    type = "text/plain"
                } else {
                    type = "image/*"
                    putExtra(Intent.EXTRA_STREAM, bitmap)
                }
            }
        startActivity(Intent.createChooser(shareIntent, getString(R.string.title_sharing)))
    }

    /**
     * Формирует текст для поделиться.
     */
    private fun buildShareText(
        baseUrl: String,
        event: IxbeRiaDetailsDTO
    ): String {
        val title: String = event.name
        // Эмодзи календаря (U+1F5D3) и булавки (U+1F4CD)
        val date: String = "${codePointToString(128467)} ${formatDateRangeLabel(event.date, requireContext())}"
        // A missing venue gives an empty name, so this line is then just the pin emoji followed by
        // a space.
        val location: String = "${codePointToString(128205)} ${event.venue?.name.orEmpty()}"
        val url: String = "$baseUrl/${event.slug}"
        // With baseUrl "B" and slug "s", the first line is "B/s", followed by the title, the date
        // line and the location line, separated by newlines.
        return "$url\n$title\n$date\n$location"
    }

    companion object
}
