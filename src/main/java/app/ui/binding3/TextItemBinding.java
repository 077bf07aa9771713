/*
 * Binds a single TextView, found under ResourceIds.subtitle, inside a caller-supplied container.
 * inflate adds the layout's views into a required parent and then binds that parent, so getRoot
 * returns the parent.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;
import app.res.ResourceIdsPrimary;

public final class TextItemBinding implements ViewBinding {
    
    public final View root;
    
    @NonNull
    public final TextView text;
    
    public TextItemBinding(@NonNull View root, @NonNull TextView text) {
        this.root = root;
        this.text = text;
    }
    
    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
    
    @NonNull
    public static TextItemBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Checked before inflating, so a null parent gives a NullPointerException with the message
        // parent.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the inflated views to parent, which is then the view
        // bind searches.
        inflater.inflate(ResourceIdsPrimary.textItem, parent);
        return bind(parent);
    }
    
    @NonNull
    public static TextItemBinding bind(@NonNull View rootView) {
        int id;
        // The block has no break. A null lookup falls through to the throw below with id still
        // ResourceIds.subtitle.
        missingId: {
            id = ResourceIds.subtitle;
            TextView text = ViewBindings.findChildViewById(rootView, id);
            if (text != null) {
                return new TextItemBinding(rootView, text);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
