/*
 * Binds the views of the form screen layout: bind looks up ten child views by resource id under a
 * root view and packages them with the root, cast to ConstraintLayout, throwing if any lookup
 * comes back null. The inflate overloads inflate ViewLayouts.formScreen and then call bind on the
 * result.
 */
package app.ui.binding2;

import forms.ViewIds;
import forms.ViewLayouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FormScreenBinding implements p3.a_2 {

    public final MaterialCardView card;

    public final View divider;

    public final TextInputEditText emailInput;

    public final TextInputLayout emailLayout;

    public final View footerView;

    public final TextInputEditText passwordInput;

    public final TextInputLayout passwordLayout;

    public final ConstraintLayout rootView;

    public final NestedScrollView scrollView;

    public final MaterialButton submitButton;

    public final MaterialToolbar toolbar;

    /**
     * Position matters: two TextInputEditText, two TextInputLayout and two View parameters share
     * types, so swapping them still compiles but stores the wrong view in a field.
     */
    public FormScreenBinding(ConstraintLayout constraintLayout, TextInputEditText textInputEditText, TextInputLayout textInputLayout, MaterialCardView materialCardView, View view, TextInputEditText textInputEditText2, TextInputLayout textInputLayout2, MaterialButton materialButton, NestedScrollView nestedScrollView, MaterialToolbar materialToolbar, View view2) {
        this.rootView = constraintLayout;
        this.emailInput = textInputEditText;
        this.emailLayout = textInputLayout;
        this.card = materialCardView;
        this.divider = view;
        this.passwordInput = textInputEditText2;
        this.passwordLayout = textInputLayout2;
        this.submitButton = materialButton;
        this.scrollView = nestedScrollView;
        this.toolbar = materialToolbar;
        this.footerView = view2;
    }

    @NonNull
    public static FormScreenBinding bind(@NonNull View view) {
        View divider;
        View footerView;
        // id always holds the id of the lookup in progress, so when the chain stops at a null
        // result the exception names exactly the view that was missing.
        int id = ViewIds.emailInput;
        TextInputEditText textInputEditText = (TextInputEditText) p3.b_2.a(view, id);
        if (textInputEditText != null) {
            id = ViewIds.emailLayout;
            TextInputLayout textInputLayout = (TextInputLayout) p3.b_2.a(view, id);
            if (textInputLayout != null) {
                id = ViewIds.card;
                MaterialCardView materialCardView = (MaterialCardView) p3.b_2.a(view, id);
                // divider and footerView are kept as plain View with no cast, so any view type
                // with those ids is accepted; they are assigned inside the conditions so the chain
                // needs no extra nesting.
                if (materialCardView != null && (divider = p3.b_2.a(view, (id = ViewIds.divider))) != null) {
                    id = ViewIds.passwordInput;
                    TextInputEditText textInputEditText2 = (TextInputEditText) p3.b_2.a(view, id);
                    if (textInputEditText2 != null) {
                        id = ViewIds.passwordLayout;
                        TextInputLayout textInputLayout2 = (TextInputLayout) p3.b_2.a(view, id);
                        if (textInputLayout2 != null) {
                            id = ViewIds.submitButton;
                            MaterialButton materialButton = (MaterialButton) p3.b_2.a(view, id);
                            if (materialButton != null) {
                                id = ViewIds.scrollView;
                                NestedScrollView nestedScrollView = (NestedScrollView) p3.b_2.a(view, id);
                                if (nestedScrollView != null) {
                                    id = ViewIds.toolbar;
                                    MaterialToolbar materialToolbar = (MaterialToolbar) p3.b_2.a(view, id);
                                    if (materialToolbar != null && (footerView = p3.b_2.a(view, (id = ViewIds.footerView))) != null) {
                                        // The root is cast to ConstraintLayout, so binding a root
                                        // of another type fails with ClassCastException even after
                                        // every lookup succeeded.
                                        return new FormScreenBinding((ConstraintLayout) view, textInputEditText, textInputLayout, materialCardView, divider, textInputEditText2, textInputLayout2, materialButton, nestedScrollView, materialToolbar, footerView);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the saved id into a
        // readable name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static FormScreenBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates without a parent, so the root gets no parent-generated layout params.
        return inflate(layoutInflater, null, false);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FormScreenBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is passed as false and the view is added by hand, so bind receives the
        // inflated root rather than the parent; a null viewGroup with attachToParent true throws
        // NullPointerException at addView.
        View inflate = layoutInflater.inflate(ViewLayouts.formScreen, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
