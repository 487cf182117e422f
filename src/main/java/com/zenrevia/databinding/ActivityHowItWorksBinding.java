/*
 * Binds the activity_how_it_works layout: a RelativeLayout root, eleven ImageView fields ivCircle1
 * to ivCircle11, and a ViewPager. The inflate overloads create the tree and call bind. bind casts
 * the root first, then looks up the images in name order (1, 10, 11, 2 through 9), with the pager
 * last. It stops at the first absent id and reports that id in the exception. Callers reach every
 * view through the public fields or getRoot.
 */
package com.zenrevia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.zenrevia.R;

public final class ActivityHowItWorksBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView: bind assigns the cast root here instead of looking it up.
   */
  @NonNull
  public final RelativeLayout activityHowItWorks;

  @NonNull
  public final ImageView ivCircle1;

  @NonNull
  public final ImageView ivCircle10;

  @NonNull
  public final ImageView ivCircle11;

  @NonNull
  public final ImageView ivCircle2;

  @NonNull
  public final ImageView ivCircle3;

  @NonNull
  public final ImageView ivCircle4;

  @NonNull
  public final ImageView ivCircle5;

  @NonNull
  public final ImageView ivCircle6;

  @NonNull
  public final ImageView ivCircle7;

  @NonNull
  public final ImageView ivCircle8;

  @NonNull
  public final ImageView ivCircle9;

  @NonNull
  public final ViewPager pager;

  /**
   * Parameters follow the name order used by bind, where 10 and 11 sit between 1 and 2. Any edit
   * must keep each argument aligned with the field it is stored into.
   */
  private ActivityHowItWorksBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityHowItWorks, @NonNull ImageView ivCircle1,
      @NonNull ImageView ivCircle10, @NonNull ImageView ivCircle11, @NonNull ImageView ivCircle2,
      @NonNull ImageView ivCircle3, @NonNull ImageView ivCircle4, @NonNull ImageView ivCircle5,
      @NonNull ImageView ivCircle6, @NonNull ImageView ivCircle7, @NonNull ImageView ivCircle8,
      @NonNull ImageView ivCircle9, @NonNull ViewPager pager) {
    this.rootView = rootView;
    this.activityHowItWorks = activityHowItWorks;
    this.ivCircle1 = ivCircle1;
    this.ivCircle10 = ivCircle10;
    this.ivCircle11 = ivCircle11;
    this.ivCircle2 = ivCircle2;
    this.ivCircle3 = ivCircle3;
    this.ivCircle4 = ivCircle4;
    this.ivCircle5 = ivCircle5;
    this.ivCircle6 = ivCircle6;
    this.ivCircle7 = ivCircle7;
    this.ivCircle8 = ivCircle8;
    this.ivCircle9 = ivCircle9;
    this.pager = pager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHowItWorksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHowItWorksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind always gets the inflated root. When attachToParent is true,
    // the non-null parent adds it below.
    View root = inflater.inflate(R.layout.activity_how_it_works, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHowItWorksBinding bind(@NonNull View rootView) {
    // Each lookup records its id, so the first missing view can be reported by name.
    int id;
    missingId: {
      // The cast runs before any lookup. A root that is not a RelativeLayout throws
      // ClassCastException at once, before any id is recorded.
      RelativeLayout activityHowItWorks = (RelativeLayout) rootView;

      id = R.id.iv_circle1;
      // A null result means no view under rootView has this id. A view of another class fails its
      // ImageView cast on assignment instead.
      ImageView ivCircle1 = ViewBindings.findChildViewById(rootView, id);
      if (ivCircle1 == null) {
        break missingId;
      }

      // Checked right after iv_circle1 and before iv_circle2, because the order is by name. If
      // both iv_circle2 and iv_circle10 were missing, the error would report iv_circle10.
      id = R.id.iv_circle10;
      ImageView ivCircle10 = ViewBindings.findChildViewById(rootView, id);
      if (ivCircle10 == null) {
        break missingId;
      }

      id = R.id.iv_circle11;
      ImageView ivCircle11 = ViewBindings.findChildViewById(rootView, id);
      if (ivCircle11 == null) {
        break missingId;
      }

      id = R.id.iv_circle2;
      ImageView ivCircle2 = ViewBindings.findChildViewById(rootView, id);
      if (ivCircle2 == null) {
        break missingId;
      }

      id = R.id.iv_circle3;
      ImageView ivCircle3 = ViewBindings.findChildViewById(rootView, id);
      if (ivCircle3 == null) {
        break missingId;
      }

      id = R.id.iv_circle4;
      ImageView ivCircle4 = ViewBindings.findChildViewById(rootView, id);
      if (ivCircle4 == null) {
        break missingId;
      }

      id = R.id.iv_circle5;
      ImageView ivCircle5 = ViewBindings.findChildViewById(rootView, id);
      if (ivCircle5 == null) {
        break missingId;
      }

      id = R.id.iv_circle6;
      ImageView ivCircle6 = ViewBindings.findChildViewById(rootView, id);
      if (ivCircle6 == null) {
        break missingId;
      }

      id = R.id.iv_circle7;
      ImageView ivCircle7 = ViewBindings.findChildViewById(rootView, id);
      if (ivCircle7 == null) {
        break missingId;
      }

      id = R.id.iv_circle8;
      ImageView ivCircle8 = ViewBindings.findChildViewById(rootView, id);
      if (ivCircle8 == null) {
        break missingId;
      }

      id = R.id.iv_circle9;
      ImageView ivCircle9 = ViewBindings.findChildViewById(rootView, id);
      if (ivCircle9 == null) {
        break missingId;
      }

      id = R.id.pager;
      // The pager is checked only after all eleven images exist, so a missing pager is reported
      // only when no image is missing.
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // Reached only when the twelve lookups all succeed. The repeated RelativeLayout cast cannot
      // fail, since the same cast already passed at the top.
      return new ActivityHowItWorksBinding((RelativeLayout) rootView, activityHowItWorks,
          ivCircle1, ivCircle10, ivCircle11, ivCircle2, ivCircle3, ivCircle4, ivCircle5, ivCircle6,
          ivCircle7, ivCircle8, ivCircle9, pager);
    }
    // id holds the last lookup tried. For example, if only iv_circle5 is missing, id is
    // R.id.iv_circle5 and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
