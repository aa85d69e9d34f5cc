/*
 * Binds the publishing layout to typed references: a text input, two image views, a picture list,
 * a title bar and a length label. inflate creates R.layout.activity_publish_life_circle and hands
 * the root to bind. bind resolves the six children in a fixed order and builds an immutable holder
 * with the LinearLayout root. Any child that cannot be found aborts bind with a
 * NullPointerException naming its resource ID.
 */
package com.gallelor.dyrongmei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallelor.dyrongmei.R;
import com.gallelor.dyrongmei.widget.TitleBar;

public final class ActivityPublishLifeCircleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final ImageView ivAddPicture;

  @NonNull
  public final ImageView ivAddVideo;

  /**
   * Only located by this binding; no adapter or layout manager is set on it here.
   */
  @NonNull
  public final RecyclerView rvPicture;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvContentLength;

  private ActivityPublishLifeCircleBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etContent, @NonNull ImageView ivAddPicture, @NonNull ImageView ivAddVideo,
      @NonNull RecyclerView rvPicture, @NonNull TitleBar titleBar,
      @NonNull TextView tvContentLength) {
    this.rootView = rootView;
    this.etContent = etContent;
    this.ivAddPicture = ivAddPicture;
    this.ivAddVideo = ivAddVideo;
    this.rvPicture = rvPicture;
    this.titleBar = titleBar;
    this.tvContentLength = tvContentLength;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPublishLifeCircleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPublishLifeCircleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind receives the layout's root itself. When attachToParent is
    // true, the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_publish_life_circle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPublishLifeCircleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed check breaks out of this block with id holding the ID just searched. For
    // example, if rv_picture is missing, et_content and both image views have already been found,
    // and the message names rv_picture.
    missingId: {
      id = R.id.et_content;
      EditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.iv_add_picture;
      ImageView ivAddPicture = ViewBindings.findChildViewById(rootView, id);
      if (ivAddPicture == null) {
        break missingId;
      }

      id = R.id.iv_add_video;
      ImageView ivAddVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivAddVideo == null) {
        break missingId;
      }

      id = R.id.rv_picture;
      RecyclerView rvPicture = ViewBindings.findChildViewById(rootView, id);
      if (rvPicture == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_content_length;
      // Declared as TextView, so a TextView or any subclass under tv_content_length satisfies the
      // lookup.
      TextView tvContentLength = ViewBindings.findChildViewById(rootView, id);
      if (tvContentLength == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed. The cast requires the layout root to be a
      // LinearLayout.
      return new ActivityPublishLifeCircleBinding((LinearLayout) rootView, etContent, ivAddPicture,
          ivAddVideo, rvPicture, titleBar, tvContentLength);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
