/*
 * Binds the user-information layout's views to the activity's fields and sends taps on five of
 * them (both header sides, the picture, the birth row and the nickname row) to the activity's
 * onClick; unbind undoes both. The constructor looks up each view by id in the given root, checks
 * its type and stores it on the target. For clickable views it also keeps the view in a private
 * field, so unbind can detach the listener later. The constructor runs on the UI thread after the
 * layout exists, and unbind may run only once.
 */
package com.oblania.movision.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblania.movision.R;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * T is bounded to UserInformationActivity so the binding can assign that activity's view fields
 * directly.
 */
public class UserInformationActivity_ViewBinding<T extends UserInformationActivity> implements Unbinder {
  /**
   * The bound activity. It is set to null by unbind, and that null is what marks the bindings as
   * cleared.
   */
  protected T target;

  /**
   * Each view_* field keeps a clickable view only so unbind can remove its listener after the
   * target's own field has been nulled.
   */
  private View view_header_left;

  private View view_header_right;

  private View view_user_picture;

  private View view_rl_birth;

  private View view_rl_nickname;

  @UiThread
  public UserInformationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException if the id is missing from the layout or the view has another
    // type. The quoted text names the field in that message.
    target.headerName = Utils.findRequiredViewAsType(source, R.id.header_name, "field 'headerName'", TextView.class);
    target.headerLeftIcon = Utils.findRequiredViewAsType(source, R.id.header_left_icon, "field 'headerLeftIcon'", ImageView.class);
    // The description names both the field and onClick because this one view serves both bindings.
    view = Utils.findRequiredView(source, R.id.header_left, "field 'headerLeft' and method 'onClick'");
    // castView type-checks a view that has already been found, instead of searching again.
    target.headerLeft = Utils.castView(view, R.id.header_left, "field 'headerLeft'", RelativeLayout.class);
    view_header_left = view;
    // ButterKnife's debouncing listener drops a tap that follows another debounced tap too
    // quickly. The tapped view is passed on, so one onClick can serve all five views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.headerRightIcon = Utils.findRequiredViewAsType(source, R.id.header_right_icon, "field 'headerRightIcon'", TextView.class);
    view = Utils.findRequiredView(source, R.id.header_right, "field 'headerRight' and method 'onClick'");
    target.headerRight = Utils.castView(view, R.id.header_right, "field 'headerRight'", RelativeLayout.class);
    view_header_right = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The picture is bound as a CircleImageView, so the layout must use that class for this id.
    view = Utils.findRequiredView(source, R.id.user_picture, "field 'userPicture' and method 'onClick'");
    target.userPicture = Utils.castView(view, R.id.user_picture, "field 'userPicture'", CircleImageView.class);
    view_user_picture = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The male/female rows are bound as fields only; no listener is attached to them here.
    target.rbMaleIv = Utils.findRequiredViewAsType(source, R.id.rb_male_iv, "field 'rbMaleIv'", ImageView.class);
    target.rbMale = Utils.findRequiredViewAsType(source, R.id.rb_male, "field 'rbMale'", LinearLayout.class);
    target.rbFemaleIv = Utils.findRequiredViewAsType(source, R.id.rb_female_iv, "field 'rbFemaleIv'", ImageView.class);
    target.rbFemale = Utils.findRequiredViewAsType(source, R.id.rb_female, "field 'rbFemale'", LinearLayout.class);
    target.tvBirth = Utils.findRequiredViewAsType(source, R.id.tv_birth, "field 'tvBirth'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_birth, "field 'rlBirth' and method 'onClick'");
    target.rlBirth = Utils.castView(view, R.id.rl_birth, "field 'rlBirth'", RelativeLayout.class);
    view_rl_birth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.editIntro = Utils.findRequiredViewAsType(source, R.id.edit_intro, "field 'editIntro'", EditText.class);
    target.textNum = Utils.findRequiredViewAsType(source, R.id.text_num, "field 'textNum'", TextView.class);
    target.textLimitNum = Utils.findRequiredViewAsType(source, R.id.text_limit_num, "field 'textLimitNum'", TextView.class);
    target.rlSign = Utils.findRequiredViewAsType(source, R.id.rl_sign, "field 'rlSign'", RelativeLayout.class);
    target.userNickname = Utils.findRequiredViewAsType(source, R.id.user_nickname, "field 'userNickname'", EditText.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_nickname, "field 'rlNickname' and method 'onClick'");
    target.rlNickname = Utils.castView(view, R.id.rl_nickname, "field 'rlNickname'", RelativeLayout.class);
    view_rl_nickname = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The root container is bound last; the order of lookups carries no meaning beyond which
    // missing id is reported first.
    target.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and fails here instead of touching views that were already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields leaves the activity holding no view references after unbind.
    target.headerName = null;
    target.headerLeftIcon = null;
    target.headerLeft = null;
    target.headerRightIcon = null;
    target.headerRight = null;
    target.userPicture = null;
    target.rbMaleIv = null;
    target.rbMale = null;
    target.rbFemaleIv = null;
    target.rbFemale = null;
    target.tvBirth = null;
    target.rlBirth = null;
    target.editIntro = null;
    target.textNum = null;
    target.textLimitNum = null;
    target.rlSign = null;
    target.userNickname = null;
    target.tvSex = null;
    target.rlNickname = null;
    target.main = null;

    // The listener is removed before the reference is dropped; doing it the other way round would
    // leave the listener attached with nothing able to reach it.
    view_header_left.setOnClickListener(null);
    view_header_left = null;
    view_header_right.setOnClickListener(null);
    view_header_right = null;
    view_user_picture.setOnClickListener(null);
    view_user_picture = null;
    view_rl_birth.setOnClickListener(null);
    view_rl_birth = null;
    view_rl_nickname.setOnClickListener(null);
    view_rl_nickname = null;

    // Clearing target last is what makes the next unbind call throw.
    this.target = null;
  }
}
