/*
 * Robolectric tests open the message center and its lists against the test server after logging in
 * by phone number. The checks cover on-screen text and taps, and they also re-read server data
 * through api to confirm what the screens wrote. open passes an optional userid extra, and list
 * waits until the list has an adapter or the empty view shows. row offsets positions past the
 * refresh header. Item counts are written as n + 2 because the adapter holds two rows beyond the
 * data.
 */
package com.oblania.movision;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.oblania.movision.activity.CommentsActivity;
import com.oblania.movision.activity.ExceptionalActivity;
import com.oblania.movision.activity.ImagePostDetailActivity;
import com.oblania.movision.activity.MessageActivity;
import com.oblania.movision.activity.PraiseActivity;
import com.oblania.movision.activity.SystemActivity;
import com.oblania.movision.activity.SystemInfoActivity;
import com.oblania.movision.activity.UserInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static com.oblania.movision.EventsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Message center, likes / rewards / comments received, system notices. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest extends ServerTest {

    private static Activity open(Class<? extends Activity> screen, String userid) {
        // A null userid leaves the screen to use the logged-in user.
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("userid", userid)).setup().get();
    }

    private static RecyclerView list(Activity a) throws Exception {
        RecyclerView list = a.findViewById(R.id.recycler_view);
        // Either outcome ends the wait, so callers with no data get the list back and check the
        // empty view.
        waitFor(() -> list.getAdapter() != null || a.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        return list;
    }

    /** A view of row i of an XRecyclerView, whose row 0 is the refresh header. */
    private static View row(RecyclerView list, int i, int id) {
        // Null if that row is not laid out, which would throw here.
        return list.findViewHolderForAdapterPosition(i + 1).itemView.findViewById(id);
    }

    /** A tap, then the main looper runs what it posted (ButterKnife lets the next tap through then). */
    private static void click(View v) {
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void centerShowsLatestOfEachKindMarksAllReadAndOpensTheLists() throws Exception {
        login("13800000001");
        Activity a = open(MessageActivity.class, null);
        // Only the likes line is waited for; the other three are asserted at once, so they must be
        // shown by then too.
        waitFor(() -> text(a, R.id.zan_content).equals("胶片君赞了你"));
        assertEquals("影迷阿杰打赏了你", text(a, R.id.exceptional_content));
        assertEquals("影迷阿杰评论了你", text(a, R.id.comments_content));
        assertEquals("你的帖子《重看〈霸王别姬〉》被设为精华。", text(a, R.id.system_content));
        for (int dot : new int[]{R.id.zan_status, R.id.exceptional_status, R.id.comments_status, R.id.system_status})
            assertEquals(View.VISIBLE, a.findViewById(dot).getVisibility());
        // The header's right icon marks every kind read; the last dot going away shows the answer
        // has arrived.
        click(a.findViewById(R.id.header_right_icon));
        waitFor(() -> a.findViewById(R.id.system_status).getVisibility() == View.GONE);
        // The server is read back for user 1, the user the first login signs in as here, to check
        // that each of the four kinds was stored as read.
        JsonObject center = api("mine/msg/get_my_msg_center_list", "userid", "1").getAsJsonObject("data");
        for (String kind : new String[]{"postCommentZanRecord", "rewarded", "comment", "imSystemInform"})
            assertEquals(kind, 1, center.getAsJsonObject(kind).get("isread").getAsInt());

        click(a.findViewById(R.id.zan));
        assertEquals(PraiseActivity.class.getName(), started(a));
        click(a.findViewById(R.id.exceptional));
        assertEquals(ExceptionalActivity.class.getName(), started(a));
        click(a.findViewById(R.id.comments));
        assertEquals(CommentsActivity.class.getName(), started(a));
        click(a.findViewById(R.id.system));
        Intent system = shadowOf(a).getNextStartedActivity();
        assertEquals(SystemActivity.class.getName(), system.getComponent().getClassName());
        // Only the system list is handed the user id as an extra.
        assertEquals("1", system.getStringExtra("userid"));
    }

    @Test
    public void likesRewardsAndCommentsReceivedOpenUserPostAndTakeAReply() throws Exception {
        login("13800000001");
        Activity praise = open(PraiseActivity.class, null);
        RecyclerView likes = list(praise);
        // Four likes plus the two extra rows.
        assertEquals(4 + 2, likes.getAdapter().getItemCount());
        assertTrue(texts(likes).contains("赞了这个帖子|重看《霸王别姬》：时代洪流里的人|"));
        // The first row's nickname is expected to open user 3's page.
        row(likes, 0, R.id.user_nickname).performClick();
        Intent user = shadowOf(praise).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName() + "/3", user.getComponent().getClassName() + "/" + user.getStringExtra("userid"));

        Activity rewards = open(ExceptionalActivity.class, null);
        RecyclerView given = list(rewards);
        assertTrue(texts(given).contains("影迷阿杰|") && texts(given).contains("打赏了20积分|"));
        // Tapping the reward row's text is expected to open post 1.
        row(given, 0, R.id.zan_content).performClick();
        Intent post = shadowOf(rewards).getNextStartedActivity();
        assertEquals(ImagePostDetailActivity.class.getName() + "/1", post.getComponent().getClassName() + "/" + post.getIntExtra("id", 0));

        Activity comments = open(CommentsActivity.class, null);
        RecyclerView received = list(comments);
        assertEquals(1 + 2, received.getAdapter().getItemCount());
        assertTrue(texts(received).contains("每次看到“从一而终”都哭。"));
        row(received, 0, R.id.reply_tv).performClick();
        Dialog reply = ShadowDialog.getLatestDialog();
        assertTrue(texts(reply.getWindow().getDecorView()).contains("@影迷阿杰|"));
        ((EditText) reply.findViewById(R.id.edit_intro)).setText("  ");
        reply.findViewById(R.id.confirm_iv).performClick();
        waitToast("评论内容不能为空");
        assertTrue(reply.isShowing());
        ((EditText) reply.findViewById(R.id.edit_intro)).setText("谢谢你的评论");
        reply.findViewById(R.id.confirm_iv).performClick();
        waitToast("评论成功");
        // The first row of post 1's comment list is expected to be the new reply.
        JsonObject answer = api("comment/commentLsit", "postid", "1").getAsJsonObject("data").getAsJsonArray("rows").get(0).getAsJsonObject();
        assertEquals("谢谢你的评论", answer.get("content").getAsString());
        // Both pid and userid are expected to be 1 for the stored reply.
        assertEquals("1/1", answer.get("pid").getAsInt() + "/" + answer.get("userid").getAsInt());
    }

    @Test
    public void noticeOpensItsPageAndIsMarkedRead() throws Exception {
        // A fresh number, so this user's notices come only from the server data.
        String uid = login("13900000201");
        Activity a = open(SystemActivity.class, uid);
        RecyclerView notices = list(a);
        assertEquals(2 + 2, notices.getAdapter().getItemCount());
        // Adapter position 1 is the first notice, just after the header.
        notices.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent info = shadowOf(a).getNextStartedActivity();
        assertEquals(SystemInfoActivity.class.getName(), info.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(SystemInfoActivity.class, info).setup().get();
        assertEquals("夏日观影季开始报名", text(page, R.id.title));
        assertEquals("夏日观影季线下放映开始报名啦，快去活动页看看。", text(page, R.id.content));
        String route = "mine/msg/get_my_msg_center_system_list";
        // Opening the notice marks only that one read; the second stays at 0.
        waitFor(() -> api(route, "userid", uid).getAsJsonObject("data").getAsJsonArray("rows").get(0).getAsJsonObject().get("isread").getAsInt() == 1);
        assertEquals(0, api(route, "userid", uid).getAsJsonObject("data").getAsJsonArray("rows").get(1).getAsJsonObject().get("isread").getAsInt());
    }

    @Test
    public void nextPageOfEachListAddsToTheFirst() throws Exception {
        String uid = login("13900000202");
        // A post owned by the new user, so likes, rewards and comments on it show up in that
        // user's lists.
        int post = insert("posts", "{circleid:1,userid:" + uid + ",title:'我的帖子',postcontent:'[]',isactive:0,isdel:0}");
        for (int i = 0; i < 11; i++) {
            // Users 2 to 4 take turns through i % 3, and intime drops by one second per row, so
            // row 0 is the newest.
            String by = ",userid:" + (2 + i % 3) + ",isread:0,intime:" + (System.currentTimeMillis() - i * 1000) + "}";
            insert("zans", "{postid:" + post + by);
            insert("rewards", "{postid:" + post + ",points:5" + by);
            insert("comments", "{postid:" + post + ",pid:0,content:'评论',isdel:0" + by);
            insert("notices", "{userid:" + uid + ",title:'通知',body:'内容',informidentity:'n" + uid + i + "',informTime:" + i + "}");
        }
        // Expected totals once the second page is in: 11 for each inserted kind, and 13 for
        // notices, which the server holds more of than the 11 inserted.
        Object[][] screens = {{PraiseActivity.class, 11}, {ExceptionalActivity.class, 11}, {CommentsActivity.class, 11}, {SystemActivity.class, 13}};
        for (Object[] s : screens) {
            RecyclerView l = list(open((Class<? extends Activity>) s[0], uid));
            // The first page holds ten rows.
            assertEquals(10 + 2, l.getAdapter().getItemCount());
            scrollToEnd(l);
            waitFor(() -> l.getAdapter().getItemCount() == (int) s[1] + 2);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the list is laid out in a frame
            // A first visible position past 1 means adding the page did not scroll the list back
            // to its top.
            assertTrue(s[0] + " went back to its top", ((LinearLayoutManager) l.getLayoutManager()).findFirstVisibleItemPosition() > 1);
        }
    }

    @Test
    public void nothingReceivedShowsTheEmptyViews() throws Exception {
        login("13900000203");
        // A fresh user with nothing received, so each of these lists is expected to show its empty
        // view.
        for (Class<? extends Activity> screen : new Class[]{PraiseActivity.class, ExceptionalActivity.class, CommentsActivity.class}) {
            Activity a = open(screen, null);
            list(a);
            assertEquals(screen.getSimpleName(), View.VISIBLE, a.findViewById(R.id.empty_view).getVisibility());
        }
    }
}
