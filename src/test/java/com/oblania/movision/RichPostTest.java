/*
 * Builds posts on the rich-text editor screen, PostActivity, whose body lives in a RichEditor
 * WebView with no real page behind it. open reports the page as loaded so queued editor settings
 * go out, typed feeds the body back as the editor's callback URL, and insert waits for the
 * JavaScript that places an uploaded picture. Publishing is then checked through
 * PublishTest.newest: a body with pictures gives a post of type 0, and a body with a video gives a
 * post of type 1.
 */
package com.oblania.movision;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.imagepicker.ImagePicker;
import com.oblania.movision.activity.PostActivity;
import com.yalantis.ucrop.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.wasabeef.richeditor.RichEditor;

import static com.oblania.movision.PublishTest.newest;
import static com.oblania.movision.PublishTest.pickImages;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rich-text post (PostActivity, started by its Intent with "circleid"). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RichPostTest extends ServerTest {

    private static PostActivity open() throws Exception {
        login("13800000001");
        PostActivity post = Robolectric.buildActivity(PostActivity.class, new Intent().putExtra("circleid", 2)).setup().get();
        RichEditor editor = post.findViewById(R.id.richEditor);
        // Reporting the page as finished is what lets the editor send its settings; without it the
        // editor stays not ready.
        shadowOf(editor).getWebViewClient().onPageFinished(editor, "file:///android_asset/editor.html");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the editor's settings, held until the page was ready, go out
        return post;
    }

    /** The editor page reports what the user typed through the editor's callback address. */
    private static void typed(PostActivity post, String html) {
        RichEditor editor = post.findViewById(R.id.richEditor);
        // The editor learns its content only through this URL, so the HTML must be URL-encoded
        // after the scheme.
        shadowOf(editor).getWebViewClient().shouldOverrideUrlLoading(editor, "re-callback://" + Uri.encode(html));
    }

    /** Inserts a picture into the body; answers the address the editor was told to show. */
    private static String insert(PostActivity post, String name) throws Exception {
        RichEditor editor = post.findViewById(R.id.richEditor);
        pickImages(post, R.id.ll_picture, name);
        Matcher[] m = new Matcher[1];
        // Polls the last JavaScript run in the editor for the insertImage call, and accepts it
        // only once its address ends with this picture's name, since an earlier insert leaves its
        // own call behind.
        waitFor(() -> (m[0] = Pattern.compile("RE.insertImage\\('([^']+)', 'image'\\)").matcher(String.valueOf(shadowOf(editor).getLastEvaluatedJavascript()))).find()
                && m[0].group(1).endsWith(name));
        return m[0].group(1);
    }

    @Test
    public void richPostWithPicturesPublishesAsTypeZero() throws Exception {
        PostActivity post = open();
        ((EditText) post.findViewById(R.id.et_title)).setText("图文帖");
        // The cover goes through the single cropped pick, and the cover button shows as selected
        // afterwards.
        pickImages(post, R.id.ll_topbanner, "cover.png");
        assertTrue(post.findViewById(R.id.iv_coverimg).isSelected());
        String first = insert(post, "p1.png");
        assertTrue(ImagePicker.getInstance().isMultiMode()); // after the cropped cover the pictures are picked several at once
        String second = insert(post, "p2.png");
        // The body alternates paragraphs and pictures, so the stored blocks are text, picture,
        // text, picture, and block 3 holds the second picture's address unchanged.
        typed(post, "<p>开头</p><img src=\"" + first + "\" alt=\"image\"><p>中间</p><img src=\"" + second + "\" alt=\"image\">");
        click(post, R.id.header_right);
        waitToast("发帖成功");

        JsonObject row = newest();
        assertEquals("图文帖", row.get("title").getAsString());
        assertEquals(0, row.get("type").getAsInt());
        assertTrue(row.get("coverimg").getAsString().endsWith("-cover.png"));
        JsonArray blocks = new JsonParser().parse(row.get("postcontent").getAsString()).getAsJsonArray();
        assertEquals(4, blocks.size());
        assertEquals("中间", blocks.get(2).getAsJsonObject().get("value").getAsString());
        assertEquals(second, blocks.get(3).getAsJsonObject().get("value").getAsString());
    }

    @Test
    public void videoNeedsATitleFirstAndMakesAPostOfTypeOne() throws Exception {
        PostActivity post = open();
        String before = newest().get("title").getAsString();
        // Publishing before any cover is refused with the cover message.
        click(post, R.id.header_right);
        assertEquals("请选择封面", ShadowToast.getTextOfLatestToast());
        assertEquals(3, ShadowToast.shownToastCount());
        // Picking a video needs a title first; without one no picker is started.
        click(post, R.id.ll_video);
        assertEquals("请先输入标题！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(post).getNextStartedActivity());

        ((EditText) post.findViewById(R.id.et_title)).setText("视频帖");
        click(post, R.id.ll_video);
        // An 8-second clip; the video button becomes selected once it is handled, with a success
        // toast.
        PublishTest.pick(post, new LocalMedia(PublishTest.file("movie.mp4"), 8000));
        waitFor(() -> post.findViewById(R.id.iv_video).isSelected());
        assertEquals("成功", ShadowToast.getTextOfLatestToast());
        pickImages(post, R.id.ll_topbanner, "cover.png");
        typed(post, "<p>一段视频</p>");
        // Adding the video must not have published anything: the newest post is still the one from
        // before.
        assertEquals(before, newest().get("title").getAsString());
        click(post, R.id.header_right);
        waitToast("发帖成功");

        JsonObject row = newest();
        assertEquals(1, row.get("type").getAsInt());
        JsonArray blocks = new JsonParser().parse(row.get("postcontent").getAsString()).getAsJsonArray();
        // Block 1 holds the video id, whose play-auth status must be Normal.
        String vid = blocks.get(1).getAsJsonObject().get("value").getAsString();
        assertEquals("Normal", call("/video/get_video_play_auth", "vid", vid).getAsJsonObject("data").getAsJsonObject("VideoMeta").get("Status").getAsString());
    }
}
