/*
 * Collects a submission title, email and description, and sends them when the header's right
 * button is tapped. If any field is empty, a toast is shown and nothing is sent. A successful
 * submission shows a toast and then sends the join request for postid; the join's success stores
 * isPart as true, shows a toast and closes the screen. userid and postid are read once in
 * onCreate, and a missing postid extra becomes 0.
 */
package com.oblania.movision.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.oblania.movision.R;
import com.oblania.movision.bean.BaseModel;
import com.oblania.movision.bean.BaseResponse;
import com.oblania.movision.callback.XtypeCallback;
import com.oblania.movision.utils.LogUtils;
import com.oblania.movision.utils.SPUtils;
import com.oblania.movision.utils.ToastUtils;

import okhttp3.Call;
import okhttp3.Response;
import com.oblania.movision.constant.NetConstant;

public class ContributeActivity extends BaseActivity {

	@BindView(R.id.header_left)
	ImageView headerLeft;   //返回
	@BindView(R.id.header_center)
	TextView headerCenter;      //中间标题
	@BindView(R.id.header_right)
	TextView headerRight;   //提交
	@BindView(R.id.et_theme)
	EditText etTheme;   //稿件主题
	@BindView(R.id.et_email)
	EditText etEmail;   //电子邮箱
	@BindView(R.id.et_introduce)
	EditText etIntroduce;   //参赛说明


	private String userid;      //用户id

	private int postid;        //帖子id

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contribute);
		ButterKnife.bind(this);

		userid = (String) SPUtils.get(this, "userid", "");
		postid = getIntent().getIntExtra("postid", 0);

	}


	@OnClick({R.id.header_left, R.id.header_right})
	public void OnClick(View view) {
		switch (view.getId()) {
			case R.id.header_left:
				finish();
				break;
			case R.id.header_right:

				// Only empty text is rejected, so a field holding just spaces still passes.
				if (etTheme.getText().toString().isEmpty()||etEmail.getText().toString().isEmpty()||etIntroduce.getText().toString().isEmpty()){
					ToastUtils.showShort(this, "请输入完整信息");
					return;
				}

				sendRequest();


				break;
		}
	}

	private void sendRequest() {

		// videourl is always sent empty; the three text fields are read at send time, and userid
		// comes from what onCreate stored.
		OkGo.post(NetConstant.CommitSubmission)
				.params("title", etTheme.getText().toString())
				.params("videourl", "")
				.params("userid", userid)
				.params("email", etEmail.getText().toString())
				.params("comment", etIntroduce.getText().toString())
				.execute(new CommitSubmissionCallback());



	}

	//状态栏透明
	@Override
	protected boolean translucentStatusBar() {
		return true;
	}

	//活动报名
	private void sendJoinNowRequest() {
		// Runs only from CommitSubmissionCallback, so joining happens only after the submission
		// succeeds.
		OkGo.post(NetConstant.HOST + "/post/partActive?")
				.params("userid", userid)
				.params("postid", postid)
				.execute(new JoinNowCallback());
		LogUtils.e(userid + "*****" + postid);
	}

	public class JoinNowCallback extends XtypeCallback<BaseResponse<BaseModel>> {

		@Override
		public void onSuccess(BaseResponse<BaseModel> repData) {
			// The isPart flag goes into preferences through the application context, before this
			// activity finishes.
			SPUtils.put(getApplicationContext(), "isPart", true);
			ToastUtils.showShort(ContributeActivity.this, "报名成功");
			finish();
		}

		/**
		 * The handler is empty, so a failed join shows nothing and leaves the screen open.
		 */
		@Override
		public void onError(Call call, Response response, Exception e) {

		}
	}

	private class CommitSubmissionCallback extends XtypeCallback<BaseResponse<BaseModel>> {
		@Override
		public void onSuccess(BaseResponse<BaseModel> baseModelBaseResponse, Call call, Response response) {
			// The parent's handling runs before the toast and the join request.
			super.onSuccess(baseModelBaseResponse, call, response);
			ToastUtils.showShort(ContributeActivity.this, "投稿成功");
			sendJoinNowRequest();


		}
	}

}
