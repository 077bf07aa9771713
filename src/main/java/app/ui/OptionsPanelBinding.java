/*
 * Binds a large options layout with a LinearLayout root to 57 typed child references. These cover
 * text views, buttons, image views, plain views, check boxes, radio buttons, radio groups and one
 * RecyclerView. inflate builds the view tree and hands its root to bind, which fetches every child
 * by ID in one fixed sequence and builds the binding only if all 57 are present. The first absent
 * ID ends the search and is reported in a NullPointerException, so callers never receive a partly
 * filled binding. Afterwards the object holds only final references that callers read directly.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;

import res.LayoutIds;
import res.ViewIds;

/**
 * Each field is final and set once by the constructor. Field order mirrors both the lookup order
 * in bind and the constructor's parameter order after the root.
 */
public final class OptionsPanelBinding implements ViewBinding {
    /**
     * Top view of the inflated layout. bind casts the passed root to LinearLayout, so a layout
     * with another root class fails there with ClassCastException.
     */
    public final LinearLayout root;
    /**
     * First view looked up; if it is absent, bind goes straight to the exception with the header's
     * ID.
     */
    public final TextView headerText;
    /**
     * Second lookup, typed TextView, so any TextView subclass with this ID is accepted, an
     * EditText included.
     */
    public final TextView subtitleText;
    /**
     * Third lookup, searched only after the first two have resolved.
     */
    public final TextView summaryText;
    /**
     * Fourth lookup; a separate view from captionTwo, which is fetched thirty-one lookups later.
     */
    public final TextView captionText;
    /**
     * Fifth lookup; must be a MaterialButton or a subclass, otherwise the assignment in bind
     * throws ClassCastException.
     */
    public final MaterialButton primaryButton;
    /**
     * Sixth lookup, typed as a plain Button. A MaterialButton with this ID also fits, but through
     * this field only the Button API is visible.
     */
    public final Button secondaryButton;
    /**
     * Seventh lookup, a MaterialButton like primaryButton.
     */
    public final MaterialButton tertiaryButton;
    /**
     * Eighth lookup, a plain Button; any Button subclass placed under this ID passes the cast.
     */
    public final Button quaternaryButton;
    /**
     * Ninth lookup, the first of three ImageView references, fetched in the order one, two, three.
     */
    public final ImageView iconOne;
    /**
     * Tenth lookup, searched only once iconOne has resolved.
     */
    public final ImageView iconTwo;
    /**
     * Eleventh lookup and the last ImageView in the chain.
     */
    public final ImageView iconThree;
    /**
     * Twelfth lookup, typed as a bare View, so no cast can fail and any view class with this ID is
     * accepted.
     */
    public final View dividerOne;
    /**
     * Thirteenth lookup, another untyped View that can fail only by being absent.
     */
    public final View dividerTwo;
    /**
     * Fourteenth lookup. Like the other divider fields, it exposes only general View methods such
     * as visibility and layout params.
     */
    public final View dividerThree;
    /**
     * Fifteenth lookup, also a bare View.
     */
    public final View dividerFour;
    /**
     * Sixteenth lookup and the last plain View; if it is missing, the exception names
     * ViewIds.dividerFive.
     */
    public final View dividerFive;
    /**
     * Seventeenth lookup, the first of three MaterialCheckBox fields; a platform CheckBox under
     * this ID would fail the cast.
     */
    public final MaterialCheckBox checkOne;
    /**
     * Eighteenth lookup, a MaterialCheckBox.
     */
    public final MaterialCheckBox checkTwo;
    /**
     * Nineteenth lookup, the last check box.
     */
    public final MaterialCheckBox checkThree;
    /**
     * Twentieth lookup, the first of five TextView labels, searched in numeric order.
     */
    public final TextView labelOne;
    /**
     * Twenty-first lookup, a TextView label.
     */
    public final TextView labelTwo;
    /**
     * Twenty-second lookup, a TextView label.
     */
    public final TextView labelThree;
    /**
     * Twenty-third lookup, a TextView label.
     */
    public final TextView labelFour;
    /**
     * Twenty-fourth lookup, the last of the five labels.
     */
    public final TextView labelFive;
    /**
     * Twenty-fifth lookup, a MaterialButton.
     */
    public final MaterialButton actionButton;
    /**
     * Twenty-sixth lookup, typed as a plain Button.
     */
    public final Button cancelButton;
    /**
     * Twenty-seventh lookup, a TextView.
     */
    public final TextView hintText;
    /**
     * Twenty-eighth lookup, a TextView.
     */
    public final TextView noteText;
    /**
     * Twenty-ninth lookup, the first of six RadioButton fields, all fetched before any RadioGroup.
     */
    public final RadioButton radioOne;
    /**
     * Thirtieth lookup, a RadioButton.
     */
    public final RadioButton radioTwo;
    /**
     * Thirty-first lookup, a RadioButton.
     */
    public final RadioButton radioThree;
    /**
     * Thirty-second lookup, a RadioButton.
     */
    public final RadioButton radioFour;
    /**
     * Thirty-third lookup, a RadioButton.
     */
    public final RadioButton radioFive;
    /**
     * Thirty-fourth lookup, the sixth radio button in this run.
     */
    public final RadioButton radioSix;
    /**
     * Thirty-fifth lookup, a TextView fetched between the radio buttons and the groups.
     */
    public final TextView captionTwo;
    /**
     * Thirty-sixth lookup, the first of three RadioGroup fields. Each group is fetched by its own
     * ID, separately from the radio button fields.
     */
    public final RadioGroup groupOne;
    /**
     * Thirty-seventh lookup, a RadioGroup.
     */
    public final RadioGroup groupTwo;
    /**
     * Thirty-eighth lookup, the last RadioGroup.
     */
    public final RadioGroup groupThree;
    /**
     * Thirty-ninth lookup, the first of five MaterialButton option fields, fetched in numeric
     * order.
     */
    public final MaterialButton optionButtonOne;
    /**
     * Fortieth lookup, a MaterialButton.
     */
    public final MaterialButton optionButtonTwo;
    /**
     * Forty-first lookup, a MaterialButton.
     */
    public final MaterialButton optionButtonThree;
    /**
     * Forty-second lookup, a MaterialButton.
     */
    public final MaterialButton optionButtonFour;
    /**
     * Forty-third lookup, the last of the five option buttons.
     */
    public final MaterialButton optionButtonFive;
    /**
     * Forty-fourth lookup, a TextView.
     */
    public final TextView footerOne;
    /**
     * Forty-fifth lookup, a TextView.
     */
    public final TextView footerTwo;
    /**
     * Forty-sixth lookup, a TextView.
     */
    public final TextView footerThree;
    /**
     * Forty-seventh lookup; radio button lookups resume here, numbered on from radioSix.
     */
    public final RadioButton radioSeven;
    /**
     * Forty-eighth lookup, a RadioButton.
     */
    public final RadioButton radioEight;
    /**
     * Forty-ninth lookup, the ninth and last RadioButton field.
     */
    public final RadioButton radioNine;
    /**
     * Fiftieth lookup, a TextView.
     */
    public final TextView footerFour;
    /**
     * Fifty-first lookup and the only RecyclerView. bind checks only that it exists and is a
     * RecyclerView, and sets no adapter or layout manager.
     */
    public final RecyclerView diaryHeader;
    /**
     * Fifty-second lookup, typed MaterialButton, so a TextView under this ID would fail the cast.
     */
    public final MaterialButton footerSix;
    /**
     * Fifty-third lookup, a TextView.
     */
    public final TextView footerSeven;
    /**
     * Fifty-fourth lookup, typed as TextView, so only TextView methods are reachable through it
     * even if the layout holds an editable subclass.
     */
    public final TextView journalEditText;
    /**
     * Fifty-fifth lookup, a TextView.
     */
    public final TextView dateText;
    /**
     * Fifty-sixth lookup, typed TextView.
     */
    public final TextView passphraseInput;
    /**
     * Fifty-seventh and last lookup; only when it resolves does bind construct the binding.
     */
    public final TextView passphraseToggle;

