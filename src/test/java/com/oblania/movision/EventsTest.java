/*
 * Exercises the event detail screen, its comment dialog, contest entry and the promotion screen
 * under Robolectric. Each test checks both what the screens show and, through api and table, what
 * the server has recorded afterwards. Tests usually log in, add an event or comments with insert,
 * open the detail through detail, then click views and wait for the UI or a toast to change.
 * insert reaches a private insert method of the object returned by state through reflection,
 * holding that object's lock while it runs. shareWaitsForTheEvent holds the same lock around its
 * own checks. insert, scrollToEnd and started are static and package-visible so other tests can
 * share them.
 */
package com.oblania.movision;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.oblania.movision.activity.ContributeActivity;
import com.oblania.movision.activity.DetailListActivity;
import com.oblania.movision.activity.ForSaleActivity;
import com.oblania.movision.activity.RegistActivity;
import com.oblania.movision.activity.TouchScaleImgActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Event detail, its comments, contest entry, promotion event. Its helpers serve MessagesTest too. */
@RunWith(RobolectricTestRunner.class)
public class EventsTest extends ServerTest {

    /** Adds a row (lenient JSON) to a table of the stand-in's state, as its data file would. */
    static int insert(String table, String json) throws Exception {
        // The insert method is private, so it is looked up by name and made accessible; the parsed
        // row goes in, and the id member of the returned object comes out, so the returned row
        // must carry an integer id.
        Object api = state();
        Method m = api.getClass().getDeclaredMethod("insert", String.class, JsonObject.class);
        m.setAccessible(true);
        // The call runs under the object's monitor, the same one shareWaitsForTheEvent holds, so
        // an insert waits while that test is inside its block.
        synchronized (api) {
            // Gson parses this text leniently, which is why the rows below can use unquoted names
            // and single-quoted strings.
            return ((JsonObject) m.invoke(api, table, new JsonParser().parse(json).getAsJsonObject())).get("id").getAsInt();
        }
    }

    /** Scrolls a list to its end and lets it come to rest, as a user's fling does. */
    static void scrollToEnd(RecyclerView list) {
        // scrollToPosition jumps without passing through scroll states, so after the looper lays
        // out the new rows, the idle state is delivered by calling the list's onScrollStateChanged
        // hook directly.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        ShadowLooper.idleMainLooper();
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
    }

    static String started(Activity a) {
        // Fails with a NullPointerException when no activity was started, since
        // getNextStartedActivity then returns null.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    /** A running event of circle 1 with one text block; more members as JSON. */
    private static int event(String more) throws Exception {
        // Begin and end are set relative to the current time, so the event is running whenever the
        // test runs.
        long now = System.currentTimeMillis();
        // more is spliced in just before the closing brace and must begin with a comma; a key it
        // repeats, such as activetype or title, appears twice, and Gson keeps the later value, so
        // more overrides these defaults.
        return insert("posts", "{circleid:1,userid:4,title:'新活动',coverimg:'https://api.example/upload/seed/e.png',postcontent:'"
                + "[{\"type\":0,\"value\":\"说明\"}]',isactive:1,activetype:0,isdel:0,activefee:0,iscontribute:0,begintime:"
                + (now - HomeTest.DAY) + ",endtime:" + (now + 5 * HomeTest.DAY) + more + "}");
    }

    private static ActivityController<DetailListActivity> detail(int id) throws Exception {
        // The id and activetype 0 go in as extras, the same extras the all-events tap checks for.
        ActivityController<DetailListActivity> c = Robolectric.buildActivity(DetailListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DetailListActivity.class).putExtra("id", id).putExtra("activetype", 0)).setup();
        // The join label is looked up until it exists, which marks the detail view as built.
        waitFor(() -> c.get().findViewById(R.id.tv_join_now) != null);
        settle(); // a viewer not logged in has the event asked for again in onResume
        return c;
    }

