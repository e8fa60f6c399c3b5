package com.oblania.movision;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.oblania.movision.activity.ImagePostDetailActivity;
import com.oblania.movision.activity.RegistActivity;
import com.oblania.movision.activity.RewardActivity;
import com.oblania.movision.activity.TouchScaleImgActivity;
import com.oblania.movision.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** E1-E3: the post detail, its comments and the reward, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class PostsTest extends ServerTest {

    /** Runs the main looper until cond holds (network answers are posted to it). */
    static void waitFor(BooleanSupplier cond) throws InterruptedException {
        for (int i = 0; i < 200 && !cond.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("condition not reached", cond.getAsBoolean());
    }

    /** ButterKnife's click debounce is static: a click whose re-enable never ran blocks the next test. */
    @Before
    public void enableClicks() throws Exception {
        java.lang.reflect.Field f = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        f.setAccessible(true);
        f.set(null, true);
    }

    static void waitToast(String text) throws InterruptedException {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Reads (or sets up) the stand-in's state over HTTP: GET /movision/app/route?k=v&... */
    static JsonObject api(String route, String... kv) throws Exception {
        StringBuilder q = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2)
            q.append(i == 0 ? "?" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port()
                + "/movision/app/" + route + q).openConnection();
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(in).getAsJsonObject();
        }
    }

    static void logIn(int userid) {
        Application app = RuntimeEnvironment.getApplication();
        SPUtils.put(app, "islogin", true);
        SPUtils.put(app, "userid", "" + userid);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static ActivityController<ImagePostDetailActivity> detail(int postid) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagePostDetailActivity.class)
                .putExtra("id", postid).putExtra("type", 0);
        ActivityController<ImagePostDetailActivity> c = Robolectric.buildActivity(ImagePostDetailActivity.class, intent).setup();
        RecyclerView rv = c.get().findViewById(R.id.rv);
        waitFor(() -> rv.getAdapter() != null);
        return c;
    }

    /** The list row at position, laid out (scrolled to). */
    static View row(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static JsonObject postOf(int postid, int viewer) throws Exception {
        return api("post/detail", "postid", "" + postid, "userid", "" + viewer);
    }

    // ------------------------------------------------------------------ E1

    @Test
    public void detailShowsBlocksAndLikeAndCollectReachTheServer() throws Exception {
        logIn(3);
        ImagePostDetailActivity a = detail(2).get();
        RecyclerView rv = a.findViewById(R.id.rv);
        assertEquals(5, rv.getAdapter().getItemCount()); // header, text, picture, text, footer
        assertEquals("《星际穿越》里的时间与爱", text(row(rv, 0), R.id.tv_title));
        assertEquals("科幻宇宙", text(row(rv, 0), R.id.tv_shoot_circle));
        assertEquals("诺兰把相对论拍成了一封家书。", text(row(rv, 3), R.id.tv));
        assertEquals("1", text(a, R.id.essay_support_num));

        a.findViewById(R.id.essay_support_ll).performClick();
        waitToast("点赞成功");
        assertEquals("2", text(a, R.id.essay_support_num));
        a.findViewById(R.id.essay_like_ll).performClick();
        waitToast("收藏成功");
        assertEquals("1", text(a, R.id.essay_like_num));
        JsonObject p = postOf(2, 3).getAsJsonObject("data");
        assertEquals(1, p.get("isZan").getAsInt());
        assertEquals(1, p.get("isCollect").getAsInt());

        // a picture opens the pictures screen at its index; the reward entry opens the reward
        row(rv, 2).findViewById(R.id.iv_detail).performClick();
        Intent pics = shadowOf(a).getNextStartedActivity();
        assertEquals(TouchScaleImgActivity.class.getName(), pics.getComponent().getClassName());
        assertEquals(0, pics.getIntExtra("position", -1));
        assertEquals(2, pics.getIntExtra("postid", 0));
        row(rv, 4).findViewById(R.id.ib_reward).performClick();
        Intent reward = shadowOf(a).getNextStartedActivity();
        assertEquals(RewardActivity.class.getName(), reward.getComponent().getClassName());
        assertEquals(2, reward.getIntExtra("postid", 0));
        assertEquals("小番", reward.getStringExtra("nickname"));
    }

    @Test
    public void onlyTheAuthorMayDeleteAndTheDeleteIsConfirmed() throws Exception {
        logIn(3);
        ImagePostDetailActivity other = detail(6).get();
        other.findViewById(R.id.activity_essay_more).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(2, ((ListView) menu.getContentView()).getAdapter().getCount()); // 消息, 举报

        logIn(2);
        ImagePostDetailActivity mine = detail(6).get();
        mine.findViewById(R.id.activity_essay_more).performClick();
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(3, list.getAdapter().getCount());
        list.performItemClick(null, 2, 2);
        waitToast("删除成功");
        assertEquals(500, postOf(6, 2).get("code").getAsInt());
    }

    @Test
    public void guestIsSentToLoginForLikeAndFollow() throws Exception {
        ImagePostDetailActivity a = detail(1).get();
        a.findViewById(R.id.essay_support_ll).performClick();
        assertEquals(RegistActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        RecyclerView rv = a.findViewById(R.id.rv);
        row(rv, 0).findViewById(R.id.bt_follow).performClick();
        assertEquals(RegistActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    // ------------------------------------------------------------------ E2

    static DialogFragment comments(Activity host, int buttonId) throws InterruptedException {
        host.findViewById(buttonId).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment f = (DialogFragment) host.getFragmentManager().findFragmentByTag("CommentDialog");
        RecyclerView list = f.getView().findViewById(R.id.comments_view);
        waitFor(() -> list.getAdapter() != null);
        return f;
    }

    static int shownComments(DialogFragment f) {
        RecyclerView list = f.getView().findViewById(R.id.comments_view);
        return list.getAdapter().getItemCount() - 2; // refresh header and footer rows
    }

    /** Writes a comment in the fragment's write dialog (opened by bt_comment or a reply). */
    static void write(String content) {
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.edit_intro)).setText(content);
        d.findViewById(R.id.confirm_iv).performClick();
    }

    @Test
    public void commentsListWriteTwiceAndTheHostCounts() throws Exception {
        logIn(3);
        ImagePostDetailActivity a = detail(1).get();
        DialogFragment f = comments(a, R.id.essay_comment_ll);
        assertEquals(2, shownComments(f));
        assertEquals("2条评论", text(f.getView(), R.id.tv_comments_num));

        f.getView().findViewById(R.id.bt_comment).performClick();
        write("第一条");
        waitFor(() -> shownComments(f) == 3);
        f.getView().findViewById(R.id.bt_comment).performClick();
        write("第二条");
        waitFor(() -> shownComments(f) == 4);
        assertEquals("4条评论", text(f.getView(), R.id.tv_comments_num));
        assertEquals("4", text(a, R.id.essay_comment_num));
        assertEquals(4, api("comment/commentLsit", "postid", "1").getAsJsonObject("data").get("total").getAsInt());
    }

    @Test
    public void writeDialogKeepsTheLimitAndShowsWhatIsLeft() throws Exception {
        logIn(3);
        DialogFragment f = comments(detail(1).get(), R.id.essay_comment_ll);
        f.getView().findViewById(R.id.bt_comment).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        EditText edit = d.findViewById(R.id.edit_intro);
        edit.setText("abcdefghij"); // ten ASCII characters count five
        assertEquals("495", text(d.findViewById(android.R.id.content), R.id.text_num));
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < 600; i++) s.append('字');
        edit.setText(s);
        assertEquals(500, edit.length());
        assertEquals("0", text(d.findViewById(android.R.id.content), R.id.text_num));
        edit.setText("");
        d.findViewById(R.id.confirm_iv).performClick();
        assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pagingShowsEveryCommentAndALikeReloadsTheFirstPage() throws Exception {
        for (int i = 0; i < 10; i++) api("comment/comment", "userid", "4", "postid", "7", "content", "评论" + i);
        api("comment/comment", "userid", "4", "postid", "7", "content", "最新");
        logIn(3);
        DialogFragment f = comments(detail(7).get(), R.id.essay_comment_ll);
        assertEquals(10, shownComments(f));
        RecyclerView list = f.getView().findViewById(R.id.comments_view);
        list.scrollToPosition(11);
        ShadowLooper.idleMainLooper();
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        waitFor(() -> shownComments(f) == 11);
        list.scrollToPosition(12);
        ShadowLooper.idleMainLooper();
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        ShadowLooper.idleMainLooper();
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(11, shownComments(f));

        // like the newest comment: the list reloads from its first page, the like is kept
        row(list, 1).findViewById(R.id.zan_iv).performClick();
        waitToast("点赞成功");
        waitFor(() -> shownComments(f) == 10);
        assertEquals("1", text(row(list, 1), R.id.zan_num));
        row(list, 1).findViewById(R.id.zan_iv).performClick();
        assertEquals("已经点过赞了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void guestWritingIsSentToLogin() throws Exception {
        ImagePostDetailActivity a = detail(1).get();
        DialogFragment f = comments(a, R.id.essay_comment_ll);
        f.getView().findViewById(R.id.bt_comment).performClick();
        assertEquals(RegistActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    // ------------------------------------------------------------------ E3

    static RewardActivity reward(int postid) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RewardActivity.class)
                .putExtra("title", "t").putExtra("nickname", "n").putExtra("postid", postid);
        RewardActivity r = Robolectric.buildActivity(RewardActivity.class, intent).setup().get();
        GridView grid = r.findViewById(R.id.gv);
        waitFor(() -> grid.getAdapter() != null);
        return r;
    }

    static int points(int userid) throws Exception {
        return api("rewarded/query_reword_list", "userid", "" + userid).getAsJsonObject("data").get("reworded").getAsInt();
    }

    @Test
    public void rewardSpendsPointsAndTheDetailReloadsAtItsEnd() throws Exception {
        logIn(2);
        ActivityController<ImagePostDetailActivity> c = detail(1);
        int points = points(2);
        RewardActivity r = reward(1);
        assertEquals("" + points, text(r, R.id.tv_totalCode));
        GridView grid = r.findViewById(R.id.gv);
        assertEquals(6, grid.getAdapter().getCount());
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1); // 20
        r.findViewById(R.id.btn_reword).performClick();
        waitFor(r::isFinishing);
        assertEquals(points - 20 + 1, points(2)); // the server's reward task gives 1 back

        RecyclerView rv = c.get().findViewById(R.id.rv);
        RecyclerView.Adapter before = rv.getAdapter();
        c.pause().resume();
        waitFor(() -> rv.getAdapter() != before);
        ShadowLooper.idleMainLooper();
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        View last = rv.findViewHolderForAdapterPosition(rv.getAdapter().getItemCount() - 1).itemView;
        assertEquals("[影迷阿杰]共2人打赏", text(last, R.id.tv_people));
        assertFalse((Boolean) SPUtils.get(c.get(), "isRewardClick", true));
    }

    @Test
    public void rewardRefusesWhatThePointsDoNotCover() throws Exception {
        logIn(2);
        int points = points(2);
        RewardActivity r = reward(1);
        EditText amount = r.findViewById(R.id.et_integral);
        amount.setText("" + (points + 1));
        ShadowLooper.idleMainLooper();
        assertEquals("" + points, amount.getText().toString());
        assertEquals("积分不足", ShadowToast.getTextOfLatestToast());
        amount.setText("0");
        ShadowLooper.idleMainLooper();
        assertEquals("", amount.getText().toString());
        assertEquals("输入的积分不能为0或者负数", ShadowToast.getTextOfLatestToast());

        for (int i = 0; i < 8 && points(3) > 0; i++) // user 3 spends all (each reward gives 1 back, 5 a day)
            api("rewarded/rewarded", "userid", "3", "postid", "3", "type", "" + points(3));
        assertEquals(0, points(3));
        logIn(3);
        RewardActivity none = reward(3);
        ShadowLooper.idleMainLooper();
        assertEquals("0", text(none, R.id.tv_totalCode));
        none.findViewById(R.id.btn_reword).performClick();
        assertEquals("积分不足", ShadowToast.getTextOfLatestToast());
        assertFalse(none.isFinishing());
    }
}
