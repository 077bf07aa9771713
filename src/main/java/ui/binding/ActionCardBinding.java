/*
 * Inflates a fixed layout with a NestedScrollView root and keeps its two buttons, image and text
 * as final fields. Both inflate overloads end in bind. bind looks up each child by id in a fixed
 * order, casts the root and passes everything to the constructor. The first child that is not
 * found stops the lookups and raises a NullPointerException naming that id's resource.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

public final class ActionCardBinding implements ViewBinding {
    @NonNull
    public final NestedScrollView rootView;

    @NonNull
    public final MaterialButton button1;

    @NonNull
    public final MaterialButton button2;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView text;

    @NonNull
    public static ActionCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActionCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the root gets layout params suited to it, but attaching stays
        // false here and is done by hand below. A true attachToParent with a null parent throws a
        // NullPointerException at addView.
        View root = inflater.inflate(2131558435, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActionCardBinding bind(@NonNull View rootView) {
        // Each missing view breaks out with its id for the error below.
        int id;
        // The lookups run in this fixed order, so when several views are absent only the first
        // one, button1 before image and so on, is reported.
        missingId: {
            id = 2131362500;
            MaterialButton button1 = ViewBindings.findChildViewById(rootView, id);
            if (button1 == null) {
                break missingId;
            }

            id = 2131362522;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = 2131363351;
            TextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            id = 2131363460;
            MaterialButton button2 = ViewBindings.findChildViewById(rootView, id);
            if (button2 == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a NestedScrollView. Arguments
            // must follow the constructor's order, and because button1 and button2 share a type,
            // swapping them would still compile.
            return new ActionCardBinding((NestedScrollView) rootView, button1, image, text,
                    button2);
        }
        // Reached only through a break. getResourceName turns the numeric id into its resource
        // name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public ActionCardBinding(@NonNull NestedScrollView rootView, @NonNull MaterialButton button1,
            @NonNull ImageView image, @NonNull TextView text, @NonNull MaterialButton button2) {
        this.rootView = rootView;
        this.button1 = button1;
        this.button2 = button2;
        this.image = image;
        this.text = text;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }
}
