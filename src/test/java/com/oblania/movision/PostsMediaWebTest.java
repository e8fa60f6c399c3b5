/*
 * Robolectric tests of a post's picture viewer, its video rows and the player, and the web detail
 * screen EssayActivity, all against the local test server. Helpers build the data first: newPost
 * publishes a post by user 4 made of JSON blocks from block, and newVideo registers and uploads a
 * video to get its id. cover and url read what a view was last asked to load. js calls methods of
 * the object the page sees as hello through reflection, then idles the main looper so the screen's
 * reaction can be asserted.
 */
package com.oblania.movision;

import android.app.DialogFragment;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;

import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.oblania.movision.activity.*;
import com.oblania.movision.constant.NetConstant;
import com.oblania.movision.manage.MessageEvent;
import com.oblania.movision.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import okhttp3.*;

import static com.oblania.movision.PostsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** A post's pictures and video, and the web detail with its JavaScript bridge "hello". */
@RunWith(RobolectricTestRunner.class)
public class PostsMediaWebTest extends ServerTest {

    /**
     * Publishes a post by user 4 in circle 1 whose content is the JSON array of the given blocks,
     * and returns the new post's id from data.id.
     */
    static int newPost(String... blocks) throws Exception {
        String content = "[" + String.join(",", blocks) + "]";
        return api("post/releaseModularPost", "userid", "4", "circleid", "1", "title", "多图", "postcontent", content)
                .getAsJsonObject("data").get("id").getAsInt();
    }

    /**
     * Builds one content block; the tests use type 1 for a picture URL, 0 for text and 2 for a
     * video id. The value goes into the JSON unescaped, so it must contain no quote or backslash.
     */
    static String block(int type, String value) {
        return "{\"type\":" + type + ",\"value\":\"" + value + "\",\"wh\":\"\",\"orderid\":0,\"dir\":\"\"}";
    }

    /** A video uploaded the way the VOD stand-in takes it; answers its id. */
    static String newVideo(String title) throws Exception {
        // Asks the server for an upload address; its data holds the videoid and the UploadAuth
        // value the upload form needs.
        JsonObject a = api("video/get_video_address", "fileName", "clip.mp4", "title", title).getAsJsonObject("data");
        String vid = a.get("videoid").getAsString();
        // A four-byte file part is enough. It is sent as a multipart form together with
        // UploadAuth.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("UploadAuth", a.get("UploadAuth").getAsString())
                .addFormDataPart("file", "clip.mp4", RequestBody.create(MediaType.parse("video/mp4"), new byte[]{0, 0, 0, 24})).build();
        // Posts directly to the server's port with a new OkHttpClient, not through OkGo. The
        // response is closed at once because only the upload itself matters.
        new OkHttpClient().newCall(new Request.Builder().url("http://127.0.0.1:" + server.port() + "/vod/upload?videoid=" + vid)
                .post(body).build()).execute().close();
        return vid;
    }

    /** The URL Glide was last asked to load into the view (its request sits in the view's glide_tag). */
    static String cover(ImageView v) {
        try {
            // Glide keeps its request under the glide_tag id; a missing tag means no load has been
            // asked for yet.
            Object request = v.getTag(R.id.glide_tag);
            if (request == null) return null;
            // Reads the request's model field by reflection. String.valueOf turns a null model
            // into the text null.
            java.lang.reflect.Field f = request.getClass().getDeclaredField("model");
            f.setAccessible(true);
            return String.valueOf(f.get(request));
        } catch (ReflectiveOperationException e) {
            // A missing field fails the test loudly instead of returning null, which callers would
            // read as not loaded yet.
            throw new IllegalStateException(e);
        }
    }

    // ------------------------------------------------------------------ pictures and video