    /**
     * Takes 58 parameters: the root first, then the children in lookup order. Many share the
     * TextView or MaterialButton type, so swapping two of the same type still compiles but binds
     * the wrong views. Nothing is null-checked here; only bind guarantees non-null arguments.
     */
    public OptionsPanelBinding(LinearLayout root, TextView headerText, TextView subtitleText, TextView summaryText, TextView captionText, MaterialButton primaryButton, Button secondaryButton, MaterialButton tertiaryButton, Button quaternaryButton, ImageView iconOne, ImageView iconTwo, ImageView iconThree, View dividerOne, View dividerTwo, View dividerThree, View dividerFour, View dividerFive, MaterialCheckBox checkOne, MaterialCheckBox checkTwo, MaterialCheckBox checkThree, TextView labelOne, TextView labelTwo, TextView labelThree, TextView labelFour, TextView labelFive, MaterialButton actionButton, Button cancelButton, TextView hintText, TextView noteText, RadioButton radioOne, RadioButton radioTwo, RadioButton radioThree, RadioButton radioFour, RadioButton radioFive, RadioButton radioSix, TextView captionTwo, RadioGroup groupOne, RadioGroup groupTwo, RadioGroup groupThree, MaterialButton optionButtonOne, MaterialButton optionButtonTwo, MaterialButton optionButtonThree, MaterialButton optionButtonFour, MaterialButton optionButtonFive, TextView footerOne, TextView footerTwo, TextView footerThree, RadioButton radioSeven, RadioButton radioEight, RadioButton radioNine, TextView footerFour, RecyclerView diaryHeader, MaterialButton footerSix, TextView footerSeven, TextView journalEditText, TextView dateText, TextView passphraseInput, TextView passphraseToggle) {
        // Plain reference copies; the binding never queries the view tree again, so these fields
        // keep pointing at the views found at bind time.
        this.root = root;
        this.headerText = headerText;
        this.subtitleText = subtitleText;
        this.summaryText = summaryText;
        this.captionText = captionText;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.tertiaryButton = tertiaryButton;
        this.quaternaryButton = quaternaryButton;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.dividerOne = dividerOne;
        this.dividerTwo = dividerTwo;
        this.dividerThree = dividerThree;
        this.dividerFour = dividerFour;
        this.dividerFive = dividerFive;
        this.checkOne = checkOne;
        this.checkTwo = checkTwo;
        this.checkThree = checkThree;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
        this.actionButton = actionButton;
        this.cancelButton = cancelButton;
        this.hintText = hintText;
        this.noteText = noteText;
        this.radioOne = radioOne;
        this.radioTwo = radioTwo;
        this.radioThree = radioThree;
        this.radioFour = radioFour;
        this.radioFive = radioFive;
        this.radioSix = radioSix;
        this.captionTwo = captionTwo;
        this.groupOne = groupOne;
        this.groupTwo = groupTwo;
        this.groupThree = groupThree;
        this.optionButtonOne = optionButtonOne;
        this.optionButtonTwo = optionButtonTwo;
        this.optionButtonThree = optionButtonThree;
        this.optionButtonFour = optionButtonFour;
        this.optionButtonFive = optionButtonFive;
        this.footerOne = footerOne;
        this.footerTwo = footerTwo;
        this.footerThree = footerThree;
        this.radioSeven = radioSeven;
        this.radioEight = radioEight;
        this.radioNine = radioNine;
        this.footerFour = footerFour;
        this.diaryHeader = diaryHeader;
        this.footerSix = footerSix;
        this.footerSeven = footerSeven;
        this.journalEditText = journalEditText;
        this.dateText = dateText;
        this.passphraseInput = passphraseInput;
        this.passphraseToggle = passphraseToggle;
    }

