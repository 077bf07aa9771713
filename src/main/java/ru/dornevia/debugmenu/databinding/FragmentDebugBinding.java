package ru.dornevia.debugmenu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import ru.dornevia.debugmenu.R;

public final class FragmentDebugBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final TextView captionSeven;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final ImageView iconTwo;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final ImageView iconOne;

  @NonNull
  public final TextView captionSix;

  @NonNull
  public final ImageView iconThree;

  @NonNull
  public final TextView footerOne;

  @NonNull
  public final TextView footerThree;

  @NonNull
  public final CheckBox checkOne;

  @NonNull
  public final CheckBox checkTwo;

  @NonNull
  public final CheckBox checkThree;

  @NonNull
  public final MaterialButton optionButtonOne;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final MaterialButton optionButtonTwo;

  @NonNull
  public final MaterialButton optionButtonThree;

  @NonNull
  public final MaterialButton optionButtonFour;

  @NonNull
  public final MaterialButton optionButtonFive;

  @NonNull
  public final MaterialButton primaryButton;

  @NonNull
  public final MaterialButton secondaryButton;

  @NonNull
  public final MaterialButton tertiaryButton;

  @NonNull
  public final MaterialButton quaternaryButton;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final RadioGroup groupOne;

  @NonNull
  public final RadioButton radioEight;

  @NonNull
  public final RadioButton radioFive;

  @NonNull
  public final RadioButton radioTwo;

  @NonNull
  public final RadioGroup groupTwo;

  @NonNull
  public final RadioButton radioSeven;

  @NonNull
  public final RadioButton radioFour;

  @NonNull
  public final RadioButton radioOne;

  @NonNull
  public final RadioGroup groupThree;

  @NonNull
  public final RadioButton radioNine;

  @NonNull
  public final RadioButton radioSix;

  @NonNull
  public final RadioButton radioThree;

  private FragmentDebugBinding(@NonNull ScrollView rootView, @NonNull RecyclerView listView, @NonNull TextView captionSeven, @NonNull TextView labelTwo, @NonNull ImageView iconTwo, @NonNull TextView labelThree, @NonNull ImageView iconOne, @NonNull TextView captionSix, @NonNull ImageView iconThree, @NonNull TextView footerOne, @NonNull TextView footerThree, @NonNull CheckBox checkOne, @NonNull CheckBox checkTwo, @NonNull CheckBox checkThree, @NonNull MaterialButton optionButtonOne, @NonNull MaterialButton actionButton, @NonNull MaterialButton optionButtonTwo, @NonNull MaterialButton optionButtonThree, @NonNull MaterialButton optionButtonFour, @NonNull MaterialButton optionButtonFive, @NonNull MaterialButton primaryButton, @NonNull MaterialButton secondaryButton, @NonNull MaterialButton tertiaryButton, @NonNull MaterialButton quaternaryButton, @NonNull MaterialButton cancelButton, @NonNull RadioGroup groupOne, @NonNull RadioButton radioEight, @NonNull RadioButton radioFive, @NonNull RadioButton radioTwo, @NonNull RadioGroup groupTwo, @NonNull RadioButton radioSeven, @NonNull RadioButton radioFour, @NonNull RadioButton radioOne, @NonNull RadioGroup groupThree, @NonNull RadioButton radioNine, @NonNull RadioButton radioSix, @NonNull RadioButton radioThree) {
    this.rootView = rootView;
    this.listView = listView;
    this.captionSeven = captionSeven;
    this.labelTwo = labelTwo;
    this.iconTwo = iconTwo;
    this.labelThree = labelThree;
    this.iconOne = iconOne;
    this.captionSix = captionSix;
    this.iconThree = iconThree;
    this.footerOne = footerOne;
    this.footerThree = footerThree;
    this.checkOne = checkOne;
    this.checkTwo = checkTwo;
    this.checkThree = checkThree;
    this.optionButtonOne = optionButtonOne;
    this.actionButton = actionButton;
    this.optionButtonTwo = optionButtonTwo;
    this.optionButtonThree = optionButtonThree;
    this.optionButtonFour = optionButtonFour;
    this.optionButtonFive = optionButtonFive;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.tertiaryButton = tertiaryButton;
    this.quaternaryButton = quaternaryButton;
    this.cancelButton = cancelButton;
    this.groupOne = groupOne;
    this.radioEight = radioEight;
    this.radioFive = radioFive;
    this.radioTwo = radioTwo;
    this.groupTwo = groupTwo;
    this.radioSeven = radioSeven;
    this.radioFour = radioFour;
    this.radioOne = radioOne;
    this.groupThree = groupThree;
    this.radioNine = radioNine;
    this.radioSix = radioSix;
    this.radioThree = radioThree;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDebugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_debug, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDebugBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.listView;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.captionSeven;
      TextView captionSeven = ViewBindings.findChildViewById(rootView, id);
      if (captionSeven == null) {
        break missingId;
      }

      id = R.id.labelTwo;
      TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = R.id.iconTwo;
      ImageView iconTwo = ViewBindings.findChildViewById(rootView, id);
      if (iconTwo == null) {
        break missingId;
      }

      id = R.id.labelThree;
      TextView labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = R.id.iconOne;
      ImageView iconOne = ViewBindings.findChildViewById(rootView, id);
      if (iconOne == null) {
        break missingId;
      }

      id = R.id.captionSix;
      TextView captionSix = ViewBindings.findChildViewById(rootView, id);
      if (captionSix == null) {
        break missingId;
      }

      id = R.id.iconThree;
      ImageView iconThree = ViewBindings.findChildViewById(rootView, id);
      if (iconThree == null) {
        break missingId;
      }

      id = R.id.footerOne;
      TextView footerOne = ViewBindings.findChildViewById(rootView, id);
      if (footerOne == null) {
        break missingId;
      }

      id = R.id.footerThree;
      TextView footerThree = ViewBindings.findChildViewById(rootView, id);
      if (footerThree == null) {
        break missingId;
      }

      id = R.id.checkOne;
      CheckBox checkOne = ViewBindings.findChildViewById(rootView, id);
      if (checkOne == null) {
        break missingId;
      }

      id = R.id.checkTwo;
      CheckBox checkTwo = ViewBindings.findChildViewById(rootView, id);
      if (checkTwo == null) {
        break missingId;
      }

      id = R.id.checkThree;
      CheckBox checkThree = ViewBindings.findChildViewById(rootView, id);
      if (checkThree == null) {
        break missingId;
      }

      id = R.id.optionButtonOne;
      MaterialButton optionButtonOne = ViewBindings.findChildViewById(rootView, id);
      if (optionButtonOne == null) {
        break missingId;
      }

      id = R.id.actionButton;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.optionButtonTwo;
      MaterialButton optionButtonTwo = ViewBindings.findChildViewById(rootView, id);
      if (optionButtonTwo == null) {
        break missingId;
      }

      id = R.id.optionButtonThree;
      MaterialButton optionButtonThree = ViewBindings.findChildViewById(rootView, id);
      if (optionButtonThree == null) {
        break missingId;
      }

      id = R.id.optionButtonFour;
      MaterialButton optionButtonFour = ViewBindings.findChildViewById(rootView, id);
      if (optionButtonFour == null) {
        break missingId;
      }

      id = R.id.optionButtonFive;
      MaterialButton optionButtonFive = ViewBindings.findChildViewById(rootView, id);
      if (optionButtonFive == null) {
        break missingId;
      }

      id = R.id.primaryButton;
      MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.secondaryButton;
      MaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.tertiaryButton;
      MaterialButton tertiaryButton = ViewBindings.findChildViewById(rootView, id);
      if (tertiaryButton == null) {
        break missingId;
      }

      id = R.id.quaternaryButton;
      MaterialButton quaternaryButton = ViewBindings.findChildViewById(rootView, id);
      if (quaternaryButton == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.groupOne;
      RadioGroup groupOne = ViewBindings.findChildViewById(rootView, id);
      if (groupOne == null) {
        break missingId;
      }

      id = R.id.radioEight;
      RadioButton radioEight = ViewBindings.findChildViewById(rootView, id);
      if (radioEight == null) {
        break missingId;
      }

      id = R.id.radioFive;
      RadioButton radioFive = ViewBindings.findChildViewById(rootView, id);
      if (radioFive == null) {
        break missingId;
      }

      id = R.id.radioTwo;
      RadioButton radioTwo = ViewBindings.findChildViewById(rootView, id);
      if (radioTwo == null) {
        break missingId;
      }

      id = R.id.groupTwo;
      RadioGroup groupTwo = ViewBindings.findChildViewById(rootView, id);
      if (groupTwo == null) {
        break missingId;
      }

      id = R.id.radioSeven;
      RadioButton radioSeven = ViewBindings.findChildViewById(rootView, id);
      if (radioSeven == null) {
        break missingId;
      }

      id = R.id.radioFour;
      RadioButton radioFour = ViewBindings.findChildViewById(rootView, id);
      if (radioFour == null) {
        break missingId;
      }

      id = R.id.radioOne;
      RadioButton radioOne = ViewBindings.findChildViewById(rootView, id);
      if (radioOne == null) {
        break missingId;
      }

      id = R.id.groupThree;
      RadioGroup groupThree = ViewBindings.findChildViewById(rootView, id);
      if (groupThree == null) {
        break missingId;
      }

      id = R.id.radioNine;
      RadioButton radioNine = ViewBindings.findChildViewById(rootView, id);
      if (radioNine == null) {
        break missingId;
      }

      id = R.id.radioSix;
      RadioButton radioSix = ViewBindings.findChildViewById(rootView, id);
      if (radioSix == null) {
        break missingId;
      }

      id = R.id.radioThree;
      RadioButton radioThree = ViewBindings.findChildViewById(rootView, id);
      if (radioThree == null) {
        break missingId;
      }

      return new FragmentDebugBinding((ScrollView) rootView, listView, captionSeven, labelTwo, iconTwo, labelThree, iconOne, captionSix, iconThree, footerOne, footerThree, checkOne, checkTwo, checkThree, optionButtonOne, actionButton, optionButtonTwo, optionButtonThree, optionButtonFour, optionButtonFive, primaryButton, secondaryButton, tertiaryButton, quaternaryButton, cancelButton, groupOne, radioEight, radioFive, radioTwo, groupTwo, radioSeven, radioFour, radioOne, groupThree, radioNine, radioSix, radioThree);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
