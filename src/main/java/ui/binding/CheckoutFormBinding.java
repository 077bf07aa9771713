/*
 * Gives typed access to a form layout's root and seven required children: two buttons, a text
 * input with its enclosing input layout, two text views and a progress bar. inflate creates the
 * tree and passes its root to bind, which looks the children up in a fixed order. bind either
 * returns a complete binding or throws naming the first absent view. Nothing here changes the
 * views; callers act on them through the public fields.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * A view binding class for a form layout with a text input and two buttons.
 */
public final class CheckoutFormBinding implements ViewBinding {
  /**
   * Same object that getRoot returns; it comes from casting the view handed to bind.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The first button.
   */
  @NonNull
  public final MaterialButton firstButton;

  /**
   * The second button.
   */
  @NonNull
  public final MaterialButton secondButton;

  /**
   * The text input.
   */
  @NonNull
  public final TextInputEditText textInput;

  /**
   * The text input layout.
   */
  @NonNull
  public final TextInputLayout textInputLayout;

  /**
   * The first text view.
   */
  @NonNull
  public final TextView firstTextView;

  /**
   * The second text view.
   */
  @NonNull
  public final TextView secondTextView;

  /**
   * The progress bar.
   */
  @NonNull
  public final ProgressBar progressBar;

  /**
   * Plain field assignment with no validation, so a caller using this directly rather than through
   * bind is responsible for passing the right non-null views.
   */
  public CheckoutFormBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton firstButton, @NonNull MaterialButton secondButton,
      @NonNull TextInputEditText textInput, @NonNull TextInputLayout textInputLayout,
      @NonNull TextView firstTextView, @NonNull TextView secondTextView,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.textInput = textInput;
    this.textInputLayout = textInputLayout;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckoutFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckoutFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters; attachment happens in the next step, so the
    // return value is the form's root rather than the parent.
    View root = inflater.inflate(2131558459, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckoutFormBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so its last value is still readable after a break.
    int id;
    missingId: {
      id = 2131361880;
      MaterialButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = 2131362056;
      MaterialButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      // The edit text is looked up separately from its input layout and both must exist, so a
      // layout lacking the inner edit text still throws here.
      id = 2131362084;
      TextInputEditText textInput = ViewBindings.findChildViewById(rootView, id);
      if (textInput == null) {
        break missingId;
      }

      id = 2131362085;
      TextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout == null) {
        break missingId;
      }

      id = 2131362231;
      TextView firstTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = 2131362720;
      TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      id = 2131362989;
      // If every earlier view exists but this one does not, id stays 2131362989 and the exception
      // names that resource.
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new CheckoutFormBinding((ConstraintLayout) rootView, firstButton, secondButton,
          textInput, textInputLayout, firstTextView, secondTextView, progressBar);
    }
    // Only reached through a break; getResourceName supplies the readable name used in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
