/*
 * Binds MainActivity's views from an inflated layout: the constructor looks up each required id,
 * casts it to the field's type and assigns it to the activity. It also gives each of the five
 * category tiles a debouncing click listener built with this binding and the activity. The tile
 * views are kept in fields so unbind can detach those listeners and drop the references.
 */
package com.teldefen.overseasfilemanagment.ui.home;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldefen.overseasfilemanagment.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; the activity's own view fields stay assigned after unbinding.
   */
  private MainActivity target;

  /**
   * This and the next four fields are held so unbind can remove the click listeners set in the
   * constructor.
   */
  private View allFileView;

  private View apkView;

  private View videoView;

  private View albumView;

  private View musicView;

  /**
   * Butter Knife's Utils.findRequiredView and findRequiredViewAsType throw IllegalStateException
   * naming the field when an id is absent, so a layout missing any of these ids fails here rather
   * than later with a null field.
   */
  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.mTimeView = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTimeView'", TextView.class);
    // Each clickable tile is looked up once, cast to RelativeLayout for the activity's field,
    // stored for unbind, and given a listener; the all-files, package, video and album listeners
    // forward to target.click.
    view = Utils.findRequiredView(source, R.id.rl_all_file_layout, "field 'mAllFileLayout' and method 'click'");
    target.mAllFileLayout = Utils.castView(view, R.id.rl_all_file_layout, "field 'mAllFileLayout'", RelativeLayout.class);
    allFileView = view;
    view.setOnClickListener(new AllFileClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.rl_apk_layout, "field 'mApkLayout' and method 'click'");
    target.mApkLayout = Utils.castView(view, R.id.rl_apk_layout, "field 'mApkLayout'", RelativeLayout.class);
    apkView = view;
    view.setOnClickListener(new ApkClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.rl_video_layout, "field 'mVideoLayout' and method 'click'");
    target.mVideoLayout = Utils.castView(view, R.id.rl_video_layout, "field 'mVideoLayout'", RelativeLayout.class);
    videoView = view;
    view.setOnClickListener(new VideoClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.rl_album_layout, "field 'mAlbumLayout' and method 'click'");
    target.mAlbumLayout = Utils.castView(view, R.id.rl_album_layout, "field 'mAlbumLayout'", RelativeLayout.class);
    albumView = view;
    view.setOnClickListener(new AlbumClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.rl_music_layout, "field 'mMusicLayout' and method 'click'");
    target.mMusicLayout = Utils.castView(view, R.id.rl_music_layout, "field 'mMusicLayout'", RelativeLayout.class);
    musicView = view;
    view.setOnClickListener(new MainActivityClickListener(this, target));
    // The remaining views get no listeners from the binding, so they are only found, type-checked
    // and assigned.
    target.mStorageBarContainer = Utils.findRequiredViewAsType(source, R.id.ll_storage_bar_container, "field 'mStorageBarContainer'", LinearLayout.class);
    target.mInstallApkNum = Utils.findRequiredViewAsType(source, R.id.tv_install_apk_num, "field 'mInstallApkNum'", TextView.class);
    target.mMusicNum = Utils.findRequiredViewAsType(source, R.id.tv_music_num, "field 'mMusicNum'", TextView.class);
    target.mPicAlbumNum = Utils.findRequiredViewAsType(source, R.id.tv_album_file_num, "field 'mPicAlbumNum'", TextView.class);
    target.mVideoAlbumNum = Utils.findRequiredViewAsType(source, R.id.tv_video_file_num, "field 'mVideoAlbumNum'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'mTitle'", TextView.class);
    target.mAppLogoView = Utils.findRequiredViewAsType(source, R.id.tv_logo, "field 'mAppLogoView'", TextView.class);
    target.mLoadingApkBar = Utils.findRequiredViewAsType(source, R.id.bar_loading_apk, "field 'mLoadingApkBar'", ProgressBar.class);
    target.mLoadingPicAlbumBar = Utils.findRequiredViewAsType(source, R.id.bar_loading_pic, "field 'mLoadingPicAlbumBar'", ProgressBar.class);
    target.mLoadingVideoAlbumBar = Utils.findRequiredViewAsType(source, R.id.bar_loading_video, "field 'mLoadingVideoAlbumBar'", ProgressBar.class);
    target.mLoadingMusicBar = Utils.findRequiredViewAsType(source, R.id.bar_loading_music, "field 'mLoadingMusicBar'", ProgressBar.class);
  }

  /**
   * Meant to be called once, because it sets to null the same view fields it reads.
   */
  @Override
  public void unbind() {
    // releases the click listeners and view references
    allFileView.setOnClickListener(null);
    allFileView = null;
    apkView.setOnClickListener(null);
    apkView = null;
    videoView.setOnClickListener(null);
    videoView = null;
    albumView.setOnClickListener(null);
    albumView = null;
    musicView.setOnClickListener(null);
    musicView = null;
    target = null;
  }
}
