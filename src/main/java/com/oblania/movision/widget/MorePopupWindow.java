/*
 * A popup menu built in code: a 140dp-wide white ListView whose adapter draws each
 * MorePopwindowBean as one text row with its icon on the left. Row taps reach whatever listener
 * setOnItemClick gave the ListView.
 */
package com.oblania.movision.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.oblania.movision.bean.MorePopwindowBean;
import com.oblania.movision.utils.UIUtils;

import java.util.List;

/**
 * 更多菜单：a drop-down list of icon + name rows under the anchor; a tap outside closes it, and
 * a row tap goes to the listener given to setOnItemClick with the row's position.
 */
public class MorePopupWindow extends PopupWindow {
    private Activity mContext;
    private List<MorePopwindowBean> mList;
    private ListView mListView;

    public MorePopupWindow(Activity context, List<MorePopwindowBean> list) {
        super(context);
        this.mContext = context;
        this.mList = list;
        mListView = new ListView(context);
        mListView.setAdapter(new MoreAdapter());
        setContentView(mListView);
        setWidth(UIUtils.dp2px(context, 140));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable and outside-touchable with a background set lets a tap outside or the
        // back key close the window.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    public void setOnItemClick(AdapterView.OnItemClickListener onItemClickListener) {
        mListView.setOnItemClickListener(onItemClickListener);
    }

    /**
     * Shows the menu below the anchor, or closes it when it is already open.
     */
    public void showPopupWindow(View anchor) {
        // Toggles, so the same tap on the anchor opens and closes the menu.
        if (isShowing()) {
            dismiss();
        } else {
            showAsDropDown(anchor);
        }
    }

    private class MoreAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mList == null ? 0 : mList.size();
        }

        @Override
        public Object getItem(int position) {
            // With a null list getCount reports 0 rows, so this and getView are never called.
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is a row built earlier by this method, so the cast holds and the styling
            // runs only for new rows.
            TextView textView = (TextView) convertView;
            if (textView == null) {
                int padding = UIUtils.dp2px(mContext, 12);
                textView = new TextView(mContext);
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setPadding(padding, padding, padding, padding);
                textView.setCompoundDrawablePadding(padding);
                textView.setTextColor(Color.BLACK);
                // The size is in sp, the TextView default unit.
                textView.setTextSize(15);
            }
            MorePopwindowBean bean = mList.get(position);
            // The icon is a drawable resource id, and 0 for the other sides means no drawable
            // there; setting it on every bind replaces a recycled row's old icon.
            textView.setCompoundDrawablesWithIntrinsicBounds(bean.getIcon(), 0, 0, 0);
            textView.setText(bean.getName());
            return textView;
        }
    }
}
