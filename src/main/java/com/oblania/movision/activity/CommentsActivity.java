/*
 * Lists comment messages from CommentMsgList in pages of ten and hides those written by the
 * logged-in user. From the list the user can open a commenter's profile, open the commented post,
 * or reply through a bottom dialog. onCreate sends the first page. CommentCallback builds the list
 * with intView on page one and afterwards appends rows and refreshes, while onLoadMore advances
 * pageNo. A reply opens showPostCommentDialog, whose editor mTextWatcher and calculateLength cap
 * at 500 units, and the submit goes through sendReplyRequest to CommentCommitCallback, which
 * closes the stored dialog on a 200 code.
 */
package com.oblania.movision.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.OkGo;
import com.oblania.movision.R;
import com.oblania.movision.bean.BaseModel;
import com.oblania.movision.bean.BaseResponse;
import com.oblania.movision.bean.CommentMsgModel;
import com.oblania.movision.callback.JsonCallback;
import com.oblania.movision.callback.XtypeCallback;
import com.oblania.movision.recyclerview.adapter.CommentMsgAdapter;
import com.oblania.movision.utils.KeyBoardUtils;
import com.oblania.movision.utils.LogUtils;
import com.oblania.movision.utils.SPUtils;
import com.oblania.movision.utils.ToastUtils;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;
import com.oblania.movision.constant.NetConstant;

/**
 * 消息中心—————>评论
 * */

