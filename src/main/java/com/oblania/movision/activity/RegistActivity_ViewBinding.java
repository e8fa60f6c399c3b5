/*
 * Binds the views of a RegistActivity's layout into eleven of its fields. Five of them (the QQ,
 * send-code, Weibo, WeChat and close views) get debounced click listeners that all forward to
 * target.OnClick. The binding keeps its own reference to each of those five views so unbind can
 * detach the listeners once the target's fields have been nulled. Build the binding after the
 * layout is set, and call unbind once.
 */
package com.oblania.movision.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblania.movision.R;
import com.oblania.movision.widget.ClearEditText;

public class RegistActivity_ViewBinding<T extends RegistActivity> implements Unbinder {
  protected T target;

  /**
   * Each view_ field pairs with one listener set in the constructor. It is kept solely so unbind
   * can call setOnClickListener(null) on that view.
   */
  private View view_qqchat_login;

  private View view_regist_bt_send;

  private View view_weibo_login;

  private View view_wechat_login;

  private View view_login_close;

  @UiThread
  public RegistActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Lookups run top to bottom. If one view is missing or has the wrong type, the exception
    // leaves every later target field unset and no further listeners attached.
    target.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.qqchat_login, "field 'qqchatLogin' and method 'OnClick'");
    target.qqchatLogin = Utils.castView(view, R.id.qqchat_login, "field 'qqchatLogin'", ImageView.class);
    view_qqchat_login = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The phone number and key number inputs must be ClearEditText or a subclass, or the type
    // check throws.
    target.registPhonenum = Utils.findRequiredViewAsType(source, R.id.regist_phonenum, "field 'registPhonenum'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.regist_bt_send, "field 'registBtSend' and method 'OnClick'");
    target.registBtSend = Utils.castView(view, R.id.regist_bt_send, "field 'registBtSend'", Button.class);
    view_regist_bt_send = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.registEtKeynum = Utils.findRequiredViewAsType(source, R.id.regist_et_keynum, "field 'registEtKeynum'", ClearEditText.class);
    // loginEnter, loginProtocol and ivBg are assigned as fields only. Any click handling for them
    // has to be set up by the activity itself.
    target.loginEnter = Utils.findRequiredViewAsType(source, R.id.login_enter, "field 'loginEnter'", Button.class);
    target.loginProtocol = Utils.findRequiredViewAsType(source, R.id.login_protocol, "field 'loginProtocol'", TextView.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.weibo_login, "field 'weiboLogin' and method 'OnClick'");
    target.weiboLogin = Utils.castView(view, R.id.weibo_login, "field 'weiboLogin'", ImageView.class);
    view_weibo_login = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wechat_login, "field 'wechatLogin' and method 'OnClick'");
    target.wechatLogin = Utils.castView(view, R.id.wechat_login, "field 'wechatLogin'", ImageView.class);
    view_wechat_login = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_close, "field 'loginClose' and method 'OnClick'");
    target.loginClose = Utils.castView(view, R.id.login_close, "field 'loginClose'", ImageView.class);
    view_login_close = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // this.target is cleared at the end of unbind, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.main = null;
    target.qqchatLogin = null;
    target.registPhonenum = null;
    target.registBtSend = null;
    target.registEtKeynum = null;
    target.loginEnter = null;
    target.loginProtocol = null;
    target.ivBg = null;
    target.weiboLogin = null;
    target.wechatLogin = null;
    target.loginClose = null;

    // Detaching each listener drops its captured reference to the target, so these views no longer
    // keep the activity reachable after unbind.
    view_qqchat_login.setOnClickListener(null);
    view_qqchat_login = null;
    view_regist_bt_send.setOnClickListener(null);
    view_regist_bt_send = null;
    view_weibo_login.setOnClickListener(null);
    view_weibo_login = null;
    view_wechat_login.setOnClickListener(null);
    view_wechat_login = null;
    view_login_close.setOnClickListener(null);
    view_login_close = null;

    // Nulled last, which makes any further unbind throw.
    this.target = null;
  }
}
