/*
 * Runs the points screen: a header, the avatar and nickname from SPUtils, the available points, a
 * sign-in button and two collapsible task lists. onCreate binds the views, fills the header and
 * profile, then sends three GET requests (points, sign-in status, task list) whose callbacks
 * update the screen independently of each other. The task-list callback stores newTask and
 * dailyTask and calls initData, which builds parallel label, status and progress lists and only
 * then creates both adapters and footers. Footer taps switch a list between three rows and its
 * full length by setting the adapter's row count and posting a message that mhandler turns into a
 * refresh.
 */
package com.oblania.movision.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.oblania.movision.R;
import com.oblania.movision.bean.AuthcModel;
import com.oblania.movision.bean.BaseModel;
import com.oblania.movision.bean.BaseResponse;
import com.oblania.movision.bean.SignStatusModel;
import com.oblania.movision.bean.TasksListModel;
import com.oblania.movision.callback.JsonCallback;
import com.oblania.movision.callback.UJsonCallback;
import com.oblania.movision.callback.XtypeCallback;
import com.oblania.movision.glide.LoadImage;
import com.oblania.movision.utils.LogUtils;
import com.oblania.movision.utils.SPUtils;
import com.oblania.movision.utils.ToastUtils;
import com.oblania.movision.widget.SmartListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;
import com.oblania.movision.constant.NetConstant;

public class PointActivity extends BaseActivity {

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

    @BindView(R.id.user_picture)
    CircleImageView userPicture;

    @BindView(R.id.user_nickname)
    TextView userNickname;

    @BindView(R.id.user_point)
    TextView userPoint;

    @BindView(R.id.icon_jf)
    ImageView iconJf;

    @BindView(R.id.user_sign_tv)
    TextView userSignTv;

    @BindView(R.id.user_sign)
    LinearLayout userSign;

    @BindView(R.id.new_tasks_list_view)
    SmartListView newTasksListView;

    @BindView(R.id.daily_tasks_list_view)
    SmartListView dailyTasksListView;

    @BindView(R.id.background_iv)
    ImageView backgroundIv;

    private NewTaskAdapter newTaskAdapter;
    private DailyTaskAdapter dailyTaskAdapter;
    /**
     * Set from the sign-in status response and after a successful sign-in, and checked before
     * sending a sign request; it starts false, so a tap before the status response arrives still
     * sends a request.
     */
    private boolean isSign;
    /**
     * Both stay null until TaskCallback succeeds; initData reads their fields without checks, so
     * it must only run from that callback.
     */
    private TasksListModel.NewTask newTask;
    private TasksListModel.DailyTask dailyTask;
    private ImageView ivDown, dailyDown;
    private LinearLayout footview, dailyFootView;
    /**
     * These lists are read by row position: newtasklist with newtaskStatus, and dailyList with
     * finishNum and dailyFinishStaus, so entries must be added in the same order in each list of a
     * pair or triple.
     */
    private List<String> newtasklist;
    private List<String> dailyList;
    private ArrayList<String> newtaskStatus;
    private ArrayList<String> dailyFinishStaus;
    private ArrayList<String> finishNum;
    /**
     * Number of rows shown when a list holds more than three labels; the footer listeners switch
     * these between 3 and the full list size.
     */
    private int dailyItemCount = 3;
    private int newTaskItemCount = 3;

