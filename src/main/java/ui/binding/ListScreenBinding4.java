/*
 * Holds typed references to the views of the list_screen resource: inflate builds the tree, and
 * bind finds six child views by ID under a ConstraintLayout root, throwing on the first one
 * missing.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import ru.ralvara.core.ui.views.ProgressView;

public final class ListScreenBinding4 implements ViewBinding {
   public final ConstraintLayout rootView;
   public final Button retryButton;
   public final View overlayView;
   public final RecyclerView itemsList;
   public final ProgressView loadingView;
   public final MaterialToolbar toolbar;
   public final View emptyView;

   /**
    * Parentless inflation, so no container layout parameters are applied and nothing is attached.
    */
   @NonNull
   public static ListScreenBinding4 inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ListScreenBinding4 inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
         boolean attachToParent) {
      // attachToRoot stays false so the returned view is the layout root, not the parent;
      // attaching happens next, and a null parent with attachToParent true throws
      // NullPointerException at addView.
      View view = inflater.inflate(R.layout.list_screen, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }
      return bind(view);
   }

   /**
    * Stores the references unchecked; bind passes only views it has found.
    */
   public ListScreenBinding4(ConstraintLayout rootView, Button retryButton, View overlayView,
         RecyclerView itemsList, ProgressView loadingView, MaterialToolbar toolbar, View emptyView) {
      this.rootView = rootView;
      this.retryButton = retryButton;
      this.overlayView = overlayView;
      this.itemsList = itemsList;
      this.loadingView = loadingView;
      this.toolbar = toolbar;
      this.emptyView = emptyView;
   }

   @Override
   public ConstraintLayout getRoot() {
      return rootView;
   }

   /**
    * Looks up the six views in field order and stops at the first missing one, so later IDs are
    * never checked in that call.
    */
   @NonNull
   public static ListScreenBinding4 bind(@NonNull View rootView) {
      // Each lookup records its ID first, so a missing view can be reported by name.
      int id;
      // For example, if loadingView is absent, the break leaves id at R.id.loadingView and skips
      // toolbar and emptyView, and the error names that resource.
      missingId: {
         id = R.id.retryButton;
         Button retryButton = ViewBindings.findChildViewById(rootView, id);
         if (retryButton == null) {
            break missingId;
         }

         id = R.id.overlayView;
         View overlayView = ViewBindings.findChildViewById(rootView, id);
         if (overlayView == null) {
            break missingId;
         }

         id = R.id.itemsList;
         RecyclerView itemsList = ViewBindings.findChildViewById(rootView, id);
         if (itemsList == null) {
            break missingId;
         }

         id = R.id.loadingView;
         ProgressView loadingView = ViewBindings.findChildViewById(rootView, id);
         if (loadingView == null) {
            break missingId;
         }

         id = R.id.toolbar;
         MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
         if (toolbar == null) {
            break missingId;
         }

         id = R.id.emptyView;
         View emptyView = ViewBindings.findChildViewById(rootView, id);
         if (emptyView == null) {
            break missingId;
         }

         // Runs only when all six lookups succeed; a root that is not a ConstraintLayout throws
         // ClassCastException here.
         return new ListScreenBinding4((ConstraintLayout) rootView, retryButton, overlayView, itemsList, loadingView,
             toolbar, emptyView);
      }
      // getResourceName throws Resources.NotFoundException if the ID is unknown to the view's
      // resources.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
