/*
 * Wraps a layout rooted in a ConstraintLayout that combines a list, a progress view, an error
 * view, an action button, a background view and a toolbar block, holding each in a final field.
 * The two Group fields are bound alongside the views they govern, so callers can switch sets of
 * views at once. As in the other bindings, inflate runs into bind, and bind looks up twelve ids in
 * a fixed order before building the instance. A missing id ends the run with an exception that
 * names it, and no partial binding escapes.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.ralvara.core.ui.views.FullScreenErrorView;
import ru.ralvara.core.ui.views.ProgressView;

/**
 * All thirteen fields are non-null once constructed, because bind rejects any null lookup before
 * calling the constructor.
 */
public final class ProgressListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View backgroundView;

  @NonNull
  public final Group contentGroup;

  @NonNull
  public final FullScreenErrorView errorView;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final ProgressView progressView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View toolbarDivider;

  @NonNull
  public final Group toolbarGroup;

  @NonNull
  public final TextView toolbarSubtitle;

  @NonNull
  public final LinearLayout toolbarTitleLayout;

  @NonNull
  public final TextView toolbarTitle;

  public ProgressListBinding(@NonNull ConstraintLayout rootView, @NonNull View backgroundView,
      @NonNull Group contentGroup, @NonNull FullScreenErrorView errorView,
      @NonNull MaterialButton actionButton, @NonNull ProgressView progressView,
      @NonNull RecyclerView recyclerView, @NonNull Toolbar toolbar,
      @NonNull View toolbarDivider, @NonNull Group toolbarGroup,
      @NonNull TextView toolbarSubtitle, @NonNull LinearLayout toolbarTitleLayout,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.backgroundView = backgroundView;
    this.contentGroup = contentGroup;
    this.errorView = errorView;
    this.actionButton = actionButton;
    this.progressView = progressView;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.toolbarDivider = toolbarDivider;
    this.toolbarGroup = toolbarGroup;
    this.toolbarSubtitle = toolbarSubtitle;
    this.toolbarTitleLayout = toolbarTitleLayout;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressListBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the tree with no parent and attaches it nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated view as the result even when a parent is given, and the parent then
    // supplies only layout params. With attachToParent true the parent must be non-null for
    // addView.
    View root = inflater.inflate(2131558571, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressListBinding bind(@NonNull View rootView) {
    // Any view that is not found breaks out with its id.
    int id;
    // Twelve lookups run in a fixed order from backgroundView to toolbarTitle. The first null
    // leaves id set to that view's id, so if only the progress view is absent, the message names
    // 2131362989's resource and the last seven lookups are skipped.
    missingId: {
      id = 2131362038;
      View backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = 2131362167;
      Group contentGroup = ViewBindings.findChildViewById(rootView, id);
      if (contentGroup == null) {
        break missingId;
      }

      id = 2131362317;
      FullScreenErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = 2131362760;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = 2131362989;
      ProgressView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = 2131363344;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131363419;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = 2131363420;
      View toolbarDivider = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDivider == null) {
        break missingId;
      }

      // A Group is found by id like any other child, so an absent group fails bind the same way a
      // missing visible view does.
      id = 2131363421;
      Group toolbarGroup = ViewBindings.findChildViewById(rootView, id);
      if (toolbarGroup == null) {
        break missingId;
      }

      id = 2131363422;
      TextView toolbarSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSubtitle == null) {
        break missingId;
      }

      id = 2131363423;
      LinearLayout toolbarTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleLayout == null) {
        break missingId;
      }

      id = 2131363424;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The cast demands a ConstraintLayout root, and the argument order here must match the
      // constructor's parameter order field for field.
      return new ProgressListBinding((ConstraintLayout) rootView,
          backgroundView, contentGroup, errorView, actionButton, progressView,
          recyclerView, toolbar, toolbarDivider, toolbarGroup, toolbarSubtitle,
          toolbarTitleLayout, toolbarTitle);
    }
    // The name comes from the resources of the view being bound, so the message reflects the id
    // that failed in that layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
