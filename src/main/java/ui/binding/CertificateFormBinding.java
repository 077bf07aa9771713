/*
 * Wraps one inflated form layout that has a LinearLayout root and exposes fifteen of its child
 * views as typed final fields. inflate builds the view tree from a fixed layout resource, can
 * attach it to a parent, and passes the root to bind. bind finds each child by numeric ID and
 * stops at the first one that is absent. When all are present, it hands them and the root to the
 * constructor. Callers then work with the views through the fields and give getRoot to whatever
 * hosts the layout.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import ru.ralvara.core.ui.views.AdvertAgreementView;
import ru.ralvara.core.ui.views.FullScreenErrorView;
import ru.ralvara.core.ui.views.PrivacyAgreementView;
import ru.ralvara.core.ui.views.certificate.CertificateAgreementView;
import ru.ralvara.core.ui.views.certificate.CertificatePersonalInfoView;
import ru.ralvara.core.ui.views.certificate.CertificateSenderRadioGroup;
import ru.ralvara.core.ui.views.certificate.CertificateUnauthorizedInfoView;

/**
 * Each instance reflects one view tree. The fields are final and are never looked up again, so a
 * layout that is inflated again needs a new binding built from its new root.
 */
public final class CertificateFormBinding implements ViewBinding {
    /**
     * The root passed to bind, cast to LinearLayout. bind throws ClassCastException when the
     * layout's top view is any other class.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AdvertAgreementView advertAgreement;

    @NonNull
    public final CertificateAgreementView certificateAgreement;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final NestedScrollView scrollView;

    /**
     * headerDivider, footerDivider and spacerView are held only as plain View, so a caller needs a
     * cast to use any subclass API on them.
     */
    @NonNull
    public final View headerDivider;

    @NonNull
    public final View footerDivider;

    @NonNull
    public final View spacerView;

    @NonNull
    public final FullScreenErrorView errorView;

    @NonNull
    public final MaterialButton actionButton;

    @NonNull
    public final CertificatePersonalInfoView personalInfoView;

    @NonNull
    public final PrivacyAgreementView privacyAgreement;

    @NonNull
    public final CertificateSenderRadioGroup senderRadioGroup;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final View dividerView;

    @NonNull
    public final CertificateUnauthorizedInfoView unauthorizedInfoView;

    public CertificateFormBinding(@NonNull LinearLayout rootView,
            @NonNull AdvertAgreementView advertAgreement,
            @NonNull CertificateAgreementView certificateAgreement,
            @NonNull LinearLayout contentLayout, @NonNull NestedScrollView scrollView,
            @NonNull View headerDivider, @NonNull View footerDivider, @NonNull View spacerView,
            @NonNull FullScreenErrorView errorView, @NonNull MaterialButton actionButton,
            @NonNull CertificatePersonalInfoView personalInfoView,
            @NonNull PrivacyAgreementView privacyAgreement,
            @NonNull CertificateSenderRadioGroup senderRadioGroup,
            @NonNull MaterialToolbar toolbar, @NonNull View dividerView,
            @NonNull CertificateUnauthorizedInfoView unauthorizedInfoView) {
        this.rootView = rootView;
        this.advertAgreement = advertAgreement;
        this.certificateAgreement = certificateAgreement;
        this.contentLayout = contentLayout;
        this.scrollView = scrollView;
        this.headerDivider = headerDivider;
        this.footerDivider = footerDivider;
        this.spacerView = spacerView;
        this.errorView = errorView;
        this.actionButton = actionButton;
        this.personalInfoView = personalInfoView;
        this.privacyAgreement = privacyAgreement;
        this.senderRadioGroup = senderRadioGroup;
        this.toolbar = toolbar;
        this.dividerView = dividerView;
        this.unauthorizedInfoView = unauthorizedInfoView;
    }

    /**
     * Returns the same LinearLayout the binding was built from. Its type is narrower than
     * ViewBinding's View, so callers need no cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Same as the three-argument form with no parent. The root's layout_ attributes have no parent
     * to be resolved against until the caller adds the view somewhere.
     */
    @NonNull
    public static CertificateFormBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CertificateFormBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root's layout params are built for it. Attaching is
        // false here because inflate with true would return the parent, not the inflated root that
        // bind needs.
        View root = inflater.inflate(2131558541, parent, false);
        // When attachToParent is true, parent must not be null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in ascending ID order, and each result is cast to the declared local type. A
     * view of the wrong class throws ClassCastException at that assignment instead of being
     * reported as missing.
     */
    @NonNull
    public static CertificateFormBinding bind(@NonNull View rootView) {
        // Every child view is required; the first missing one is reported by its resource name.
        int id;
        // A break leaves this block with id still holding the ID that was just looked up, and
        // skips the return. For example, if the first two lookups succeed and the one for
        // 2131362094 returns null, id is 2131362094 when the code after the block runs.
        missingId: {
            id = 2131361896;
            AdvertAgreementView advertAgreement = ViewBindings.findChildViewById(rootView, id);
            if (advertAgreement == null) {
                break missingId;
            }

            id = 2131361900;
            CertificateAgreementView certificateAgreement = ViewBindings.findChildViewById(rootView, id);
            if (certificateAgreement == null) {
                break missingId;
            }

            id = 2131362094;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = 2131362166;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = 2131362264;
            View headerDivider = ViewBindings.findChildViewById(rootView, id);
            if (headerDivider == null) {
                break missingId;
            }

            id = 2131362265;
            View footerDivider = ViewBindings.findChildViewById(rootView, id);
            if (footerDivider == null) {
                break missingId;
            }

            id = 2131362266;
            View spacerView = ViewBindings.findChildViewById(rootView, id);
            if (spacerView == null) {
                break missingId;
            }

            id = 2131362317;
            FullScreenErrorView errorView = ViewBindings.findChildViewById(rootView, id);
            if (errorView == null) {
                break missingId;
            }

            id = 2131362600;
            MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = 2131362940;
            CertificatePersonalInfoView personalInfoView = ViewBindings.findChildViewById(rootView, id);
            if (personalInfoView == null) {
                break missingId;
            }

            id = 2131362979;
            PrivacyAgreementView privacyAgreement = ViewBindings.findChildViewById(rootView, id);
            if (privacyAgreement == null) {
                break missingId;
            }

            id = 2131363012;
            CertificateSenderRadioGroup senderRadioGroup = ViewBindings.findChildViewById(rootView, id);
            if (senderRadioGroup == null) {
                break missingId;
            }

            id = 2131363419;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = 2131363420;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            id = 2131363451;
            CertificateUnauthorizedInfoView unauthorizedInfoView = ViewBindings.findChildViewById(rootView, id);
            if (unauthorizedInfoView == null) {
                break missingId;
            }

            // Reached only when all fifteen lookups returned non-null. The cast of rootView here
            // is the only check bind makes on the root's own class.
            return new CertificateFormBinding((LinearLayout) rootView, advertAgreement,
                    certificateAgreement, contentLayout, scrollView, headerDivider, footerDivider,
                    spacerView, errorView, actionButton, personalInfoView, privacyAgreement,
                    senderRadioGroup, toolbar, dividerView, unauthorizedInfoView);
        }
        // Runs only after a break. getResourceName turns the number into its package:type/entry
        // form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