    @Test
    public void picturesShowTheirCountSwipeAndATapBesideThePictureCloses() throws Exception {
        String pic = "https://api.example/upload/seed/post1-1.png";
        // Two pictures around a text block. The viewer counts only pictures, so position 1 opens
        // the second one and shows 2/2.
        int postid = newPost(block(1, pic), block(0, "中间"), block(1, pic));
        Intent i = new Intent(RuntimeEnvironment.getApplication(), TouchScaleImgActivity.class).putExtra("position", 1).putExtra("postid", postid);
        TouchScaleImgActivity a = Robolectric.buildActivity(TouchScaleImgActivity.class, i).setup().get();
        waitFor(() -> "2/2".equals(text(a, R.id.tv_num)));
        ViewPager pager = a.findViewById(R.id.photo_vp);
        pager.setCurrentItem(0);
        assertEquals("1/2", text(a, R.id.tv_num));

        View photo = pager.getChildAt(0).findViewById(R.id.photoview);
        // The photo view is measured and laid out by hand at 400 by 800 so the touch coordinates
        // land inside it.
        photo.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        photo.layout(0, 0, 400, 800);
        long t = SystemClock.uptimeMillis();
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2, 2, 0)); // a corner, beside the picture
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 2, 2, 0));
        // Moving the clock on by a second lets delayed tap handling, such as waiting out a
        // possible double tap, run before the finish check.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(a.isFinishing());
    }

    @Test
    public void detailVideoRowsShowTheirOwnCovers() throws Exception {
        String one = newVideo("预告一"), two = newVideo("预告二");
        // detail and row are helpers imported from PostsTest. Rows 1 and 2 hold the two video
        // blocks.
        ImagePostDetailActivity a = detail(newPost(block(2, one), block(2, two))).get();
        RecyclerView rv = a.findViewById(R.id.rv);
        ImageView first = row(rv, 1).findViewById(R.id.iv_cover), second = row(rv, 2).findViewById(R.id.iv_cover);
        waitFor(() -> cover(first) != null && cover(second) != null);
        // Each row's cover URL ends with its own video id, so the two rows did not share a cover.
        assertTrue(cover(first), cover(first).endsWith("vod-" + one + ".png"));
        assertTrue(cover(second), cover(second).endsWith("vod-" + two + ".png"));
    }

    @Test
    public void aFingerTapOnTheVideoBlockOpensThePlayer() throws Exception {
        String vid = newVideo("预告");
        ImagePostDetailActivity a = detail(newPost(block(2, vid))).get();
        RecyclerView rv = a.findViewById(R.id.rv);
        ((LinearLayoutManager) rv.getLayoutManager()).scrollToPositionWithOffset(1, 0);
        waitFor(() -> { // the list is laid out in a frame, which runs once the clock moves on
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return rv.findViewHolderForAdapterPosition(1) != null;
        });
        // The tap goes through the window's decor view at the row's centre, taking the same
        // dispatch path a finger would instead of calling the row's click.
        View block = rv.findViewHolderForAdapterPosition(1).itemView, window = a.getWindow().getDecorView();
        int[] at = new int[2];
        block.getLocationInWindow(at);
        float x = at[0] + block.getWidth() / 2f, y = at[1] + block.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
        // The player intent carries the video id under vid.
        assertEquals(vid, next(a, VideoPlayActivity.class).getStringExtra("vid"));
    }

    @Test
    public void playerPlaysTheVideoFromItsPlayAuthOrSaysItFailed() throws Exception {
        String vid = newVideo("预告片");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class);
        VideoPlayActivity a = Robolectric.buildActivity(VideoPlayActivity.class, i.putExtra("vid", vid)).setup().get();
        // The player's views are read by position inside the first child of the content view:
        // child 2 is the title and child 0 the VideoView.
        ViewGroup player = (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        waitFor(() -> "预告片".equals(((TextView) player.getChildAt(2)).getText().toString()));
        VideoView video = (VideoView) player.getChildAt(0);
        // The video URI comes from the play auth and points to the uploaded file,
        // /upload/vod/<id>.mp4.
        assertTrue(shadowOf(video).getVideoURIString().endsWith("/upload/vod/" + vid + ".mp4"));
        assertTrue(video.isPlaying());

        // An unknown video id must end in the failure toast.
        Robolectric.buildActivity(VideoPlayActivity.class, new Intent(i).putExtra("vid", "no-such")).setup();
        waitToast("视频加载失败");
    }

    // ------------------------------------------------------------------ web detail

    EssayActivity essay(int id) throws InterruptedException {
        // isactive 0 opens a post rather than an event.
        return essay(id, 0).get();
    }

    /**
     * Starts EssayActivity with the extras it reads and waits until its WebView has been given a
     * URL. isactive 1 gives the event page, as the share test shows through its activity-details
     * link.
     */
    ActivityController<EssayActivity> essay(int id, int isactive) throws InterruptedException {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), EssayActivity.class).putExtra("id", id).putExtra("isactive", isactive)
                .putExtra("activetype", 0).putExtra("type", 0).putExtra("title", "标题").putExtra("coverimg", "https://api.example/upload/seed/post1.png");
        ActivityController<EssayActivity> c = Robolectric.buildActivity(EssayActivity.class, i).setup();
        waitFor(() -> url(c.get()) != null);
        return c;
    }

    /**
     * The last URL the WebView was asked to load, or null before any load.
     */
    static String url(EssayActivity e) {
        return shadowOf((WebView) e.findViewById(R.id.activity_essay_webview)).getLastLoadedUrl();
    }

    /** Calls a method of the object the page sees as "hello". */
    static void js(EssayActivity e, String method, Object... args) throws Exception {
        // The bridge object is fetched from the shadow WebView under the name hello.
        Object hello = shadowOf((WebView) e.findViewById(R.id.activity_essay_webview)).getJavascriptInterface("hello");
        // Calls the first public method with a matching name and argument count; overloads with
        // the same count are not told apart.
        for (java.lang.reflect.Method m : hello.getClass().getMethods())
            if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                // setAccessible lets the call go through even when the bridge class itself is not
                // public.
                m.setAccessible(true);
                m.invoke(hello, args);
                ShadowLooper.idleMainLooper();
                return;
            }
        throw new NoSuchMethodException(method);
    }

    @Test
    public void webDetailLoadsThePageAndTheBridgeOpensItsScreens() throws Exception {
        EssayActivity e = essay(1);
        // For a guest, both userid and integral are empty in the URL.
        assertEquals(NetConstant.Header + "/boss/wf/app/invitation-particulars-android.html?postid=1&userid=&type=0&integral=", url(e));
        // The arguments follow the order the page itself uses: the zan, collect, comment and
        // forward counts from the third argument on. The second argument, 1, marks the post as
        // liked, which selects the like icon.
        js(e, "parameters", 0, 1, 7, 3, 2, 5, 1, "<p>正文</p>");
        assertEquals("7", text(e, R.id.essay_support_num));
        assertEquals("2", text(e, R.id.essay_comment_num));
        assertTrue(e.findViewById(R.id.essay_support_iv).isSelected());

        js(e, "videoPlays", "v-1");
        assertEquals("v-1", next(e, VideoPlayActivity.class).getStringExtra("vid"));
        js(e, "circle_t", 2);
        assertEquals(2, next(e, DetailActivity.class).getIntExtra("circleid", 0));
        js(e, "Goto", 3);
        assertEquals("3", next(e, UserInfoActivity.class).getStringExtra("userid"));
        js(e, "payment", 2);
        assertEquals(1, next(e, ContributeActivity.class).getIntExtra("postid", 0));
        // guanz with register sends a guest to RegistActivity.
        js(e, "guanz", 0, "register");
        next(e, RegistActivity.class);
        // isHidden 1 hides the footer bar.
        js(e, "isHidden", 1);
        assertEquals(View.GONE, e.findViewById(R.id.essay_footer).getVisibility());

        e.findViewById(R.id.essay_like_ll).performClick(); // a guest's collect asks for login
        next(e, RegistActivity.class);
    }

    @Test
    public void theLoadedPageNamesThePostAndHandsTheBridgeItsCounts() throws Exception {
        // Adds a like by user 4, so the counts the page hands over include a row beyond the seed.
        EventsTest.insert("zans", "{postid: 1, userid: 4}");
        String page = page(url(essay(1)));
        JsonObject p = post(1, 0).getAsJsonObject("data");
        assertTrue(page, page.contains("<h1>" + p.get("title").getAsString() + "</h1>"));
        // The page passes the post's current counts to the bridge, in the same order the js calls
        // in these tests use.
        assertTrue(page, page.contains("hello.parameters(0, 0, " + p.get("zansum") + ", " + p.get("collectsum") + ", "
                + p.get("commentsum") + ", " + p.get("forwardsum") + ", 1, "));
        // An unknown id gives a page that says the post does not exist.
        assertTrue(page(url(essay(999))).contains("帖子不存在"));
    }

    @Test
    public void signedInWebDetailLikesCommentsAndDeletesItsOwnPost() throws Exception {
        boolean[] done = {false}; // user 2's session: the cookie lands in OkGo's store
        // OkGo sends the auto-login for user 2 so that its later requests from the screen go as
        // that user.
        OkGo.post(NetConstant.AutoLogin).params("phone", "13800000002").params("appToken", "seed-token-2").execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                done[0] = true;
            }
        });
        waitFor(() -> done[0]);
        markLoggedIn(2);
        EssayActivity e = essay(3);
        // Once signed in, the URL carries userid 2.
        assertTrue(url(e), url(e).contains("postid=3&userid=2&"));
        // A like count of 1, with the post not yet liked by this user.
        js(e, "parameters", 0, 0, 1, 1, 1, 0, 2, "第一部");

        e.findViewById(R.id.essay_support_ll).performClick();
        waitToast("点赞成功");
        assertEquals("2", text(e, R.id.essay_support_num));
        // Read as user 2, the post reports isZan 1, so the like reached the server.
        assertEquals(1, post(3, 2).getAsJsonObject("data").get("isZan").getAsInt());

        DialogFragment f = comments(e);
        write(f, "网页评论");
        waitToast("评论成功");
        ShadowLooper.idleMainLooper();
        assertEquals("2", text(e, R.id.essay_comment_num));
        f.dismiss();
        ShadowLooper.idleMainLooper();

        ListView menu = moreMenu(e);
        // The more menu of one's own post has 3 entries, and the third, at index 2, deletes it.
        assertEquals(3, menu.getAdapter().getCount());
        menu.performItemClick(null, 2, 2);
        waitToast("删除成功");
        // After the delete, the post lookup answers code 500.
        assertEquals(500, post(3, 2).get("code").getAsInt());
    }

    @Test
    public void aPhoneLoginReloadsTheWebDetailAsThatUserTillItCloses() throws Exception {
        ActivityController<EssayActivity> c = essay(1, 0);
        EssayActivity e = c.get();
        // The phone and token are stored before the event is posted, so the reload finds user 2's
        // credentials.
        SPUtils.put(e, "phone", "13800000002");
        SPUtils.put(e, "token", "seed-token-2");
        // MessageEvent "0" is the login notice the screen listens for.
        EventBus.getDefault().post(new MessageEvent("0"));
        waitFor(() -> url(e).contains("userid=2&"));
        c.destroy();
        // Destroy unregisters the activity, so later logins no longer reload it.
        assertFalse(EventBus.getDefault().isRegistered(e));
    }

    @Test
    public void shareWaitsForThePageDataAndAnEventsLinkNamesTheEventPage() throws Exception {
        // isactive 1 marks post 1663 as an event.
        EssayActivity e = essay(1663, 1).get();
        e.findViewById(R.id.essay_share_ll).performClick();
        assertNull(ShadowDialog.getLatestDialog()); // its platforms would have nothing to share
        // Once the bridge has handed over the page data, the share click opens the dialog.
        js(e, "parameters", 0, 0, 0, 0, 0, 0, 4, "说明");
        e.findViewById(R.id.essay_share_ll).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.link_share_iv).performClick();
        // For an event, the copied link is the activity-details page, and a guest's userid in it
        // is empty.
        assertEquals(NetConstant.Header + "/boss/wf/app/activity-details-h5.html?postid=1663&userid=",
                ((ClipboardManager) e.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
    }
}
