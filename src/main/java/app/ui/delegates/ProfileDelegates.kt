/*
 * Creates adapter delegates for a profile list: each public factory returns a
 * LayoutAdapterDelegate that pairs a layout id with a matcher on the item's runtime class, an
 * initializer run with a DelegateViewHolder2, and a view creator object that inflates that layout.
 * Initializers get a view binding for itemView, attach debounced click listeners that forward an
 * ItemType or another signal to the caller's callbacks, and pass bind a block that fills views
 * from the holder's current item. Every cast of item relies on the matcher having accepted that
 * class first.
 */
package app.ui.delegates

import app.feed.items.BonusHistoryItem
import app.feed.items.BaseHeaderItem
import app.feed.items.CityItem
import items.ProfileItemType as ItemType
import app.feed.items.PlaceholderItem
import app.feed.items.ProfileItem
import app.feed.items.TitleItem
import app.feed.items.TypeFooterItem
import app.feed.items.TypeHeaderItem
import app.feed.items.TypedItem
import app.ui.binding3.CardSummaryBinding
import app.ui.binding3.ProfileSignInHeaderBinding as HeaderActionBinding
import app.ui.binding3.IconTextBinding
import app.ui.binding3.BonusHistoryItemTypeBinding as ProfileBinding
import app.ui.binding3.ProfileHeaderBinding
import app.ui.binding3.PromoInfoBinding
import app.ui.binding3.SettingsSwitchCardBinding
import app.ui.binding3.SingleButtonBinding
import app.ui2.setDebouncedClickListener
import app.viewbinding.bindView
import android.widget.CompoundButton
import android.widget.TextView
import db.AdapterDelegate
import coil.request.ImageRequest
import ui.adapter2.DelegateViewHolder2
import ui.adapter2.LayoutAdapterDelegate
import coil.Coil as ImageLoaders

/**
 * Takes no callback, because the user info row only shows text and wires no clicks.
 */
fun createUserInfoDelegate(): AdapterDelegate {
    return LayoutAdapterDelegate(
        layoutRes = ProfileItem.viewTypeId,
        matcher = { item, _, _ -> item is ProfileItem },
        initializer = { it.bindUserInfoDelegate() },
        inflater = UserInfoViewCreator
    )
}

private fun DelegateViewHolder2.bindUserInfoDelegate() {
    val binding = bindView(CardSummaryBinding::class, itemView)
    bind { updateUserInfo(binding) }
}

private fun DelegateViewHolder2.updateUserInfo(binding: CardSummaryBinding) {
    val item = item as ProfileItem
    binding.subtitleText.text = item.fullName
    binding.titleText.text = item.email
}

/**
 * One delegate covers every TypedItem, and a click reports the item's own itemType, so the caller
 * tells these rows apart by that value.
 */
fun createImageItemDelegate(
    callback: (ItemType) -> Unit
): AdapterDelegate {
    return LayoutAdapterDelegate(
        layoutRes = TypedItem.viewTypeId,
        matcher = { item, _, _ -> item is TypedItem },
        initializer = { it.bindImageItemDelegate(callback) },
        inflater = ImageItemViewCreator
    )
}

private fun DelegateViewHolder2.bindImageItemDelegate(
    callback: (ItemType) -> Unit
) {
    val binding = bindView(PromoInfoBinding::class, itemView)
    // The listener is set once, but it reads item only when clicked, so it reports the item bound
    // at that moment rather than the one present at setup.
    binding.container.setDebouncedClickListener { callback.invoke((item as TypedItem).itemType) }
    bind { updateImageItem(binding) }
}

/**
 * Starts an asynchronous Coil load with the item's id as data and the icon as target; the title is
 * set right after enqueueing, without waiting for the image.
 */
private fun DelegateViewHolder2.updateImageItem(binding: PromoInfoBinding) {
    val imageView = binding.icon
    val imageId = (item as TypedItem).id
    ImageLoaders.imageLoader(imageView.context)
        .enqueue(
            ImageRequest.Builder(imageView.context)
                .data(imageId)
                .target(imageView)
                .build()
        )

    binding.title.setText((item as TypedItem).index)
}

