/*
 * Binds the alert_dialog layout: a ConstraintLayout root with an image, two buttons and two text
 * views, all required. inflate builds the tree and passes it to bind, which checks the five ids in
 * a fixed order. bind either wraps all five with the root or throws a NullPointerException naming
 * the first absent one.
 */
package com.zenrevia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrevia.R;

public final class AlertDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Keeps the layout id's spelling alertImageVIew, since bind looks the view up by
   * R.id.alertImageVIew; renaming the id in the layout means renaming here too.
   */
  @NonNull
  public final ImageView alertImageVIew;

  @NonNull
  public final Button button1;

  @NonNull
  public final Button button2;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView title;

  /**
   * Private; bind calls it only once all five views were found.
   */
  private AlertDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView alertImageVIew, @NonNull Button button1, @NonNull Button button2,
      @NonNull TextView message, @NonNull TextView title) {
    this.rootView = rootView;
    this.alertImageVIew = alertImageVIew;
    this.button1 = button1;
    this.button2 = button2;
    this.message = message;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives the root matching layout params; when attachToParent is true it must be
    // non-null for the addView below.
    View root = inflater.inflate(R.layout.alert_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each check assigns id only on its failure branch just before break, so id is always set
      // when control reaches the resource lookup after the block.
      ImageView alertImageVIew = ViewBindings.findChildViewById(rootView, R.id.alertImageVIew);
      if (alertImageVIew == null) {
        id = R.id.alertImageVIew;
        break missingId;
      }

      // These are com.zenrevia.R ids, not android.R.id ones. The layout's views must carry
      // the app's ids for these lookups to match.
      Button button1 = ViewBindings.findChildViewById(rootView, R.id.button1);
      if (button1 == null) {
        id = R.id.button1;
        break missingId;
      }

      Button button2 = ViewBindings.findChildViewById(rootView, R.id.button2);
      if (button2 == null) {
        id = R.id.button2;
        break missingId;
      }

      TextView message = ViewBindings.findChildViewById(rootView, R.id.message);
      if (message == null) {
        id = R.id.message;
        break missingId;
      }

      // Checked last, so when several views are absent, for example message and title, the error
      // names message.
      TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        id = R.id.title;
        break missingId;
      }

      // The root cast happens here, after all lookups, so a wrong root type surfaces only when
      // every child was found.
      return new AlertDialogBinding((ConstraintLayout) rootView, alertImageVIew, button1, button2,
          message, title);
    }
    // The int id becomes its package:type/entry resource name, so the message says which view was
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
