/*
 * Shows a mixed list of past event rows. Rows with isactive 0 use a banner layout with a title and
 * subtitle. Other values use an activity layout that shows participants and a days-left button.
 * getItemViewType decides the type per row, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills each holder by checking its class. Whole-item clicks and long clicks
 * reach one listener that receives only the View. Taps on the activity button reach a
 * ButtonInterface that also receives the position captured at bind time.
 */
package com.oblania.movision.recyclerview.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblania.movision.R;
import com.oblania.movision.bean.PasteventModel;
import com.oblania.movision.glide.LoadImage;

import java.util.List;

public class PastEventAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener, View.OnLongClickListener {
    private Context mContext;
    private List<PasteventModel.ChoicenessList> datas;
    /**
     * Checked when the button is tapped, so setting it after binding still takes effect for rows
     * already on screen.
     */
    private ButtonInterface buttonInterface;

    private OnRecyclerViewItemClickListener mOnItemClickListener;

    public void setmOnItemClickListener(OnRecyclerViewItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public PastEventAdapter(Context context, List<PasteventModel.ChoicenessList> datas) {
        this.mContext = context;
        this.datas = datas;
    }

    public interface ButtonInterface {
        void onclick(View view, int position);
    }

    public void buttonSetOnclick(ButtonInterface buttonInterface) {
        this.buttonInterface = buttonInterface;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Type 1 comes from a nonzero isactive and gets the activity layout; type 0 gets the
        // banner layout.
        if (viewType == 1) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.list_activity_item, parent, false);
            holder = new ActivityViewHolder(view);
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.base_banner_layout, parent, false);
            holder = new GeneralViewHolder(view);
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ActivityViewHolder) {
            // coverimg is used in both branches, here as the activity background.
            LoadImage.LoadImageContext(datas.get(position).coverimg, mContext,((ActivityViewHolder) holder).itembg,null );
            ((ActivityViewHolder) holder).itembg.setColorFilter(Color.LTGRAY, PorterDuff.Mode.MULTIPLY);
            ((ActivityViewHolder) holder).itemtitle.setTypeface(Typeface.DEFAULT_BOLD);
            ((ActivityViewHolder) holder).itemtitle.setText(datas.get(position).title);
            ((ActivityViewHolder) holder).partnum.setText("已参与 " + datas.get(position).partsum);
            // For enddays 12 this yields "距结束 12天"; enddays is turned into a String before
            // formatting.
            String text = String.format("距结束 %s天", datas.get(position).enddays + "");
            SpannableString spannableString = new SpannableString(text);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#F6A623"));
            // The span runs from index 3 to the end, so for "距结束 12天" (length 7) the orange covers
            // " 12天".
            spannableString.setSpan(colorSpan, 3, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ((ActivityViewHolder) holder).button.setText(spannableString);
            ((ActivityViewHolder) holder).button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (buttonInterface != null) {
                        buttonInterface.onclick(v, position);
                    }
                }
            });

        } else if (holder instanceof GeneralViewHolder) {
            LoadImage.LoadImageContext(datas.get(position).coverimg,mContext,((GeneralViewHolder) holder).bg,null );
            ((GeneralViewHolder) holder).bg.setColorFilter(Color.LTGRAY, PorterDuff.Mode.MULTIPLY);
            ((GeneralViewHolder) holder).title.setTypeface(Typeface.DEFAULT_BOLD);
            ((GeneralViewHolder) holder).title.setText(datas.get(position).title);
            ((GeneralViewHolder) holder).subtitle.setText(datas.get(position).subtitle);

        }

    }

    @Override
    public int getItemCount() {
        return datas.size();
    }


    @Override
    public int getItemViewType(int position) {

        // Only exactly 0 yields the banner type; every other value yields the activity type.
        return datas.get(position).isactive == 0 ? 0 : 1;
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemLongClick(v);
        }
        // Because false is returned, Android still treats the press as a click on release, so
        // onItemClick can follow onItemLongClick.
        return false;
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view);

        void onItemLongClick(View view);
    }

    /**
     * Holds the background, bold title, participant count and days-left button of an activity row.
     */
    class ActivityViewHolder extends RecyclerView.ViewHolder {
        private final ImageView itembg;
        private final TextView itemtitle;
        private final TextView partnum;
        private final TextView button;

        public ActivityViewHolder(View itemView) {
            super(itemView);

            itembg = (ImageView) itemView.findViewById(R.id.list_item_bg);
            itemtitle = ((TextView) itemView.findViewById(R.id.list_item_title));
            partnum = ((TextView) itemView.findViewById(R.id.tv_part_num));
            button = ((TextView) itemView.findViewById(R.id.list_item_button));
        }
    }

    /**
     * Holds the background, title and subtitle of a banner row, found by the horizontal_header
     * ids.
     */
    class GeneralViewHolder extends RecyclerView.ViewHolder {
        private final ImageView bg;
        private final TextView title;
        private final TextView subtitle;

        public GeneralViewHolder(View itemView) {
            super(itemView);
            bg = (ImageView) itemView.findViewById(R.id.horizontal_header_bg);
            title = ((TextView) itemView.findViewById(R.id.horizontal_header_title));
            subtitle = ((TextView) itemView.findViewById(R.id.horizontal_header_subtitle));
        }
    }
}
