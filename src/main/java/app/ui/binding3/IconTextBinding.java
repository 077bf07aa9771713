/*
 * Binds a LinearLayout holding two ImageViews and two TextViews. The inflate overloads create the
 * tree and call bind, which searches for iconFirst, iconSecond, textFirst and textSecond in that
 * order. A binding is built only when all four exist. A missing view yields a NullPointerException
 * whose message carries the resource name of the first id not found.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;
import app.res.ResourceIdsPrimary;

public final class IconTextBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ImageView iconFirst;

    @NonNull
    public final ImageView iconSecond;

    @NonNull
    public final TextView textFirst;

    @NonNull
    public final TextView textSecond;

    public IconTextBinding(@NonNull LinearLayout root, @NonNull ImageView iconFirst,
            @NonNull ImageView iconSecond, @NonNull TextView textFirst,
            @NonNull TextView textSecond) {
        this.root = root;
        this.iconFirst = iconFirst;
        this.iconSecond = iconSecond;
        this.textFirst = textFirst;
        this.textSecond = textSecond;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static IconTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IconTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent serves only as a source of layout params here; attaching happens separately below
        // when attachToParent is true.
        View root = inflater.inflate(ResourceIdsPrimary.iconText, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IconTextBinding bind(@NonNull View rootView) {
        int id;
        // The block ends normally only on failure, because each nested if falls through when its
        // lookup is null, with id set to that lookup's id. For example, if iconFirst and
        // iconSecond are present but textFirst is null, id is ResourceIds.textFirst.
        missingId: {
            id = ResourceIds.iconFirst;
            ImageView iconFirst = ViewBindings.findChildViewById(rootView, id);
            if (iconFirst != null) {
                id = ResourceIds.iconSecond;
                ImageView iconSecond = ViewBindings.findChildViewById(rootView, id);
                if (iconSecond != null) {
                    id = ResourceIds.textFirst;
                    TextView textFirst = ViewBindings.findChildViewById(rootView, id);
                    if (textFirst != null) {
                        id = ResourceIds.textSecond;
                        TextView textSecond = ViewBindings.findChildViewById(rootView, id);
                        if (textSecond != null) {
                            // The cast requires the root to be a LinearLayout; any other type
                            // throws ClassCastException.
                            return new IconTextBinding((LinearLayout) rootView, iconFirst, iconSecond, textFirst, textSecond);
                        }
                    }
                }
            }
        }
        // getResourceName turns the int id into its package:type/entry form for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
