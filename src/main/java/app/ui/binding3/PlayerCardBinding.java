/*
 * Holds the views of a FrameLayout card with a title TextView, two ImageViews and a PlayerView.
 * Either inflate overload builds the card from ResourceIdsPrimary.playerCard and passes the root
 * to bind. bind looks up the four ids in the order title, icon, badge, player. The binding is
 * created only when all four are present; the first absent id stops the search and is named in the
 * thrown NullPointerException.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;

import app.res.ResourceIds;
import app.res.ResourceIdsPrimary;

public final class PlayerCardBinding implements ViewBinding {
    
    public final FrameLayout root;
    
    @NonNull
    public final TextView title;
    
    @NonNull
    public final ImageView icon;
    
    @NonNull
    public final ImageView badge;
    
    @NonNull
    public final PlayerView player;
    
    public PlayerCardBinding(@NonNull FrameLayout root, @NonNull TextView title, @NonNull ImageView icon, @NonNull ImageView badge, @NonNull PlayerView player) {
        this.root = root;
        this.title = title;
        this.icon = icon;
        this.badge = badge;
        this.player = player;
    }
    
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }
    
    @NonNull
    public static PlayerCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static PlayerCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent, when given, only supplies layout params here. The card is added to it
        // afterwards, and only if attachToParent is true, which then requires parent to be
        // non-null.
        View root = inflater.inflate(ResourceIdsPrimary.playerCard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    @NonNull
    public static PlayerCardBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view, with its id kept for the error message.
        int id;
        missingId: {
            id = ResourceIds.mediaTitle;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            id = ResourceIds.mediaIcon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }
            id = ResourceIds.image;
            ImageView badge = ViewBindings.findChildViewById(rootView, id);
            if (badge == null) {
                break missingId;
            }
            id = ResourceIds.player;
            PlayerView player = ViewBindings.findChildViewById(rootView, id);
            if (player == null) {
                break missingId;
            }
            // The root must be a FrameLayout, or this cast throws ClassCastException.
            return new PlayerCardBinding((FrameLayout) rootView, title, icon, badge, player);
        }
        // Example: if the title and icon are found but ResourceIds.image is not, id stays at that
        // value, the player lookup never runs, and the message names the image id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
