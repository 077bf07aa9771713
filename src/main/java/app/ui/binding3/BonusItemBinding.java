/*
 * Holds typed references to the bonus item layout: a ConstraintLayout root with a BonusView and a
 * TextView inside it. Either inflate overload builds the view tree and hands its root to bind.
 * bind looks up each required child by id and fails with a NullPointerException that names the
 * first id it cannot find. Callers then reach the views through the public fields instead of
 * repeated lookups.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;
import app.res.ResourceIdsPrimary;
import ru.ralvara.core.ui.views.BonusView;

public final class BonusItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final BonusView bonus;

    @NonNull
    public final TextView label;

    public BonusItemBinding(@NonNull ConstraintLayout root, @NonNull BonusView bonus,
            @NonNull TextView label) {
        this.root = root;
        this.bonus = bonus;
        this.label = label;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static BonusItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the returned root is detached and gets no layout params from
        // a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BonusItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater take layout params from parent while leaving
        // attachment to the step below. The returned view is then the layout's own root, not
        // parent.
        View root = inflater.inflate(ResourceIdsPrimary.bonusItem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BonusItemBinding bind(@NonNull View rootView) {
        int id;
        // Leaving this labeled block without returning means a lookup came back null, and id still
        // holds the id that failed. For example, if bonus is found but label is missing, id is
        // ResourceIds.bonusLabel when the message below is built.
        missingId: {
            id = ResourceIds.bonus;
            BonusView bonus = ViewBindings.findChildViewById(rootView, id);
            if (bonus != null) {
                id = ResourceIds.bonusLabel;
                TextView label = ViewBindings.findChildViewById(rootView, id);
                if (label != null) {
                    // The cast requires the layout's root to be a ConstraintLayout; any other root
                    // type throws ClassCastException here.
                    return new BonusItemBinding((ConstraintLayout) rootView, bonus, label);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
