/*
 * Shows, as a vertical paged list, the posts of the user whose id the hosting activity passed in.
 * onCreateView reads that id and sends the first page request. Its callback stores the rows and
 * the server's total, then initRecyclerView either shows the empty view or builds the adapter over
 * that list. From then on, load-more requests raise pageNo and fetch the next page, and their
 * callback appends rows to the same list or marks the end. Tapping a row opens the post's detail
 * screen.
 */
package com.oblania.movision.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.oblania.movision.R;
import com.oblania.movision.activity.ImagePostDetailActivity;
import com.oblania.movision.bean.BaseResponse;
import com.oblania.movision.bean.HotPostModel;
import com.oblania.movision.callback.JsonCallback;
import com.oblania.movision.recyclerview.adapter.HotPostAdapter;
import com.oblania.movision.utils.LogUtils;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;
import com.oblania.movision.constant.NetConstant;

/*用户发布的帖子*/
public class PostFragment extends Fragment {
    /**
     * Post count reported by the server with the first page; zero selects the empty view, and the
     * load-more callback compares it against pageNo to decide when to stop.
     */
    private int total;
    @BindView(R.id.recycler_view)
    XRecyclerView recyclerView;
    @BindView(R.id.empty_view)
    TextView emptyView;
    /**
     * Page numbers start at 1; pageNo always holds the page most recently requested.
     */
    private int pageNo = 1;
    /**
     * The load-more callback uses the literal 10 in its arithmetic, so these two values must stay
     * equal.
     */
    private int pageSize = 10;
    private String userid;
    private HotPostAdapter adapter;
    /**
     * Shared by the adapter and both callbacks; appending to it is how new pages reach the screen.
     */
    private List<HotPostModel.RowsBean> postlist;

    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_post, container, false);
        ButterKnife.bind(this, view);
        Intent intent = getActivity().getIntent();
        // The hosting activity must be started with a "userid" extra; if the intent has no extras,
        // getExtras returns null and this line throws.
        userid = (String) intent.getExtras().get("userid");
        sendRequest();
        initView(inflater, view);
        return view;
    }


    private void sendRequest() {
        OkGo.post(NetConstant.UserPost)
                .params("userid", userid)
                .params("pageNo", pageNo)
                .params("pageSize", pageSize)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(new UserPagePostCallback());
    }

    private class UserPagePostCallback extends JsonCallback<BaseResponse<HotPostModel>> {
        @Override
        public void onSuccess(BaseResponse<HotPostModel> hotPostModelBaseResponse, Call call, Response response) {

            // The first page replaces the list. initRecyclerView then builds a new adapter over this same
            // list, so later addAll calls show through it.
            postlist = hotPostModelBaseResponse.data.rows;
            total = hotPostModelBaseResponse.data.total;
            LogUtils.e("" + postlist.size());
            initRecyclerView();
            recyclerView.loadMoreComplete();
        }
    }


    private void initRecyclerView() {
        // With no posts, the list and its load-more listener are never set up.
        if (total == 0) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            // Each call builds a new adapter, layout manager and set of listeners over the current
            // postlist.
            adapter = new HotPostAdapter(getActivity(), postlist);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(adapter);
            // Only load-more paging is used; the onRefresh handler below does nothing.
            recyclerView.setPullRefreshEnabled(false);
            recyclerView.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
            recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
                @Override
                public void onRefresh() {

                }

                @Override
                public void onLoadMore() {
                    // Raised before the request, so the value sent is the page being asked for;
                    // onError lowers it again.
                    pageNo++;
                    OkGo.post(NetConstant.UserPost)
                            .params("userid", userid)
                            .params("pageNo", pageNo)
                            .params("pageSize", pageSize)
                            .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                            .execute(new UserPageMorePostCallback());
                }
            });
            adapter.setmOnItemClickListener(new HotPostAdapter.OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view) {
                    // Adapter positions run one ahead of list indexes here, so a tap on position 1
                    // reads postlist.get(0).
                    int position = recyclerView.getChildAdapterPosition(view);
                    HotPostModel.RowsBean postItem = postlist.get(position - 1);
                    Intent intent = new Intent(getActivity(), ImagePostDetailActivity.class);
                    intent.putExtra("id", postItem.id);
                    // Both activity flags are sent as 0 for posts opened from this list.
                    intent.putExtra("isactive", 0);
                    intent.putExtra("activetype", 0);
                    intent.putExtra("type", postItem.type);
                    intent.putExtra("title", postItem.title);
                    LogUtils.e("跳到了帖子详情页");
                    startActivityForResult(intent, 0);
                }
            });
        }
    }


    private class UserPageMorePostCallback extends JsonCallback<BaseResponse<HotPostModel>> {


        @Override
        public void onSuccess(BaseResponse<HotPostModel> hotPostModelBaseResponse, Call call, Response response) {
            recyclerView.loadMoreComplete();
            // Example with total 25: page 2 gives 2 < 2, false, so rows are appended. Page 3 gives
            // 2 < 3 and 25 < 20 is false, so rows are still appended. Page 4 gives 25 < 30, so the
            // rows are dropped and the list is marked as having no more.
            if (total / 10 < pageNo) {
                if (total < (pageNo - 1) * 10) {
                    adapter.notifyDataSetChanged();
                    recyclerView.setNoMore(true);
                } else {
                    postlist.addAll(hotPostModelBaseResponse.data.rows);
                    LoadMore();
                }
            } else {
                postlist.addAll(hotPostModelBaseResponse.data.rows);
                LoadMore();
            }
        }

        @Override
        public void onError(Call call, Response response, Exception e) {
            // The page failed, so the next load-more asks for it again.
            pageNo--;
            // Clears the loading footer so that the user can trigger the failed page again.
            recyclerView.loadMoreComplete();
        }
    }

    private void LoadMore() {
        // The adapter holds postlist itself, so notifying it is enough to show the rows just
        // appended.
        adapter.notifyDataSetChanged();
        recyclerView.refresh();
    }


    private void initView(LayoutInflater inflater, View view) {

    }


    static class ViewHolder {
        ImageView bg;
        TextView title;
        TextView updatenum;
    }

}
