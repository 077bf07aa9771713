/*
 * Shows a row of square icon buttons, one for each supported social login type, inside an inflated
 * layout. setSocialButtons drops Alfa Bank entries unless the build flavor enables that login,
 * then clears the container. For an empty result it hides the view; otherwise it adds each entry
 * through addSocialButton, which picks the icon and wires a debounced click to the callback.
 */
package ru.ralvara.core.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import by.kirich1409.viewbindingdelegate.EagerViewBindingProperty
import by.kirich1409.viewbindingdelegate.LazyViewBindingProperty
import config.BuildFlavorsInfoProvider
import app.ui2.dpToPx
import app.ui2.setDebouncedClickListener
import app.feed.items.SocialMediaItem
import app.res.DrawableRes
import app.res.ResourceIdsPrimary
import ru.ralvara.core.ui.databinding.ViewSocialButtonsBinding
import ru.ralvara.kmp.domain.auth.SocialType

class SocialButtonsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        // Must run before the binding property below is initialised, because initialisers run in
        // declaration order and the eager edit-mode binding needs the inflated children.
        inflate(getContext(), ResourceIdsPrimary.view_social_buttons, this)
    }

    // В режиме редактора биндинг создаётся сразу, иначе — при первом обращении
    private val binding: ViewSocialButtonsBinding by if (isInEditMode) {
        EagerViewBindingProperty<ViewGroup, ViewSocialButtonsBinding>(ViewSocialButtonsBinding.bind(this))
    } else {
        LazyViewBindingProperty<ViewGroup, ViewSocialButtonsBinding> { viewGroup ->
            ViewSocialButtonsBinding.bind(viewGroup)
        }
    }

    fun addSocialButton(item: SocialMediaItem, callback: (SocialMediaItem) -> Unit) {
        // Types with no icon here produce no button and are skipped without notice.
        val iconRes = when (item.type) {
            SocialType.VK -> DrawableRes.ic_vk
            //UI ALFA BANK АВТОРИЗАЦИЯ - КНОПКА
            SocialType.ALFA_BANK -> DrawableRes.ic_alfa_bank
            SocialType.OK -> DrawableRes.ic_ok
            else -> null
        }
        if (iconRes != null) {
            ImageView(context).apply {
                // Each button is a 40dp square with 8dp margins left and right and 8dp padding
                // around the icon.
                layoutParams = ConstraintLayout.LayoutParams(40.dpToPx(), 40.dpToPx()).apply {
                    setMargins(8.dpToPx(), 0, 8.dpToPx(), 0)
                }
                setPadding(8.dpToPx(), 8.dpToPx(), 8.dpToPx(), 8.dpToPx())
                setBackgroundResource(DrawableRes.bg_social_button)
                setImageResource(iconRes)
                setDebouncedClickListener { callback(item) }
                binding.container.addView(this)
            }
        }
    }

    fun setSocialButtons(socialMediaList:  List<SocialMediaItem>, callback: (SocialMediaItem) -> Unit) {
        //UI ALFA BANK АВТОРИЗАЦИЯ - КНОПКА
        val filteredSocialMediaList = socialMediaList.filterNot {
            val isAlfaBank = it.type == SocialType.ALFA_BANK
            // The flag is read once for each item in the list.
            val isAlfaBankEnabled = BuildFlavorsInfoProvider.getInstance().isAlfaBankAuthEnabled()
            isAlfaBank && !isAlfaBankEnabled
        }
        // Cleared before adding, so repeated calls replace the buttons instead of appending to
        // them.
        binding.container.removeAllViews()
        if (filteredSocialMediaList.isEmpty()) {
            binding.root.visibility = GONE
        } else {
            binding.root.visibility = VISIBLE
            filteredSocialMediaList.forEach {
                addSocialButton(it, callback)
            }
        }
    }
}
