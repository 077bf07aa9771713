/*
 * Binds a merge layout whose button and two text views are placed directly inside a
 * caller-supplied parent, so the binding's root is that parent rather than a view of its own.
 * inflate adds the layout's views to the parent and then runs bind over the parent. bind looks up
 * each required child in turn and throws, naming the first one that is missing.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.res.ResourceIds;
import app.res.ResourceIdsPrimary;

public final class ButtonTextBinding implements ViewBinding {
    public final View root;
    public final MaterialButton button;
    public final TextView title;
    public final TextView subtitle;

    @Override
    public View getRoot() {
        return root;
    }

    public ButtonTextBinding(View root, MaterialButton button, TextView title, TextView subtitle) {
        this.root = root;
        this.button = button;
        this.title = title;
        this.subtitle = subtitle;
    }

    @NonNull
    public static ButtonTextBinding bind(@NonNull View rootView) {
        int id;
        id = ResourceIds.button;
        // The title field is filled from ResourceIds.message and the subtitle field from
        // ResourceIds.title, so the lookups and the fields do not share names.
        MaterialButton button = ViewBindings.findChildViewById(rootView, id);
        if (button != null) {
            id = ResourceIds.message;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title != null) {
                id = ResourceIds.title;
                TextView subtitle = ViewBindings.findChildViewById(rootView, id);
                if (subtitle != null) {
                    return new ButtonTextBinding(rootView, button, title, subtitle);
                }
            }
        }

        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Merge layout: its views are inflated straight into the parent.
    @NonNull
    public static ButtonTextBinding inflate(
            @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null parent this overload attaches the inflated views to it, which is why
        // bind then receives the parent itself.
        inflater.inflate(ResourceIdsPrimary.buttonText, parent);
        return ButtonTextBinding.bind(parent);
    }

}
