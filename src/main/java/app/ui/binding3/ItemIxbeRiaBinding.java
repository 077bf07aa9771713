package app.ui.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ralvara.R;

/**
 * Binding for the event's info card, the first page of the event page's gallery (item_ixbe_ria).
 */
public final class ItemIxbeRiaBinding implements ViewBinding {
    public final View root;
    public final View infoLayout;
    public final ImageView eventImage;
    public final ImageView cashbackImage;
    public final ImageView badgeView;
    public final TextView titleView;
    public final TextView pastEventText;
    public final TextView priceView;
    public final TextView venueAddress;
    public final View more;

    private ItemIxbeRiaBinding(View root, View infoLayout, ImageView eventImage, ImageView cashbackImage,
            ImageView badgeView, TextView titleView, TextView pastEventText, TextView priceView,
            TextView venueAddress, View more) {
        this.root = root;
        this.infoLayout = infoLayout;
        this.eventImage = eventImage;
        this.cashbackImage = cashbackImage;
        this.badgeView = badgeView;
        this.titleView = titleView;
        this.pastEventText = pastEventText;
        this.priceView = priceView;
        this.venueAddress = venueAddress;
        this.more = more;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static ItemIxbeRiaBinding bind(@NonNull View rootView) {
        int[] ids = {R.id.infoLayout, R.id.eventImage, R.id.cashbackImage, R.id.badgeView, R.id.titleView,
                R.id.pastEventText, R.id.priceView, R.id.venueAddress, R.id.more};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                String missingId = rootView.getResources().getResourceName(ids[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        return new ItemIxbeRiaBinding(rootView, views[0], (ImageView) views[1], (ImageView) views[2],
                (ImageView) views[3], (TextView) views[4], (TextView) views[5], (TextView) views[6],
                (TextView) views[7], views[8]);
    }
}