public class CommentsActivity extends BaseActivity {
    @BindView(R.id.header_left_icon)
    ImageView headerLeftIcon;
    @BindView(R.id.header_left)
    RelativeLayout headerLeft;
    @BindView(R.id.header_name)
    TextView headerName;
    @BindView(R.id.header_right_icon)
    ImageView headerRightIcon;
    @BindView(R.id.header_right)
    RelativeLayout headerRight;
    @BindView(R.id.empty_view)
    TextView emptyView;
    @BindView(R.id.recycler_view)
    XRecyclerView recyclerView;
    /**
     * One list for all loaded pages, replaced on page one and extended in place afterwards; the
     * click handlers index it by position.
     */
    private List<CommentMsgModel.RowsBean> rows;
    /**
     * A page index starting at 1. onLoadMore increments it before each request, and the callback
     * uses it to choose between replacing and appending.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Reassigned each time a reply dialog is built, so mTextWatcher and setLeftCount always work
     * on the latest dialog's views.
     */
    private EditText editIntro;
    private TextView textNum;
    /**
     * The latest reply dialog; CommentCommitCallback dismisses this one on success.
     */
    private Dialog dialog;
    private String userid;
    private List<CommentMsgModel.RowsBean> datas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments);
        ButterKnife.bind(this);
        headerLeftIcon.setImageResource(R.drawable.btn_back);
        headerLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        headerName.setText("评论");
        headerName.setTextColor(Color.BLACK);
        headerRightIcon.setVisibility(View.GONE);
        sendRequest();
        // Defaults to an empty string when nothing is stored; CommentCallback compares each row's
        // userid against it.
        userid = (String) SPUtils.get(this, "userid", "");
        LogUtils.e(userid);

    }

    private void sendRequest() {
        // Sends the current pageNo with a fixed pageSize of 10; CommentCallback handles the
        // response.
        OkGo.<BaseResponse<CommentMsgModel>>get(NetConstant.CommentMsgList)
                .params("pageNo", pageNo)
                .params("pageSize", pageSize)
                .execute(new CommentCallback());
    }

    /**
     * Called only for page one. It attaches a vertical layout and a CommentMsgAdapter built over
     * rows, disables pull-to-refresh and enables load-more paging.
     */
    private void intView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        CommentMsgAdapter commentMsgAdapter = new CommentMsgAdapter(this, rows);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(commentMsgAdapter);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // pageNo is raised before the request, so CommentCallback sees a value above 1 and
                // appends instead of replacing.
                pageNo++;
                sendRequest();
            }
        });
        commentMsgAdapter.setOnClickListener(new CommentMsgAdapter.OnClickListener() {
            @Override
            public void onUserClick(int position) {
                Intent intent = new Intent(CommentsActivity.this, UserInfoActivity.class);
                int id = rows.get(position).user.id;
                intent.putExtra("key", 1);
                intent.putExtra("userid", id+"");
                startActivityForResult(intent, 0);
            }

            @Override
            public void onReplyClick(int position) {
                // The row's own id is passed on as fid and later sent as the fuid parameter of the
                // reply.
                int fid = rows.get(position).id;
                String nickname = rows.get(position).user.nickname;
                int postid = rows.get(position).postid;
                showPostCommentDialog(nickname,fid,postid);
            }

            @Override
            public void onPostClick(int position) {
                // Requires the row's post list to have at least one entry; only the first entry is
                // opened.
                int id = rows.get(position).post.get(0).id;
                int type = rows.get(position).post.get(0).type;
                Intent intent = new Intent(CommentsActivity.this, ImagePostDetailActivity.class);
                intent.putExtra("id",id);
                intent.putExtra("type",type);
                startActivityForResult(intent,0);
            }
        });
    }

    private void showPostCommentDialog(String nickname, int fid, int postid) {
        // A new dialog is built on every reply tap and stored in the field so the submit callback
        // can close it.
        dialog = new Dialog(this, R.style.CommentDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_post_comment, null);
        dialog.setContentView(view);

        //使dialog铺满全屏
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        layoutParams.height = getResources().getDisplayMetrics().heightPixels;
        view.setLayoutParams(layoutParams);
        //设置dialog的动画从底部弹出
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();//显示dialog
        //取消对话框
        ImageView cancelIv = (ImageView) view.findViewById(R.id.cancel_iv);
        cancelIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        //显示被评论人
        TextView commenttitle = (TextView) view.findViewById(R.id.tv_comment_title);
        commenttitle.setText("@"+nickname);
        //评论完成
        ImageView confirmIv = (ImageView) view.findViewById(R.id.confirm_iv);
        //圆角编辑框
        editIntro = (EditText) view.findViewById(R.id.edit_intro);
        //圆角字数限制
        TextView textLimitNum = (TextView) view.findViewById(R.id.text_limit_num);
        //剩余字数统计
        textNum = (TextView) view.findViewById(R.id.text_num);
        RelativeLayout commmets = (RelativeLayout) view.findViewById(R.id.rl_sign);
        //自动弹出键盘
        commmets.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyBoardUtils.openKeybord(editIntro, CommentsActivity.this);
            }
        });
        // The single shared watcher is attached to this dialog's editor.
        editIntro.addTextChangedListener(mTextWatcher);
        // Places the cursor at the end of the existing text.
        editIntro.setSelection(editIntro.length());
        confirmIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = editIntro.getText().toString();
                //业务代码
                if (content.isEmpty()){
                    ToastUtils.showShort(CommentsActivity.this,"评论不能为空");
                }else {
                    //发送请求
                    sendReplyRequest(fid,content,postid);
                }
            }
        });
    }
    //发送请求
    private void sendReplyRequest(int fid, String content, int postid) {
        // Reads userid from preferences again instead of using the field, defaulting to an empty
        // string.
        String userid = (String) SPUtils.get(this, "userid", "");
        OkGo.<BaseResponse<BaseModel>>post(NetConstant.Commment)
                .params("userid", userid)
                .params("content", content)
                .params("fuid", fid)
                .params("postid", postid)
                .execute(new CommentCommitCallback());
    }

    /**
     * One watcher instance shared by every dialog; it acts on the editIntro field, not on
     * whichever view fired the event.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        private int editStart;
        private int editEnd;

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void afterTextChanged(Editable s) {
            //取完抓尾后光标位置
            editStart = editIntro.getSelectionStart();
            editEnd = editIntro.getSelectionEnd();
            // Detached during trimming so that the deletions below do not call afterTextChanged
            // again.
            editIntro.removeTextChangedListener(mTextWatcher);
            //使字数不能超过500
            while (calculateLength(s.toString()) > MAX_COUNT) {
                // Each pass deletes from one character before the cursor start up to the cursor
                // end, cutting text back from the cursor until the count is at most 500.
                s.delete(editStart - 1, editEnd);
                editStart--;
                editEnd--;
            }
            // Restores the cursor to the position left after trimming.
            editIntro.setSelection(editStart);
            //重新添加检测
            editIntro.addTextChangedListener(mTextWatcher);
            //计算并显示剩余字数
            setLeftCount();
        }
    };
    /**
     * 最大字数
     */
    private static final long MAX_COUNT = 500;

    /**
     * 设置显示剩余字数
     */
    private void setLeftCount() {
        // For example, after typing ab中 the count is 2, so 498 is shown.
        textNum.setText(String.valueOf(MAX_COUNT - getInputCount()));
    }

    /**
     * 获取已输入的字数
     */
    private long getInputCount() {
        return calculateLength(editIntro.getText().toString());
    }

    /**
     * 计算分享内容的字数，一个汉字=两个英文字母，一个中文标点=两个英文标点 注意：该函数的不适用于对单个字符进行计算，因为单个字符四舍五入后的结果不符合要求
     */
    private long calculateLength(CharSequence c) {
        // Characters with codes 1 to 126 add 0.5 each and every other char adds 1, so ab中 gives
        // 0.5 + 0.5 + 1 = 2.
        double len = 0;
        for (int i = 0; i < c.length(); i++) {
            int tmp = c.charAt(i);
            if (tmp > 0 && tmp < 127) {
                len += 0.5;
            } else {
                len++;
            }
        }
        // Math.round rounds halves up, so a single ASCII letter (0.5) counts as 1 and abc (1.5)
        // counts as 2.
        return Math.round(len);
    }

    /**
     * 提交评论
     * */
    private class CommentCommitCallback extends XtypeCallback<BaseResponse<BaseModel>>{
        @Override
        public void onSuccess(BaseResponse<BaseModel> baseModelBaseResponse, Call call, Response response) {
            // A non-200 code shows the server's message and leaves the dialog open so the text can
            // be submitted again.
            if (baseModelBaseResponse.code != 200) {
                ToastUtils.showShort(CommentsActivity.this, baseModelBaseResponse.message);
                return;
            }
            ToastUtils.showShort(CommentsActivity.this, "评论成功");
            dialog.dismiss();
        }

        @Override
        public void onError(Call call, Response response, Exception e) {
        }
    }

    /**
     * 评论消息
     * */
    private class CommentCallback extends JsonCallback<BaseResponse<CommentMsgModel>> {
        @Override
        public void onSuccess(BaseResponse<CommentMsgModel> commentMsgBaseResponse, Call call, Response response) {
            // Page one replaces rows; later pages append to the same list object that intView
            // handed to the adapter.
            if (pageNo == 1) {
                rows = commentMsgBaseResponse.data.rows;
            } else {
                rows.addAll(commentMsgBaseResponse.data.rows);
            }
            int total = commentMsgBaseResponse.data.total;
            // Removes every row written by the current user, scanning the whole list including
            // earlier pages.
            for (int i = 0; i < rows.size(); i++) {
                String id = rows.get(i).userid+"";
                LogUtils.e(""+id);
                if (userid.equals(id)){
                    rows.remove(i);
                    //移除后下一项前移，需重新检查当前位置
                    i--;
                }
            }
            LogUtils.e(rows.size()+"");
            // total is the server's count before filtering. The empty view therefore appears only
            // when the server returns no rows, even if filtering removed every row.
            if (total == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
                // Page one builds the list view; later pages only refresh the existing adapter.
                if (pageNo == 1) intView(); else recyclerView.getAdapter().notifyDataSetChanged();
                // Ends the load-more spinner; this runs only when total is nonzero.
                recyclerView.loadMoreComplete();
            }
        }

        @Override
        public void onError(Call call, Response response, Exception e) {
            // Hands errors to JsonCallback's own handling.
            super.onError(call, response, e);
        }
    }
}
