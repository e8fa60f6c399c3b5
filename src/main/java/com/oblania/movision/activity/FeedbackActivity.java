/*
 * Runs the feedback form. The header shows a back icon, a title and a done label, and both header
 * areas are routed to OnClick through the @OnClick binding. Pressing done reads the mail and
 * content fields, checks the network and that content is not empty, then closes the keyboard for
 * both fields and posts the form. The success callback shows a toast and closes the screen.
 */
package com.oblania.movision.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.oblania.movision.R;
import com.oblania.movision.bean.BaseModel;
import com.oblania.movision.bean.BaseResponse;
import com.oblania.movision.callback.XtypeCallback;
import com.oblania.movision.utils.KeyBoardUtils;
import com.oblania.movision.utils.NetUtils;
import com.oblania.movision.utils.ToastUtils;

import okhttp3.Call;
import okhttp3.Response;
import com.oblania.movision.constant.NetConstant;

/**
 * 意见反馈Activity
 */
public class FeedbackActivity extends BaseActivity{
    @BindView(R.id.header_left_icon)
    ImageView headerLeftIcon;
    @BindView(R.id.header_left)
    RelativeLayout headerLeft;
    @BindView(R.id.header_name)
    TextView headerName;
    @BindView(R.id.header_right_text)
    TextView headerRightText;
    @BindView(R.id.header_right)
    RelativeLayout headerRight;
    @BindView(R.id.feedback_mail)
    EditText feedbackMail;
    @BindView(R.id.feedback_content)
    EditText feedbackContent;

    /**
     * Snapshot of the two inputs taken when done is pressed, read later by sendRequest.
     */
    private String mail;
    private String content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected int statusBarColor() {
        return Color.BLACK;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        headerLeftIcon.setImageResource(R.drawable.btn_back);
        headerName.setText("意见反馈");
        headerRightText.setText("完成");
        headerName.setTextColor(Color.BLACK);
        headerRightText.setTextColor(Color.BLACK);
    }

    @OnClick({R.id.header_left, R.id.header_right})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.header_left:
                finish();
                break;
            case R.id.header_right:
                // Only content is required; mail may be empty and is still sent.
                mail = feedbackMail.getText().toString();
                content = feedbackContent.getText().toString();
                // The network check comes first, so with no connection the empty-content message
                // never shows.
                if (!NetUtils.isConnected(this)) {
                    ToastUtils.showShort(this, "请检查网络");
                } else {
                    if (!TextUtils.isEmpty(content)) {
                        KeyBoardUtils.closeKeybord(feedbackContent, this);
                        KeyBoardUtils.closeKeybord(feedbackMail, this);
                        sendRequest();
                    } else {
                        ToastUtils.show(this, "输入内容不能为空", 500);
                    }
                }
                break;
        }
    }

    private void sendRequest() {
        OkGo.post(NetConstant.Suggestion)
                .params("phone",mail)
                .params("content",content)
                .execute(new SuggestionCallback());
    }

    public class SuggestionCallback extends XtypeCallback<BaseResponse<BaseModel>> {

        @Override
        public void onSuccess(BaseResponse<BaseModel> baseModelBaseResponse, Call call, Response response) {
            ToastUtils.show(FeedbackActivity.this, "提交成功", 500);
            finish();
        }
    }
}
