/*
 * Binds a LinearLayout and nine required children: two labels, four value texts and three divider
 * views. inflate builds ResourceIdsPrimary.linearDetails and passes the root to bind, which
 * resolves every child through nested null checks before constructing the binding. A single
 * missing child stops binding with a NullPointerException that names that child's resource. The
 * binding is therefore never built with some fields missing.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;
import app.res.ResourceIdsPrimary;

public final class LinearDetailsBinding implements ViewBinding {
    public final LinearLayout root;
    /**
     * The fields follow the lookup order in bind, which is also the constructor's parameter order.
     * Several neighbours share a type, so reordering one list without the other would silently mix
     * up views, and the compiler would not catch it.
     */
    public final TextView label1;
    public final View divider1;
    public final TextView value1;
    public final TextView value2;
    public final View divider2;

    public final TextView label2;


    public final TextView value3;
    public final View divider3;

    public final TextView value4;

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static LinearDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LinearDetailsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, inflate returns the LinearLayout root itself rather than the
        // parent, which is what bind needs.
        View root = inflater.inflate(ResourceIdsPrimary.linearDetails, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    /**
     * This public constructor stores the views without checks. Only bind ensures that none of them
     * is null.
     */
    public LinearDetailsBinding(
            LinearLayout root,
            TextView label1,
            View divider1,
            TextView value1,
            TextView value2,
            View divider2,
            TextView label2,
            TextView value3,
            View divider3,
            TextView value4
    ) {
        this.root = root;
        this.label1 = label1;
        this.divider1 = divider1;
        this.value1 = value1;
        this.value2 = value2;
        this.divider2 = divider2;
        this.label2 = label2;
        this.value3 = value3;
        this.divider3 = divider3;
        this.value4 = value4;
    }

    @NonNull
    public static LinearDetailsBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup and read only after the nest falls through, so it
        // carries the ID of the lookup that returned null. For example, if the first six children
        // resolve and value3 does not, id equals ResourceIds.value3 and the message names it.
        // Lookups after the failing one are never made.
        int id;
        id = ResourceIds.label1;
        TextView label1 = ViewBindings.findChildViewById(rootView, id);
        if (label1 != null) {
            id = ResourceIds.divider1;
            View divider1 = ViewBindings.findChildViewById(rootView, id);
            if (divider1 != null) {
                id = ResourceIds.value1;
                TextView value1 = ViewBindings.findChildViewById(rootView, id);
                if (value1 != null) {
                    id = ResourceIds.value2;
                    TextView value2 = ViewBindings.findChildViewById(rootView, id);
                    if (value2 != null) {
                        id = ResourceIds.divider2;
                        View divider2 = ViewBindings.findChildViewById(rootView, id);
                        if (divider2 != null) {
                            id = ResourceIds.label2;
                            TextView label2 = ViewBindings.findChildViewById(rootView, id);
                            if (label2 != null) {
                                id = ResourceIds.value3;
                                TextView value3 = ViewBindings.findChildViewById(rootView, id);
                                if (value3 != null) {
                                    id = ResourceIds.divider3;
                                    View divider3 = ViewBindings.findChildViewById(rootView, id);
                                    if (divider3 != null) {
                                        id = ResourceIds.value4;
                                        TextView value4 = ViewBindings.findChildViewById(rootView, id);
                                        if (value4 != null) {
                                            // Every argument is non-null here. The cast requires
                                            // the inflated root to be a LinearLayout, or it throws
                                            // ClassCastException.
                                            return new LinearDetailsBinding(
                                                    (LinearLayout) rootView,
                                                    label1,
                                                    divider1,
                                                    value1,
                                                    value2,
                                                    divider2,
                                                    label2,
                                                    value3,
                                                    divider3,
                                                    value4
                                            );
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // getResourceName turns the numeric ID back into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
