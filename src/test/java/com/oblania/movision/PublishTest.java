/*
 * Builds new posts on the block editor, NewPostActivity, with a cover, text, pictures and a video,
 * and checks what the server stores for them. Picker results are delivered directly: pick calls
 * the result callback held by PictureConfig, and pickImages hands an ImagePicker result to the
 * activity that asked for it. Files come from file, which writes real images or video bytes into
 * the cache. publish sets the title, taps publish, waits for the final dialog and reads the stored
 * blocks back through newest. The tests also cover the checks made before publishing, the back-key
 * prompts, dragging and deleting blocks, editing in place and refusing videos.
 */
package com.oblania.movision;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.app.ProgressDialog;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.model.PictureConfig;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.oblania.movision.activity.AddTextActivity;
import com.oblania.movision.activity.CircleDetailActivity;
import com.oblania.movision.activity.NewPostActivity;
import com.yalantis.ucrop.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A new post with cover, text, pictures and a video, published to a circle that then shows it (helpers shared with RichPostTest). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PublishTest extends ServerTest {

    /** A real file in the app's cache as a picker hands it back: a 40x30 PNG, or a clip for a name in .mp4. */
    static String file(String name) throws Exception {
        // The file is written into the app's cache directory, and the same name is overwritten
        // each time it is used.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        // A video is 200000 zero bytes. Any other name becomes a 40x30 PNG, so pictures later
        // report "40×30" as their width and height.
        if (name.endsWith(".mp4")) out.write(new byte[200000]);
        else Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file.getPath();
    }

    private static int count(NewPostActivity post) {
        return ((RecyclerView) post.findViewById(R.id.recycler_view)).getAdapter().getItemCount();
    }

    /** The stand-in picker's answer: the chosen media go to the callback it was opened with. */
    static void pick(Activity activity, LocalMedia... media) {
        // Checks that the screen really opened PictureSelectorActivity before answering it.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(PictureSelectorActivity.class.getName(), opened.getComponent().getClassName());
        // One medium goes to the callback's single-item overload and several go to its list
        // overload, matching how the screen asked.
        if (media.length == 1) {
            PictureConfig.getInstance().getResultCallback().onSelectSuccess(media[0]);
        } else {
            PictureConfig.getInstance().getResultCallback().onSelectSuccess(new ArrayList<>(Arrays.asList(media)));
        }
    }

    private static void addText(NewPostActivity post, String text) throws Exception {
        Thread.sleep(1000); // AntiShake takes a second press of the same button within a second for a bounce
        // Opens AddTextActivity from the intent the post screen started, types and confirms it. It
        // then waits for the block list to grow by one, since the text reaches the post screen
        // after the add screen finishes.
        click(post, R.id.tv_add_text);
        AddTextActivity add = Robolectric.buildActivity(AddTextActivity.class, shadowOf(post).getNextStartedActivity()).setup().get();
        ((EditText) add.findViewById(R.id.edit_text)).setText(text);
        int before = count(post);
        click(add, R.id.header_right);
        assertTrue(add.isFinishing());
        waitFor(() -> count(post) == before + 1);
    }

    /** Waits until the upload dialog the screen shows has closed. */
    static void uploaded() throws Exception {
        // Relies on the latest dialog being the upload progress dialog the screen opened.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Clicks the view that opens the image-picker stand-in and hands back these (cropped) pictures. */
    static void pickImages(Activity activity, int id, String... names) throws Exception {
        click(activity, id);
        // The started intent must be for ImageGridActivity, and the chosen items come back through
        // receiveResult with ImagePicker's result code and extra.
        Intent grid = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageGridActivity.class.getName(), grid.getComponent().getClassName());
        ArrayList<ImageItem> items = new ArrayList<>();
        for (String name : names) items.add(new ImageItem(file(name)));
        shadowOf(activity).receiveResult(grid, ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
    }

    /**
     * Only crop.png is handed back for the cover, and the cover upload must finish before the next
     * step.
     */
    private static void cover(NewPostActivity post) throws Exception {
        pickImages(post, R.id.add_coverimg_bt, "crop.png");
        uploaded();
    }

    private static void pictures(NewPostActivity post, String... names) throws Exception {
        click(post, R.id.tv_add_picture);
        LocalMedia[] media = new LocalMedia[names.length];
        for (int i = 0; i < names.length; i++) media[i] = new LocalMedia(file(names[i]), 0);
        pick(post, media);
        uploaded();
    }

    private static NewPostActivity newPost() throws Exception {
        // Logs in as a fixed test phone number, then opens the screen for circle 2.
        login("13800000001");
        return Robolectric.buildActivity(NewPostActivity.class, new Intent().putExtra("circleid", 2)).setup().get();
    }

    /** The circle's newest post as the stand-in lists it. */
    static JsonObject newest() throws Exception {
        // Page 1 of circle 2 with ten rows; row 0 is the newest post.
        return call("/circle/index2", "circleid", "2", "pageNo", "1", "pageSize", "10").getAsJsonObject("data").getAsJsonArray("rows").get(0).getAsJsonObject();
    }

    /** Publishes with this title; answers the blocks the stand-in keeps for the post. */
    private static JsonArray publish(NewPostActivity post, String title) throws Exception {
        ((EditText) post.findViewById(R.id.et_title)).setText(title);
        click(post, R.id.header_right);
        // ProgressDialog extends AlertDialog, so the upload progress is skipped and only the final
        // dialog ends the wait.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        assertEquals(title, newest().get("title").getAsString());
        // postcontent is a JSON string holding the array of blocks, so it is parsed a second time.
        return new JsonParser().parse(newest().get("postcontent").getAsString()).getAsJsonArray();
    }

    private static String value(JsonArray blocks, int i) {
        return blocks.get(i).getAsJsonObject().get("value").getAsString();
    }

    /**
     * Walks the view tree depth first and collects the text of every TextView, including buttons
     * and edit fields.
     */
    private static List<String> texts(View view, List<String> into) {
        if (view instanceof TextView) into.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), into);
        return into;
    }

    private static View row(NewPostActivity post, int position) {
        // Idles 100 ms so the list has laid out; a position with no bound row throws a
        // NullPointerException here.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        RecyclerView list = post.findViewById(R.id.recycler_view);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void newPostWithCoverTextPicturesAndVideoShowsInTheCircle() throws Exception {
        login("13800000001");
        CircleDetailActivity circle = Robolectric.buildActivity(CircleDetailActivity.class, new Intent().putExtra("circleid", 2)).setup().get();
        click(circle, R.id.post_button);
        Intent[] next = new Intent[1];
        // The circle screen starts NewPostActivity only after a check, so the test polls for the
        // started intent.
        waitFor(() -> (next[0] = shadowOf(circle).getNextStartedActivity()) != null);
        assertEquals(NewPostActivity.class.getName(), next[0].getComponent().getClassName());
        NewPostActivity post = Robolectric.buildActivity(NewPostActivity.class, next[0]).setup().get();
        cover(post);
        assertEquals(View.VISIBLE, post.findViewById(R.id.bt_change_coverimg).getVisibility());
        addText(post, "第一段");
        pictures(post, "a.png", "b.png");
        click(post, R.id.tv_add_video);
        pick(post, new LocalMedia(file("clip.mp4"), 5000));
        // Four blocks: one text, two pictures and one video. The cover is not a block.
        waitFor(() -> count(post) == 4);

        JsonArray blocks = publish(post, "新帖标题");
        // With a video in the post, the final dialog says the video is still being transcoded.
        assertEquals("视频转码中，转码成功后立即发布", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("第一段", value(blocks, 0));
        // Uploaded pictures keep their file name after a dash, so the order a.png then b.png is
        // checked by suffix.
        assertTrue(value(blocks, 1).endsWith("-a.png") && value(blocks, 2).endsWith("-b.png"));
        assertEquals("40×30", blocks.get(2).getAsJsonObject().get("wh").getAsString());
        // Block 3 is the video, of type 2; its value is the video id, whose play-auth status must
        // be Normal.
        assertEquals(2, blocks.get(3).getAsJsonObject().get("type").getAsInt());
        assertEquals("Normal", call("/video/get_video_play_auth", "vid", value(blocks, 3)).getAsJsonObject("data").getAsJsonObject("VideoMeta").get("Status").getAsString());
        // Confirming the final dialog closes the screen, and the circle must then list the new
        // title among its texts.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(post.isFinishing());
        waitFor(() -> texts(circle.getWindow().getDecorView(), new ArrayList<>()).contains("新帖标题"));
    }

    @Test
    public void publishRefusesMissingCoverTitleOrContent() throws Exception {
        NewPostActivity post = newPost();
        // The checks run in order: cover, then title, then content. Each case is reached by fixing
        // the one before.
        click(post, R.id.header_right);
        assertEquals("请选择封面", ShadowToast.getTextOfLatestToast());
        cover(post);
        click(post, R.id.header_right);
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        ((EditText) post.findViewById(R.id.et_title)).setText("标题");
        // Tapping add text only opens the editor without adding a block, so the content is still
        // empty.
        click(post, R.id.tv_add_text);
        click(post, R.id.header_right);
        assertEquals("帖子内容不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backKeyAsksBeforeLeavingAndLeavesAtOnceWhenEmpty() throws Exception {
        NewPostActivity post = newPost();
        ((EditText) post.findViewById(R.id.et_title)).setText("写了一半");
        // Once a title is typed, back asks before leaving, and the positive button closes the
        // screen.
        back(post);
        assertFalse(post.isFinishing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否退出发帖？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(post.isFinishing());
        NewPostActivity empty = Robolectric.buildActivity(NewPostActivity.class, new Intent().putExtra("circleid", 2)).setup().get();
        // A fresh screen with nothing entered closes at once on back.
        back(empty);
        assertTrue(empty.isFinishing());

        // The add-text screen makes its own check: with a draft typed, back asks instead of
        // closing.
        click(post, R.id.tv_add_text);
        AddTextActivity add = Robolectric.buildActivity(AddTextActivity.class, shadowOf(post).getNextStartedActivity()).setup().get();
        ((EditText) add.findViewById(R.id.edit_text)).setText("草稿");
        back(add);
        assertFalse(add.isFinishing());
        assertEquals("是否退出此次编辑？", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    private static void back(Activity activity) {
        // A full press, down then up, followed by idling the main looper so any dialog or finish
        // has happened before the checks.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void dragReordersBlocksAndDeleteRemovesTheOneTouched() throws Exception {
        NewPostActivity post = newPost();
        cover(post);
        addText(post, "甲");
        addText(post, "乙");
        addText(post, "丙");
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        View screen = post.getWindow().getDecorView(), first = row(post, 0);
        int[] at = new int[2];
        first.getLocationInWindow(at);
        // The drag starts at the centre of the first row, in window coordinates.
        float x = at[0] + first.getWidth() / 2f, y = at[1] + first.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves of 0.15 row height each, 20 ms apart, give 1.5 rows downwards, past the middle
        // of the second row; the release is at the same point.
        for (int step = 1; step <= 10; step++) {
            screen.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 20, MotionEvent.ACTION_MOVE, x, y + step * first.getHeight() * 0.15f, 0));
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, x, y + first.getHeight() * 1.5f, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // 甲 moved below 乙, so 乙 is now first.
        assertEquals("乙", ((TextView) row(post, 0).findViewById(R.id.post_text_content)).getText().toString());

        // The view is still 甲's row after the move, so its delete removes 甲 rather than the block
        // now at position 0, leaving 乙 and 丙.
        first.findViewById(R.id.bt_text_delete).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(2, count(post));
        JsonArray blocks = publish(post, "拖动之后");
        assertEquals("乙", value(blocks, 0));
        assertEquals("丙", value(blocks, 1));
    }

    @Test
    public void tappedTextIsEditedInPlaceAndTappedPictureIsReplacedAlone() throws Exception {
        NewPostActivity post = newPost();
        cover(post);
        addText(post, "旧的文字");
        pictures(post, "a.png", "b.png");
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // Tapping a text block reopens the editor with that block's text in the "text" extra;
        // confirming replaces the block instead of adding one.
        row(post, 0).performClick();
        Intent edit = shadowOf(post).getNextStartedActivity();
        assertEquals("旧的文字", edit.getStringExtra("text"));
        AddTextActivity add = Robolectric.buildActivity(AddTextActivity.class, edit).setup().get();
        ((EditText) add.findViewById(R.id.edit_text)).setText("新的文字");
        click(add, R.id.header_right);
        waitFor(() -> "新的文字".equals(((TextView) row(post, 0).findViewById(R.id.post_text_content)).getText().toString()));

        // Row 1 is picture a.png; picking one picture here replaces only it, so b.png stays as the
        // third block.
        row(post, 1).performClick();
        pick(post, new LocalMedia(file("c.png"), 0));
        uploaded();
        JsonArray blocks = publish(post, "换图之后");
        assertEquals(3, blocks.size());
        assertEquals("新的文字", value(blocks, 0));
        assertTrue(value(blocks, 1).endsWith("-c.png"));
        assertTrue(value(blocks, 2).endsWith("-b.png"));
    }

    @Test
    public void videoPickedTwiceOrOverAMinuteIsRefusedAfterACalledOffPictureToo() throws Exception {
        NewPostActivity post = newPost();
        click(post, R.id.tv_add_video);
        pick(post, new LocalMedia(file("clip.mp4"), 5000));
        waitFor(() -> count(post) == 1);
        // Cancelling the picture upload through the progress dialog's negative button adds neither
        // picture and leaves the video block.
        click(post, R.id.tv_add_picture); // calling off a picture upload leaves the video be
        pick(post, new LocalMedia(file("a.png"), 0), new LocalMedia(file("b.png"), 0));
        ((ProgressDialog) ShadowDialog.getLatestDialog()).getButton(ProgressDialog.BUTTON_NEGATIVE).performClick();
        settle();
        // The same clip again is refused as a duplicate. The sleep keeps AntiShake from dropping
        // the second press on the same button.
        click(post, R.id.tv_add_video);
        pick(post, new LocalMedia(file("clip.mp4"), 5000));
        assertEquals("已存在相同的视频", ShadowToast.getTextOfLatestToast());
        Thread.sleep(1000);
        click(post, R.id.tv_add_video);
        // The second LocalMedia argument is the length in milliseconds; 61000 is over the
        // 60-second limit.
        pick(post, new LocalMedia(file("long.mp4"), 61000));
        assertEquals("当前只支持上传60s以内视频，请重新选择文件", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, count(post));
    }
}
