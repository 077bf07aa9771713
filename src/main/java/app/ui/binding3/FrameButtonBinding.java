/*
 * Binds a layout whose views are inflated straight into the caller's parent: a FrameLayout, a
 * title and a subtitle TextView, a MaterialButton and a divider. inflate attaches the views to
 * parent and passes parent to bind. bind finds the five children in order (frame, title, button,
 * divider, subtitle) and throws a NullPointerException naming the first id it cannot find. Nothing
 * here is cast, so root can be any View.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.res.ResourceIds;
import app.res.ResourceIdsPrimary;

public final class FrameButtonBinding implements ViewBinding {
    @NonNull
    public final View root;

    @NonNull
    public final MaterialButton button;

    @NonNull
    public final View divider;

    @NonNull
    public final FrameLayout frame;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView title;

    /**
     * Parameter order (frame, title, button, divider, subtitle) follows the lookup order in bind,
     * not the order in which the fields are declared.
     */
    public FrameButtonBinding(@NonNull View root, @NonNull FrameLayout frame,
            @NonNull TextView title, @NonNull MaterialButton button, @NonNull View divider,
            @NonNull TextView subtitle) {
        this.root = root;
        this.frame = frame;
        this.title = title;
        this.button = button;
        this.divider = divider;
        this.subtitle = subtitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static FrameButtonBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Fails fast with the parameter name, because the @NonNull annotation alone does not stop
        // a caller from passing null.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The inflated views become children of parent. The returned value is parent itself, so it
        // is not needed; bind receives parent directly.
        inflater.inflate(ResourceIdsPrimary.frameButton, parent);
        return bind(parent);
    }

    @NonNull
    public static FrameButtonBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = ResourceIds.frame;
            FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
            if (frame != null) {
                id = ResourceIds.title;
                TextView title = ViewBindings.findChildViewById(rootView, id);
                if (title != null) {
                    // Button, divider and subtitle use frame-prefixed ids. The frame and title use
                    // ResourceIds.frame and ResourceIds.title, and HeaderBinding and
                    // PromoInfoBinding also look up ResourceIds.title.
                    id = ResourceIds.frameButton;
                    MaterialButton button = ViewBindings.findChildViewById(rootView, id);
                    if (button != null) {
                        id = ResourceIds.frameDivider;
                        View divider = ViewBindings.findChildViewById(rootView, id);
                        if (divider != null) {
                            id = ResourceIds.frameSubtitle;
                            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
                            if (subtitle != null) {
                                return new FrameButtonBinding(rootView, frame, title, button, divider, subtitle);
                            }
                        }
                    }
                }
            }
        }
        // Only the first missing view is reported. If frame is absent, id is ResourceIds.frame and
        // the later views are never searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
