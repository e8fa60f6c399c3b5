/*
 * Shows a list of circles, each with a picture, a name and a count of new posts. Every item view
 * is given the adapter itself as its click and long-click listener when it is created, and those
 * events are passed on with the tapped View to a listener type declared in LinearLayoutAdapter.
 * Binding only fills the three views from the row at that position.
 */
package com.oblania.movision.recyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblania.movision.R;
import com.oblania.movision.bean.ConcernModel;
import com.oblania.movision.glide.LoadImage;

import java.util.List;

public class ConcernAdapter extends RecyclerView.Adapter<ConcernAdapter.ConcernViewHolder> implements View.OnClickListener,View.OnLongClickListener {


    /**
     * The listener type comes from LinearLayoutAdapter, not from the interface declared at the
     * bottom of this class.
     */
    private LinearLayoutAdapter.OnRecyclerViewItemClickListener mOnItemClickListener;
    public void setmOnItemClickListener(LinearLayoutAdapter.OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
    private List<ConcernModel.RowsBean> datas;
    private Context mContext;
    private LinearLayoutAdapter.ButtonInterface buttonInterface;

    /**
     * The list is held by reference, so the caller's later changes show up in getItemCount and
     * binding.
     */
    public ConcernAdapter(Context context, List<ConcernModel.RowsBean> datas){

        this.mContext=context;
        this.datas=datas;

    }

    public void buttonSetOnclick(LinearLayoutAdapter.ButtonInterface buttonInterface) {
        this.buttonInterface = buttonInterface;
    }

    @Override
    public ConcernViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(mContext).inflate(R.layout.circle_listview_item,parent,false);
        ConcernViewHolder holder=new ConcernViewHolder(view);

        // Listeners are attached once per created view, not per bind, so recycled views keep them
        // without registering again.
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(ConcernViewHolder holder, int position) {
        LoadImage.LoadImageContext(datas.get(position).photo,mContext,holder.photo,null);
        holder.name.setText(datas.get(position).name);
        // Shows the new-post count followed by a fixed suffix, so postnewnum 3 renders as "3" plus
        // that suffix.
        holder.update.setText(datas.get(position).postnewnum+"条更新");
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Only the tapped View is passed on, so the receiver must work out the row itself, for example
     * with RecyclerView.getChildAdapterPosition.
     */
    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {

            mOnItemClickListener.onItemClick(v);
        }
    }
    /**
     * Returning false leaves the long press unconsumed, so Android may also deliver an ordinary
     * click when the finger lifts.
     */
    @Override
    public boolean onLongClick(View v) {
        if (mOnItemClickListener != null) {

            mOnItemClickListener.onItemLongClick(v);
        }
        return false;
    }

    class ConcernViewHolder extends RecyclerView.ViewHolder{


        private  final ImageView photo;
        private  final TextView name;
        private  final TextView update;
        public ConcernViewHolder(View itemView) {
            super(itemView);
            photo=(ImageView)itemView.findViewById(R.id.circle_photo);
            name=(TextView) itemView.findViewById(R.id.circle_name);
            update=(TextView) itemView.findViewById(R.id.circle_update);

        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view);
        void onItemLongClick(View view);
    }

}
