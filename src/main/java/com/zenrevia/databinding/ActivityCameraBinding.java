/*
 * Binds the activity_camera layout to typed fields: three buttons, an image view and the root
 * RelativeLayout, which is exposed both as the root and as activityCamera. inflate creates the
 * view tree and hands it to bind, which looks up each child by ID and throws a
 * NullPointerException naming the first one not found.
 */
package com.zenrevia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrevia.R;

/**
 * A view binding for resource layout/activity_camera.xml.
 * Provides access to subviews with an ID.
 */
public final class ActivityCameraBinding implements ViewBinding {
  /**
   * The root view of the generated binding.
   */
  private final RelativeLayout rootView;

  /**
   * view with ID activity_camera.
   */
  public final RelativeLayout activityCamera;

  /**
   * view with ID btn_opencam.
   */
  public final Button btnOpencam;

  /**
   * view with ID btn_selectphoto.
   */
  public final Button btnSelectphoto;

  /**
   * view with ID btn_set.
   */
  public final Button btnSet;

  /**
   * view with ID iv_pic.
   */
  public final ImageView ivPic;

  /**
   * Private; instances come only from bind, once every view is present.
   */
  private ActivityCameraBinding(RelativeLayout rootView, RelativeLayout activityCamera,
      Button btnOpencam, Button btnSelectphoto, Button btnSet, ImageView ivPic) {
    this.rootView = rootView;
    this.activityCamera = activityCamera;
    this.btnOpencam = btnOpencam;
    this.btnSelectphoto = btnSelectphoto;
    this.btnSet = btnSet;
    this.ivPic = ivPic;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so bind receives the layout root; when attachToParent is true the
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCameraBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root itself carries the activity_camera ID, so it is cast rather than searched for and
      // needs no null check.
      RelativeLayout activityCamera = (RelativeLayout) rootView;

      // id is set before each lookup so that after a break it names the missing view; the order is
      // btn_opencam, btn_selectphoto, btn_set, iv_pic.
      id = R.id.btn_opencam;
      Button btnOpencam = ViewBindings.findChildViewById(rootView, id);
      if (btnOpencam == null) {
        break missingId;
      }

      id = R.id.btn_selectphoto;
      Button btnSelectphoto = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectphoto == null) {
        break missingId;
      }

      id = R.id.btn_set;
      Button btnSet = ViewBindings.findChildViewById(rootView, id);
      if (btnSet == null) {
        break missingId;
      }

      id = R.id.iv_pic;
      ImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      return new ActivityCameraBinding((RelativeLayout) rootView, activityCamera, btnOpencam,
          btnSelectphoto, btnSet, ivPic);
    }
    // getResourceName turns the int id into a readable package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