fun createCityDelegate(
    callback: (ItemType) -> Unit
): AdapterDelegate {
    return LayoutAdapterDelegate(
        layoutRes = CityItem.viewTypeId,
        matcher = { item, _, _ -> item is CityItem },
        initializer = { it.bindCityDelegate(callback) },
        inflater = CityViewCreator
    )
}

private fun DelegateViewHolder2.bindCityDelegate(
    callback: (ItemType) -> Unit
) {
    val binding = bindView(ProfileHeaderBinding::class, itemView)
    // The whole row is clickable and always reports CITY, whatever the bound CityItem holds.
    itemView.setDebouncedClickListener { callback.invoke(ItemType.CITY) }
    bind { updateCity(binding) }
}

private fun DelegateViewHolder2.updateCity(binding: ProfileHeaderBinding) {
    val item = item as CityItem
    binding.titleText.text = item.city
}

/**
 * bonusClickCallback serves the bonuses card alone, and callback serves every other card in the
 * row.
 */
fun createBonusesDelegate(
    callback: (ItemType) -> Unit,
    bonusClickCallback: () -> Unit
): AdapterDelegate {
    return LayoutAdapterDelegate(
        layoutRes = BonusHistoryItem.viewTypeId,
        matcher = { item, _, _ -> item is BonusHistoryItem },
        initializer = { it.bindBonusesDelegate(bonusClickCallback, callback) },
        inflater = BonusesViewCreator
    )
}

private fun DelegateViewHolder2.bindBonusesDelegate(
    bonusClickCallback: () -> Unit,
    callback: (ItemType) -> Unit
) {
    val binding = bindView(ProfileBinding::class, itemView)
    // Each of the other cards sends a fixed ItemType that doesn't depend on the bound item, so
    // these listeners never need refreshing.
    binding.bonusesCard.setDebouncedClickListener { bonusClickCallback.invoke() }
    binding.favoritesCard.setDebouncedClickListener { callback.invoke(ItemType.FAVORITE_EVENTS) }
    binding.favoritesVenues.setDebouncedClickListener { callback.invoke(ItemType.FAVORITE_VENUES) }
    binding.certificatesCard.setDebouncedClickListener { callback.invoke(ItemType.CERTIFICATES) }
    binding.searchesCard.setDebouncedClickListener { callback.invoke(ItemType.SAVED_SEARCHES) }
    binding.referralCard.setDebouncedClickListener { callback.invoke(ItemType.REFERRAL_PROGRAM) }
    binding.ordersHistoryCard.setDebouncedClickListener { callback.invoke(ItemType.ORDERS_HISTORY) }
    binding.dorrerixCard.setDebouncedClickListener { callback.invoke(ItemType.DORRERIX) }
    bind { updateBonuses(binding) }
}

/**
 * Only the bonuses card changes with the item; the other cards keep whatever the layout gives
 * them.
 */
private fun DelegateViewHolder2.updateBonuses(binding: ProfileBinding) {
    binding.bonusesCard.setAmount((item as BonusHistoryItem).id)
    binding.bonusesCard.setBeforeDate((item as BonusHistoryItem).history)
}

fun createLogoutDelegate(
    callback: (ItemType) -> Unit
): AdapterDelegate {
    return LayoutAdapterDelegate(
        layoutRes = TypeHeaderItem.viewTypeId,
        matcher = { item, _, _ -> item is TypeHeaderItem },
        initializer = { it.bindLogoutDelegate(callback) },
        inflater = LogoutViewCreator
    )
}

private fun DelegateViewHolder2.bindLogoutDelegate(
    callback: (ItemType) -> Unit
) {
    val binding = bindView(SingleButtonBinding::class, itemView)
    // Unlike the image and city rows, the listener is set inside the bind block, so it is replaced
    // each time that block runs; it still reads item at click time.
    bind {
        binding.button.setDebouncedClickListener {
            callback.invoke((item as TypeHeaderItem).itemType)
        }
    }
}

