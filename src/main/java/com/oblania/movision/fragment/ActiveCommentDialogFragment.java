/*
 * Shows the comments on one post as a full-screen dialog, loads them page by page from the server,
 * and lets the user post comments, reply to a comment and like a comment. onCreateView reads the
 * login state and the arguments (title, count, post id, cover image), then requests page 1.
 * CommentCallback stores the returned rows and builds the list adapter, and each later page is
 * appended to that same list. Posting opens a second Dialog whose text watcher caps the input
 * length. A successful like or post sends a message to mhandler, which reloads from page 1, and a
 * successful post also notifies the host activity, which onAttach requires to be a
 * DetailListActivity.
 */
package com.oblania.movision.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.OkGo;
import com.oblania.movision.R;
import com.oblania.movision.activity.DetailListActivity;
import com.oblania.movision.activity.RegistActivity;
import com.oblania.movision.activity.UserInfoActivity;
import com.oblania.movision.bean.BaseModel;
import com.oblania.movision.bean.BaseResponse;
import com.oblania.movision.bean.CommentModel;
import com.oblania.movision.callback.JsonCallback;
import com.oblania.movision.callback.XtypeCallback;
import com.oblania.movision.glide.LoadImage;
import com.oblania.movision.recyclerview.adapter.CommentAdapter;
import com.oblania.movision.utils.KeyBoardUtils;
import com.oblania.movision.utils.LogUtils;
import com.oblania.movision.utils.SPUtils;
import com.oblania.movision.utils.ToastUtils;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;
import com.oblania.movision.constant.NetConstant;

