/*
 * Binds the activity_web_view_modal layout, a ConstraintLayout root with a required Toolbar.
 * inflate creates the tree and hands it to bind, which casts the root, looks up toolbar, and
 * either builds the binding or throws naming the missing id. activityWebViewModal and rootView are
 * the same object.
 */
package com.zenrevia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrevia.R;

public final class ActivityWebViewModalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout activityWebViewModal;

  /**
   * Typed as the androidx.appcompat Toolbar, which is a different class from the platform
   * android.widget.Toolbar.
   */
  @NonNull
  public final Toolbar toolbar;

  private ActivityWebViewModalBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout activityWebViewModal, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.activityWebViewModal = activityWebViewModal;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebViewModalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebViewModalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_web_view_modal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebViewModalBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The cast comes before the lookup, so a wrong root type fails with ClassCastException
      // rather than the missing-id error.
      ConstraintLayout activityWebViewModal = (ConstraintLayout) rootView;

      id = R.id.toolbar;
      // The result is cast to the appcompat Toolbar, so a platform Toolbar carrying this id would
      // fail the cast.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityWebViewModalBinding((ConstraintLayout) rootView, activityWebViewModal,
          toolbar);
    }
    // With toolbar absent, id still holds R.id.toolbar, and its full resource name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
