/*
 * Binds the main layout to typed references for the bottom navigation and the view pager. inflate
 * creates the tree from R.layout.activity_main, and bind resolves twenty child views by ID before
 * wrapping them, with the RelativeLayout root, in an immutable holder. The fields cover five
 * groups (home, newspapers, service, user, video), each with a container, an icon and a label. The
 * rest are two bottom views, a frame, a plain view and the pager. Lookups run in a fixed sequence
 * and stop at the first absent ID, which is reported in a NullPointerException, so callers get a
 * binding only when every view exists.
 */
package com.gallelor.dyrongmei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallelor.dyrongmei.R;
import com.gallelor.dyrongmei.widget.DYTextView;
import com.gallelor.dyrongmei.widget.ProhibitSlideViewPager;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomBasicsLl;

  @NonNull
  public final DYTextView bottomNaveLineTv;

  @NonNull
  public final ImageView ivTabHome;

  @NonNull
  public final ImageView ivTabNewspapers;

  @NonNull
  public final ImageView ivTabService;

  @NonNull
  public final ImageView ivTabUser;

  @NonNull
  public final ImageView ivTabVideo;

  @NonNull
  public final LinearLayout llHome;

  @NonNull
  public final LinearLayout llNewspapers;

  @NonNull
  public final LinearLayout llService;

  @NonNull
  public final LinearLayout llUser;

  @NonNull
  public final LinearLayout llVideo;

  @NonNull
  public final FrameLayout tabLayoutLl;

  /**
   * Typed as plain View, so a view of any class under this ID satisfies the lookup.
   */
  @NonNull
  public final View tabLayoutView;

  @NonNull
  public final DYTextView tvTabHome;

  @NonNull
  public final DYTextView tvTabNewspapers;

  @NonNull
  public final DYTextView tvTabService;

  @NonNull
  public final DYTextView tvTabUser;

  @NonNull
  public final DYTextView tvTabVideo;

  /**
   * Typed as ProhibitSlideViewPager, so a view of another class under vp_main fails with
   * ClassCastException in bind.
   */
  @NonNull
  public final ProhibitSlideViewPager vpMain;

  private ActivityMainBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomBasicsLl, @NonNull DYTextView bottomNaveLineTv,
      @NonNull ImageView ivTabHome, @NonNull ImageView ivTabNewspapers,
      @NonNull ImageView ivTabService, @NonNull ImageView ivTabUser, @NonNull ImageView ivTabVideo,
      @NonNull LinearLayout llHome, @NonNull LinearLayout llNewspapers,
      @NonNull LinearLayout llService, @NonNull LinearLayout llUser, @NonNull LinearLayout llVideo,
      @NonNull FrameLayout tabLayoutLl, @NonNull View tabLayoutView, @NonNull DYTextView tvTabHome,
      @NonNull DYTextView tvTabNewspapers, @NonNull DYTextView tvTabService,
      @NonNull DYTextView tvTabUser, @NonNull DYTextView tvTabVideo,
      @NonNull ProhibitSlideViewPager vpMain) {
    this.rootView = rootView;
    this.bottomBasicsLl = bottomBasicsLl;
    this.bottomNaveLineTv = bottomNaveLineTv;
    this.ivTabHome = ivTabHome;
    this.ivTabNewspapers = ivTabNewspapers;
    this.ivTabService = ivTabService;
    this.ivTabUser = ivTabUser;
    this.ivTabVideo = ivTabVideo;
    this.llHome = llHome;
    this.llNewspapers = llNewspapers;
    this.llService = llService;
    this.llUser = llUser;
    this.llVideo = llVideo;
    this.tabLayoutLl = tabLayoutLl;
    this.tabLayoutView = tabLayoutView;
    this.tvTabHome = tvTabHome;
    this.tvTabNewspapers = tvTabNewspapers;
    this.tvTabService = tvTabService;
    this.tvTabUser = tvTabUser;
    this.tvTabVideo = tvTabVideo;
    this.vpMain = vpMain;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the root's XML layout parameters are not
    // applied against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false regardless of the flag, so bind always receives the
    // layout's own root. The parent, when given, only supplies layout parameters, and attachment
    // is done by addView. A true flag with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Control leaves this labeled block either by the return at its end or by a break from a
    // failed lookup. id is assigned before each lookup, so after a break it holds exactly the ID
    // that was not found. For example, if bottom_basics_ll and vp_main were both missing, the
    // first check breaks and the exception names bottom_basics_ll; vp_main is never searched.
    missingId: {
      id = R.id.bottom_basics_ll;
      // The generic return type is inferred from the variable, so a view with this ID of a
      // different class throws ClassCastException rather than yielding null.
      LinearLayout bottomBasicsLl = ViewBindings.findChildViewById(rootView, id);
      if (bottomBasicsLl == null) {
        break missingId;
      }

      id = R.id.bottom_nave_line_tv;
      DYTextView bottomNaveLineTv = ViewBindings.findChildViewById(rootView, id);
      if (bottomNaveLineTv == null) {
        break missingId;
      }

      id = R.id.iv_tab_home;
      ImageView ivTabHome = ViewBindings.findChildViewById(rootView, id);
      if (ivTabHome == null) {
        break missingId;
      }

      id = R.id.iv_tab_newspapers;
      ImageView ivTabNewspapers = ViewBindings.findChildViewById(rootView, id);
      if (ivTabNewspapers == null) {
        break missingId;
      }

      id = R.id.iv_tab_service;
      ImageView ivTabService = ViewBindings.findChildViewById(rootView, id);
      if (ivTabService == null) {
        break missingId;
      }

      id = R.id.iv_tab_user;
      ImageView ivTabUser = ViewBindings.findChildViewById(rootView, id);
      if (ivTabUser == null) {
        break missingId;
      }

      id = R.id.iv_tab_video;
      ImageView ivTabVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivTabVideo == null) {
        break missingId;
      }

      id = R.id.ll_home;
      LinearLayout llHome = ViewBindings.findChildViewById(rootView, id);
      if (llHome == null) {
        break missingId;
      }

      id = R.id.ll_newspapers;
      LinearLayout llNewspapers = ViewBindings.findChildViewById(rootView, id);
      if (llNewspapers == null) {
        break missingId;
      }

      id = R.id.ll_service;
      LinearLayout llService = ViewBindings.findChildViewById(rootView, id);
      if (llService == null) {
        break missingId;
      }

      id = R.id.ll_user;
      LinearLayout llUser = ViewBindings.findChildViewById(rootView, id);
      if (llUser == null) {
        break missingId;
      }

      id = R.id.ll_video;
      LinearLayout llVideo = ViewBindings.findChildViewById(rootView, id);
      if (llVideo == null) {
        break missingId;
      }

      // Although the field name ends in Ll, this ID must resolve to a FrameLayout to match the
      // declared type.
      id = R.id.tab_layout_ll;
      FrameLayout tabLayoutLl = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutLl == null) {
        break missingId;
      }

      id = R.id.tab_layout_view;
      View tabLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutView == null) {
        break missingId;
      }

      id = R.id.tv_tab_home;
      DYTextView tvTabHome = ViewBindings.findChildViewById(rootView, id);
      if (tvTabHome == null) {
        break missingId;
      }

      id = R.id.tv_tab_newspapers;
      DYTextView tvTabNewspapers = ViewBindings.findChildViewById(rootView, id);
      if (tvTabNewspapers == null) {
        break missingId;
      }

      id = R.id.tv_tab_service;
      DYTextView tvTabService = ViewBindings.findChildViewById(rootView, id);
      if (tvTabService == null) {
        break missingId;
      }

      id = R.id.tv_tab_user;
      DYTextView tvTabUser = ViewBindings.findChildViewById(rootView, id);
      if (tvTabUser == null) {
        break missingId;
      }

      id = R.id.tv_tab_video;
      DYTextView tvTabVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvTabVideo == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means all twenty views were found.
      id = R.id.vp_main;
      ProhibitSlideViewPager vpMain = ViewBindings.findChildViewById(rootView, id);
      if (vpMain == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a RelativeLayout. Another root type raises
      // ClassCastException, not the NullPointerException used for missing children.
      return new ActivityMainBinding((RelativeLayout) rootView, bottomBasicsLl, bottomNaveLineTv,
          ivTabHome, ivTabNewspapers, ivTabService, ivTabUser, ivTabVideo, llHome, llNewspapers,
          llService, llUser, llVideo, tabLayoutLl, tabLayoutView, tvTabHome, tvTabNewspapers,
          tvTabService, tvTabUser, tvTabVideo, vpMain);
    }
    // Runs only after a break from the block above, and converts the failed ID to its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
