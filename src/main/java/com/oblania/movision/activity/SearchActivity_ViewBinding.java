/*
 * Finds six views of a SearchActivity's layout by id and assigns them to its fields: a button
 * text, the hot-search and history lists, the history label, a clear-history text and the search
 * input. No listeners are attached. unbind nulls the same six fields and may run only once.
 */
package com.oblania.movision.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblania.movision.R;

public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SearchActivity_ViewBinding(T target, View source) {
    this.target = target;

    // hotSearch and searchHistory use the support RecyclerView, and searchEt uses the framework
    // android.widget.SearchView. The layout must hold those types or subclasses, or the lookup
    // throws.
    target.buttonTv = Utils.findRequiredViewAsType(source, R.id.button_tv, "field 'buttonTv'", TextView.class);
    target.hotSearch = Utils.findRequiredViewAsType(source, R.id.hot_search, "field 'hotSearch'", RecyclerView.class);
    target.tvSearchHistory = Utils.findRequiredViewAsType(source, R.id.tv_search_history, "field 'tvSearchHistory'", TextView.class);
    target.clearSearchHistory = Utils.findRequiredViewAsType(source, R.id.clear_search_history, "field 'clearSearchHistory'", TextView.class);
    target.searchHistory = Utils.findRequiredViewAsType(source, R.id.search_history, "field 'searchHistory'", RecyclerView.class);
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", SearchView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // this.target is nulled at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.buttonTv = null;
    target.hotSearch = null;
    target.tvSearchHistory = null;
    target.clearSearchHistory = null;
    target.searchHistory = null;
    target.searchEt = null;

    this.target = null;
  }
}
