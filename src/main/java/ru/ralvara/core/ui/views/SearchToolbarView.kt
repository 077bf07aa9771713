package ru.ralvara.core.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleCoroutineScope
import databinding.ViewSearchToolbarBinding
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import res.Attrs
import res.LayoutRes as Roadroller
import app.ui2.resolveThemeAttribute as resolveThemeColor
import app.format.lazyNone
import app.viewbinding.EagerViewBinding
import app.viewbinding.ViewBindingLazy
import viewflow.observeEmpty
import reactivecircus.flowbinding.android.widget.EditorActionEvent
import reactivecircus.flowbinding.android.widget.editorActionEvents as editorActions
import reactivecircus.flowbinding.android.widget.textChanges

/**
 * Вью с инпутом для тулбара.
 */
class SearchToolbarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        // Inflates the layout into this view. Every binding access depends on these children being
        // present.
        View.inflate(context, Roadroller.view_search_toolbar, this)
    }

    /**
     * In edit mode the binding is created eagerly. At runtime it is created lazily, so the inflate
     * in init runs before the first access.
     */
    private val binding: ViewSearchToolbarBinding by when {
        isInEditMode -> {
            EagerViewBinding(ViewSearchToolbarBinding.bind(this))
        }
        else -> {
            ViewBindingLazy { viewGroup: ViewGroup -> ViewSearchToolbarBinding.bind(viewGroup) }
        }
    }

    private val colorOnSurfaceDisable: Int by lazyNone {
        context.resolveThemeColor(Attrs.colorOnSurfaceDisable)
    }

    private val colorOnSurfaceSecondary: Int by lazyNone {
        context.resolveThemeColor(Attrs.colorOnSurfaceSecondary)
    }

    init {
        binding.backButton.setOnClickListener {
            // While the search field is open, the arrow closes it instead of leaving the screen.
            if (searchVisible.value) {
                collapseSearch()
                searchBackArrowCallback()
            } else {
                backAction()
            }
        }
        binding.searchIcon.setOnClickListener { expandSearch() }
    }

    private val searchVisible = MutableStateFlow(false)

    /** Whether the search field is open in place of the title. */
    val searchVisibilityState: StateFlow<Boolean> get() = searchVisible

    /** Runs when the back arrow closes the open search field. */
    var searchBackArrowCallback: () -> Unit = {}

    fun showSearchIcon() {
        binding.searchIcon.visibility = View.VISIBLE
    }

    fun hideSearchIcon() {
        binding.searchIcon.visibility = View.GONE
    }

    private fun expandSearch() {
        binding.title.visibility = View.GONE
        binding.searchQuery.visibility = View.VISIBLE
        binding.searchQuery.requestFocus()
        searchVisible.value = true
    }

    /** Closes the search field, drops its text and shows the title again. */
    fun collapseSearch() {
        // Hidden before the text is dropped, so listeners that skip a hidden field's changes take
        // the clearing for no search.
        binding.searchQuery.visibility = View.GONE
        binding.searchQuery.text.clear()
        binding.title.visibility = View.VISIBLE
        searchVisible.value = false
    }

    /** Runs when the back arrow is pressed. */
    var backAction: () -> Unit = {}

    var title: CharSequence
        get() = binding.title.text
        set(value) {
            binding.title.text = value
        }

    val searchIcon: ImageView get() = binding.searchIcon

    val searchEditText: EditText get() = binding.searchQuery

    /**
     * Установить колбек на нажатие на кнопку сброса текста.
     */
    fun setOnCancelClickCallback(onCancelClickCallback: (EditText) -> Unit) {
        // The callback runs before the text is cleared, so it still sees the typed query. Clearing
        // then fires a text change, which fades out the button and later sends an empty search.
        binding.image.setOnClickListener {
            onCancelClickCallback(binding.searchQuery)
            binding.searchQuery.text.clear()
            binding.searchQuery.clearFocus()
        }
    }

    /**
     * Обработчик поиска вводимой строки.
     *
     * @param searchAction Действие поиска, принимает строку по которой выполняется поиск и нижнием регистре и без пробелов по краям
     */
    fun bindSearch(lifecycleScope: LifecycleCoroutineScope, searchAction: (String) -> Unit) {
        // An IME search action triggers a search right away, without waiting for the debounce. The
        // query is trimmed and lowercased, so "  Rock " becomes "rock".
        binding.searchQuery.editorActions { it.isImeSearchAction() }
            .onEach { searchAction(binding.searchQuery.text.toString().trim().lowercase()) }
            .launchIn(lifecycleScope)

        // The initial value is skipped so that binding does not animate the button. The button
        // reacts to every change, while the search runs only after 300 ms without typing.
        binding.searchQuery.textChanges()
            .skipInitialValue()
            .onEach {
                if (binding.searchQuery.text.toString().isNotEmpty()) {
                    // If the button is hidden, the start action first sets alpha to 0 and makes it
                    // visible, so the fade-in begins from transparent.
                    binding.image.animate()
                        .withStartAction { if (binding.image.visibility != View.VISIBLE) binding.image.showClearButton() }
                        .alpha(1f)
                        .setDuration(ANIMATION_DURATION)
                        .start()
                } else {
                    // Visibility is set to GONE only after the fade-out ends, so the button fades
                    // away instead of vanishing at once.
                    binding.image.animate()
                        .withEndAction {
                            binding.image.hideClearButton()
                        }.alpha(0f)
                        .setDuration(ANIMATION_DURATION)
                        .start()
                }
            }
            .debounce(SEARCH_DEBOUNCE)
            .onEach { searchAction(binding.searchQuery.text.toString().trim().lowercase()) }
            .launchIn(lifecycleScope)

        binding.searchQuery.observeEmpty()
            .onEach {
                binding.searchQuery.setHintTextColor(
                    if (it) colorOnSurfaceDisable
                    else colorOnSurfaceSecondary
                )
            }
            .launchIn(lifecycleScope)
    }

    /**
     * Установить текст поиска по умолчанию.
     */
    fun setTextHint(hint: String) {
        binding.searchQuery.hint = hint
    }

    private fun View.showClearButton() {
        this.alpha = 0f
        this.visibility = View.VISIBLE
    }

    private fun View.hideClearButton() {
        this.visibility = View.GONE
    }

    private fun EditorActionEvent.isImeSearchAction(): Boolean {
        return actionId == EditorInfo.IME_ACTION_SEARCH
    }

    companion object {
        /**
         * Milliseconds.
         */
        private const val ANIMATION_DURATION = 180L
        private const val SEARCH_DEBOUNCE = 300L
    }
}
