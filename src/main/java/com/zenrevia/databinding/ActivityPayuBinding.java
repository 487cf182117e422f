/*
 * Holds typed references to the activity_payu layout: a LinearLayout root with a header, a back
 * control with its icon, a title text and a WebView. inflate builds the tree, and bind resolves
 * the five children by id in a fixed order, then builds a holder whose fields are final. The first
 * child not found aborts binding with a NullPointerException naming it.
 */
package com.zenrevia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrevia.R;

public final class ActivityPayuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, taken from the root cast, so it is never the cause of a missing-view
   * error.
   */
  @NonNull
  public final LinearLayout activityPlaceToPay;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RelativeLayout rlBack;

  @NonNull
  public final RelativeLayout rlHeader;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final WebView webview;

  private ActivityPayuBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout activityPlaceToPay, @NonNull ImageView ivBack,
      @NonNull RelativeLayout rlBack, @NonNull RelativeLayout rlHeader, @NonNull TextView tvTitle,
      @NonNull WebView webview) {
    this.rootView = rootView;
    this.activityPlaceToPay = activityPlaceToPay;
    this.ivBack = ivBack;
    this.rlBack = rlBack;
    this.rlHeader = rlHeader;
    this.tvTitle = tvTitle;
    this.webview = webview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPayuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPayuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView call below, so the inflater returns the inflated root
    // itself rather than parent, and that root is what bind needs. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_payu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPayuBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      LinearLayout activityPlaceToPay = (LinearLayout) rootView;

      // Order matters only for the error message: with rl_header and webview both absent, id stops
      // at rl_header and that name is reported.
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rl_back;
      RelativeLayout rlBack = ViewBindings.findChildViewById(rootView, id);
      if (rlBack == null) {
        break missingId;
      }

      id = R.id.rl_header;
      RelativeLayout rlHeader = ViewBindings.findChildViewById(rootView, id);
      if (rlHeader == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // All five lookups succeeded by this point, so every view passed in is non-null.
      return new ActivityPayuBinding((LinearLayout) rootView, activityPlaceToPay, ivBack, rlBack,
          rlHeader, tvTitle, webview);
    }
    // Converts the failing numeric id to its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
