package ru.ralvara.core.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Event page title block: category, name, age group, duration and document note.
 */
public final class ViewEventTitleBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView eventCategory;

    @NonNull
    public final TextView textFour;

    @NonNull
    public final TextView ageGroup;

    @NonNull
    public final TextView textThree;

    @NonNull
    public final TextView personalDoc;

    private ViewEventTitleBinding(@NonNull View rootView, @NonNull TextView eventCategory, @NonNull TextView textFour, @NonNull TextView ageGroup, @NonNull TextView textThree, @NonNull TextView personalDoc) {
        this.rootView = rootView;
        this.eventCategory = eventCategory;
        this.textFour = textFour;
        this.ageGroup = ageGroup;
        this.textThree = textThree;
        this.personalDoc = personalDoc;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewEventTitleBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(ru.ralvara.core.ui.R.layout.view_event_title, parent);
        return bind(parent);
    }

    @NonNull
    public static ViewEventTitleBinding bind(@NonNull View rootView) {
        // After a break, id names the first view that was missing.
        int id;
        missingId: {
            id = ru.ralvara.core.ui.R.id.eventCategory;
            TextView eventCategory = ViewBindings.findChildViewById(rootView, id);
            if (eventCategory == null) {
                break missingId;
            }

            id = ru.ralvara.core.ui.R.id.textFour;
            TextView textFour = ViewBindings.findChildViewById(rootView, id);
            if (textFour == null) {
                break missingId;
            }

            id = ru.ralvara.core.ui.R.id.ageGroup;
            TextView ageGroup = ViewBindings.findChildViewById(rootView, id);
            if (ageGroup == null) {
                break missingId;
            }

            id = ru.ralvara.core.ui.R.id.textThree;
            TextView textThree = ViewBindings.findChildViewById(rootView, id);
            if (textThree == null) {
                break missingId;
            }

            id = ru.ralvara.core.ui.R.id.personalDoc;
            TextView personalDoc = ViewBindings.findChildViewById(rootView, id);
            if (personalDoc == null) {
                break missingId;
            }

            return new ViewEventTitleBinding(rootView, eventCategory, textFour, ageGroup, textThree, personalDoc);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