    @Override
    public LinearLayout getRoot() {
        return this.root;
    }

    @NonNull
    public static OptionsPanelBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience overload with no parent and no attaching; the root's layout params then come
        // from no container.
        return OptionsPanelBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static OptionsPanelBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here so that inflate returns the layout root itself, which
        // bind needs. parent, when non-null, still supplies the root's layout params.
        View root = inflater.inflate(LayoutIds.optionsPanel, parent, false);
        // Attaching happens only after inflation. If attachToParent is true and parent is null,
        // addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after addView, so when attachToParent is true the root is already inside
        // parent before any lookup happens.
        return OptionsPanelBinding.bind(root);
    }

    @NonNull
    public static OptionsPanelBinding bind(@NonNull View rootView) {
        // Left unassigned until the failure path, where it receives the resource name of the
        // missing view.
        String missingId;
        // id is overwritten with each lookup's ID just before that search. On failure it therefore
        // already names the missing view, so no else branches are needed.
        int id = ViewIds.headerText;
        // findChildViewById returns null for an absent ID; the generic result is cast to TextView
        // on assignment, so a wrong class throws ClassCastException instead.
        TextView headerText = ViewBindings.findChildViewById(rootView, id);
        if (headerText != null) {
            // Each nested level runs only if every earlier view was found, so the lookups run
            // strictly in field order and stop at the first null.
            id = ViewIds.subtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText != null) {
                id = ViewIds.summaryText;
                TextView summaryText = ViewBindings.findChildViewById(rootView, id);
                if (summaryText != null) {
                    // Example: if header, subtitle and summary are found but caption is null, id
                    // stays ViewIds.captionText and the message names that entry.
                    id = ViewIds.captionText;
                    TextView captionText = ViewBindings.findChildViewById(rootView, id);
                    if (captionText != null) {
                        id = ViewIds.primaryButton;
                        MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
                        if (primaryButton != null) {
                            // A view with this ID that is not a Button throws ClassCastException
                            // here rather than producing the missing-view message.
                            id = ViewIds.secondaryButton;
                            Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
                            if (secondaryButton != null) {
                                // Example: with primaryButton and secondaryButton found, an absent
                                // tertiaryButton leaves id at ViewIds.tertiaryButton for the
                                // message.
                                id = ViewIds.tertiaryButton;
                                MaterialButton tertiaryButton = ViewBindings.findChildViewById(rootView, id);
                                if (tertiaryButton != null) {
                                    id = ViewIds.quaternaryButton;
                                    Button quaternaryButton = ViewBindings.findChildViewById(rootView, id);
                                    if (quaternaryButton != null) {
                                        // Reaching this point means eight views are found; any
                                        // failure from here on reports one of the remaining
                                        // forty-nine IDs.
                                        id = ViewIds.iconOne;
                                        ImageView iconOne = ViewBindings.findChildViewById(rootView, id);
                                        if (iconOne != null) {
                                            // Only the first absent view is reported: if iconOne
                                            // is missing, this lookup never runs, so a second
                                            // missing icon goes unnoticed until the first is
                                            // restored.
                                            id = ViewIds.iconTwo;
                                            ImageView iconTwo = ViewBindings.findChildViewById(rootView, id);
                                            if (iconTwo != null) {
                                                id = ViewIds.iconThree;
                                                ImageView iconThree = ViewBindings.findChildViewById(rootView, id);
                                                if (iconThree != null) {
                                                    // Divider lookups are typed View, so from here to
                                                    // the fifth divider a lookup can fail only because
                                                    // the ID is absent, never because of class.
                                                    id = ViewIds.dividerOne;
                                                    View dividerOne = ViewBindings.findChildViewById(rootView, id);
                                                    if (dividerOne != null) {
                                                        id = ViewIds.dividerTwo;
                                                        View dividerTwo = ViewBindings.findChildViewById(rootView, id);
                                                        if (dividerTwo != null) {
                                                            id = ViewIds.dividerThree;
                                                            View dividerThree = ViewBindings.findChildViewById(rootView, id);
                                                            if (dividerThree != null) {
                                                                id = ViewIds.dividerFour;
                                                                View dividerFour = ViewBindings.findChildViewById(rootView, id);
                                                                if (dividerFour != null) {
                                                                    id = ViewIds.dividerFive;
                                                                    View dividerFive = ViewBindings.findChildViewById(rootView, id);
                                                                    if (dividerFive != null) {
                                                                        // Check boxes must be a MaterialCheckBox or a
                                                                        // subclass; the cast on assignment enforces this for
                                                                        // all three.
                                                                        id = ViewIds.checkOne;
                                                                        MaterialCheckBox checkOne = ViewBindings.findChildViewById(rootView, id);
                                                                        if (checkOne != null) {
                                                                            id = ViewIds.checkTwo;
                                                                            MaterialCheckBox checkTwo = ViewBindings.findChildViewById(rootView, id);
                                                                            if (checkTwo != null) {
                                                                                id = ViewIds.checkThree;
                                                                                MaterialCheckBox checkThree = ViewBindings.findChildViewById(rootView, id);
                                                                                if (checkThree != null) {
                                                                                    id = ViewIds.labelOne;
                                                                                    TextView labelOne = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (labelOne != null) {
                                                                                        // Example: if the first twenty views resolve and
                                                                                        // labelTwo is missing, twenty-one lookups have run
                                                                                        // and the exception names ViewIds.labelTwo.
                                                                                        id = ViewIds.labelTwo;
                                                                                        TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (labelTwo != null) {
                                                                                            id = ViewIds.labelThree;
                                                                                            TextView labelThree = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (labelThree != null) {
                                                                                                id = ViewIds.labelFour;
                                                                                                TextView labelFour = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (labelFour != null) {
                                                                                                    id = ViewIds.labelFive;
                                                                                                    TextView labelFive = ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (labelFive != null) {
                                                                                                        // Example: if everything through labelFive succeeds
                                                                                                        // but actionButton is absent, the exception names
                                                                                                        // ViewIds.actionButton after twenty-five lookups.
                                                                                                        id = ViewIds.actionButton;
                                                                                                        MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (actionButton != null) {
                                                                                                            id = ViewIds.cancelButton;
                                                                                                            Button cancelButton = ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (cancelButton != null) {
                                                                                                                // hintText and noteText are plain TextViews; bind
                                                                                                                // checks nothing about them beyond existence and
                                                                                                                // class.
                                                                                                                id = ViewIds.hintText;
                                                                                                                TextView hintText = ViewBindings.findChildViewById(rootView, id);
                                                                                                                if (hintText != null) {
                                                                                                                    id = ViewIds.noteText;
                                                                                                                    TextView noteText = ViewBindings.findChildViewById(rootView, id);
                                                                                                                    if (noteText != null) {
                                                                                                                        id = ViewIds.radioOne;
                                                                                                                        RadioButton radioOne = ViewBindings.findChildViewById(rootView, id);
                                                                                                                        if (radioOne != null) {
                                                                                                                            // The radio buttons are fetched one by one; bind
                                                                                                                            // neither reads nor changes their checked state.
                                                                                                                            id = ViewIds.radioTwo;
                                                                                                                            RadioButton radioTwo = ViewBindings.findChildViewById(rootView, id);
                                                                                                                            if (radioTwo != null) {
                                                                                                                                id = ViewIds.radioThree;
                                                                                                                                RadioButton radioThree = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                if (radioThree != null) {
                                                                                                                                    id = ViewIds.radioFour;
                                                                                                                                    RadioButton radioFour = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                    if (radioFour != null) {
                                                                                                                                        id = ViewIds.radioFive;
                                                                                                                                        RadioButton radioFive = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                        if (radioFive != null) {
                                                                                                                                            id = ViewIds.radioSix;
                                                                                                                                            RadioButton radioSix = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                            if (radioSix != null) {
                                                                                                                                                id = ViewIds.captionTwo;
                                                                                                                                                TextView captionTwo = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                if (captionTwo != null) {
                                                                                                                                                    // The RadioGroup lookups follow the radio buttons,
                                                                                                                                                    // and this order decides which ID is reported when
                                                                                                                                                    // several are absent. For example, if groupOne and
                                                                                                                                                    // groupTwo are both missing, only groupOne is named.
                                                                                                                                                    id = ViewIds.groupOne;
                                                                                                                                                    RadioGroup groupOne = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                    if (groupOne != null) {
                                                                                                                                                        id = ViewIds.groupTwo;
                                                                                                                                                        RadioGroup groupTwo = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                        if (groupTwo != null) {
                                                                                                                                                            id = ViewIds.groupThree;
                                                                                                                                                            RadioGroup groupThree = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                            if (groupThree != null) {
                                                                                                                                                                id = ViewIds.optionButtonOne;
                                                                                                                                                                MaterialButton optionButtonOne = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                if (optionButtonOne != null) {
                                                                                                                                                                    // Option buttons two to five must each be a
                                                                                                                                                                    // MaterialButton; an absent one stops the chain with
                                                                                                                                                                    // its own ID in id.
                                                                                                                                                                    id = ViewIds.optionButtonTwo;
                                                                                                                                                                    MaterialButton optionButtonTwo = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                    if (optionButtonTwo != null) {
                                                                                                                                                                        id = ViewIds.optionButtonThree;
                                                                                                                                                                        MaterialButton optionButtonThree = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                        if (optionButtonThree != null) {
                                                                                                                                                                            id = ViewIds.optionButtonFour;
                                                                                                                                                                            MaterialButton optionButtonFour = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                            if (optionButtonFour != null) {
                                                                                                                                                                                id = ViewIds.optionButtonFive;
                                                                                                                                                                                MaterialButton optionButtonFive = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                if (optionButtonFive != null) {
                                                                                                                                                                                    id = ViewIds.footerOne;
                                                                                                                                                                                    TextView footerOne = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                    if (footerOne != null) {
                                                                                                                                                                                        // footerTwo is searched only after footerOne
                                                                                                                                                                                        // resolves, keeping the lookup order identical to
                                                                                                                                                                                        // the field order.
                                                                                                                                                                                        id = ViewIds.footerTwo;
                                                                                                                                                                                        TextView footerTwo = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                        if (footerTwo != null) {
                                                                                                                                                                                            id = ViewIds.footerThree;
                                                                                                                                                                                            TextView footerThree = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                            if (footerThree != null) {
                                                                                                                                                                                                id = ViewIds.radioSeven;
                                                                                                                                                                                                RadioButton radioSeven = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                if (radioSeven != null) {
                                                                                                                                                                                                    // Example: if radioSeven resolves but radioEight is
                                                                                                                                                                                                    // missing, id is ViewIds.radioEight and forty-seven
                                                                                                                                                                                                    // views have been found.
                                                                                                                                                                                                    id = ViewIds.radioEight;
                                                                                                                                                                                                    RadioButton radioEight = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                    if (radioEight != null) {
                                                                                                                                                                                                        id = ViewIds.radioNine;
                                                                                                                                                                                                        RadioButton radioNine = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                        if (radioNine != null) {
                                                                                                                                                                                                            id = ViewIds.footerFour;
                                                                                                                                                                                                            TextView footerFour = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                            if (footerFour != null) {
                                                                                                                                                                                                                // diaryHeader must be a RecyclerView; if the layout
                                                                                                                                                                                                                // places another class under this ID, the cast
                                                                                                                                                                                                                // throws ClassCastException.
                                                                                                                                                                                                                id = ViewIds.diaryHeader;
                                                                                                                                                                                                                RecyclerView diaryHeader = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                if (diaryHeader != null) {
                                                                                                                                                                                                                    // footerSix is cast to MaterialButton, unlike the
                                                                                                                                                                                                                    // TextView footers around it, so a TextView under
                                                                                                                                                                                                                    // this ID fails here.
                                                                                                                                                                                                                    id = ViewIds.footerSix;
                                                                                                                                                                                                                    MaterialButton footerSix = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                    if (footerSix != null) {
                                                                                                                                                                                                                        id = ViewIds.footerSeven;
                                                                                                                                                                                                                        TextView footerSeven = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                        if (footerSeven != null) {
                                                                                                                                                                                                                            id = ViewIds.journalEditText;
                                                                                                                                                                                                                            TextView journalEditText = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                            if (journalEditText != null) {
                                                                                                                                                                                                                                // By this point fifty-four views are found; only
                                                                                                                                                                                                                                // dateText, passphraseInput and passphraseToggle
                                                                                                                                                                                                                                // remain.
                                                                                                                                                                                                                                id = ViewIds.dateText;
                                                                                                                                                                                                                                TextView dateText = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                if (dateText != null) {
                                                                                                                                                                                                                                    id = ViewIds.passphraseInput;
                                                                                                                                                                                                                                    TextView passphraseInput = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                    if (passphraseInput != null) {
                                                                                                                                                                                                                                        // Final lookup: fifty-six views have been found by
                                                                                                                                                                                                                                        // now, and this one decides between returning and
                                                                                                                                                                                                                                        // throwing.
                                                                                                                                                                                                                                        id = ViewIds.passphraseToggle;
                                                                                                                                                                                                                                        TextView passphraseToggle = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                        if (passphraseToggle != null) {
                                                                                                                                                                                                                                            // The only path that returns. The cast needs the
                                                                                                                                                                                                                                            // root to be a LinearLayout, and the argument order
                                                                                                                                                                                                                                            // must match the constructor's parameter order
                                                                                                                                                                                                                                            // exactly.
                                                                                                                                                                                                                                            return new OptionsPanelBinding((LinearLayout) rootView, headerText, subtitleText, summaryText, captionText, primaryButton, secondaryButton, tertiaryButton, quaternaryButton, iconOne, iconTwo, iconThree, dividerOne, dividerTwo, dividerThree, dividerFour, dividerFive, checkOne, checkTwo, checkThree, labelOne, labelTwo, labelThree, labelFour, labelFive, actionButton, cancelButton, hintText, noteText, radioOne, radioTwo, radioThree, radioFour, radioFive, radioSix, captionTwo, groupOne, groupTwo, groupThree, optionButtonOne, optionButtonTwo, optionButtonThree, optionButtonFour, optionButtonFive, footerOne, footerTwo, footerThree, radioSeven, radioEight, radioNine, footerFour, diaryHeader, footerSix, footerSeven, journalEditText, dateText, passphraseInput, passphraseToggle);
                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                }
                                                                                                                                                                                                                            }
                                                                                                                                                                                                                        }
                                                                                                                                                                                                                    }
                                                                                                                                                                                                                }
                                                                                                                                                                                                            }
                                                                                                                                                                                                        }
                                                                                                                                                                                                    }
                                                                                                                                                                                                }
                                                                                                                                                                                            }
                                                                                                                                                                                        }
                                                                                                                                                                                    }
                                                                                                                                                                                }
                                                                                                                                                                            }
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a required view is missing; id holds the failed lookup.
        missingId = rootView.getResources().getResourceName(id);
        // Throws a NullPointerException rather than returning null, so inflate and bind never hand
        // back a partial binding. The message ends with the package:type/entry name that
        // getResourceName produced.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
