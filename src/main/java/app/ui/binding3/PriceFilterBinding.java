/*
 * Binds a price-range filter made of a min and a max TextInputEditText, each with its
 * TextInputLayout, plus a LinearLayout of filters and a SliderPriceRangeView. The only inflate
 * overload adds the layout's views straight into a required parent and binds that parent. As a
 * result, the binding's root is the caller's container. bind checks six ids in a fixed order and
 * throws a NullPointerException naming the first one missing.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.ralvara.core.ui.views.SliderPriceRangeView;

import app.res.ResourceIds;
import app.res.ResourceIdsPrimary;

public final class PriceFilterBinding implements ViewBinding {
    
    /**
     * A plain View, because bind stores whatever container it is given without casting.
     */
    public final View root;
    
    @NonNull
    public final TextInputEditText priceMinEditText;
    
    @NonNull
    public final TextInputLayout minPriceLayout;
    
    @NonNull
    public final TextInputEditText priceEditText;
    
    @NonNull
    public final TextInputLayout maxPriceLayout;
    
    @NonNull
    public final LinearLayout filters;
    
    @NonNull
    public final SliderPriceRangeView priceSlider;
    
    /**
     * Argument order matters, because bind passes the views in lookup order: min input and its
     * layout, then max input and its layout, then filters, then the slider.
     */
    public PriceFilterBinding(@NonNull View root, @NonNull TextInputEditText minPriceInput, @NonNull TextInputLayout minPriceLayout, @NonNull TextInputEditText maxPriceInput, @NonNull TextInputLayout maxPriceLayout, @NonNull LinearLayout filters, @NonNull SliderPriceRangeView priceSlider) {
        this.root = root;
        this.priceMinEditText = minPriceInput;
        this.minPriceLayout = minPriceLayout;
        this.priceEditText = maxPriceInput;
        this.maxPriceLayout = maxPriceLayout;
        this.filters = filters;
        this.priceSlider = priceSlider;
    }
    
    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
    
    @NonNull
    public static PriceFilterBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Runs before inflation, so a null parent gives a NullPointerException with the message
        // parent instead of failing inside the inflater.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the inflated content to parent when parent is
        // non-null. That is why bind is given parent and searches the views now beneath it.
        inflater.inflate(ResourceIdsPrimary.priceFilter, parent);
        return bind(parent);
    }
    
    @NonNull
    public static PriceFilterBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view, with its id kept for the error message.
        int id;
        missingId: {
            id = ResourceIds.minPriceInput;
            TextInputEditText minPriceInput = ViewBindings.findChildViewById(rootView, id);
            if (minPriceInput == null) {
                break missingId;
            }
            id = ResourceIds.minPriceLayout;
            TextInputLayout minPriceLayout = ViewBindings.findChildViewById(rootView, id);
            if (minPriceLayout == null) {
                break missingId;
            }
            id = ResourceIds.maxPriceInput;
            TextInputEditText maxPriceInput = ViewBindings.findChildViewById(rootView, id);
            if (maxPriceInput == null) {
                break missingId;
            }
            id = ResourceIds.maxPriceLayout;
            TextInputLayout maxPriceLayout = ViewBindings.findChildViewById(rootView, id);
            if (maxPriceLayout == null) {
                break missingId;
            }
            id = ResourceIds.filters;
            LinearLayout filters = ViewBindings.findChildViewById(rootView, id);
            if (filters == null) {
                break missingId;
            }
            id = ResourceIds.priceSlider;
            SliderPriceRangeView priceSlider = ViewBindings.findChildViewById(rootView, id);
            if (priceSlider == null) {
                break missingId;
            }
            // rootView is stored uncast, so any container that holds the six views works.
            return new PriceFilterBinding(rootView, minPriceInput, minPriceLayout, maxPriceInput, maxPriceLayout, filters, priceSlider);
        }
        // Example: with both min views present but ResourceIds.maxPriceInput absent, id stops
        // there. The max layout, filters and slider are never searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
