/*
 * Shows a message center with four rows (likes, rewards, comments and system notices), each with a
 * summary text, a time and an unread dot. onCreate binds the views, sets up the header, loads the
 * stored user values through SPUtils and asks the server whether the session is authorized. Only
 * an authorized answer triggers the message-center request, whose callback stores the newest
 * record of each kind and then redraws the rows. Every later onResume repeats that check-then-load
 * chain, so the rows are refreshed after returning from a detail screen. Row taps clear that row's
 * dot locally before any server call, and the header's right button asks the server to mark
 * everything read.
 */
package com.oblania.movision.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.oblania.movision.R;
import com.oblania.movision.bean.AuthcModel;
import com.oblania.movision.bean.AutoLoginModel;
import com.oblania.movision.bean.BaseModel;
import com.oblania.movision.bean.BaseResponse;
import com.oblania.movision.bean.MsgCenterModel;
import com.oblania.movision.callback.JsonCallback;
import com.oblania.movision.callback.UJsonCallback;
import com.oblania.movision.callback.XtypeCallback;
import com.oblania.movision.utils.DateUtils;
import com.oblania.movision.utils.LogUtils;
import com.oblania.movision.utils.SPUtils;

import okhttp3.Call;
import okhttp3.Response;
import com.oblania.movision.constant.NetConstant;

public class MessageActivity extends Activity {
    @BindView(R.id.header_left_icon)
    ImageView headerLeftIcon;
    @BindView(R.id.header_name)
    TextView headerName;
    @BindView(R.id.header_right_icon)
    TextView headerRightIcon;
    @BindView(R.id.zan_content)
    TextView zanContent;
    @BindView(R.id.zan_time)
    TextView zanTime;
    @BindView(R.id.zan)
    RelativeLayout zan;
    @BindView(R.id.exceptional_content)
    TextView exceptionalContent;
    @BindView(R.id.exceptional_time)
    TextView exceptionalTime;
    @BindView(R.id.exceptional)
    RelativeLayout exceptional;
    @BindView(R.id.comments_content)
    TextView commentsContent;
    @BindView(R.id.comments_time)
    TextView commentsTime;
    @BindView(R.id.comments)
    RelativeLayout comments;
    @BindView(R.id.system_content)
    TextView systemContent;
    @BindView(R.id.system_time)
    TextView systemTime;
    @BindView(R.id.system)
    RelativeLayout system;
    @BindView(R.id.zan_status)
    ImageView zanStatus;
    @BindView(R.id.exceptional_status)
    ImageView exceptionalStatus;
    @BindView(R.id.comments_status)
    ImageView commentsStatus;
    @BindView(R.id.system_status)
    ImageView systemStatus;
    @BindView(R.id.header_left)
    RelativeLayout headerLeft;
    @BindView(R.id.iv_comments)
    ImageView ivComments;
    @BindView(R.id.tv_comments)
    TextView tvComments;
    @BindView(R.id.iv_system)
    ImageView ivSystem;
    @BindView(R.id.tv_system)
    TextView tvSystem;


    /**
     * The user and session fields are kept as state; of them only userid is read back, as the
     * "userid" parameter of the mark-read request and as an extra for the system screen.
     */
    private AutoLoginModel.User user;
    private String account;
    private String phone;
    private String userid;
    private String informidentity;
    private String token;
    private boolean islogin;
    private String logintype;
    /**
     * Distinguishes the first onResume, which directly follows onCreate's own request, from later
     * resumes that must reload.
     */
    private boolean isFirst;

