package venuedelegates

import android.widget.ImageView
import android.widget.TextView
import app.venue.items.ActionsItem
import app.venue.items.ButtonItem
import app.venue.items.DescriptionItem
import app.venue.items.ImageItem
import app.venue.items.LinkItem
import coil.load
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegate
import ru.ralvara.R
import ru.ralvara.core.domain.event.LocationDTO

// Rows of the venue page (VenueFragment).

fun venueHeaderDelegate() = adapterDelegate<ImageItem, Any>(ImageItem.viewType()) {
    val image = findViewById<ImageView>(R.id.venueImage)
    bind { image.load(item.image) }
}

fun venueAddressDelegate(onLocationClick: (LocationDTO) -> Unit) =
    adapterDelegate<LinkItem, Any>(LinkItem.viewType()) {
        val name = findViewById<TextView>(R.id.venueName)
        val address = findViewById<TextView>(R.id.venueAddress)
        itemView.setOnClickListener { onLocationClick(item.mapIntents) }
        bind {
            name.text = item.title
            address.text = item.subTitle
        }
    }

fun venueButtonDelegate(onButtonClick: () -> Unit) =
    adapterDelegate<ActionsItem, Any>(ActionsItem.viewType()) {
        val button = findViewById<TextView>(R.id.venueFavoriteButton)
        button.setOnClickListener { onButtonClick() }
        bind {
            button.setText(if (item.isFavorite) R.string.remove_from_favorites else R.string.add_to_favorites)
        }
    }

fun venueDescriptionDelegate(onDescriptionClick: (name: String, description: String) -> Unit) =
    adapterDelegate<DescriptionItem, Any>(DescriptionItem.viewType()) {
        val text = itemView as TextView
        itemView.setOnClickListener { onDescriptionClick(item.header, item.description) }
        bind { text.text = item.description }
    }

fun venueMapDelegate(onMapClick: () -> Unit) =
    adapterDelegate<ButtonItem, Any>(ButtonItem.viewType()) {
        itemView.setOnClickListener { onMapClick() }
    }
