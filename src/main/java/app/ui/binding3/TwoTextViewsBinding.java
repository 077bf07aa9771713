/*
 * Binds a layout with a ConstraintLayout root holding two text views. inflate creates the root
 * detached, attaches it if asked, and passes it to bind. bind finds both texts by id or throws
 * naming the first one missing.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;
import app.res.ResourceIdsPrimary;

public final class TwoTextViewsBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final TextView firstText;

    public final TextView secondText;

    public TwoTextViewsBinding(ConstraintLayout rootView, TextView firstText, TextView secondText) {
        this.rootView = rootView;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static TwoTextViewsBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with attaching off yields a root with no parent layout params.
        return inflate(inflater, (ViewGroup)null, false);
    }

    @NonNull
    public static TwoTextViewsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
                                              boolean attachToParent) {
        // When attachToParent is true, parent must be non-null for addView.
        View root = inflater.inflate(ResourceIdsPrimary.twoTextViews, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static TwoTextViewsBinding bind(@NonNull View rootView) {
        // topText feeds firstText and bottomText feeds secondText. If topText is missing,
        // bottomText is never searched and the message names topText.
        int id = ResourceIds.topText;
        TextView firstText = (TextView)ViewBindings.findChildViewById(rootView, id);
        if (firstText != null) {
            id = ResourceIds.bottomText;
            TextView secondText = (TextView)ViewBindings.findChildViewById(rootView, id);
            if (secondText != null) {
                // The root must be a ConstraintLayout; otherwise this cast throws even after both
                // lookups succeeded.
                return new TwoTextViewsBinding((ConstraintLayout)rootView, firstText, secondText);
            }
        }

        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