    @Test
    public void eventDetailJoinsCollectsLikesSharesAndOpensPictures() throws Exception {
        String uid = login("13900000101");
        DetailListActivity a = detail(8).get();
        // The decor view's texts must hold the title followed by a joined count of 1 before this
        // user joins.
        assertTrue(texts(a.getWindow().getDecorView()).contains("夏日观影季|已参与  1|"));
        assertEquals("立即参与", text(a, R.id.tv_join_now));
        a.findViewById(R.id.view_join_bg).performClick();
        waitFor(() -> text(a, R.id.tv_join_now).equals("已报名"));
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
        // The toast count before and after a second click on a joined event shows that no second
        // join was answered.
        int shown = ShadowToast.shownToastCount();
        a.findViewById(R.id.view_join_bg).performClick(); // joined: no second join goes out
        settle();
        assertEquals(shown, ShadowToast.shownToastCount());
        a.findViewById(R.id.essay_like_ll).performClick();
        waitFor(() -> text(a, R.id.essay_like_num).equals("1"));
        a.findViewById(R.id.essay_support_ll).performClick();
        waitFor(() -> text(a, R.id.essay_support_num).equals("1"));
        a.findViewById(R.id.essay_share_ll).performClick();
        // Tapping a share target in the dialog is what counts the share, so the number rises to 1.
        ShadowDialog.getLatestDialog().findViewById(R.id.qq_share_iv).performClick();
        waitFor(() -> text(a, R.id.essay_share_num).equals("1"));
        // The server's own view of event 8 for this user must now show the join, collect, like and
        // share.
        JsonObject d = api("post/activeDetail", "postid", "8", "userid", uid).getAsJsonObject("data");
        for (String k : new String[]{"isPart", "isCollect", "isZan", "forwardsum"}) assertEquals(k, 1, d.get(k).getAsInt());

        RecyclerView blocks = a.findViewById(R.id.rv);
        assertEquals(1 + 3, blocks.getAdapter().getItemCount());
        // Texts are read only from attached rows, so the list is scrolled to its end to bring the
        // last block into view.
        scrollToEnd(blocks);
        assertTrue(texts(blocks).contains("报名后请准时到场。"));
        // The picture tap must open the zoom screen with the image address as an extra.
        a.findViewById(R.id.iv_detail).performClick();
        Intent pic = shadowOf(a).getNextStartedActivity();
        assertEquals(TouchScaleImgActivity.class.getName(), pic.getComponent().getClassName());
        assertEquals("https://api.example/upload/seed/event8-1.png", pic.getStringExtra("imageViewUrl"));
    }

    @Test
    public void joinAsksGuestsToLogInAndAnEndedEventTakesNoEntry() throws Exception {
        DetailListActivity a = detail(8).get();
        assertEquals(1, ((RecyclerView) a.findViewById(R.id.rv)).getItemDecorationCount()); // one gap, though asked twice
        a.findViewById(R.id.view_join_bg).performClick();
        // A guest's join goes to RegistActivity instead of joining.
        assertEquals(RegistActivity.class.getName(), started(a));
        login("13900000102");
        // Event 10 is over: the label reads ended, zero days remain, and a join click starts
        // nothing.
        DetailListActivity ended = detail(10).get();
        assertEquals("已结束", text(ended, R.id.tv_join_now));
        assertEquals("0天", text(ended, R.id.tv_endparttime));
        ended.findViewById(R.id.view_join_bg).performClick();
        assertNull(shadowOf(ended).getNextStartedActivity());
    }