    /**
     * Message 0 refreshes the new-task adapter and 1 the daily adapter; both are sent only from
     * the footer listeners, which are attached in initData after the adapters exist, so neither
     * adapter is null here.
     */
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    newTaskAdapter.notifyDataSetChanged();
                    break;
                case 1:
                    dailyTaskAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point);

        // Binding must come before init and the requests, because they and their callbacks write
        // to the bound fields.
        ButterKnife.bind(this);

        init();

        // Also called again after a successful sign-in, so the points line shows the new total.
        checkauthorized();

        sendRequest();

    }

    @Override
    protected boolean translucentStatusBar() {
        return true;
    }

    private void init() {
        headerLeftIcon.setImageResource(R.drawable.backwhite);
        headerName.setText("积分");
        headerRightText.setText("明细");


        // Without a stored "userpic" entry the default picture is shown; otherwise the stored
        // value is loaded into the round image.
        if (!SPUtils.contains(PointActivity.this, "userpic")) {
            userPicture.setImageResource(R.drawable.user_default_pic);
        } else {
            String photo = (String) SPUtils.get(PointActivity.this, "userpic", "");
            LoadImage.LoadImageContext(photo, this, userPicture, null);
        }

        // A missing nickname shows as empty text.
        String nickname = (String) SPUtils.get(PointActivity.this, "nickname", "");
        userNickname.setText(nickname);

        userSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.e("userSign");
                // Only the isSign flag decides between sending the sign POST and showing a toast.
                if (!isSign) {
                    sendSignRequest();
                } else {
                    ToastUtils.showShort(PointActivity.this, "已经签到过了");
                }
            }
        });

    }

    private void checkauthorized() {
        // AuthcCallback reads the user's points from the response and writes them into userPoint.
        OkGo.get(NetConstant.Authc)
                .execute(new AuthcCallback());
    }

    /**
     * Both header areas are wired to this method with debounced listeners: the left one closes the
     * screen, the right one opens PointRecordActivity.
     */
    @OnClick({R.id.header_left, R.id.header_right})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.header_left:
                finish();
                break;
            case R.id.header_right:
                Intent intent = new Intent(this, PointRecordActivity.class);
                startActivity(intent);
                break;

        }
    }


    /**
     * The two responses may arrive in either order, which is why SignCallback checks for the daily
     * adapter before touching the task rows.
     */
    private void sendRequest() {
        OkGo.get(NetConstant.Sign_or_Not)
                .execute(new SignStatusCallback());

        OkGo.get(NetConstant.Tasks)
                .execute(new TaskCallback());
    }


    /**
     * Turns newTask and dailyTask into the display lists, then builds both list views; it writes
     * into the views, so it runs from TaskCallback on the response thread OkGo uses for callbacks.
     */
    private void initData() {

        newtasklist = new ArrayList<>();
        newtaskStatus = new ArrayList<>();
        // Each server flag becomes one status label at a fixed index; add(i, ...) on a list of
        // size i appends, so the indices just fill 0, 1, 2 in order.
        if (newTask.register) {
            newtaskStatus.add(0, "已完成");
        } else {
            newtaskStatus.add(0, "未完成");
        }
        if (newTask.finishPersonalData) {
            newtaskStatus.add(1, "已完成");
        } else {
            newtaskStatus.add(1, "未完成");
        }
        if (newTask.bindPhone) {
            newtaskStatus.add(2, "已完成");
        } else {
            newtaskStatus.add(2, "未完成");
        }
        if (newTask.firstFocus) {

            newtaskStatus.add(3, "已完成");
        } else {

            newtaskStatus.add(3, "未完成");
        }
        if (newTask.firstCollect) {

            newtaskStatus.add(4, "已完成");
        } else {

            newtaskStatus.add(4, "未完成");
        }
        if (newTask.firstShare) {
            newtaskStatus.add(5, "已完成");
        } else {

            newtaskStatus.add(5, "未完成");
        }
        if (newTask.firstComment) {
            newtaskStatus.add(6, "已完成");
        } else {
            newtaskStatus.add(6, "未完成");
        }
        if (newTask.firstSupport) {
            newtaskStatus.add(7, "已完成");
        } else {
            newtaskStatus.add(7, "未完成");
        }
        if (newTask.firstPost) {
            newtaskStatus.add(8, "已完成");
        } else {
            newtaskStatus.add(8, "未完成");
        }
        if (newTask.commentApp) {
            newtaskStatus.add(9, "已完成");
        } else {
            newtaskStatus.add(9, "未完成");
        }

        // Row labels with their point reward in parentheses; label i is shown next to
        // newtaskStatus.get(i).
        newtasklist.add(0, "新用户注册 (25分)");
        newtasklist.add(1, "完善个人资料 (15分)");
        newtasklist.add(2, "绑定手机号 (10分)");
        newtasklist.add(3, "首次关注 (10分)");
        newtasklist.add(4, "首次收藏 (5分)");
        newtasklist.add(5, "首次分享 (20分)");
        newtasklist.add(6, "首次评论 (10分)");
        newtasklist.add(7, "首次点赞 (5分)");
        newtasklist.add(8, "首次发帖 (20分)");


        dailyList = new ArrayList<>();
        dailyList.add(0, "签到(5分/次)");
        dailyList.add(1, "打赏(1分/次)");
        dailyList.add(2, "发帖(5分/次)");
        dailyList.add(3, "评论(2分/次)");
        dailyList.add(4, "分享(5分/次)");
        dailyList.add(5, "首页精选(500分/次)");
        dailyList.add(6, "圈子精选(200分/次)");

        // Progress text "(count/limit)" with the count capped at the limit: rewardCount 7 gives
        // "(5/5)" and 3 gives "(3/5)"; the sign count is shown uncapped.
        finishNum = new ArrayList<>();
        finishNum.add(0, "(" + dailyTask.signCount + "/1)");
        if (dailyTask.rewardCount>= 5) {
            finishNum.add(1, "(5/5)");
        } else {
            finishNum.add(1, "(" + dailyTask.rewardCount + "/5)");
        }
        if (dailyTask.postCount >= 5) {
            finishNum.add(2, "(5/5)");
        } else {
            finishNum.add(2, "(" + dailyTask.postCount + "/5)");
        }
        if (dailyTask.commentCount >= 10) {
            finishNum.add(3, "(10/10)");
        } else {
            finishNum.add(3, "(" + dailyTask.commentCount + "/10)");
        }
        if (dailyTask.shareCount >= 5) {
            finishNum.add(4, "(5/5)");
        } else {
            finishNum.add(4, "(" + dailyTask.shareCount + "/5)");
        }
        if (dailyTask.indexSelectedCount >= 1) {
            finishNum.add(5, "(1/1)");
        } else {
            finishNum.add(5, "(" + dailyTask.indexSelectedCount + "/1)");
        }
        if (dailyTask.circleSelectedCount >= 1) {
            finishNum.add(6, "(1/1)");
        } else {
            finishNum.add(6, "(" + dailyTask.circleSelectedCount + "/1)");
        }

        // Done or not-done labels come straight from the server booleans and do not depend on the
        // counts above.
        dailyFinishStaus = new ArrayList<>();
        if (dailyTask.sign) {
            dailyFinishStaus.add(0, "已完成");
        } else {
            dailyFinishStaus.add(0, "未完成");
        }
        if (dailyTask.reward) {
            dailyFinishStaus.add(1, "已完成");
        } else {
            dailyFinishStaus.add(1, "未完成");
        }
        if (dailyTask.post) {
            dailyFinishStaus.add(2, "已完成");
        } else {
            dailyFinishStaus.add(2, "未完成");
        }
        if (dailyTask.comment) {
            dailyFinishStaus.add(3, "已完成");
        } else {
            dailyFinishStaus.add(3, "未完成");
        }
        if (dailyTask.share) {
            dailyFinishStaus.add(4, "已完成");
        } else {
            dailyFinishStaus.add(4, "未完成");
        }
        if (dailyTask.indexSelected) {
            dailyFinishStaus.add(5, "已完成");
        } else {
            dailyFinishStaus.add(5, "未完成");
        }
        if (dailyTask.circleSelected) {
            dailyFinishStaus.add(6, "已完成");
        } else {
            dailyFinishStaus.add(6, "未完成");
        }

        // Adapters are created only after the lists exist, because their getCount and getView read
        // those lists directly.
        initNewTaskView();
        initDailyTaskView();
    }

    private void initDailyTaskView() {
        dailyTaskAdapter = new DailyTaskAdapter();
        dailyTasksListView.setFooterDividersEnabled(false);

        // The footer is inflated without a parent; a tap anywhere on it toggles the list, and
        // dailyDown is the arrow image switched between up and down.
        dailyFootView = (LinearLayout) getLayoutInflater().inflate(R.layout.view_foot, null);

        dailyDown = (ImageView) dailyFootView.findViewById(R.id.iv_down);

        dailyTasksListView.addFooterView(dailyFootView);
        dailyTasksListView.setAdapter(dailyTaskAdapter);
        dailyFootView.setOnClickListener(daliyOnClickListener);
    }

    private void initNewTaskView() {
        newTaskAdapter = new NewTaskAdapter();
        newTasksListView.setFooterDividersEnabled(false);

        // Same footer layout as the daily list, with ivDown as its arrow.
        footview = (LinearLayout) getLayoutInflater().inflate(R.layout.view_foot, null);

        ivDown = (ImageView) footview.findViewById(R.id.iv_down);

        newTasksListView.addFooterView(footview);
        newTasksListView.setAdapter(newTaskAdapter);
        footview.setOnClickListener(newTaskOnClickListener);
    }

    // Footer click toggles between the first three rows and the whole list
    private View.OnClickListener daliyOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A count of exactly 3 means collapsed: expand to dailyList.size() (7 rows) with the
            // up arrow, else collapse to 3 with the down arrow; the list view only picks up the
            // new count once the posted message calls notifyDataSetChanged.
            if (dailyTaskAdapter.getCount() == 3) {
                dailyTaskAdapter.addItemNum(dailyList.size());
                dailyDown.setImageResource(R.drawable.icon_gwc_shang);
                mhandler.sendEmptyMessage(1);
            } else {
                dailyTaskAdapter.addItemNum(3);
                dailyDown.setImageResource(R.drawable.icon_gwc_xia);
                mhandler.sendEmptyMessage(1);
            }
        }
    };

    private View.OnClickListener newTaskOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Same toggle as the daily list, expanding to newtasklist.size(), which is 9 rows with
            // the labels built in initData.
            if (newTaskAdapter.getCount() == 3) {

                newTaskAdapter.addItemNums(newtasklist.size());
                LogUtils.e("" + newtasklist.size());
                ivDown.setImageDrawable(getResources().getDrawable(R.drawable.icon_gwc_shang));
                mhandler.sendEmptyMessage(0);
            } else {
                newTaskAdapter.addItemNums(3);
                LogUtils.e("" + newtasklist.size());
                ivDown.setImageDrawable(getResources().getDrawable(R.drawable.icon_gwc_xia));
                mhandler.sendEmptyMessage(0);
            }
        }
    };


    /**
     * Shows newTaskItemCount rows while there are more than three labels and all of them
     * otherwise; with 9 labels and the default 3, three rows show until the footer is tapped.
     */
    public class NewTaskAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return newtasklist.size() > 3 ? newTaskItemCount : newtasklist.size();
        }

        @Override
        public Object getItem(int position) {
            // Positions past the end return null rather than throwing.
            return newtasklist != null && newtasklist.size() > position ? newtasklist.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            NViewHolder holder;

            // Rows are recycled: a new view gets a holder stored as its tag, and a reused view
            // gets its holder back from the tag.
            if (convertView == null) {

                holder = new NViewHolder();
                convertView = View.inflate(PointActivity.this, R.layout.folding_list_item, null);

                holder.content = (TextView) convertView.findViewById(R.id.tv_first);
                holder.isfinish = (TextView) convertView.findViewById(R.id.isfinish_tv);
                convertView.setTag(holder);

            } else {
                holder = (NViewHolder) convertView.getTag();
            }


            // Label and status come from the same position, so newtaskStatus must have at least as
            // many entries as the rows shown.
            holder.content.setText(newtasklist.get(position));
            holder.isfinish.setText(newtaskStatus.get(position));

            return convertView;
        }

        /**
         * Only stores the count; the caller posts message 0 so the list re-reads getCount.
         */
        public void addItemNums(int num) {
            newTaskItemCount = num;
        }
    }

    public class DailyTaskAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Same rule as the new-task list; with seven daily labels this shows 3 or 7 rows.
            return dailyList.size() > 3 ? dailyItemCount : dailyList.size();
        }

        @Override
        public Object getItem(int position) {
            return dailyList != null && dailyList.size() > position ? dailyList.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            if (convertView == null) {

                holder = new ViewHolder();

                // Uses the same row layout as the new-task list but also fills the
                // tv_task_progress view.
                convertView = LayoutInflater.from(PointActivity.this).inflate(R.layout.folding_list_item, null);

                holder.content = (TextView) convertView.findViewById(R.id.tv_first);
                holder.isfinish = (TextView) convertView.findViewById(R.id.isfinish_tv);
                holder.progress = (TextView) convertView.findViewById(R.id.tv_task_progress);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }


            holder.content.setText(dailyList.get(position));
            // Progress and status are read at the row's position from finishNum and
            // dailyFinishStaus.
            holder.progress.setText(finishNum.get(position));
            holder.isfinish.setText(dailyFinishStaus.get(position));


            return convertView;
        }

        /**
         * Only stores the count; the caller posts message 1 to refresh the list.
         */
        public void addItemNum(int num) {
            dailyItemCount = num;
        }
    }

    /**
     * Holds the three text views of a daily row; NViewHolder below leaves out the progress view,
     * so new-task rows show it as inflated.
     */
    static class ViewHolder {
        TextView content;
        TextView isfinish;
        TextView progress;
    }

    static class NViewHolder {
        TextView content;
        TextView isfinish;
    }

    /**
     * On success marks the user as signed, hides the points icon, greys the button text, updates
     * the sign row and then refetches the points total.
     */
    private class SignCallback extends XtypeCallback<BaseResponse<BaseModel>> {
        @Override
        public void onSuccess(BaseResponse<BaseModel> baseModelBaseResponse, Call call, Response response) {
            ToastUtils.showShort(PointActivity.this, "签到成功");
            isSign = true;
            iconJf.setVisibility(View.GONE);
            userSignTv.setText("已签到");
            userSignTv.setTextColor(getResources().getColor(R.color.gray));
            if (dailyTaskAdapter != null) { // the task list may not have come yet
                // Index 0 is the sign row in dailyList, so its progress and status are set
                // directly.
                finishNum.set(0, "(1/1)");
                dailyFinishStaus.set(0, "已完成");
                dailyTaskAdapter.notifyDataSetChanged();
            }
            checkauthorized();
        }
    }

    private class SignStatusCallback extends UJsonCallback<SignStatusModel> {
        @Override
        public void onSuccess(SignStatusModel signStatusModel, Call call, Response response) {
            // data says whether the user has already signed; only true changes the button, false
            // keeps the layout's initial state.
            isSign = signStatusModel.data;
            LogUtils.e("" + isSign);
            if (isSign) {
                userSignTv.setText("已签到");
                iconJf.setVisibility(View.GONE);
            }

        }
    }

    public class AuthcCallback extends UJsonCallback<BaseResponse<AuthcModel>> {
        @Override
        public void onSuccess(BaseResponse<AuthcModel> authcResponse, Call call, Response response) {
            // Shown as a fixed prefix followed by the points number from the response.
            userPoint.setText("可用积分  " + authcResponse.data.user.points);
        }
    }

    private class TaskCallback extends JsonCallback<BaseResponse<TasksListModel>> {
        @Override
        public void onSuccess(BaseResponse<TasksListModel> tasksListResponse, Call call, Response response) {
            // The only place these two fields are assigned; initData relies on them being set
            // first.
            newTask = tasksListResponse.data.newTask;
            dailyTask = tasksListResponse.data.dailyTask;
            initData();
        }
    }

    /**
     * SignCallback handles the success result of this POST.
     */
    private void sendSignRequest() {
        OkGo.post(NetConstant.Sign)
                .execute(new SignCallback());
    }

}
