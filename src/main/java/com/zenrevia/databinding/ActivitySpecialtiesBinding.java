/*
 * Binds the activity_specialties layout, whose root is a RelativeLayout holding a RecyclerView.
 * inflate builds the tree and forwards it to bind, which finds the list by rv_specialties and
 * throws naming that id if it is absent. The root is stored twice, as rootView and as
 * activitySpecialties, and both fields hold the same object.
 */
package com.zenrevia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrevia.R;

public final class ActivitySpecialtiesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView; bind fills it by casting the root, not by a child lookup.
   */
  @NonNull
  public final RelativeLayout activitySpecialties;

  @NonNull
  public final RecyclerView rvSpecialties;

  private ActivitySpecialtiesBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activitySpecialties, @NonNull RecyclerView rvSpecialties) {
    this.rootView = rootView;
    this.activitySpecialties = activitySpecialties;
    this.rvSpecialties = rvSpecialties;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySpecialtiesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null for the addView call; parent is otherwise
   * used only to give the root matching layout params.
   */
  @NonNull
  public static ActivitySpecialtiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_specialties, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySpecialtiesBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    RelativeLayout activitySpecialties = (RelativeLayout) rootView;

    // The root is cast before this block, so a root of another type fails with ClassCastException
    // before any lookup and never reaches the missing-id message.
    int id;
    missingId: {
      id = R.id.rv_specialties;
      RecyclerView rvSpecialties = ViewBindings.findChildViewById(rootView, id);
      if (rvSpecialties == null) {
        break missingId;
      }

      return new ActivitySpecialtiesBinding((RelativeLayout) rootView, activitySpecialties,
          rvSpecialties);
    }
    // With rv_specialties absent, id still holds R.id.rv_specialties, so the message carries that
    // view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