public class ActiveCommentDialogFragment extends DialogFragment {
    private View mRootView;
    /**
     * Host activity set in onAttach; it receives PostComment("success") after the server accepts a
     * comment.
     */
    private DetailListActivity commentListener;
    /**
     * Comment count reported by the latest list response; on a page-1 response, zero shows
     * emptyView.
     */
    private int total;
    private CommentAdapter commentAdapter;
    /**
     * Page sent with the next list request, starting at 1. onLoadMore increments it and mhandler
     * resets it to 1. CommentCallback checks pageNo > 1 to decide between appending and replacing.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Shared with the adapter and indexed by adapter position in the click callbacks. It is
     * replaced on page 1 and appended to on later pages.
     */
    private List<CommentModel.RowsBean> rows;
    private FragmentManager manager;
    @BindView(R.id.dismiss_commmet)
    ImageView dismissCommmet;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_comments_num)
    TextView tvCommentsNum;
    @BindView(R.id.bt_comment)
    Button btComment;
    @BindView(R.id.ll_dismiss)
    LinearLayout llDismiss;
    @BindView(R.id.comments_view)
    XRecyclerView commentsView;
    @BindView(R.id.commet_dialog)
    LinearLayout commetDialog;
    @BindView(R.id.comment_bg)
    ImageView commentBg;
    @BindView(R.id.empty_view)
    TextView emptyView;
    private String title;
    private String postid;
    private String commentNum;
    private boolean islogin;
    private String userid = "";

    public static ActiveCommentDialogFragment newInstance() {
        Bundle args = new Bundle();
        ActiveCommentDialogFragment fragment = new ActiveCommentDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.CommentDialog);
        manager = getFragmentManager();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.dialog_comment, container, false);
        ButterKnife.bind(this, mRootView);
        // Passing islogin as the default keeps it false when the preference is absent.
        islogin = (boolean) SPUtils.get(getActivity(), "islogin", islogin);

        if (islogin) {
            userid = (String) SPUtils.get(getActivity(), "userid", "");
        }
        Bundle bundle = getArguments();
        title = bundle.getString("title");
        commentNum = bundle.getString("commentNum");
        if (bundle != null) {
            tvTitle.setText(title);
            tvCommentsNum.setText(commentNum + "条评论");
            // The value from the arguments replaces the stored userid read above.
            userid = (String) bundle.get("userid");
            postid = (String) bundle.get("postid");
            coverimg = (String) bundle.get("coverimg");
            // The cover image is the dialog background, and it is reused as the backdrop of the
            // compose dialog.
            LoadImage.LoadImageContext(coverimg, getActivity(), commentBg, null);
            LogUtils.e(coverimg);

        }
        // Asks for page 1. CommentCallback then fills rows and builds the adapter, so the list
        // stays empty until that response arrives.
        sendGetCommentRequset();

        return mRootView;
    }

    private void setupBlurView() {
        View decorView = getActivity().getWindow().getDecorView();
        decorView.getBackground();
    }


    private String coverimg;
    /**
     * Reloads from page 1 for both message codes: 0 comes from a successful like and 1 from a
     * successful post.
     */
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                case 1:
                    pageNo = 1;
                    sendGetCommentRequset();
                    break;
            }
        }
    };

    /**
     * Bound by the view binding to the close button and the comment button. The comment button
     * opens the compose dialog with a null parentId, so the text goes out as a top-level comment.
     */
    @OnClick({R.id.dismiss_commmet, R.id.bt_comment})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.dismiss_commmet:
                LogUtils.e("关闭");
                dismiss();
                break;
            case R.id.bt_comment:
                showPostCommentDialog("评论", postid, null);
                break;
        }
    }

    private Dialog postCommentdialog;
    private EditText editIntro;
    private TextView textNum;

    /**
     * Builds a new Dialog on every call and stores it in postCommentdialog so
     * CommentCommitCallback can dismiss it. editIntro and textNum are rebound to the new dialog's
     * views, so the watcher and the counter act on the latest dialog. A null parentId sends a
     * top-level comment, and a non-null one sends a reply.
     */
    private void showPostCommentDialog(String heading, String postid, final String parentId) {
        postCommentdialog = new Dialog(getActivity(), R.style.CommentDialog);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_post_comment, null);
        postCommentdialog.setContentView(view);

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Sizes the content to the full screen in pixels.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        layoutParams.height = getResources().getDisplayMetrics().heightPixels;
        view.setLayoutParams(layoutParams);

        postCommentdialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        postCommentdialog.show();
        ImageView postContentbg = (ImageView) view.findViewById(R.id.post_content_bg);
        LoadImage.LoadImageContext(coverimg, getActivity(), postContentbg, null);
        TextView toptitle = (TextView) view.findViewById(R.id.tv_title);
        toptitle.setText(title);
        TextView commentsnum = (TextView) view.findViewById(R.id.tv_comments_num);
        commentsnum.setText(commentNum + "条评论");
        ImageView cancelIv = (ImageView) view.findViewById(R.id.cancel_iv);
        cancelIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postCommentdialog.dismiss();
            }
        });
        TextView commenttitle = (TextView) view.findViewById(R.id.tv_comment_title);
        commenttitle.setText(heading);

        ImageView confirmIv = (ImageView) view.findViewById(R.id.confirm_iv);
        editIntro = (EditText) view.findViewById(R.id.edit_intro);
        TextView textLimitNum = (TextView) view.findViewById(R.id.text_limit_num);
        textNum = (TextView) view.findViewById(R.id.text_num);
        RelativeLayout rlSign = (RelativeLayout) view.findViewById(R.id.rl_sign);
        rlSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyBoardUtils.openKeybord(editIntro, getActivity());
            }
        });
        editIntro.addTextChangedListener(mTextWatcher);
        // Places the cursor after any existing text.
        editIntro.setSelection(editIntro.length());
        confirmIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = editIntro.getText().toString();
                // Only zero-length text is rejected here; whitespace-only text still goes to the
                // server.
                if (content.isEmpty()) {
                    ToastUtils.showShort(getActivity(), "评论不能为空");
                } else {
                    //发送请求
                    if (parentId != null) {
                        sendPostCommentRequest(content, parentId);
                    } else {
                        sendCirclePostCommentRequest(content);
                    }

                }

            }
        });
    }

    /**
     * A top-level comment, sent without the fuid parameter.
     */
    private void sendCirclePostCommentRequest(String content) {
        OkGo.post(NetConstant.Commment)
                .params("userid", userid)
                .params("content", content)
                .params("postid", postid)
                .execute(new CommentCommitCallback());
    }

    /**
     * A reply, where fuid carries the id of the comment being answered.
     */
    private void sendPostCommentRequest(String content, String parentId) {
        LogUtils.e(parentId);
        OkGo.post(NetConstant.Commment)
                .params("userid", userid)
                .params("content", content)
                .params("fuid", parentId)
                .params("postid", postid)
                .execute(new CommentCommitCallback());

    }


    /**
     * Sends the current pageNo and pageSize. The callback reads pageNo again when the response
     * arrives, so it must not change while a request is in flight.
     */
    private void sendGetCommentRequset() {
        OkGo.post(NetConstant.Commentlist)
                .params("postid", postid)
                .params("userid", userid)
                .params("pageNo", pageNo)
                .params("pageSize", pageSize)
                .execute(new CommentCallback());
    }

    /**
     * Runs on every page-1 response. It wraps the current rows in a new adapter, turns off
     * pull-to-refresh and wires load-more to fetch the next page, and the click listeners are
     * replaced each time.
     */
    private void initCommentDialog() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        commentAdapter = new CommentAdapter(getActivity(), rows);
        commentAdapter.notifyDataSetChanged();
        commentsView.setLayoutManager(manager);
        commentsView.setAdapter(commentAdapter);
        commentsView.setPullRefreshEnabled(false);
        commentsView.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
        commentsView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                pageNo++;
                sendGetCommentRequset();
            }
        });
        //点击事件
        commentAdapter.setClickListener(new CommentAdapter.OnClickListener() {

            @Override
            public void onUserClick(int position) {

                Intent intent = new Intent(getActivity(), UserInfoActivity.class);
                intent.putExtra("key", 1);
                // Concatenating with "" turns the user id into the string extra.
                intent.putExtra("userid", "" + rows.get(position).userid);
                startActivityForResult(intent, 0);

            }

            @Override
            public void onZanClick(int position) {
                // A user who is not logged in is sent to RegistActivity with key 0 instead of
                // liking.
                if (!islogin) {
                    Intent intent = new Intent(getActivity(), RegistActivity.class);
                    intent.putExtra("key", 0);
                    startActivityForResult(intent, 0);
                } else {
                    sendCommentZanRequest("" + rows.get(position).id, userid);
                }

            }

            @Override
            public void onReplyClick(int position) {
                if (!islogin) {
                    Intent intent = new Intent(getActivity(), RegistActivity.class);
                    intent.putExtra("key", 0);
                    startActivityForResult(intent, 0);
                } else {
                    // The heading shows "@nickname", and the clicked comment's id becomes the
                    // reply's parent id.
                    showPostCommentDialog("@" + rows.get(position).nickname, postid, "" + rows.get(position).id);
                }

            }

            @Override
            public void onParentUserClick(int position) {
                Intent intent = new Intent(getActivity(), UserInfoActivity.class);
                intent.putExtra("key", 1);
                // Opens the profile of the user behind the row's vo object rather than the
                // commenter.
                intent.putExtra("userid", "" + rows.get(position).vo.userid);
                startActivityForResult(intent, 0);
            }
        });
    }

    private void sendCommentZanRequest(String commentId, String userid) {
        OkGo.post(NetConstant.CommentZam)
                .params("commentid", commentId)
                .params("userid", userid)
                .execute(new CommentZanCallback());
    }

    /**
     * Keeps the text at or below MAX_COUNT units as measured by calculateLength, and refreshes the
     * remaining-count label after each edit.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        private static final int MAX_COUNT = 500;
        private int editStart;
        private int editEnd;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Trimming starts at the character just before the cursor, so the most recently typed
            // text is removed first.
            editStart = editIntro.getSelectionStart();
            editEnd = editIntro.getSelectionEnd();
            // 先去掉监听器，否则会出现栈溢出
            editIntro.removeTextChangedListener(mTextWatcher);
            // Deletes one character before the cursor on each pass. Example: 1001 ASCII characters
            // weigh 500.5, which rounds to 501; one deletion leaves 1000 characters weighing 500,
            // and the loop stops.
            while (calculateLength(s.toString()) > MAX_COUNT) { // 当输入字符个数超过限制的大小时，进行截断操作
                s.delete(editStart - 1, editEnd);
                editStart--;
                editEnd--;
            }
            editIntro.setSelection(editStart);
            // 恢复监听器
            editIntro.addTextChangedListener(mTextWatcher);
            // Refreshes the label only after the listener is back in place.
            setLeftCount();
        }
    };


    private void setLeftCount() {
        // Example: "abc中" weighs 0.5×3 + 1 = 2.5, which rounds to 3, so the label reads 497.
        textNum.setText(String.valueOf((500 - getInputCount())));
    }

    private long getInputCount() {
        return calculateLength(editIntro.getText().toString());
    }

    /**
     * Characters with codes 1–126 count half a unit, and every other character counts one,
     * including 0, 127 and CJK. The sum is rounded with Math.round, so halves round up: "ab中"
     * gives 0.5 + 0.5 + 1 = 2.
     */
    private long calculateLength(CharSequence c) {
        double len = 0;
        for (int i = 0; i < c.length(); i++) {
            int tmp = (int) c.charAt(i);
            if (tmp > 0 && tmp < 127) {
                len += 0.5;
            } else {
                len++;
            }
        }
        return Math.round(len);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Casts the host so that commentListener can call PostComment. A host of any other type
        // raises ClassCastException here.
        if (activity != null) {
            try {
                commentListener = (DetailListActivity) activity;
            } catch (ClassCastException e) {
                throw new ClassCastException(activity.toString()
                        + " must implement showMsgListener");
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // requestFeature must run before super.onActivityCreated, because DialogFragment sets the
        // dialog's content view there, and Android rejects feature requests made after the content
        // is set.
        Window window = getDialog().getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        // A transparent background and a match-parent size let the layout fill the screen, and the
        // window slides with the bottom-dialog animation.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        window.setWindowAnimations(R.style.BottomDialog_Animation);
    }


    /**
     * A callback type with one method that receives a message string.
     */
    public interface PostCommentListener {
        public void PostComment(String message);
    }

    /**
     * For pages after the first, it appends the rows, refreshes the adapter, ends the load-more
     * spinner and returns without touching emptyView. For page 1, it replaces rows, shows or hides
     * emptyView by total, and rebuilds the adapter.
     */
    private class CommentCallback extends JsonCallback<BaseResponse<CommentModel>> {

        @Override
        public void onSuccess(BaseResponse<CommentModel> commentResponse, Call call, Response response) {
            total = commentResponse.data.total;
            if (pageNo > 1) {
                rows.addAll(commentResponse.data.rows);
                commentAdapter.notifyDataSetChanged();
                commentsView.loadMoreComplete();
                return;
            }
            rows = commentResponse.data.rows;
            if (total == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
            initCommentDialog();
            commentsView.loadMoreComplete();

        }
    }

    /**
     * Shows a toast on success and sends message 0, which reloads page 1 so the liked comment's
     * state is refreshed.
     */
    private class CommentZanCallback extends XtypeCallback<BaseResponse<BaseModel>> {

        @Override
        public void onSuccess(BaseResponse<BaseModel> zanResponse, Call call, Response response) {
            ToastUtils.showShort(getActivity(), "点赞成功");
            mhandler.sendEmptyMessage(0);
        }
    }

    /**
     * Code 200 shows a toast, reloads page 1, closes the compose dialog and notifies the host.
     * Code 500 shows a busy toast. Any other code does nothing.
     */
    private class CommentCommitCallback extends XtypeCallback<BaseResponse<BaseModel>> {

        @Override
        public void onSuccess(BaseResponse<BaseModel> commitResponse, Call call, Response response) {
            int code = commitResponse.code;
            LogUtils.e(code + "");
            if (code == 200) {
                ToastUtils.showShort(getActivity(), "评论成功");
                mhandler.sendEmptyMessage(1);
                postCommentdialog.dismiss();
                commentListener.PostComment("success");
            } else if (code == 500) {
                ToastUtils.showShort(getActivity(), "服务器繁忙");
            }
        }

        @Override
        public void onError(Call call, Response response, Exception e) {
            // errors are ignored here
        }
    }
}