fun createRowDelegate(
    callback: (ItemType) -> Unit
): AdapterDelegate {
    return LayoutAdapterDelegate(
        layoutRes = TypeFooterItem.viewTypeId,
        matcher = { item, _, _ -> item is TypeFooterItem },
        initializer = { it.bindRowDelegate(callback) },
        inflater = RowViewCreator
    )
}

private fun DelegateViewHolder2.bindRowDelegate(
    callback: (ItemType) -> Unit
) {
    val binding = bindView(IconTextBinding::class, itemView)
    // Same pattern as the logout row: the root's listener is set again within the bind block and
    // forwards the footer item's itemType.
    bind {
        binding.root.setDebouncedClickListener {
            callback.invoke((item as TypeFooterItem).itemType)
        }
    }
}

fun createTextDelegate(): AdapterDelegate {
    return LayoutAdapterDelegate(
        layoutRes = TitleItem.viewTypeId,
        matcher = { item, _, _ -> item is TitleItem },
        initializer = { it.bindTextDelegate() },
        inflater = TextViewCreator
    )
}

/**
 * No binding object is made; the text goes straight onto itemView.
 */
private fun DelegateViewHolder2.bindTextDelegate() {
    bind { updateText() }
}

/**
 * itemView is cast to TextView, so the layout for TitleItem.viewTypeId must have a TextView as its
 * root, or this throws ClassCastException.
 */
private fun DelegateViewHolder2.updateText() {
    (itemView as TextView).text = (item as TitleItem).title
}

fun createSettingsDelegate(
    pushCallback: (Boolean) -> Unit,
    settingsCallback: () -> Unit
): AdapterDelegate {
    return LayoutAdapterDelegate(
        layoutRes = BaseHeaderItem.viewTypeId,
        // This delegate never matches any item
        matcher = { _, _, _ -> false },
        initializer = { it.bindSettingsDelegate(pushCallback, settingsCallback) },
        inflater = SettingsViewCreator
    )
}

private fun DelegateViewHolder2.bindSettingsDelegate(
    pushCallback: (Boolean) -> Unit,
    settingsCallback: () -> Unit
) {
    val binding = bindView(SettingsSwitchCardBinding::class, itemView)
    val listener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
        pushCallback.invoke(isChecked)
    }
    binding.actionButton.setDebouncedClickListener {
        settingsCallback.invoke()
    }
    bind { updateSettings(binding, listener) }
}

private fun DelegateViewHolder2.updateSettings(
    binding: SettingsSwitchCardBinding,
    listener: CompoundButton.OnCheckedChangeListener
) {
    val image = binding.icon
    item as BaseHeaderItem
    // Binding this item type is not supported
    throw NullPointerException()
}

/**
 * Unlike the other factories, the layout id comes from PlaceholderItem.layoutRes() rather than a
 * viewTypeId property.
 */
fun createSignInDelegate(
    callback: (ItemType) -> Unit
): AdapterDelegate {
    return LayoutAdapterDelegate(
        layoutRes = PlaceholderItem.layoutRes(),
        matcher = { item, _, _ -> item is PlaceholderItem },
        initializer = { it.bindSignInDelegate(callback) },
        inflater = SignInViewCreator
    )
}

/**
 * Only wires clicks and never calls bind, so nothing in this layout changes with the item.
 */
private fun DelegateViewHolder2.bindSignInDelegate(
    callback: (ItemType) -> Unit
) {
    val binding = bindView(HeaderActionBinding::class, itemView)
    binding.signIn.setDebouncedClickListener {
        callback.invoke(ItemType.UNAUTHORIZED_HEADER)
    }
    binding.header.root.setDebouncedClickListener {
        callback.invoke(ItemType.LOYALTY_PROGRAM)
    }
}
