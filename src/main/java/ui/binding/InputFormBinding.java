/*
 * Binds an input form layout: the root plus two buttons, two labels, a text input and the input
 * layout around it, six children in all. Both inflate overloads feed bind. bind succeeds only if
 * each child is found under the root, and otherwise throws with the resource name of the first one
 * missing.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * A view binding class for an input form layout.
 */
public final class InputFormBinding implements ViewBinding {
  /**
   * Exposed again by getRoot; bind casts to ConstraintLayout, so any other root type fails before
   * a binding exists.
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
   * The first label.
   */
  @NonNull
  public final TextView firstLabel;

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
   * The second label.
   */
  @NonNull
  public final TextView secondLabel;

  public InputFormBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton firstButton,
      @NonNull MaterialButton secondButton, @NonNull TextView firstLabel,
      @NonNull TextInputEditText textInput, @NonNull TextInputLayout textInputLayout,
      @NonNull TextView secondLabel) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.firstLabel = firstLabel;
    this.textInput = textInput;
    this.textInputLayout = textInputLayout;
    this.secondLabel = secondLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the caller must add the returned
    // root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InputFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131558469, parent, false);
    // Attaching after inflating, instead of letting inflate attach, keeps root pointing at this
    // layout; parent must be non-null on this branch.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputFormBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress; after a break it identifies the view that was not
    // found.
    int id;
    missingId: {
      id = 2131361878;
      MaterialButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      // Uses the same ID as the second button in the checkout form binding, so both layouts share
      // that resource name.
      id = 2131362056;
      MaterialButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = 2131362231;
      TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = 2131362740;
      TextInputEditText textInput = ViewBindings.findChildViewById(rootView, id);
      if (textInput == null) {
        break missingId;
      }

      id = 2131362741;
      TextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout == null) {
        break missingId;
      }

      id = 2131363406;
      TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      // Every field is non-null at this point because each lookup above breaks out on null.
      return new InputFormBinding((ConstraintLayout) rootView, firstButton, secondButton,
          firstLabel, textInput, textInputLayout, secondLabel);
    }
    // The message is the fixed prefix plus the resource name, for instance the name for 2131362740
    // when the text input is the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
