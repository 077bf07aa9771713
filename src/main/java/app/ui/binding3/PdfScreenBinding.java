/*
 * Wraps a screen layout with a FrameLayout root that holds an error view and a PDF view. The
 * inflate overloads inflate the layout and pass its root to bind. bind finds the error view first
 * and the PDF view second. A missing one ends in a NullPointerException naming its id, and
 * otherwise the root is cast and both views are stored.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.pdfview.PDFView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ResourceIds;
import app.res.ResourceIdsPrimary;
import ru.ralvara.core.ui.views.FullScreenErrorView;

public final class PdfScreenBinding implements ViewBinding {
  /**
   * Unlike the other bindings, these fields carry no NonNull annotation. Instances built by bind
   * still get non-null views, since bind constructs one only after both lookups succeed.
   */
  public final FrameLayout root;

  public final FullScreenErrorView errorView;

  public final PDFView pdfView;

  public PdfScreenBinding(FrameLayout root, FullScreenErrorView errorView, PDFView pdfView) {
    this.root = root;
    this.errorView = errorView;
    this.pdfView = pdfView;
  }

  @Override
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static PdfScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PdfScreenBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // A non-null parent lends layout params without attaching. attachToParent true needs a
    // non-null parent for addView.
    View root = inflater.inflate(ResourceIdsPrimary.pdfScreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PdfScreenBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // If the error view is present but the PDF view is not, id holds ResourceIds.pdfView when
      // the block is left, and that name appears in the message.
      id = ResourceIds.errorView;
      FullScreenErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = ResourceIds.pdfView;
      PDFView pdfView = ViewBindings.findChildViewById(rootView, id);
      if (pdfView == null) {
        break missingId;
      }

      // The FrameLayout cast runs last, so a root of another type throws ClassCastException only
      // after both views are found.
      return new PdfScreenBinding((FrameLayout) rootView, errorView, pdfView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
