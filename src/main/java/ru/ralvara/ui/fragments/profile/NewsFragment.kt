/*
 * Shows one news item passed in navigation args: its title, a short date and an HTML body rendered
 * in a WebView. Link taps inside the body go to the deep-link handler rather than loading in the
 * WebView. onInitialize injects the dependencies. onViewCreated then fills the views, installs the
 * WebView client, loads the HTML and subscribes to scroll events. Those events retint the toolbar
 * divider and reveal the toolbar title once the subtitle has scrolled away.
 */
package ru.ralvara.ui.fragments.profile

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import ui.base.BackHandler
import ui.base.BaseFragment
import ui.base.BaseViewModel
import by.kirich1409.viewbindingdelegate.viewBinding
import deeplink.DeepLinkHandler
import app.deeplink.DeepLinkRequest
import app.di.UiComponent
import app.ui2.collectInLifecycle as collectWithLifecycle
import app.ui2.formatHtmlBody
import app.ui2.formatShortDate
import app.ui2.isFragmentNightMode
import app.ui2.updateDividerTint
import app.format.DateTimeFormats
import java.time.LocalDateTime
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.nav.args2.NewsFragmentArgs
import preferences.AppPreferences
import ru.ralvara.R
import ru.ralvara.databinding.FragmentNewsContentBinding
import app.scroll.events
import app.ralvara.settings.SessionStorage

/**
 * Фрагмент отображения детальной информации о новости.
 * 
 * Использует WebView для рендеринга HTML-контента новости.
 * Ссылки внутри контента передаются в DeepLinkHandler.
 */
class NewsFragment : BaseFragment(R.layout.fragment_news_content), BackHandler {
    /**
     * There is no view model; all displayed data comes from the navigation args and the injected
     * session storage.
     */
    override val viewModel: BaseViewModel<*, *, *>? = null

    /**
     * Обработчик ссылок из текста новости.
     */
    @Inject
    lateinit var appLinkHandler: DeepLinkHandler

    @Inject
    lateinit var analyticsTracker: AppPreferences

    /**
     * Хранилище настроек; город пользователя используется как baseUrl WebView.
     */
    @Inject
    lateinit var kmpPrefs: SessionStorage

    /**
     * Аргументы навигации, содержащие объект информации о новости.
     */
    private val args: NewsFragmentArgs by navArgs()

    private val binding by viewBinding(FragmentNewsContentBinding::bind)

    override fun onInitialize() {
        // This must run before onViewCreated, because the lateinit fields below are read there and
        // throw UninitializedPropertyAccessException if they were never injected.
        UiComponent.holder.component.injectNewsFragment(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            toolbar.isActivated = true
            // The same title goes into both views; the toolbar copy stays hidden until scrolling
            // passes the subtitle (see the scroll handler below).
            subtitleView.text = args.newsDTO.title
            toolbarTitle.text = args.newsDTO.title
            // createdAt must match DateTimeFormats.isoOffsetDateTime. Otherwise parse throws
            // DateTimeParseException and view creation fails.
            titleView.text = formatShortDate(LocalDateTime.parse(
                args.newsDTO.createdAt,
                DateTimeFormats.isoOffsetDateTime,
            ))

            val client = object : WebViewClient() {
                /**
                 * Обработка ссылок (устаревшая перегрузка со строковым url).
                 */
                @Suppress("OverridingDeprecatedMember", "DEPRECATION")
                override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
                    // The handler is launched in the view's lifecycle scope, so it is cancelled if
                    // the view is destroyed before it finishes. requireActivity() is read inside
                    // the coroutine.
                    viewLifecycleOwner.lifecycleScope.launch {
                        val uri = Uri.parse(url)
                        appLinkHandler.handle(
                            uri,
                            requireActivity(),
                            DeepLinkRequest.OPEN_FROM_LINK,
                        )
                    }
                    // Returning true at once, before the coroutine runs, keeps the WebView from
                    // navigating anywhere itself.
                    return true
                }

                /**
                 * При клике на ссылку в контенте, пытаемся обработать её как диплинк.
                 */
                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    request: WebResourceRequest
                ): Boolean {
                    viewLifecycleOwner.lifecycleScope.launch {
                        appLinkHandler.handle(
                            request.url,
                            requireActivity(),
                            DeepLinkRequest.OPEN_FROM_LINK,
                        )
                    }
                    // As with the string overload, the WebView never follows the link itself.
                    return true
                }

                /**
                 * Событие завершения загрузки страницы.
                 */
                override fun onPageFinished(view: WebView, url: String?) {
                    super.onPageFinished(view, url)
                    // Анимация появления контента
                    view.animate().alpha(1f).start()
                }
            }

            // The client is set before loading so that onPageFinished fires for this load.
            webView.webViewClient = client
            // When no city is stored, baseUrl is null and Android uses about:blank as the base, so
            // relative links in the body have nothing real to resolve against.
            val baseUrl = kmpPrefs.city?.link
            val text = formatHtmlBody(args.newsDTO.text)
            // The null history URL leaves no extra back-history entry for this content.
            webView.loadDataWithBaseURL(
                baseUrl,
                text,
                "text/html; charset=utf-8",
                "UTF-8",
                null,
            )

            // Обновление разделителя тулбара и заголовка при скролле контента
            scrollView
                .events()
                .collectWithLifecycle(viewLifecycleOwner) {
                    // The offset is read from the view on every event rather than from the event
                    // itself.
                    val scrollOffset = scrollView.computeVerticalScrollOffset()
                    val isNightMode = isFragmentNightMode
                    updateDividerTint(
                        scrollOffset,
                        isNightMode,
                        toolbarDivider,
                        listOf(toolbar),
                        requireActivity(),
                    )
                    val height = subtitleView.height
                    // Example: with a subtitle height of 120 px, an offset of 121 shows the
                    // toolbar title, while an offset of 120 keeps it hidden.
                    toolbarTitle.isVisible = scrollOffset > height
                }
        }
    }
}