    @Test
    public void shareWaitsForTheEvent() throws Exception {
        synchronized (state()) { // the event comes after this block
            DetailListActivity a = Robolectric.buildActivity(DetailListActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                    DetailListActivity.class).putExtra("id", 8).putExtra("activetype", 0)).setup().get();
            a.findViewById(R.id.essay_share_ll).performClick();
            // No dialog appears, because there is no event loaded yet to share.
            assertNull(ShadowDialog.getLatestDialog()); // nothing to share yet
        }
    }

    @Test
    public void aJoinTheServerRefusesShowsItsMessage() throws Exception {
        String uid = login("13900000103");
        int id = event("");
        DetailListActivity a = detail(id).get();
        // Joining through the API directly leaves the open screen believing the user has not
        // joined, so its join request is refused.
        api("post/partActive", "userid", uid, "postid", "" + id); // joined on another device meanwhile
        a.findViewById(R.id.view_join_bg).performClick();
        waitToast("您已报名该活动");
        // After the refusal, the label keeps its not-joined text.
        assertEquals("立即参与", text(a, R.id.tv_join_now));
    }

    /**
     * Opens the comment dialog, drains the looper so it shows, and waits for either a list adapter
     * or the empty view; it then taps the write button, so the returned dialog is the comment list
     * while getLatestDialog now gives the writing dialog.
     */
    private static Dialog openComments(DetailListActivity a) throws Exception {
        a.findViewById(R.id.essay_comment_ll).performClick();
        ShadowLooper.idleMainLooper();
        Dialog d = ShadowDialog.getLatestDialog();
        waitFor(() -> ((RecyclerView) d.findViewById(R.id.comments_view)).getAdapter() != null
                || d.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        d.findViewById(R.id.bt_comment).performClick();
        return d;
    }

    /**
     * Types into the latest dialog and confirms it, returning its field so a test can keep typing
     * after a refused send.
     */
    private static EditText write(String text) {
        Dialog write = ShadowDialog.getLatestDialog();
        ((EditText) write.findViewById(R.id.edit_intro)).setText(text);
        write.findViewById(R.id.confirm_iv).performClick();
        return write.findViewById(R.id.edit_intro);
    }

    @Test
    public void eventCommentsPageOnAndTakeANewOne() throws Exception {
        String uid = login("13900000103");
        int id = event("");
        // Twelve comments by another user, so the dialog has to page past its first load.
        for (int i = 1; i <= 12; i++) insert("comments", "{postid:" + id + ",userid:2,pid:0,content:'评论" + i + "',isdel:0}");
        DetailListActivity a = detail(id).get();
        assertEquals("12", text(a, R.id.essay_comment_num));
        RecyclerView list = openComments(a).findViewById(R.id.comments_view);
        // The first load gives 10 + 2 items and the end scroll brings the total to 12 + 2; the two
        // extra items stay constant while the comment rows page in.
        assertEquals(10 + 2, list.getAdapter().getItemCount());
        scrollToEnd(list);
        waitFor(() -> list.getAdapter().getItemCount() == 12 + 2);

        write("第一次来，期待！");
        waitToast("评论成功");
        waitFor(() -> text(a, R.id.essay_comment_num).equals("13"));
        JsonArray rows = table("comments");
        // The last row of the comments table is taken as the one just written, checked for this
        // user and event.
        JsonObject mine = rows.get(rows.size() - 1).getAsJsonObject();
        assertEquals("第一次来，期待！", mine.get("content").getAsString());
        assertEquals(uid + "/" + id, mine.get("userid").getAsString() + "/" + mine.get("postid").getAsString());
    }

    private static View zanOf(Dialog d, int row) {
        // findViewHolderForAdapterPosition returns null when that row is not laid out, and zanOf
        // then returns null.
        RecyclerView.ViewHolder h = ((RecyclerView) d.findViewById(R.id.comments_view)).findViewHolderForAdapterPosition(row);
        return h == null ? null : h.itemView.findViewById(R.id.zan_iv);
    }

    @Test
    public void aLikedCommentShowsLikedOnItsOwnRowAlsoWhenReopened() throws Exception {
        login("13900000106");
        int id = event("");
        for (int i = 1; i <= 3; i++) insert("comments", "{postid:" + id + ",userid:2,pid:0,content:'评论" + i + "',isdel:0}");
        DetailListActivity a = detail(id).get();
        Dialog d = openComments(a);
        zanOf(d, 2).performClick();
        // The holder is looked up again on each check, as the row can be rebound after the like,
        // and the neighbouring row must stay unselected.
        waitFor(() -> zanOf(d, 2) != null && zanOf(d, 2).isSelected());
        assertFalse(zanOf(d, 1).isSelected());
        d.findViewById(R.id.dismiss_commmet).performClick();
        ShadowLooper.idleMainLooper();
        // Closing and reopening loads the list anew; the like must still sit on row 2 only.
        Dialog again = openComments(a);
        assertTrue(zanOf(again, 2).isSelected() && !zanOf(again, 1).isSelected());
    }

    @Test
    public void emptyCommentIsRefusedAndALongOneIsCutAtTheLimit() throws Exception {
        login("13900000104");
        // The row count is taken first so the end can show that nothing was stored.
        int before = table("comments").size();
        DetailListActivity a = detail(event("")).get();
        assertEquals(View.VISIBLE, openComments(a).findViewById(R.id.empty_view).getVisibility());
        EditText edit = write("");
        assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
        // Appending 600 characters leaves 500 in the field, and the counter reads 0, the number of
        // characters still allowed.
        edit.getText().append(new String(new char[600]).replace('\0', '影'));
        assertEquals(500, edit.length());
        assertEquals("0", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text_num)).getText().toString());
        // Sleeping and then draining the looper gives any request started by the clicks time to
        // reach the table before it is counted.
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        assertEquals(before, table("comments").size());
    }

    @Test
    public void contestEntryWithAnEmptyFieldIsRefusedThenSentAndSignsUp() throws Exception {
        String uid = login("13900000105");
        // iscontribute 1 turns the join button into a contest entry, which opens
        // ContributeActivity.
        int id = event(",iscontribute:1");
        ActivityController<DetailListActivity> c = detail(id);
        c.get().findViewById(R.id.view_join_bg).performClick();
        Intent next = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(ContributeActivity.class.getName(), next.getComponent().getClassName());
        ContributeActivity entry = Robolectric.buildActivity(ContributeActivity.class, next).setup().get();
        int before = table("submissions").size();
        ((EditText) entry.findViewById(R.id.et_theme)).setText("三分钟的夏天");
        ((EditText) entry.findViewById(R.id.et_introduce)).setText("一部手机拍的短片");
        // Sent without an email, the entry is refused with a toast and no submission row appears.
        entry.findViewById(R.id.header_right).performClick();
        assertEquals("请输入完整信息", ShadowToast.getTextOfLatestToast());
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        assertEquals(before, table("submissions").size());
        ((EditText) entry.findViewById(R.id.et_email)).setText("fan@example.com");
        entry.findViewById(R.id.header_right).performClick();
        // The entry screen finishes once the server accepts it, and that finish is what the wait
        // uses.
        waitFor(entry::isFinishing);
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
        JsonArray subs = table("submissions");
        JsonObject sub = subs.get(subs.size() - 1).getAsJsonObject();
        assertEquals("三分钟的夏天/" + uid, sub.get("title").getAsString() + "/" + sub.get("userid").getAsString());
        assertEquals(1, api("post/activeDetail", "postid", "" + id, "userid", uid).getAsJsonObject("data").get("isPart").getAsInt());
        // Pause and resume reload the detail, and its label must now show the user as joined.
        c.pause().resume();
        waitFor(() -> text(c.get(), R.id.tv_join_now).equals("已报名"));
    }

    @Test
    public void promotionShowsTheCallersEventWithItsGoods() throws Exception {
        // activetype 1, a new title and goods 2 and 4 override the defaults, so the promotion
        // screen has two products to show.
        int id = event(",activetype:1,title:'胶片节促销',goods:[2,4]");
        ForSaleActivity a = Robolectric.buildActivity(ForSaleActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ForSaleActivity.class).putExtra("id", id).putExtra("activetype", 1)).setup().get();
        RecyclerView grid = a.findViewById(R.id.recycler_view);
        // The adapter is set only after the answer arrives; draining the looper then lets the grid
        // bind its items before they are read.
        waitFor(() -> grid.getAdapter() != null);
        ShadowLooper.idleMainLooper();
        assertEquals("胶片节促销", text(a, R.id.tv_title));
        assertEquals(2, grid.getAdapter().getItemCount());
        assertTrue(texts(grid).contains("美剧主题马克杯|¥39|") && texts(grid).contains("135 胶卷三卷装|¥129|"));
    }
}
