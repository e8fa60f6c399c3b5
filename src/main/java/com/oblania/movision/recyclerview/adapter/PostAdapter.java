/*
 * Feeds a RecyclerView from a list of MediaBean entries and shows each one as a text, picture or
 * video row, picked by the bean's type code. getItemViewType maps that code to one of three
 * constants. onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder
 * fills the holder from the bean's value or file path. A tap on a row goes through the adapter's
 * own onClick to an OnItemClickListener. Delete buttons report the row's current position to an
 * OnClickListener, and touching a holder's root starts a drag on the ItemTouchHelper given by
 * setItemTouchHelper.
 */
package com.oblania.movision.recyclerview.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.oblania.movision.R;
import com.oblania.movision.bean.MediaBean;
import com.oblania.movision.glide.LoadImage;
import com.oblania.movision.utils.LogUtils;
import com.oblania.movision.utils.UIUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PostAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private Context mContext;
    /**
     * Starts empty, so getItemCount returns 0 before setList is called.
     */
    private List<MediaBean> list = new ArrayList<>();
    private LayoutInflater mInflater;
    private OnItemClickListener mItemClickListener;
    private OnClickListener clickListener;
    /**
     * These constants are also matched directly against MediaBean.getType() in getItemViewType, so
     * the bean's type codes and these values must stay equal.
     */
    public static final int TYPE_TEXT = 0;
    public static final int TYPE_PICTURE = 1;
    public static final int TYPE_VIDEO = 2;
    private ItemTouchHelper itemTouchHelper;

    public PostAdapter(Context context) {
        mContext = context;
    }

    /**
     * Swaps the backing list by reference and does not notify RecyclerView, so the caller must
     * call a notify method afterwards for the rows to refresh.
     */
    public void setList(List<MediaBean> list) {
        this.list = list;
    }

    /**
     * Returns this so the call can be chained. It must be called before rows are bound, because
     * onBindViewHolder wires the delete buttons only when a listener is already set.
     */
    public PostAdapter setClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    /**
     * Receives taps on every row's item view, because onCreateViewHolder registers the adapter
     * itself on each one. It forwards only the tapped view, not a position.
     */
    @Override
    public void onClick(View v) {
        if (mItemClickListener != null)
            mItemClickListener.onItemClick(v);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    /**
     * Must be set before any row root is touched, because each holder's onTouch calls startDrag on
     * this helper without a null check.
     */
    public void setItemTouchHelper(ItemTouchHelper itemTouchHelper) {
        this.itemTouchHelper = itemTouchHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;
        View view;
        // Any view type other than text or picture falls through to the video layout.
        if (viewType == TYPE_TEXT) {
            view = LayoutInflater.from(mContext).inflate(R.layout.post_text, parent, false);
            holder = new TextViewHolder(view);
            view.setOnClickListener(this);
        } else if (viewType == TYPE_PICTURE) {
            view = LayoutInflater.from(mContext).inflate(R.layout.post_picture, parent, false);
            holder = new PhotoViewHolder(view);
            view.setOnClickListener(this);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.post_video, parent, false);
            holder = new VideoViewHolder(view);
            view.setOnClickListener(this);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof TextViewHolder) {
            ((TextViewHolder) holder).mPosttext.setText(list.get(position).getValue());
            if (clickListener != null) {
                ((TextViewHolder) holder).mTextDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getAdapterPosition is read at click time, so the index stays correct
                        // after earlier rows have been removed or moved since this row was bound.
                        clickListener.onDeleteClick(holder.getAdapterPosition());
                    }
                });
            }

        } else if (holder instanceof PhotoViewHolder) {
            LogUtils.e(list.size() + list.get(position).getDir());
            String path = list.get(position).getDir();
            // Only read the image bounds to size the view to the picture's aspect ratio
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            ((PhotoViewHolder) holder).mPostphoto.setAdjustViewBounds(true);
            WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(metrics);
            // The target width is the screen width minus 10dp of margin on each side, and the
            // height follows from the picture's width-to-height ratio. Example: on a 1080px screen
            // where 10dp is 30px, viewwidth is 1020; if the bounds convert to 2400 by 1800, the
            // ratio is 1.333 and viewheight is 765.
            int viewwidth = metrics.widthPixels - UIUtils.dp2px(mContext, 10) * 2;
            int picturewidth = UIUtils.dp2px(mContext, options.outWidth);
            int pictureheight = UIUtils.dp2px(mContext, options.outHeight);
            float picturewh = (float) picturewidth / pictureheight;
            int viewheight = (int) (viewwidth / picturewh);
            LogUtils.e(viewwidth + "*****" + viewheight);
            // The holder's existing layout params are overwritten on every bind, so a recycled
            // picture row is resized to fit its new image.
            ViewGroup.LayoutParams params = ((PhotoViewHolder) holder).mPostphoto.getLayoutParams();
            params.width = viewwidth;
            params.height = viewheight;
            ((PhotoViewHolder) holder).mPostphoto.setLayoutParams(params);
            LoadImage.LoadImageContext(new File(list.get(position).getDir()), mContext, ((PhotoViewHolder) holder).mPostphoto, null);
            if (clickListener != null) {
                ((PhotoViewHolder) holder).mPictureDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickListener.onDeleteClick(holder.getAdapterPosition());
                    }
                });
            }
        } else if (holder instanceof VideoViewHolder) {
            LogUtils.e(list.get(position).getDir());
            // Loads the local video file as a bitmap into the row's preview ImageView.
            Glide.with(mContext).load(Uri.fromFile(new File(list.get(position).getDir()))).asBitmap().into(((VideoViewHolder) holder).mPostVideo);
            if (clickListener != null) {
                ((VideoViewHolder) holder).mVideoDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickListener.onDeleteClick(holder.getAdapterPosition());
                    }
                });
            }
        }


    }

    @Override
    public int getItemCount() {
        // Same as list.size(); an empty list yields zero rows.
        return list.size() == 0 ? 0 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Video and picture codes map to their own view types, and every other code, including
        // unknown ones, is shown as text.
        int viewType;
        MediaBean object = list.get(position);
        switch (object.getType()) {
            case TYPE_VIDEO:
                viewType = TYPE_VIDEO;
                break;
            case TYPE_PICTURE:
                viewType = TYPE_PICTURE;
                break;
            default:
                viewType = TYPE_TEXT;
                break;
        }
        return viewType;
    }

    /**
     * Touching the root frame of a video row starts a drag of this holder.
     */
    class VideoViewHolder extends RecyclerView.ViewHolder implements View.OnTouchListener {
        private final ImageView mPostVideo;
        private final Button mVideoDelete;
        private final FrameLayout video_root;

        public VideoViewHolder(View itemView) {
            super(itemView);
            mPostVideo = (ImageView) itemView.findViewById(R.id.post_video_bg);
            mVideoDelete = (Button) itemView.findViewById(R.id.bt_video_delete);
            video_root = (FrameLayout) itemView.findViewById(R.id.post_video_root);
            video_root.setOnTouchListener(this);
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (v == video_root) {
                itemTouchHelper.startDrag(this);
            }
            // Returns false, so the touch is not consumed and still reaches the view's normal
            // touch handling.
            return false;
        }
    }

    class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnTouchListener {
        private final ImageView mPostphoto;
        private final Button mPictureDelete;
        private final FrameLayout img_root;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            mPostphoto = (ImageView) itemView.findViewById(R.id.post_picture_bg);
            mPictureDelete = (Button) itemView.findViewById(R.id.bt_picture_delete);
            img_root = (FrameLayout) itemView.findViewById(R.id.post_img_root);
            img_root.setOnTouchListener(this);
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (v == img_root) {
                // Starts a drag of this picture row on the shared helper.
                itemTouchHelper.startDrag(this);
            }
            return false;
        }
    }

    class TextViewHolder extends RecyclerView.ViewHolder implements View.OnTouchListener {
        private final TextView mPosttext;
        private final Button mTextDelete;
        private final LinearLayout root;

        public TextViewHolder(View itemView) {
            super(itemView);
            mPosttext = (TextView) itemView.findViewById(R.id.post_text_content);
            mTextDelete = (Button) itemView.findViewById(R.id.bt_text_delete);
            root = (LinearLayout) itemView.findViewById(R.id.post_root);
            root.setOnTouchListener(this);
        }

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Starts a drag of this text row whenever its root layout is touched.
            if (view == root) {
                itemTouchHelper.startDrag(this);
            }
            return false;
        }
    }


    /**
     * Receives the tapped row view from the adapter's onClick.
     */
    public interface OnItemClickListener {
        void onItemClick(View view);
    }

    /**
     * Receives the adapter position of the row whose delete button was pressed.
     */
    public interface OnClickListener {
        void onDeleteClick(int position);
    }
}
