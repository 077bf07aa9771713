/*
 * Holds typed references to the views of the form_layout resource. inflate builds the view tree
 * from that layout and hands its root to bind. bind looks up eighteen child views by ID and
 * constructs the binding only when every one is found. A layout missing any of them makes bind
 * throw rather than return a partly filled binding, and callers then read the public fields
 * instead of repeating findViewById.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FormLayoutBinding implements ViewBinding {
   /**
    * Root of the bound tree; bind casts the given view to ConstraintLayout, so a layout with
    * another root type fails there with ClassCastException.
    */
   public final ConstraintLayout rootView;
   /**
    * Despite its name, bind requires this view like all the others and fails if it is absent.
    */
   public final View optionalView;
   /**
    * Each edit field and its input layout are found by separate IDs; bind does not check that one
    * sits inside the other.
    */
   public final TextInputEditText firstEditText;
   public final TextInputLayout firstInputLayout;
   public final View secondView;
   public final TextInputEditText secondEditText;
   public final TextInputLayout secondInputLayout;
   public final ImageButton firstClearButton;
   public final TextInputEditText thirdEditText;
   public final TextInputLayout thirdInputLayout;
   public final TextInputEditText fourthEditText;
   public final TextInputLayout fourthInputLayout;
   public final ImageButton secondClearButton;
   public final MaterialButton submitButton;
   public final FrameLayout contentContainer;
   public final TextView titleText;
   public final TextView subtitleText;
   public final MaterialToolbar toolbar;
   public final TextView captionText;

   /**
    * Inflates with no parent, so no container layout parameters are applied to the root and
    * nothing gets attached.
    */
   @NonNull
   public static FormLayoutBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   /**
    * parent may be null only when attachToParent is false; with true and a null parent, addView
    * throws NullPointerException.
    */
   @NonNull
   public static FormLayoutBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Inflates with attachToRoot false and attaches by hand afterwards, because with true
      // LayoutInflater returns the parent instead of the layout root, and bind needs the root to
      // search its children and cast it.
      View view = inflater.inflate(R.layout.form_layout, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }
      return bind(view);
   }

   /**
    * Stores the references as given without checking them; bind, the shown caller, passes only
    * views it has already found.
    */
   public FormLayoutBinding(ConstraintLayout rootView, View optionalView, TextInputEditText firstEditText,
         TextInputLayout firstInputLayout, View secondView, TextInputEditText secondEditText,
         TextInputLayout secondInputLayout, ImageButton firstClearButton, TextInputEditText thirdEditText,
         TextInputLayout thirdInputLayout, TextInputEditText fourthEditText, TextInputLayout fourthInputLayout,
         ImageButton secondClearButton, MaterialButton submitButton, FrameLayout contentContainer, TextView titleText,
         TextView subtitleText, MaterialToolbar toolbar, TextView captionText) {
      this.rootView = rootView;
      this.optionalView = optionalView;
      this.firstEditText = firstEditText;
      this.firstInputLayout = firstInputLayout;
      this.secondView = secondView;
      this.secondEditText = secondEditText;
      this.secondInputLayout = secondInputLayout;
      this.firstClearButton = firstClearButton;
      this.thirdEditText = thirdEditText;
      this.thirdInputLayout = thirdInputLayout;
      this.fourthEditText = fourthEditText;
      this.fourthInputLayout = fourthInputLayout;
      this.secondClearButton = secondClearButton;
      this.submitButton = submitButton;
      this.contentContainer = contentContainer;
      this.titleText = titleText;
      this.subtitleText = subtitleText;
      this.toolbar = toolbar;
      this.captionText = captionText;
   }

   /**
    * Narrows the View return type of ViewBinding to ConstraintLayout so callers need no cast.
    */
   @Override
   public ConstraintLayout getRoot() {
      return rootView;
   }

   /**
    * Searches the descendants of rootView for each view in field order and stops at the first one
    * missing, so at most one missing ID is reported per call.
    */
   @NonNull
   public static FormLayoutBinding bind(@NonNull View rootView) {
      // Each lookup records its ID first, so a missing view can be reported by name.
      int id;
      // A null lookup breaks out of this labeled block and skips the constructor; for example,
      // with toolbar absent, the break leaves id equal to R.id.toolbar and the message names that
      // resource.
      missingId: {
         id = R.id.optionalView;
         View optionalView = ViewBindings.findChildViewById(rootView, id);
         if (optionalView == null) {
            break missingId;
         }

         id = R.id.firstEditText;
         TextInputEditText firstEditText = ViewBindings.findChildViewById(rootView, id);
         if (firstEditText == null) {
            break missingId;
         }

         id = R.id.firstInputLayout;
         TextInputLayout firstInputLayout = ViewBindings.findChildViewById(rootView, id);
         if (firstInputLayout == null) {
            break missingId;
         }

         id = R.id.secondView;
         View secondView = ViewBindings.findChildViewById(rootView, id);
         if (secondView == null) {
            break missingId;
         }

         id = R.id.secondEditText;
         TextInputEditText secondEditText = ViewBindings.findChildViewById(rootView, id);
         if (secondEditText == null) {
            break missingId;
         }

         id = R.id.secondInputLayout;
         TextInputLayout secondInputLayout = ViewBindings.findChildViewById(rootView, id);
         if (secondInputLayout == null) {
            break missingId;
         }

         id = R.id.firstClearButton;
         ImageButton firstClearButton = ViewBindings.findChildViewById(rootView, id);
         if (firstClearButton == null) {
            break missingId;
         }

         id = R.id.thirdEditText;
         TextInputEditText thirdEditText = ViewBindings.findChildViewById(rootView, id);
         if (thirdEditText == null) {
            break missingId;
         }

         id = R.id.thirdInputLayout;
         TextInputLayout thirdInputLayout = ViewBindings.findChildViewById(rootView, id);
         if (thirdInputLayout == null) {
            break missingId;
         }

         id = R.id.fourthEditText;
         TextInputEditText fourthEditText = ViewBindings.findChildViewById(rootView, id);
         if (fourthEditText == null) {
            break missingId;
         }

         id = R.id.fourthInputLayout;
         TextInputLayout fourthInputLayout = ViewBindings.findChildViewById(rootView, id);
         if (fourthInputLayout == null) {
            break missingId;
         }

         id = R.id.secondClearButton;
         ImageButton secondClearButton = ViewBindings.findChildViewById(rootView, id);
         if (secondClearButton == null) {
            break missingId;
         }

         id = R.id.submitButton;
         MaterialButton submitButton = ViewBindings.findChildViewById(rootView, id);
         if (submitButton == null) {
            break missingId;
         }

         id = R.id.contentContainer;
         FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
         if (contentContainer == null) {
            break missingId;
         }

         id = R.id.titleText;
         TextView titleText = ViewBindings.findChildViewById(rootView, id);
         if (titleText == null) {
            break missingId;
         }

         id = R.id.subtitleText;
         TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
         if (subtitleText == null) {
            break missingId;
         }

         id = R.id.toolbar;
         MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
         if (toolbar == null) {
            break missingId;
         }

         id = R.id.captionText;
         TextView captionText = ViewBindings.findChildViewById(rootView, id);
         if (captionText == null) {
            break missingId;
         }

         // Reached only when all eighteen lookups found their view; the root itself is never
         // looked up, only cast.
         return new FormLayoutBinding((ConstraintLayout) rootView, optionalView, firstEditText, firstInputLayout,
             secondView, secondEditText, secondInputLayout, firstClearButton, thirdEditText, thirdInputLayout,
             fourthEditText, fourthInputLayout, secondClearButton, submitButton, contentContainer, titleText,
             subtitleText, toolbar, captionText);
      }
      // getResourceName turns the numeric ID into its package:type/entry name and throws
      // Resources.NotFoundException if the resources do not know it.
      String missingId = rootView.getResources().getResourceName(id);
      // Failing here, at bind time, reports a layout mismatch at once instead of leaving a null
      // field to fail on first use.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
