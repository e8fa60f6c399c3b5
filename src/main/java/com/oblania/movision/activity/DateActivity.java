/*
 * Shows today's month and day in the header and asks the server for up to 100 dates, which appear
 * in a three-column grid. The response stores the timestamps in rows and only then builds the
 * grid, so taps depend on that response. Tapping a date while the device is online formats it,
 * posts it as a MessageEventDate on the default EventBus and closes the screen. The back area also
 * closes the screen.
 */
package com.oblania.movision.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lzy.okgo.OkGo;
import com.oblania.movision.R;
import com.oblania.movision.bean.BaseResponse;
import com.oblania.movision.bean.DateModel;
import com.oblania.movision.callback.UJsonCallback;
import com.oblania.movision.manage.MessageEventDate;
import com.oblania.movision.recyclerview.adapter.GridDateAdapter;
import com.oblania.movision.utils.DateUtils;
import com.oblania.movision.utils.LogUtils;
import com.oblania.movision.utils.NetUtils;
import com.oblania.movision.utils.ToastUtils;

import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import com.oblania.movision.constant.NetConstant;

public class DateActivity extends Activity {

	@BindView(R.id.date_back)
	RelativeLayout dateBack;
	@BindView(R.id.date_data)
	TextView dateData;
	@BindView(R.id.recycler_view)
	RecyclerView recyclerView;

	private List<Long> rows;
	private int pageNo = 1;
	/**
	 * A page size of 100 with pageNo fixed at 1 means only the first 100 dates are fetched.
	 */
	private int pageSize = 100;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_date);
		ButterKnife.bind(this);

		sendRequest();

		Date date = new Date();
        /* 当前时间 */
		String month = DateUtils.getEnglishMonth(date);
		int day = DateUtils.getDay(date);

		dateData.setText(month + "." + day);

		dateBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	private void sendRequest() {
		// Both paging values are sent as strings, for example "1" and "100".
		OkGo.post(NetConstant.QueryDate)
				.params("pageNo", "" + pageNo)
				.params("pageSize", "" + pageSize)
				.execute(new DateCallback());
	}

	private void initview() {

		// Three columns laid out top to bottom, not reversed.
		GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);

		final GridDateAdapter gridDateAdapter = new GridDateAdapter(this, rows);
		recyclerView.setLayoutManager(gridLayoutManager);
		recyclerView.setAdapter(gridDateAdapter);

		gridDateAdapter.setOnItemClickListener(new GridDateAdapter.OnRecyclerViewItemClickListener() {
			@Override
			public void onItemClick(View view) {

				// With no connection, a toast is shown and the screen stays open.
				if (!NetUtils.isConnected(DateActivity.this)) {
					ToastUtils.showShort(DateActivity.this, "无网络连接");
				} else {
					int position = recyclerView.getChildAdapterPosition(view);
					// Each row is a millisecond timestamp, which new Date(long) turns directly
					// into a date.
					Long selectTime = rows.get(position);
					Date date = new Date(selectTime);
					try {
						// If formatting throws, the stack trace is printed and the screen stays
						// open without posting.
						String selectdate = DateUtils.dateToString(date, "yyyy-MM-dd HH:mm:ss");
						LogUtils.e("" + selectdate);
						EventBus.getDefault().post(new MessageEventDate(selectdate));
						DateActivity.this.finish();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onItemLongClick(View view) {

			}
		});


	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}


	private class DateCallback extends UJsonCallback<BaseResponse<DateModel>> {

		@Override
		public void onSuccess(BaseResponse<DateModel> dateModelBaseResponse, Call call, Response response) {
			// Keeps the returned timestamps for the grid and the tap handler, then builds the grid
			// from them.
			rows = dateModelBaseResponse.data.rows;
			initview();
		}
	}
}
