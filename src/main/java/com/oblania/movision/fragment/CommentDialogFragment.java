/*
 * Shows a post's comments in a full-screen dialog fragment, lets a logged-in user post a comment,
 * reply to one or like one, and otherwise sends them to RegistActivity. Arguments supply the
 * title, comment count, post id, user id and cover image; onCreateView loads page 1 through
 * sendGetCommentRequset, whose callback rebuilds the list and its click listeners in
 * initCommentDialog. Scrolling down asks for further pages, which CommentMoreCallback appends
 * until the page count worked out from total is passed. Posting, replying and liking each end in a
 * Handler message that reloads page 1. The host activity must implement PostCommentListener, which
 * is told after each successful post.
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
import com.oblania.movision.activity.RegistActivity;
import com.oblania.movision.activity.UserInfoActivity;
import com.oblania.movision.bean.BaseModel;
import com.oblania.movision.bean.BaseResponse;
import com.oblania.movision.bean.CommentModel;
import com.oblania.movision.callback.JsonCallback;
import com.oblania.movision.callback.XtypeCallback;
import com.oblania.movision.glide.LoadImage;
import com.oblania.movision.interf.NoDoubleClickListener;
import com.oblania.movision.recyclerview.adapter.CommentAdapter;
import com.oblania.movision.utils.KeyBoardUtils;
import com.oblania.movision.utils.LogUtils;
import com.oblania.movision.utils.SPUtils;
import com.oblania.movision.utils.ToastUtils;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;
import com.oblania.movision.constant.NetConstant;

public class CommentDialogFragment extends DialogFragment {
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
    @BindView(R.id.comment_bg)
    ImageView commentBg;
    @BindView(R.id.commet_dialog)
    LinearLayout commetDialog;
    private Dialog postCommentdialog;
    private TextView textNum;
    private ImageView confirmIv;
    private EditText editIntro;
    /**
     * The limit is in calculateLength units, not chars, so up to 1000 ASCII characters or 500
     * other characters fit.
     */
    private static final int MAX_COUNT = 500;//评论只能输入多少条文字

    private View mRootView;
    private CommentAdapter commentAdapter; //评论的适配器
    private FragmentManager manager; //fragment管理者
    /**
     * Comments currently shown; replaced by each page-1 load and grown by each later page.
     */
    private List<CommentModel.RowsBean> rows;
    private String coverimg;

    private PostCommentListener commentListener;
    /**
     * Set to the row being liked in onZanClick.
     */
    private int clickPosition;


    /**
     * Total comment count from the last page-1 response; CommentMoreCallback uses it to find the
     * last page.
     */
    private int total;
    /**
     * 1-based page to request; reset to 1 on every reload and raised before each load-more
     * request.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Read from SharedPreferences when logged in, then replaced by the "userid" argument in
     * onCreateView; onResume reads the preference again.
     */
    private String userid = "";
    private String postid;
    private boolean islogin;
    private String commentNum;
    private String title;

    public static CommentDialogFragment newInstance() {
        Bundle args = new Bundle();
        CommentDialogFragment fragment = new CommentDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {

        super.onStart();


    }

    /**
     * This Handler() binds to the Looper of the thread that builds the fragment. what 0 reloads
     * the list after a like; what 1 follows a new comment, adds one to the shown count and
     * reloads.
     */
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    //通知更新评论列表
                    sendGetCommentRequset();
                    break;
                case 1:
                    // commentNum is kept as a String, so it is parsed, incremented and turned back
                    // into text, e.g. "12" becomes "13".
                    commentNum = Integer.parseInt(commentNum) + 1 + "";
                    tvCommentsNum.setText(commentNum + "条评论");
                    //通知重新获取评论列表
                    sendGetCommentRequset();
                    break;
            }
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The CommentDialog style is applied here because setStyle only takes effect before the
        // dialog is created.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CommentDialog);

        manager = getFragmentManager();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mRootView = inflater.inflate(R.layout.dialog_comment, container, false);
        ButterKnife.bind(this, mRootView);
        // The current field value is the default, so it stays false when no "islogin" preference
        // exists.
        islogin = (boolean) SPUtils.get(getActivity(), "islogin", islogin);
        if (islogin) {
            userid = (String) SPUtils.get(getActivity(), "userid", "");
        }
        Bundle bundle = getArguments();
        // Title and count are read before the null check, so arguments must be set by the caller.
        title = bundle.getString("title");
        commentNum = bundle.getString("commentNum");
        if (bundle != null) {
            tvTitle.setText(title);
            tvCommentsNum.setText(commentNum + "条评论");
            userid = (String) bundle.get("userid");
            postid = (String) bundle.get("postid");
            coverimg = (String) bundle.get("coverimg");
            LoadImage.LoadImageContext(coverimg, getActivity(), commentBg, null);
            LogUtils.e(coverimg);
        }


        // Needs postid and userid from the arguments above, as they are sent as request params.
        sendGetCommentRequset();
        return mRootView;

    }

    @Override
    public void onResume() {
        super.onResume();
        // Login may have happened in RegistActivity while this fragment was paused, so the flag
        // and user id are read again.
        islogin = (boolean) SPUtils.get(getActivity(), "islogin", islogin);
        if (islogin) {
            userid = (String) SPUtils.get(getActivity(), "userid", "");
        }
    }

    private void setupBlurView() {
        View decorView = getActivity().getWindow().getDecorView();
        decorView.getBackground();

    }


    @OnClick({R.id.dismiss_commmet, R.id.bt_comment})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.dismiss_commmet:
                LogUtils.e("关闭");
                dismiss();
                break;
            case R.id.bt_comment:
                // Posting needs a login; otherwise RegistActivity opens with key 0.
                if (!islogin) {
                    Intent intent = new Intent(getActivity(), RegistActivity.class);
                    intent.putExtra("key", 0);
                    startActivity(intent);
                } else {
                    // parentId null makes the confirm button send a top-level comment rather than
                    // a reply.
                    showPostCommentDialog("评论", postid, null);
                }


                break;

        }
    }


    /**
     * Builds a separate full-screen Dialog for writing a comment; heading is the label shown and
     * parentId, when not null, is the comment id being answered, and it turns the request into a
     * reply.
     */
    private void showPostCommentDialog(String heading, String postid, String parentId) {
        postCommentdialog = new Dialog(getActivity(), R.style.CommentDialog);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_post_comment, null);
        postCommentdialog.setContentView(view);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Size is taken from the display metrics so the input page covers the whole screen.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        layoutParams.height = getResources().getDisplayMetrics().heightPixels;
        view.setLayoutParams(layoutParams);
        //获得dialog的window窗口
        Window window = postCommentdialog.getWindow();
        //设置dialog弹出时的动画效果
        window.setWindowAnimations(R.style.BottomDialog_Animation);
        // Views are looked up after show(); the text fields are filled from the fragment's title
        // and commentNum.
        postCommentdialog.show();
        ImageView postContentbg = (ImageView) view.findViewById(R.id.post_content_bg);
        LoadImage.LoadImageContext(coverimg, getActivity(), postContentbg, null);
        TextView toptitle = (TextView) view.findViewById(R.id.tv_title);
        toptitle.setText(this.title);
        TextView commentsnum = (TextView) view.findViewById(R.id.tv_comments_num);
        commentsnum.setText(commentNum + "条评论");
        ImageView cancelIv = (ImageView) view.findViewById(R.id.cancel_iv);
        cancelIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                postCommentdialog.dismiss();
            }
        });
        TextView commenttitle = (TextView) view.findViewById(R.id.tv_comment_title);
        commenttitle.setText(heading);
        /**
         * 输入评论的框的属性
         * */
        //确定评论
        confirmIv = (ImageView) view.findViewById(R.id.confirm_iv);
        editIntro = (EditText) view.findViewById(R.id.edit_intro);
        TextView textLimitnum = (TextView) view.findViewById(R.id.text_limit_num);
        textNum = (TextView) view.findViewById(R.id.text_num);
        RelativeLayout rlSign = (RelativeLayout) view.findViewById(R.id.rl_sign);
        rlSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyBoardUtils.openKeybord(editIntro, getActivity());
            }
        });
        // The watcher trims over-long input and updates the remaining-count label textNum.
        editIntro.addTextChangedListener(mTextWatcher);
        editIntro.setSelection(editIntro.length());
        confirmIv.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The keyboard is closed before the check so the empty-text toast is visible.
                String content = editIntro.getText().toString();
                KeyBoardUtils.closeKeybord(editIntro, getActivity());
                if (content.isEmpty()) {
                    ToastUtils.showShort(getActivity(), "评论不能为空");
                } else {

                    if (parentId != null) {
                        // Clicks stay off until CommentCommitCallback reports success or error,
                        // which stops a second submit while a request is in flight.
                        confirmIv.setClickable(false); //运行的时候不让点击
                        sendPostCommentRequest(content, parentId);
                    } else {
                        confirmIv.setClickable(false); //运行的时候不让点击
                        sendCirclePostCommentRequest(content);
                    }


                }


            }
        });

    }

    //动态论坛评论
    private void sendCirclePostCommentRequest(String content) {
        // Sends a top-level comment: no fuid parameter, only user, text and post.
        OkGo.post(NetConstant.Commment)
                .params("userid", userid)
                .params("content", content)
                .params("postid", postid)
                .execute(new CommentCommitCallback());
    }

    //评论回复
    private void sendPostCommentRequest(String content, String fuid) {

        LogUtils.e(fuid);
        // Same endpoint as a top-level comment; the extra fuid holds the id of the comment being
        // answered.
        OkGo.post(NetConstant.Commment)
                .params("userid", userid)
                .params("content", content)
                .params("fuid", fuid)
                .params("postid", postid)
                .execute(new CommentCommitCallback());

    }

    //评论提交回调
    private class CommentCommitCallback extends XtypeCallback<BaseResponse<BaseModel>> {
        @Override
        public void onSuccess(BaseResponse<BaseModel> commitResponse, Call call, Response response) {
            // Only codes 200 and 500 are handled; any other code just re-enables the button.
            int code = commitResponse.code;
            LogUtils.e(code + "");
            confirmIv.setClickable(true);
            if (code == 200) {
                ToastUtils.showShort(getActivity(), "评论成功");
                // Message 1 raises the shown count by one and reloads page 1.
                mhandler.sendEmptyMessage(1);
                postCommentdialog.dismiss();
                // Tells the host activity, attached as commentListener in onAttach, that a comment
                // was posted.
                commentListener.PostComment("success");

            } else if (code == 500) {
                ToastUtils.showShort(getActivity(), "服务器繁忙");
            }
        }

        @Override
        public void onError(Call call, Response response, Exception e) {
            confirmIv.setClickable(true);
        }
    }

    /**
     * Always starts again from page 1 and clears the no-more flag so load-more works again after a
     * reload.
     */
    private void sendGetCommentRequset() {
        pageNo = 1;
        commentsView.setNoMore(false);
        OkGo.post(NetConstant.Commentlist)
                .params("postid", postid)
                .params("userid", userid)
                .params("pageNo", pageNo)
                .params("pageSize", pageSize)
                .execute(new CommentCallback());
    }

    //评论回调
    private class CommentCallback extends JsonCallback<BaseResponse<CommentModel>> {
        @Override
        public void onSuccess(BaseResponse<CommentModel> commentResponse, Call call, Response response) {
            // Both total and rows come from this page-1 response and are used by load-more and the
            // click handlers.
            total = commentResponse.data.total;
            rows = commentResponse.data.rows;
            if (total == 0) {
            }
            //初始化评论列表
            initCommentDialog();
            //加载完成
            commentsView.loadMoreComplete();
        }
    }


    /**
     * Runs after every page-1 load: it makes a new CommentAdapter over rows and attaches the
     * load-more and item click listeners again.
     */
    private void initCommentDialog() {

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);

        commentAdapter = new CommentAdapter(getActivity(), rows);
        commentAdapter.notifyDataSetChanged();
        commentsView.setLayoutManager(manager);
        commentsView.setAdapter(commentAdapter);
        commentsView.setHasFixedSize(true);//固定大小
        commentsView.setNestedScrollingEnabled(false);//关闭嵌套滑动
        commentsView.setPullRefreshEnabled(false); // 关掉下拉刷新
        commentsView.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);

        commentsView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // pageNo is raised before the request, so CommentMoreCallback checks the page it
                // asked for.
                pageNo++;

                //获取下一页数据
                OkGo.post(NetConstant.Commentlist)
                        .params("postid", postid)
                        .params("userid", userid)
                        .params("pageNo", pageNo)
                        .params("pageSize", pageSize)
                        .execute(new CommentMoreCallback());
            }
        });

        commentAdapter.setClickListener(new CommentAdapter.OnClickListener() { // 点赞或者评论的 消息
            @Override
            public void onUserClick(int position) {
                Intent intent = new Intent(getActivity(), UserInfoActivity.class);
                intent.putExtra("key", 1);
                // position indexes rows, so it must match the rows the adapter was built from.
                intent.putExtra("userid", rows.get(position).userid + "");
                startActivityForResult(intent, 0);
            }

            @Override
            public void onZanClick(int position) {
                if (!islogin) {
                    Intent intent = new Intent(getActivity(), RegistActivity.class);
                    intent.putExtra("key", 0);
                    startActivityForResult(intent, 0);
                } else {
                    //评论点赞
                    if (rows.get(position).isZan == 0) {
                        clickPosition = position;
                        sendCommentZanRequest(rows.get(position).id + "", userid);
                    } else {
                        ToastUtils.showShort(getActivity(), "已经点过赞了");
                    }
                }
            }

            @Override
            public void onReplyClick(int position) {
                //评论 子条目的监听
                if (!islogin) {
                    Intent intent = new Intent(getActivity(), RegistActivity.class);
                    intent.putExtra("key", 0);
                    startActivityForResult(intent, 0);
                } else {
                    LogUtils.e(rows.get(position).id + "");
                    // The row's id becomes parentId, so the confirm button sends a reply with it
                    // as fuid.
                    showPostCommentDialog("@" + rows.get(position).nickname, postid, rows.get(position).id + "");
                }
            }

            @Override
            public void onParentUserClick(int position) {
                Intent intent = new Intent(getActivity(), UserInfoActivity.class);
                intent.putExtra("key", 1);
                // Opens the profile of the user in the row's vo field instead of the row's own
                // author.
                intent.putExtra("userid", rows.get(position).vo.userid + "");
                startActivityForResult(intent, 0);
            }
        });
    }

    /**
     * Handles each load-more response against the page count ceil(total / pageSize).
     */
    private class CommentMoreCallback extends JsonCallback<BaseResponse<CommentModel>> {
        @Override
        public void onSuccess(BaseResponse<CommentModel> commentModelBaseResponse, Call call, Response response) {
            commentsView.loadMoreComplete();
            // With total 25 and pageSize 10 there are (25 + 9) / 10 = 3 pages, so when pageNo
            // reaches 4 the list is marked as having no more.
            if ((total + pageSize - 1) / pageSize < pageNo) {
                commentAdapter.notifyDataSetChanged();
                commentsView.setNoMore(true);
            } else {
                // Otherwise the new page is appended to rows and the list redrawn.
                rows.addAll(commentModelBaseResponse.data.rows);
                commentAdapter.notifyDataSetChanged();
                commentsView.refresh();
            }
        }
    }

    /**
     * 评论点赞
     */
    private void sendCommentZanRequest(String commentid, String id) {

        OkGo.post(NetConstant.CommentZam)
                .params("commentid", commentid)
                .params("userid", userid)
                .execute(new CommentZanCallback());

    }

    //评论点赞回调
    private class CommentZanCallback extends XtypeCallback<BaseResponse<BaseModel>> {
        @Override
        public void onSuccess(BaseResponse<BaseModel> zanModelBaseResponse, Call call, Response response) {
            if (zanModelBaseResponse.code == 200) {
                ToastUtils.showShort(getActivity(), "点赞成功");
                // Message 0 reloads page 1 so the liked row shows its new state.
                mhandler.sendEmptyMessage(0);
            } else {

                // On any code other than 200 the server's message is shown as is.
                ToastUtils.showShort(getActivity(), zanModelBaseResponse.message);
            }
        }
    }

    /**
     * Keeps the input within MAX_COUNT units by deleting characters before the cursor.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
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
            // Cursor positions are saved first because each deletion shifts them and the cursor is
            // put back afterwards.
            editStart = editIntro.getSelectionStart();
            editEnd = editIntro.getSelectionEnd();
            // 先去掉监听器，否则会出现栈溢出
            editIntro.removeTextChangedListener(mTextWatcher);
            // 注意这里只能每次都对整个EditText的内容求长度，不能对删除的单个字符求长度
            // 因为是中英文混合，单个字符而言，calculateLength函数都会返回1
            while (calculateLength(s.toString()) > MAX_COUNT) { //当输入字符个数超过限制的大小时，进行截断操作
                // Removes the character just before the cursor, plus any selected text, and moves
                // both ends back one; the loop repeats until the whole text fits.
                s.delete(editStart - 1, editEnd);
                editStart--;
                editEnd--;
            }
            editIntro.setSelection(editStart);

            // 恢复监听器
            editIntro.addTextChangedListener(mTextWatcher);

            setLeftCount();
        }
    };

    private void setLeftCount() {
        // Shows how many units remain; 100 ASCII characters count 50, leaving 450.
        textNum.setText(String.valueOf((MAX_COUNT - getInputCount())));
    }

    private long getInputCount() {
        return calculateLength(editIntro.getText().toString());
    }

    /**
     * 计算分享内容的字数，一个英文算0.5个字数，一个中文算1个字数
     */
    private long calculateLength(CharSequence c) {
        // Chars with codes 1 to 126 add 0.5 and any other char adds 1, so "ab中" gives 0.5 + 0.5 +
        // 1 = 2.
        double len = 0;
        for (int i = 0; i < c.length(); i++) {
            int tmp = (int) c.charAt(i);
            if (tmp > 0 && tmp < 127) {
                len += 0.5;
            } else {
                len++;
            }
        }
        // Halves round up, so a single ASCII char counts as 1 and three count as 2.
        return Math.round(len);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity != null) {
            try {
                // The cast makes a host activity that lacks PostCommentListener fail at attach
                // time instead of after the first posted comment.
                commentListener = (PostCommentListener) activity;
            } catch (ClassCastException e) {
                throw new ClassCastException(activity.toString() + " must implement showMsgListener");
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        //获得dialog的window窗口
        Window window = getDialog().getWindow();
        // The title feature must be requested before super.onActivityCreated, which sets the
        // dialog's content view, as Window.requestFeature throws once content is set.
        window.requestFeature(Window.FEATURE_NO_TITLE); //去掉标题栏
        super.onActivityCreated(savedInstanceState);
        // The transparent background and full-screen layout go after super, once the dialog holds
        // its content.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //设置dialog弹出时的动画效果
        window.setWindowAnimations(R.style.BottomDialog_Animation);
    }

    /**
     * The host activity implements this to be told, with "success", when a comment was posted.
     */
    public interface PostCommentListener {
        public void PostComment(String message);
    }
}
