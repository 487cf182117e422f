/*
 * Holds typed references to the activity_premium layout: a RelativeLayout root with two image
 * buttons, two images and a text view. inflate builds the tree, and bind resolves the five
 * children by id in a fixed order, then constructs a holder whose fields are final. If any child
 * is absent, binding stops at the first one and throws a NullPointerException naming its id.
 */
package com.zenrevia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrevia.R;

public final class ActivityPremiumBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView, obtained by casting rather than by lookup.
   */
  @NonNull
  public final RelativeLayout activityPremium;

  @NonNull
  public final ImageButton btnClosePremium;

  @NonNull
  public final ImageButton btnPremium;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final TextView tvPurch;

  private ActivityPremiumBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityPremium, @NonNull ImageButton btnClosePremium,
      @NonNull ImageButton btnPremium, @NonNull ImageView imageView2,
      @NonNull ImageView imageView3, @NonNull TextView tvPurch) {
    this.rootView = rootView;
    this.activityPremium = activityPremium;
    this.btnClosePremium = btnClosePremium;
    this.btnPremium = btnPremium;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.tvPurch = tvPurch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPremiumBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets no parent-derived layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching in the inflater keeps its return value the inflated root, which bind casts to
    // RelativeLayout. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_premium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPremiumBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each id is assigned before its lookup, so on a break id names the view that was not found.
    missingId: {
      // A root other than RelativeLayout fails here with ClassCastException, before any id lookups
      // run.
      RelativeLayout activityPremium = (RelativeLayout) rootView;

      id = R.id.btnClosePremium;
      ImageButton btnClosePremium = ViewBindings.findChildViewById(rootView, id);
      if (btnClosePremium == null) {
        break missingId;
      }

      id = R.id.btnPremium;
      ImageButton btnPremium = ViewBindings.findChildViewById(rootView, id);
      if (btnPremium == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.tvPurch;
      TextView tvPurch = ViewBindings.findChildViewById(rootView, id);
      if (tvPurch == null) {
        break missingId;
      }

      return new ActivityPremiumBinding((RelativeLayout) rootView, activityPremium, btnClosePremium,
          btnPremium, imageView2, imageView3, tvPurch);
    }
    // For a missing tvPurch view, the message ends with a resource name ending in id/tvPurch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
