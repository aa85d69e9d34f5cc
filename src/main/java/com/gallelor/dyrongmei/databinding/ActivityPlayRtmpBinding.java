/*
 * Binds a layout holding a video player and a title bar. inflate builds
 * R.layout.activity_play_rtmp, and bind looks up gsy_video and then title_bar under the root,
 * returning a holder with both views and the LinearLayout root. A missing view ends bind with a
 * NullPointerException naming its resource, and a root of another type fails the cast.
 */
package com.gallelor.dyrongmei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallelor.dyrongmei.R;
import com.gallelor.dyrongmei.widget.DYStandardGSYVideoPlayer;
import com.gallelor.dyrongmei.widget.TitleBar;

public final class ActivityPlayRtmpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DYStandardGSYVideoPlayer gsyVideo;

  @NonNull
  public final TitleBar titleBar;

  private ActivityPlayRtmpBinding(@NonNull LinearLayout rootView,
      @NonNull DYStandardGSYVideoPlayer gsyVideo, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.gsyVideo = gsyVideo;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlayRtmpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayRtmpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so bind gets the layout's own root. Attaching is done separately by addView,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_play_rtmp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlayRtmpBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // If gsy_video is absent, the block breaks with id still set to it. title_bar is then never
    // searched, and the message names gsy_video.
    missingId: {
      id = R.id.gsy_video;
      DYStandardGSYVideoPlayer gsyVideo = ViewBindings.findChildViewById(rootView, id);
      if (gsyVideo == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      return new ActivityPlayRtmpBinding((LinearLayout) rootView, gsyVideo, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
