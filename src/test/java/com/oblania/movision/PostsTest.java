/*
 * Drives the post detail screen, its comments dialog and the reward screen under Robolectric, and
 * checks each result both on screen and by asking the server through api. The static helpers come
 * first and are reused by the tests: detail opens a post, row lays a RecyclerView out and returns
 * one of its rows, comments opens the dialog, and reward opens the reward screen once its amounts
 * have arrived. The logged-in user is chosen through SPUtils with markLoggedIn before a screen is
 * built, because the screens read it when they load. Tests change server data (likes, follows,
 * comments, points), so later checks read fresh values rather than fixed ones.
 */
package com.oblania.movision;

import android.app.*;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import com.google.gson.JsonObject;
import com.oblania.movision.activity.*;
import com.oblania.movision.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;


import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The post detail, its comments and the reward, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class PostsTest extends ServerTest {

    /**
     * Fetches the detail as the viewer sees it, so flags such as isZan, isCollect and isfollow are
     * for that viewer.
     */
    static JsonObject post(int postid, int viewer) throws Exception {
        return api("post/detail", "postid", "" + postid, "userid", "" + viewer);
    }

    /**
     * Reads the user's point balance from data.reworded of the reward-list query.
     */
    static int points(int userid) throws Exception {
        return api("rewarded/query_reword_list", "userid", "" + userid).getAsJsonObject("data").get("reworded").getAsInt();
    }

    /**
     * Writes the same two preference keys the app reads to decide who is logged in; userid is
     * stored as a string.
     */
    static void markLoggedIn(int userid) {
        SPUtils.put(RuntimeEnvironment.getApplication(), "islogin", true);
        SPUtils.put(RuntimeEnvironment.getApplication(), "userid", "" + userid);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Opens the detail with type 0 and the post id in the "id" extra, then drives it through
     * create, start and resume.
     */
    static ActivityController<ImagePostDetailActivity> detail(int postid) throws InterruptedException {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ImagePostDetailActivity.class).putExtra("id", postid).putExtra("type", 0);
        ActivityController<ImagePostDetailActivity> c = Robolectric.buildActivity(ImagePostDetailActivity.class, i).setup();
        settle(); // a viewer not logged in has the post asked for again in onResume, and the list rebuilt
        return c;
    }

    /** The list row at position, after the list is laid out there (null if it is not shown). */
    static View row(RecyclerView rv, int position) {
        // A negative position skips the scroll and looks up the absolute position, which finds a
        // row only where the list already is. For example, row(rv, -4) finds row 4 only if the
        // list has already scrolled there.
        if (position >= 0) rv.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        // A fixed 480x800 measure and layout gives the list a size so it binds rows; without it
        // findViewHolderForAdapterPosition finds none.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(Math.abs(position));
        return h == null ? null : h.itemView;
    }

    /**
     * Opens the more menu and returns the content of the latest popup window, which the test
     * treats as the menu's ListView.
     */
    static ListView moreMenu(Activity a) {
        a.findViewById(R.id.activity_essay_more).performClick();
        return (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    // ------------------------------------------------------------------ post detail

    @Test
    public void detailShowsBlocksAndItsButtonsReachTheServerAndScreens() throws Exception {
        markLoggedIn(3);
        ImagePostDetailActivity a = detail(2).get();
        RecyclerView rv = a.findViewById(R.id.rv);
        // Post 2 has two text blocks and one picture, so its five rows are the header, three
        // blocks and the footer.
        assertEquals(5, rv.getAdapter().getItemCount()); // header, text, picture, text, footer
        assertEquals("科幻宇宙", text(row(rv, 0), R.id.tv_shoot_circle));
        assertEquals("诺兰把相对论拍成了一封家书。", text(row(rv, 3), R.id.tv));
        assertEquals("1", text(a, R.id.essay_support_num));

        // The like count goes from 1 to 2 only after the server has answered, hence waitToast
        // before the check.
        a.findViewById(R.id.essay_support_ll).performClick();
        waitToast("点赞成功");
        assertEquals("2", text(a, R.id.essay_support_num));
        a.findViewById(R.id.essay_like_ll).performClick();
        waitToast("收藏成功");
        assertEquals("1", text(a, R.id.essay_like_num));
        JsonObject p = post(2, 3).getAsJsonObject("data");
        // Both flags are 0 or 1, so a sum of 2 means the like and the collect were both stored for
        // viewer 3.
        assertEquals(2, p.get("isZan").getAsInt() + p.get("isCollect").getAsInt());

        a.findViewById(R.id.essay_share_ll).performClick();
        // Picking a platform in the share dialog is what counts the share; waitFor polls because
        // the count updates after the server call.
        ShadowDialog.getLatestDialog().findViewById(R.id.wechat_share_iv).performClick();
        waitFor(() -> "1".equals(text(a, R.id.essay_share_num)));
        assertEquals(1, post(2, 3).getAsJsonObject("data").get("forwardsum").getAsInt());

        row(rv, 0).findViewById(R.id.bt_follow).performClick();
        waitToast("关注成功");
        assertEquals("已关注", text(row(rv, 0), R.id.bt_follow));
        assertEquals("1", post(2, 3).getAsJsonObject("data").get("isfollow").getAsString());
        // Row 0 is the header; the circle screen is opened for the post's author, user 3, with
        // isopen set.
        row(rv, 0).findViewById(R.id.iv_circle).performClick();
        Intent circle = next(a, CircleInfoActivity.class);
        assertEquals("3", circle.getStringExtra("userid"));
        assertTrue(circle.getBooleanExtra("isopen", false));
        // Row 2 is the only picture, so the image viewer opens at index 0. Row 4 is the footer
        // holding the reward button.
        row(rv, 2).findViewById(R.id.iv_detail).performClick();
        assertEquals(0, next(a, TouchScaleImgActivity.class).getIntExtra("position", -1));
        row(rv, 4).findViewById(R.id.ib_reward).performClick();
        assertEquals(2, next(a, RewardActivity.class).getIntExtra("postid", 0));
    }

    @Test
    public void aFollowStaysShownWhenTheHeaderScrollsAwayAndBack() throws Exception {
        // Twenty identical text blocks give 22 rows: the header, the twenty blocks and the footer,
        // enough that the header leaves the 800-pixel-high list.
        String blocks = String.join(",", java.util.Collections.nCopies(20, "{\"type\":0,\"value\":\"段落\"}"));
        int id = EventsTest.insert("posts", "{circleid:4,userid:1,title:'长帖',type:0,isactive:0,isdel:0,postcontent:'[" + blocks + "]'}");
        markLoggedIn(4);
        RecyclerView rv = detail(id).get().findViewById(R.id.rv);
        row(rv, 0).findViewById(R.id.bt_follow).performClick();
        waitToast("关注成功");
        // Scrolling to the footer, row 21, recycles the header, so row(rv, 0) afterwards binds a
        // fresh header and shows whether the follow state survived rebinding.
        row(rv, 21);
        assertEquals("已关注", text(row(rv, 0), R.id.bt_follow));
    }

    @Test
    public void moreMenuReportsAndOnlyTheAuthorDeletes() throws Exception {
        markLoggedIn(3);
        // Viewer 3 is not the author of post 6, so the menu has two entries; index 1 reports, and
        // the positive button of the dialog that follows confirms it.
        ImagePostDetailActivity other = detail(6).get();
        ListView menu = moreMenu(other);
        assertEquals(2, menu.getAdapter().getCount()); // 消息, 举报
        menu.performItemClick(null, 1, 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitToast("举报成功");

        // As user 2 the menu has a third entry at index 2 that deletes; the detail query then
        // answers code 500 for the deleted post.
        markLoggedIn(2);
        menu = moreMenu(detail(6).get());
        assertEquals(3, menu.getAdapter().getCount());
        menu.performItemClick(null, 2, 2);
        waitToast("删除成功");
        assertEquals(500, post(6, 2).get("code").getAsInt());
    }

    @Test
    public void guestIsSentToLoginToLikeFollowOrComment() throws Exception {
        // No markLoggedIn here, so like, follow and comment each send the guest to RegistActivity
        // instead of the server.
        ImagePostDetailActivity a = detail(1).get();
        a.findViewById(R.id.essay_support_ll).performClick();
        next(a, RegistActivity.class);
        row(a.findViewById(R.id.rv), 0).findViewById(R.id.bt_follow).performClick();
        next(a, RegistActivity.class);
        comments(a).getView().findViewById(R.id.bt_comment).performClick();
        next(a, RegistActivity.class);
    }

    @Test
    public void aPostThatDidNotLoadOpensNoShareSheet() throws Exception {
        // Post 999 does not exist, so the detail never gets its data and the share button must not
        // open a dialog.
        detail(999).get().findViewById(R.id.essay_share_ll).performClick();
        assertNull(ShadowDialog.getLatestDialog()); // its platforms would have nothing to share
    }

    // ------------------------------------------------------------------ comments

    static DialogFragment comments(Activity host) throws InterruptedException {
        // The dialog fragment is added through a transaction that runs on the main looper, so the
        // looper is idled before looking it up by tag.
        host.findViewById(R.id.essay_comment_ll).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment f = (DialogFragment) host.getFragmentManager().findFragmentByTag("CommentDialog");
        // The comment list gets its adapter only after the server answers, so callers can count
        // rows once this returns.
        waitFor(() -> ((RecyclerView) f.getView().findViewById(R.id.comments_view)).getAdapter() != null);
        return f;
    }

    static int shown(DialogFragment f) {
        return ((RecyclerView) f.getView().findViewById(R.id.comments_view)).getAdapter().getItemCount() - 2; // header, footer
    }

    /**
     * Opens the write dialog from the comment button, types the text and confirms it; the result
     * arrives later, so callers wait on shown.
     */
    static void write(DialogFragment f, String content) {
        f.getView().findViewById(R.id.bt_comment).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.edit_intro)).setText(content);
        d.findViewById(R.id.confirm_iv).performClick();
    }

    @Test
    public void commentsListAndTwoNewCommentsAreCountedHereAndInTheHost() throws Exception {
        markLoggedIn(3);
        ImagePostDetailActivity a = detail(1).get();
        DialogFragment f = comments(a);
        // Post 1 starts with two comments; the dialog header and the host's comment count must
        // both follow each new one.
        assertEquals(2, shown(f));
        assertEquals("2条评论", text(f.getView(), R.id.tv_comments_num));
        write(f, "第一条");
        waitFor(() -> shown(f) == 3);
        // Row 1 is the newest comment, the one just written, so replying to it titles the dialog
        // with its author's nickname.
        row(f.getView().findViewById(R.id.comments_view), 1).findViewById(R.id.reply_tv).performClick(); // reply to it
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("@胶片君", ((TextView) d.findViewById(R.id.tv_comment_title)).getText().toString());
        ((EditText) d.findViewById(R.id.edit_intro)).setText("第二条");
        d.findViewById(R.id.confirm_iv).performClick();
        waitFor(() -> shown(f) == 4);
        assertEquals("4条评论", text(f.getView(), R.id.tv_comments_num));
        assertEquals("4", text(a, R.id.essay_comment_num));
        JsonObject list = api("comment/commentLsit", "postid", "1").getAsJsonObject("data");
        assertEquals(4, list.get("total").getAsInt());
        // The server lists newest first, yet rows[0] is the first comment, not the reply, so the
        // reply is not kept as a top-level row.
        assertEquals("第一条", list.getAsJsonArray("rows").get(0).getAsJsonObject().getAsJsonObject("vo").get("content").getAsString());
    }

    @Test
    public void writeDialogKeepsTheLimitShowsWhatIsLeftAndRefusesEmpty() throws Exception {
        markLoggedIn(3);
        DialogFragment f = comments(detail(4).get());
        f.getView().findViewById(R.id.bt_comment).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        EditText edit = d.findViewById(R.id.edit_intro);
        // ASCII counts half, so ten letters use 5 of the 500 allowed and the counter shows 500 - 5
        // = 495.
        edit.setText("abcdefghij"); // ten ASCII characters count five
        assertEquals("495", ((TextView) d.findViewById(R.id.text_num)).getText().toString());
        // 600 CJK characters, each counting 1, are cut to 500, which leaves 0.
        edit.setText(new String(new char[600]).replace('\0', '字'));
        assertEquals(500, edit.length());
        assertEquals("0", ((TextView) d.findViewById(R.id.text_num)).getText().toString());
        edit.setText("");
        d.findViewById(R.id.confirm_iv).performClick();
        assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pagingShowsEveryCommentAndALikeReloadsTheFirstPage() throws Exception {
        // Eleven comments (0 to 10) by user 4 make one more than a first page of ten.
        for (int i = 0; i <= 10; i++) api("comment/comment", "userid", "4", "postid", "7", "content", "评论" + i);
        markLoggedIn(3);
        DialogFragment f = comments(detail(7).get());
        assertEquals(10, shown(f));
        RecyclerView list = f.getView().findViewById(R.id.comments_view);
        // Lays the list out at the footer (header at 0, comments at 1 to shown, footer at shown +
        // 1) and reports an idle scroll, which is what asks for the next page.
        Runnable toEnd = () -> {
            row(list, shown(f) + 1);
            list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        };
        toEnd.run();
        waitFor(() -> shown(f) == 11);
        toEnd.run();
        // With 11 comments the footer is row 12; its second child shows the end-of-list text once
        // a further page comes back empty.
        waitFor(() -> "没有更多了".equals(((TextView) ((ViewGroup) row(list, 12)).getChildAt(1)).getText().toString()));
        assertEquals(11, shown(f));

        row(list, 1).findViewById(R.id.zan_iv).performClick(); // the newest comment
        waitToast("点赞成功");
        // Liking reloads only the first page, so the count drops back to 10 until the list pages
        // again.
        waitFor(() -> shown(f) == 10); // reloaded from its first page, and may page again
        assertEquals("1", text(row(list, 1), R.id.zan_num));
        toEnd.run();
        waitFor(() -> shown(f) == 11);
        row(list, 1).findViewById(R.id.zan_iv).performClick();
        assertEquals("已经点过赞了", ShadowToast.getTextOfLatestToast());
    }

    // ------------------------------------------------------------------ reward

    static RewardActivity reward(int postid) throws InterruptedException {
        // The reward screen takes the post id plus a title and nickname. It is ready once the grid
        // of amounts has an adapter, which comes from the server.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), RewardActivity.class)
                .putExtra("title", "t").putExtra("nickname", "n").putExtra("postid", postid);
        RewardActivity r = Robolectric.buildActivity(RewardActivity.class, i).setup().get();
        waitFor(() -> ((GridView) r.findViewById(R.id.gv)).getAdapter() != null);
        return r;
    }

    @Test
    public void rewardSpendsPointsAndTheDetailReloadsScrolledToItsEnd() throws Exception {
        markLoggedIn(2);
        // The detail of post 1 is kept open while rewarding, so it can later be resumed and
        // checked.
        ActivityController<ImagePostDetailActivity> c = detail(1);
        int points = points(2);
        RewardActivity r = reward(1);
        assertEquals("" + points, text(r, R.id.tv_totalCode));
        GridView grid = r.findViewById(R.id.gv);
        assertEquals(6, grid.getAdapter().getCount());
        // The grid holds six amounts; index 1 is 20 points, spent by the reward button, after
        // which the screen finishes.
        grid.performItemClick(null, 1, 1); // 20
        r.findViewById(R.id.btn_reword).performClick();
        waitFor(r::isFinishing);
        assertEquals(points - 20 + 1, points(2)); // the server's reward task gives 1 back

        RecyclerView rv = c.get().findViewById(R.id.rv);
        RecyclerView.Adapter before = rv.getAdapter();
        // Pausing and resuming the detail makes it load the post again; the new adapter shows the
        // reload has happened.
        c.pause().resume();
        waitFor(() -> rv.getAdapter() != before);
        // A negative position means no scroll, so a found row proves the reload itself scrolled to
        // the last row, the footer.
        View last = row(rv, -(rv.getAdapter().getItemCount() - 1)); // where the reload scrolled to
        assertNotNull("not scrolled to the end", last);
        assertEquals("[影迷阿杰]共2人打赏", text(last, R.id.tv_people));
    }

    @Test
    public void rewardRefusesWhatThePointsDoNotCover() throws Exception {
        markLoggedIn(2);
        int points = points(2);
        // The activity built inside this block is not used again. The test only goes on if typing
        // an amount that early does not throw.
        synchronized (state()) { // an amount typed before the list of amounts has come
            Intent i = new Intent(RuntimeEnvironment.getApplication(), RewardActivity.class).putExtra("postid", 1);
            ((EditText) Robolectric.buildActivity(RewardActivity.class, i).setup().get().findViewById(R.id.et_integral)).setText("5");
        }
        EditText amount = reward(1).findViewById(R.id.et_integral);
        // One point more than the balance is set back to the balance, with a toast.
        amount.setText("" + (points + 1));
        ShadowLooper.idleMainLooper();
        assertEquals("" + points, amount.getText().toString());
        assertEquals("积分不足", ShadowToast.getTextOfLatestToast());
        // Zero is cleared from the field, with its own toast.
        amount.setText("0");
        ShadowLooper.idleMainLooper();
        assertEquals("", amount.getText().toString());
        assertEquals("输入的积分不能为0或者负数", ShadowToast.getTextOfLatestToast());

        markLoggedIn(3);
        // This screen loads user 3's balance now, before the loop below spends it, so it still
        // offers points the server no longer has.
        RewardActivity spent = reward(3); // opened before user 3 spends the points elsewhere
        // At most 8 rounds, each spending the whole current balance of user 3 on post 3, until
        // points(3) reaches 0.
        for (int i = 0; i < 8 && points(3) > 0; i++) // user 3 spends all (each reward gives 1 back, 5 a day)
            api("rewarded/rewarded", "userid", "3", "postid", "3", "type", "" + points(3));
        spent.findViewById(R.id.btn_reword).performClick();
        waitFor(spent::isFinishing);
        assertEquals("积分不足", ShadowToast.getTextOfLatestToast()); // the server's refusal
        // The refused reward must leave the isReward preference false, and the screen still
        // finishes.
        assertEquals(false, SPUtils.get(RuntimeEnvironment.getApplication(), "isReward", false));
        // With a balance of 0 the label must show "0", and the button is refused on the screen
        // itself without finishing.
        RewardActivity none = reward(3); // with 0 points the points label must settle (it looped before)
        ShadowLooper.idleMainLooper();
        assertEquals("0", text(none, R.id.tv_totalCode));
        none.findViewById(R.id.btn_reword).performClick();
        assertEquals("积分不足", ShadowToast.getTextOfLatestToast());
        assertFalse(none.isFinishing());
    }
}
