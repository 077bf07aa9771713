package ru.ralvara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.ralvara.R;

public final class FragmentAboutAppBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final TextView refund;

  @NonNull
  public final TextView program;

  @NonNull
  public final TextView pushkin;

  @NonNull
  public final TextView politics;

  @NonNull
  public final TextView termOfUsage;

  @NonNull
  public final ImageView cleverLogo;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView addressText;

  private FragmentAboutAppBinding(@NonNull ScrollView rootView, @NonNull TextView noteText, @NonNull TextView refund, @NonNull TextView program, @NonNull TextView pushkin, @NonNull TextView politics, @NonNull TextView termOfUsage, @NonNull ImageView cleverLogo, @NonNull TextView footerText, @NonNull TextView addressText) {
    this.rootView = rootView;
    this.noteText = noteText;
    this.refund = refund;
    this.program = program;
    this.pushkin = pushkin;
    this.politics = politics;
    this.termOfUsage = termOfUsage;
    this.cleverLogo = cleverLogo;
    this.footerText = footerText;
    this.addressText = addressText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_about_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutAppBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.noteText;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = R.id.refund;
      TextView refund = ViewBindings.findChildViewById(rootView, id);
      if (refund == null) {
        break missingId;
      }

      id = R.id.program;
      TextView program = ViewBindings.findChildViewById(rootView, id);
      if (program == null) {
        break missingId;
      }

      id = R.id.pushkin;
      TextView pushkin = ViewBindings.findChildViewById(rootView, id);
      if (pushkin == null) {
        break missingId;
      }

      id = R.id.politics;
      TextView politics = ViewBindings.findChildViewById(rootView, id);
      if (politics == null) {
        break missingId;
      }

      id = R.id.termOfUsage;
      TextView termOfUsage = ViewBindings.findChildViewById(rootView, id);
      if (termOfUsage == null) {
        break missingId;
      }

      id = R.id.cleverLogo;
      ImageView cleverLogo = ViewBindings.findChildViewById(rootView, id);
      if (cleverLogo == null) {
        break missingId;
      }

      id = R.id.footerText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.addressText;
      TextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      return new FragmentAboutAppBinding((ScrollView) rootView, noteText, refund, program, pushkin, politics, termOfUsage, cleverLogo, footerText, addressText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
