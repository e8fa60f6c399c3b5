/*
 * Unlike the library's header, the pull-to-refresh header shows only an arrow while pulled and a
 * spinner while refreshing, with no status text or last refresh time, and refreshComplete
 * collapses it at once instead of first showing a done state. Load-more is checked only under a
 * LinearLayoutManager (GridLayoutManager included, as its subclass), while the library also
 * handles StaggeredGridLayoutManager.
 */
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for jcodecraeer XRecyclerView (not served by any registry): a RecyclerView whose adapter
 * is wrapped so that row 0 is the pull-to-refresh header, then come the views given to
 * addHeaderView, then the caller's items, then the load-more footer (so adapter positions run one
 * ahead of the caller's list, plus one per header view). A pull down at the top of the list, or
 * refresh(), calls onRefresh while pull-refresh is enabled; coming to rest with the last item in
 * view calls onLoadMore while loading more is enabled and not in the "no more" state.
 */
public class XRecyclerView extends RecyclerView {

    private static final int TYPE_REFRESH_HEADER = -100000;
    private static final int TYPE_FOOTER = -100001;
    private static final int TYPE_HEADER = -100002; // header view i has type TYPE_HEADER - i

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private final List<View> headerViews = new ArrayList<>();
    private final LinearLayout refreshHeader;
    private final ImageView arrowView;
    private final ProgressBar refreshProgress;
    private final LinearLayout footer;
    private final ProgressBar footerProgress;
    private final TextView footerText;
    private final int pullThreshold;
    private LoadingListener loadingListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean noMore;
    private float lastY = -1;
    private View emptyView;
    private Adapter adapter;
    private WrapAdapter wrapAdapter;

    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            wrapAdapter.notifyDataSetChanged();
            checkEmpty();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            wrapAdapter.notifyItemRangeChanged(positionStart + wrapAdapter.offset(), itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            wrapAdapter.notifyItemRangeInserted(positionStart + wrapAdapter.offset(), itemCount);
            checkEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            wrapAdapter.notifyItemRangeRemoved(positionStart + wrapAdapter.offset(), itemCount);
            checkEmpty();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            wrapAdapter.notifyItemMoved(fromPosition + wrapAdapter.offset(), toPosition + wrapAdapter.offset());
        }
    };

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        pullThreshold = (int) (60 * getResources().getDisplayMetrics().density);

        refreshHeader = new LinearLayout(context);
        refreshHeader.setGravity(Gravity.CENTER);
        refreshHeader.setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        arrowView = new ImageView(context);
        arrowView.setVisibility(GONE);
        refreshHeader.addView(arrowView);
        refreshProgress = new ProgressBar(context);
        refreshProgress.setVisibility(GONE);
        refreshHeader.addView(refreshProgress);

        footer = new LinearLayout(context);
        footer.setGravity(Gravity.CENTER);
        footer.setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        footerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        footer.addView(footerProgress);
        footerText = new TextView(context);
        footer.addView(footerText);
        updateFooter();
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        if (!enabled) loadingMore = false;
        if (wrapAdapter != null) wrapAdapter.notifyDataSetChanged();
    }

    /** The stand-in shows a plain ProgressBar whatever the style. */
    public void setRefreshProgressStyle(int style) {
    }

    /** The stand-in shows a plain ProgressBar whatever the style. */
    public void setLoadingMoreProgressStyle(int style) {
    }

    /** The arrow shown in the refresh header while it is pulled down. */
    public void setArrowImageView(int resId) {
        arrowView.setImageResource(resId);
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
        if (wrapAdapter != null) wrapAdapter.notifyDataSetChanged();
    }

    /** Shown instead of the list while the caller's adapter has no items. */
    public void setEmptyView(View view) {
        emptyView = view;
        checkEmpty();
    }

    /** Shows the refresh header and calls onRefresh, as a pull does. */
    public void refresh() {
        if (pullRefreshEnabled && loadingListener != null && !refreshing) {
            refreshing = true;
            arrowView.setVisibility(GONE);
            refreshProgress.setVisibility(VISIBLE);
            setHeaderHeight(LayoutParams.WRAP_CONTENT);
            loadingListener.onRefresh();
        }
    }

    public void refreshComplete() {
        refreshing = false;
        refreshProgress.setVisibility(GONE);
        setHeaderHeight(0);
        setNoMore(false);
    }

    public void loadMoreComplete() {
        loadingMore = false;
        updateFooter();
    }

    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        loadingMore = false;
        updateFooter();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) this.adapter.unregisterAdapterDataObserver(observer);
        this.adapter = adapter;
        wrapAdapter = new WrapAdapter();
        super.setAdapter(wrapAdapter);
        adapter.registerAdapterDataObserver(observer);
        checkEmpty();
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || loadingListener == null || wrapAdapter == null || !loadingMoreEnabled
                || loadingMore || noMore || refreshing || !(getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        // Unlike the library, this does not require more items than fit on screen, so a list short
        // enough to show its last row calls onLoadMore each time a scroll comes to rest.
        int lastVisible = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
        // the last of the caller's rows is the one before the footer
        if (lastVisible >= wrapAdapter.getItemCount() - 2) {
            loadingMore = true;
            updateFooter();
            loadingListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (pullRefreshEnabled && loadingListener != null && !refreshing) {
            if (lastY == -1) lastY = e.getRawY();
            int height = refreshHeader.getLayoutParams().height;
            if (e.getAction() == MotionEvent.ACTION_MOVE) {
                float dy = e.getRawY() - lastY;
                lastY = e.getRawY();
                // the refresh header row is laid out at the top edge only when the list is at its top
                boolean atTop = refreshHeader.getParent() != null && refreshHeader.getTop() >= getPaddingTop();
                if (height > 0 || (dy > 0 && atTop)) {
                    arrowView.setVisibility(VISIBLE);
                    setHeaderHeight(Math.max(0, height + (int) (dy / 2)));
                    return true;
                }
            } else if (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL) {
                lastY = -1;
                if (height >= pullThreshold) {
                    refresh();
                } else if (height > 0) {
                    arrowView.setVisibility(GONE);
                    setHeaderHeight(0);
                }
            }
        }
        return super.onTouchEvent(e);
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams params = refreshHeader.getLayoutParams();
        params.height = height;
        refreshHeader.setLayoutParams(params);
    }

    private void updateFooter() {
        footerProgress.setVisibility(loadingMore ? VISIBLE : GONE);
        footerText.setVisibility(loadingMore || noMore ? VISIBLE : GONE);
        footerText.setText(noMore ? "没有更多了" : "正在加载...");
    }

    private void checkEmpty() {
        if (emptyView == null || adapter == null) return;
        boolean empty = adapter.getItemCount() == 0;
        emptyView.setVisibility(empty ? VISIBLE : GONE);
        setVisibility(empty ? GONE : VISIBLE);
    }

    /** Refresh header, header views, the caller's items, footer. */
    private class WrapAdapter extends Adapter<ViewHolder> {

        int offset() {
            return 1 + headerViews.size();
        }

        @Override
        public int getItemCount() {
            return offset() + adapter.getItemCount() + (loadingMoreEnabled ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) return TYPE_REFRESH_HEADER;
            if (position < offset()) return TYPE_HEADER - (position - 1);
            int item = position - offset();
            // Caller view types are passed on unchecked. The library throws for a caller type in
            // its reserved range, but here a caller type equal to one of the built-in types would
            // be taken as the refresh header, the footer or a header view in onCreateViewHolder.
            return item < adapter.getItemCount() ? adapter.getItemViewType(item) : TYPE_FOOTER;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = null;
            if (viewType == TYPE_REFRESH_HEADER) {
                view = refreshHeader;
            } else if (viewType == TYPE_FOOTER) {
                view = footer;
            } else if (viewType <= TYPE_HEADER && TYPE_HEADER - viewType < headerViews.size()) {
                view = headerViews.get(TYPE_HEADER - viewType);
            }
            if (view == null) return adapter.onCreateViewHolder(parent, viewType);
            return new ViewHolder(view) {
            };
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            int item = position - offset();
            if (item >= 0 && item < adapter.getItemCount()) adapter.onBindViewHolder(holder, item);
        }
    }
}
