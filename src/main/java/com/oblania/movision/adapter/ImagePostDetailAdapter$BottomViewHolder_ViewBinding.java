/*
 * Binds the bottom row of the image-post detail list: four image/text pairs, two people text
 * views, a reward ImageButton and one more text view. All are looked up in the item view and
 * stored on the view holder. No listeners are set, so unbind only nulls the twelve fields and then
 * the target; calling it again throws.
 */
package com.oblania.movision.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblania.movision.R;

/**
 * The holder's fields are assigned directly, which works because this class shares the adapter's
 * package.
 */
public class ImagePostDetailAdapter$BottomViewHolder_ViewBinding<T extends ImagePostDetailAdapter.BottomViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ImagePostDetailAdapter$BottomViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // source is the holder's item view. Each lookup throws if an id is missing or has another
    // type, so layout edits must keep these ids and types.
    target.ivOne = Utils.findRequiredViewAsType(source, R.id.iv_one, "field 'ivOne'", ImageView.class);
    target.ivTwo = Utils.findRequiredViewAsType(source, R.id.iv_two, "field 'ivTwo'", ImageView.class);
    target.ivThree = Utils.findRequiredViewAsType(source, R.id.iv_three, "field 'ivThree'", ImageView.class);
    target.ivFour = Utils.findRequiredViewAsType(source, R.id.iv_four, "field 'ivFour'", ImageView.class);
    target.tvOne = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'tvOne'", TextView.class);
    target.tvTwo = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'tvTwo'", TextView.class);
    target.tvThree = Utils.findRequiredViewAsType(source, R.id.tv_three, "field 'tvThree'", TextView.class);
    target.tvFour = Utils.findRequiredViewAsType(source, R.id.tv_four, "field 'tvFour'", TextView.class);
    target.tvPeople = Utils.findRequiredViewAsType(source, R.id.tv_people, "field 'tvPeople'", TextView.class);
    target.tvPeopleSum = Utils.findRequiredViewAsType(source, R.id.tv_people_sum, "field 'tvPeopleSum'", TextView.class);
    // ibReward is bound as an ImageButton only; this binding attaches no listener to it.
    target.ibReward = Utils.findRequiredViewAsType(source, R.id.ib_reward, "field 'ibReward'", ImageButton.class);
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'textView2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so this guard rejects a repeated call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivOne = null;
    target.ivTwo = null;
    target.ivThree = null;
    target.ivFour = null;
    target.tvOne = null;
    target.tvTwo = null;
    target.tvThree = null;
    target.tvFour = null;
    target.tvPeople = null;
    target.tvPeopleSum = null;
    target.ibReward = null;
    target.textView2 = null;

    this.target = null;
  }
}