    /**
     * Newest record of each message kind from the last message-center response; null means the
     * server sent none of that kind, and the matching row is then blanked by initMsgCenter.
     */
    private MsgCenterModel.PostCommentZanRecordBean postCommentZanRecord;
    private MsgCenterModel.RewardedBean rewarded;
    private MsgCenterModel.CommentBean comment;
    private MsgCenterModel.ImSystemInformBean imSystemInform;
    private MsgCenterModel.ImFirstDialogueBean imFirstDialogue;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        // Binding must happen before init(), which writes to the bound header views.
        ButterKnife.bind(this);
        isFirst = true;
        init();
        // SPUtils.get returns the stored value or the "" default, so each field is an empty
        // string, not null, when nothing was saved.
        userid = (String) SPUtils.get(this, "userid", "");
        LogUtils.e(userid);
        phone = (String) SPUtils.get(this, "phone", "");
        token = (String) SPUtils.get(this, "token", "");
        account = (String) SPUtils.get(this, "account", "");
        logintype = (String) SPUtils.get(this, "logintype", "");
        // Starts the chain: authorization check, then on success the message-center request.
        checkauthorized();
    }

    /**
     * Fire-and-forget GET; the result is handled only in AuthcCallback.onSuccess, so a failed or
     * unauthorized check leaves the rows as they were.
     */
    private void checkauthorized() {
        OkGo.get(NetConstant.Authc)
                .execute(new AuthcCallback());
    }
    //用户是否登录了

    public class AuthcCallback extends UJsonCallback<BaseResponse<AuthcModel>> {

        /**
         * Continues to the message-center request only when the server flags the session
         * authorized; otherwise nothing further happens.
         */
        @Override
        public void onSuccess(BaseResponse<AuthcModel> authcResponse, Call call, Response response) {
            if (authcResponse.data.authorized) {
                sendRequest();
                int u = authcResponse.data.user.id;
            }
        }
    }

    /**
     * GET of the message-center summary; MessageCenterCallback stores the five records and redraws
     * the rows.
     */
    private void sendRequest() {
        OkGo.get(NetConstant.MessageCenter)
                .execute(new MessageCenterCallback());
    }


    /**
     * Redraws the four rows from the stored records; a row needs its record (and, for likes and
     * comments, the record's user) to show content. A row's dot shows only when isread == 0, and
     * its time is the record's timestamp passed through Long.valueOf and DateUtils.translateDate.
     */
    private void initMsgCenter() {
        //拉取点赞消息
        if (postCommentZanRecord != null && postCommentZanRecord.user != null) {
            zanContent.setText(postCommentZanRecord.user.nickname + "赞了你");
            if (postCommentZanRecord.isread == 0) zanStatus.setVisibility(View.VISIBLE);
            else zanStatus.setVisibility(View.GONE);
            String timeString = DateUtils.translateDate(Long.valueOf(postCommentZanRecord.intime));
            zanTime.setText(timeString);
        } else {
            // With no like record the text view is hidden and given fresh layout params;
            // setMargins takes pixels, so 25/21/0/20 are left/top/right/bottom offsets in px and
            // replace any margins from the layout file.
            zanContent.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.setMargins(25, 21, 0, 20);
            zanContent.setLayoutParams(params);
            zanStatus.setVisibility(View.GONE);
            zanTime.setText("");
        }
        if (rewarded != null) {
            exceptionalContent.setText(rewarded.nickname + "打赏了你");
            if (rewarded.isread == 0) exceptionalStatus.setVisibility(View.VISIBLE);
            else exceptionalStatus.setVisibility(View.GONE);
            String timeString = DateUtils.translateDate(Long.valueOf(rewarded.intime));
            exceptionalTime.setText(timeString);
        } else {
            exceptionalContent.setText("");
            exceptionalStatus.setVisibility(View.GONE);
            exceptionalTime.setText("");
        }
        if (comment != null && comment.user != null) {
            commentsContent.setText(comment.user.nickname + "评论了你");
            if (comment.isread == 0) commentsStatus.setVisibility(View.VISIBLE);
            else commentsStatus.setVisibility(View.GONE);
            String timeString = DateUtils.translateDate(Long.valueOf(comment.intime));
            commentsTime.setText(timeString);
        } else {
            commentsContent.setText("");
            commentsStatus.setVisibility(View.GONE);
            commentsTime.setText("");
        }
        // The system row shows the notice body itself, not a nickname phrase, and takes its time
        // from informTime instead of intime.
        if (imSystemInform != null) {
            systemContent.setText(imSystemInform.body);
            if (imSystemInform.isread == 0) systemStatus.setVisibility(View.VISIBLE);
            else systemStatus.setVisibility(View.GONE);
            String timeString = DateUtils.translateDate(Long.valueOf(imSystemInform.informTime));
            systemTime.setText(timeString);
        } else {
            systemContent.setText("");
            systemStatus.setVisibility(View.GONE);
            systemTime.setText("");
        }
    }

    private void init() {
        headerName.setText("消息中心");
        headerName.setTextColor(Color.BLACK);
        headerRightIcon.setVisibility(View.GONE);
        headerRightIcon.setText("全部标记为已读");
        headerRightIcon.setVisibility(View.VISIBLE);
        headerRightIcon.setTextColor(Color.BLACK);
    }

    /**
     * One handler for the six clickable views. The like, reward and comment rows send a mark-read
     * request with type "1", "2" and "3" respectively; the like row sends it only when a like
     * record exists. The system row sends none and opens SystemActivity for a result with request
     * code 0, passing userid.
     */
    @OnClick({R.id.header_right_icon, R.id.zan, R.id.exceptional, R.id.comments, R.id.system, R.id.header_left})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.header_left:
                finish();
                break;
            case R.id.header_right_icon:
                sendAllReadRequest();
                break;
            case R.id.zan:
                if (null != postCommentZanRecord) {
                    sendUpdateRead(String.valueOf(1));
                }
                // The dot is hidden locally right away, without waiting for the server, so the row
                // reads as seen even if the request fails.
                zanStatus.setVisibility(View.GONE);
                Intent intent = new Intent(this, PraiseActivity.class);
                startActivity(intent);
                break;
            case R.id.exceptional:
                exceptionalStatus.setVisibility(View.GONE);
                sendUpdateRead(String.valueOf(2));
                Intent exceptionalIntent = new Intent(this, ExceptionalActivity.class);
                startActivity(exceptionalIntent);
                break;
            case R.id.comments:
                commentsStatus.setVisibility(View.GONE);
                sendUpdateRead(String.valueOf(3));
                Intent commentsIntent = new Intent(this, CommentsActivity.class);
                startActivity(commentsIntent);
                break;
            case R.id.system:
                systemStatus.setVisibility(View.GONE);
                Intent systemIntent = new Intent(this, SystemActivity.class);
                systemIntent.putExtra("userid", userid);
                startActivityForResult(systemIntent, 0);
                break;
            default:
                break;
        }
    }

    /**
     * GET that marks all messages read; the dots are cleared only once AllReadCallback succeeds.
     */
    private void sendAllReadRequest() {
        OkGo.get(NetConstant.AllRead)
                .execute(new AllReadCallback());
    }

    /**
     * Hides all four unread dots; texts and times are left as they are.
     */
    private void ClearAll() {
        zanStatus.setVisibility(View.GONE);
        exceptionalStatus.setVisibility(View.GONE);
        commentsStatus.setVisibility(View.GONE);
        systemStatus.setVisibility(View.GONE);
    }

    private class AllReadCallback extends XtypeCallback<BaseResponse<BaseModel>> {
        @Override
        public void onSuccess(BaseResponse<BaseModel> repData) {
            ClearAll();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onCreate already issued the check, so the first resume only clears the flag; each later
        // resume re-checks and reloads the rows.
        if (!isFirst) {
            LogUtils.e("onResume");
            checkauthorized();
        } else {
            isFirst = false;
        }
    }

    /**
     * Sends the row's type code with the stored userid and an empty informidentity; the response
     * is only logged.
     */
    private void sendUpdateRead(String type) {
        LogUtils.e(userid);
        OkGo.get(NetConstant.UpdateRead)
                .params("type", type)
                .params("userid", userid)
                .params("informidentity", "")
                .execute(new UpdateReadCallback());
    }

    /**
     * Success is only logged and errors go to the superclass, so the local dot state never rolls
     * back on failure.
     */
    private class UpdateReadCallback extends XtypeCallback<BaseResponse<BaseModel>> {
        @Override
        public void onSuccess(BaseResponse<BaseModel> zanModelBaseResponse, Call call, Response response) {
            LogUtils.e("onSuccess");
        }

        @Override
        public void onError(Call call, Response response, Exception e) {
            super.onError(call, response, e);
        }
    }

    /**
     * Replaces all five records at once, including nulls for kinds the server omitted, then
     * redraws. The response's data must be non-null, since it is dereferenced directly.
     */
    private class MessageCenterCallback extends JsonCallback<BaseResponse<MsgCenterModel>> {
        @Override
        public void onSuccess(BaseResponse<MsgCenterModel> msgCenterResponse, Call call, Response response) {
            postCommentZanRecord = msgCenterResponse.data.postCommentZanRecord;
            rewarded = msgCenterResponse.data.rewarded;
            comment = msgCenterResponse.data.comment;
            imSystemInform = msgCenterResponse.data.imSystemInform;
            imFirstDialogue = msgCenterResponse.data.imFirstDialogue;
            initMsgCenter();
        }
    }
}
