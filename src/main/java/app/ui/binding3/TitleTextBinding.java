/*
 * Binds a layout whose root is a single TextView. bind casts the root and stores it as both root
 * and title, so no child lookup or missing-view error is involved.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.res.ResourceIdsPrimary;

public final class TitleTextBinding implements ViewBinding {
    
    @NonNull
    public final TextView root;
    
    @NonNull
    public final TextView title;
    
    public TitleTextBinding(@NonNull TextView root, @NonNull TextView title) {
        this.root = root;
        this.title = title;
    }
    
    @Override
    @NonNull
    public TextView getRoot() {
        return root;
    }
    
    @NonNull
    public static TitleTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static TitleTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(ResourceIdsPrimary.titleText, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    @NonNull
    public static TitleTextBinding bind(@NonNull View rootView) {
        // Gives a NullPointerException with the message rootView before the cast. A non-TextView
        // root throws ClassCastException at the cast instead.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        TextView textView = (TextView) rootView;
        return new TitleTextBinding(textView, textView);
    }
}
