/*
 * Finds six views of a SearchResultActivity's layout by id and assigns them to its fields: the
 * button text, search input, empty label, result count, result list and result container. No
 * listeners are attached. unbind nulls the same fields and may run only once.
 */
package com.oblania.movision.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblania.movision.R;

public class SearchResultActivity_ViewBinding<T extends SearchResultActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SearchResultActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Any id that is missing, or any view of the wrong type, throws an exception naming the field.
    // Fields earlier in this sequence are already set when that happens.
    target.buttonTv = Utils.findRequiredViewAsType(source, R.id.button_tv, "field 'buttonTv'", TextView.class);
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", SearchView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.tvSearchnum = Utils.findRequiredViewAsType(source, R.id.tv_searchnum, "field 'tvSearchnum'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.searchResultLl = Utils.findRequiredViewAsType(source, R.id.search_result_ll, "field 'searchResultLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // this.target is cleared at the end of unbind, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.buttonTv = null;
    target.searchEt = null;
    target.tvEmpty = null;
    target.tvSearchnum = null;
    target.recyclerView = null;
    target.searchResultLl = null;

    this.target = null;
  }
}
