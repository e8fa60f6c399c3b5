/*
 * Robolectric tests that drive the account screens and check each result in two places: on screen
 * (texts, toasts, started activities) and in stored state, meaning preferences read through
 * SPUtils and rows of the test server read through row(). Covered are SMS-code phone login,
 * third-account login and binding, phone binding, the agreement, FAQ and activity web pages,
 * settings with cache clearing and logout, profile editing with a picture upload, and the about
 * and feedback screens. Activities are opened through Robolectric's full setup. loginWith and
 * profileWithPicture build the shared starting states. Pictures hands the image picker a single
 * file.
 */
package com.oblania.movision;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.oblania.movision.activity.AboutUsActivity;
import com.oblania.movision.activity.BindAccountActivty;
import com.oblania.movision.activity.BindPhoneActivity;
import com.oblania.movision.activity.FAQActivity;
import com.oblania.movision.activity.FeedbackActivity;
import com.oblania.movision.activity.NewActivity;
import com.oblania.movision.activity.PartActivity;
import com.oblania.movision.activity.ProtocolActivity;
import com.oblania.movision.activity.RegistActivity;
import com.oblania.movision.activity.SettingActivity;
import com.oblania.movision.activity.UserInformationActivity;
import com.oblania.movision.constant.NetConstant;
import com.oblania.movision.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account screens. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends ServerTest {

    /**
     * Robolectric's application, used as the context for intents, preferences, the cache directory
     * and system services.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * setup() runs create, start, postCreate, resume and visible, so the returned activity is laid
     * out and resumed before any view is touched.
     */
    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Starts cls with a plain explicit Intent that carries no extras.
     */
    private <T extends Activity> T open(Class<T> cls) {
        return open(cls, new Intent(app, cls));
    }

    /** Starts the screen that the last started Intent of from names. */
    private static <T extends Activity> T openNext(Activity from, Class<T> cls) {
        // The Intent from next() is passed on unchanged, so any extras the first screen put on it
        // reach the second.
        return open(cls, next(from, cls));
    }

    /**
     * setText goes through the field's normal text change path, so TextWatchers such as the
     * signature counter update just as they would for typed input.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * A key that was never written returns the default given here, so comparing with it checks
     * that nothing was stored.
     */
    private Object sp(String key) {
        return SPUtils.get(app, key, "");
    }

    /** A copy of the row of the stand-in server's state whose field key has the value, or null. */
    private static JsonObject row(String table, String key, String value) throws Exception {
        // A linear scan in table order; the first matching row is returned.
        for (JsonElement e : table(table)) {
            JsonElement v = e.getAsJsonObject().get(key);
            // Missing and JSON-null fields are skipped. Values are compared by their string form,
            // so a numeric id matches its text.
            if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) return e.getAsJsonObject();
        }
        // Callers treat null as proof that the server created no such row.
        return null;
    }

    @Test
    public void phoneLoginWithSmsCodeStoresTheSession() throws Exception {
        String phone = "13911110001";
        // An ActivityController is kept rather than just the activity, so the test can destroy the
        // screen later.
        ActivityController<RegistActivity> c = Robolectric.buildActivity(RegistActivity.class, new Intent().putExtra("key", 1)).setup();
        RegistActivity a = c.get();
        type(a, R.id.regist_phonenum, phone);
        click(a, R.id.regist_bt_send);
        // Sending a code starts a 60-second countdown on the button and makes it unclickable until
        // the countdown ends.
        assertEquals("重新获取60秒", text(a, R.id.regist_bt_send));
        assertFalse(a.findViewById(R.id.regist_bt_send).isClickable());
        // The code is generated by the server, so the test waits until one is recorded for this
        // phone and then types it.
        waitFor(() -> server.lastCode(phone) != null);
        type(a, R.id.regist_et_keynum, server.lastCode(phone));
        click(a, R.id.login_enter);
        waitFor(a::isFinishing);
        JsonObject user = row("users", "phone", phone);
        assertTrue(a.isFinishing());
        // The session is four preferences: the login flag, the server's id and token for the user,
        // and login type "0" for a phone login.
        assertEquals(true, SPUtils.get(app, "islogin", false));
        assertEquals(user.get("id").getAsString(), sp("userid"));
        assertEquals(user.get("token").getAsString(), sp("token"));
        assertEquals("0", sp("logintype"));
        assertFalse(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains(phone))); // nor is the phone logged
        c.destroy();
        assertNull(shadowOf(a).getNextStartedActivity()); // logged in: back to the screen that asked
        // Sixty seconds of main-looper time run the countdown to its end, so the button gets its
        // label back and becomes clickable again.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals("获取验证码", text(a, R.id.regist_bt_send));
        assertTrue(a.findViewById(R.id.regist_bt_send).isClickable());
    }

    @Test
    public void phoneLoginRefusesWrongInput() throws Exception {
        RegistActivity a = open(RegistActivity.class);
        // Each case is phone, code and the expected toast. These are refused before any request is
        // made, which is why the toast can be checked right after the click.
        String[][] cases = {{"", "", "手机号码或验证码不能为空"}, {"12345678901", "123456", "请输入正确的手机号码"},
                {"13911110002", "1234", "验证码必须为6位"}};
        for (String[] t : cases) {
            type(a, R.id.regist_phonenum, t[0]);
            type(a, R.id.regist_et_keynum, t[1]);
            click(a, R.id.login_enter);
            assertEquals(t[2], ShadowToast.getTextOfLatestToast());
        }
        // The outbox size is taken here so the test can later prove that no SMS went out during
        // the refused attempts.
        int sent = server.outbox().size();
        // A seven-digit number fails the format check, so no countdown starts and the button keeps
        // its label.
        type(a, R.id.regist_phonenum, "1391111");
        click(a, R.id.regist_bt_send);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertEquals("获取验证码", text(a, R.id.regist_bt_send));
        // This phone and code are well formed, so they reach the server, and the server rejects
        // the code.
        type(a, R.id.regist_phonenum, "13911110002");
        type(a, R.id.regist_et_keynum, "000000"); // no code was sent to this phone
        click(a, R.id.login_enter);
        waitToast("手机验证码不正确");
        assertEquals("手机验证码不正确", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the login's progress closes
        // Together these show that the rejected login left nothing behind: no SMS sent, no user
        // created, no session, and the screen still open.
        assertEquals(sent, server.outbox().size());
        assertNull(row("users", "phone", "13911110002"));
        assertEquals(false, SPUtils.get(app, "islogin", false));
        assertFalse(a.isFinishing());
    }

    /** Signs in with the third account behind the button, as RegistActivity does it. */
    private RegistActivity loginWith(int button) throws Exception {
        // The flag is cleared first so the wait below cannot pass on a login left over from an
        // earlier step.
        SPUtils.put(app, "islogin", false);
        RegistActivity a = open(RegistActivity.class);
        click(a, button);
        // SPUtils.get returns Object, so the result is cast to boolean for the predicate.
        waitFor(() -> (boolean) SPUtils.get(app, "islogin", false));
        // One second of main-looper time lets the tasks the login posted there run before the
        // caller asserts.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return a;
    }

    @Test
    public void thirdAccountLoginRegistersAndLogsIn() throws Exception {
        // Each case holds the button id, the expected login type, the tag used in the account's
        // uid and nickname, and the users column that holds that uid.
        Object[][] cases = {{R.id.qqchat_login, "1", "qq", "qq"}, {R.id.weibo_login, "3", "sina", "sina"}};
        for (Object[] t : cases) { // WeChat is left unused for the binding test
            RegistActivity a = loginWith((int) t[0]);
            String uid = "stand-in-" + t[2] + "-uid";
            // The user row is found by that uid in the column named by the case.
            JsonObject user = row("users", (String) t[3], uid);
            assertTrue(a.isFinishing());
            assertEquals(t[1], sp("logintype"));
            assertEquals(uid, sp("account"));
            assertEquals("stand-in " + t[2], user.get("nickname").getAsString());
            assertEquals(user.get("id").getAsString(), sp("userid"));
            assertEquals(user.get("token").getAsString(), sp("token"));
        }
    }

    @Test
    public void agreementFaqAndActivityPagesShowTheirPage() throws Exception {
        RegistActivity regist = open(RegistActivity.class);
        // The agreement link is a ClickableSpan inside the text. Its onClick is called directly,
        // as a tap on that stretch of text would do.
        TextView link = regist.findViewById(R.id.login_protocol);
        ((Spanned) link.getText()).getSpans(0, link.length(), ClickableSpan.class)[0].onClick(link);
        ProtocolActivity protocol = openNext(regist, ProtocolActivity.class);
        assertEquals("用户协议", text(protocol, R.id.header_center));
        WebView web = protocol.findViewById(R.id.webview);
        // The URL is NetConstant.Header followed by the page path, and the page at that URL
        // carries the expected heading.
        assertEquals(NetConstant.Header + "/boss/wf/app/user-deal.html", shadowOf(web).getLastLoadedUrl());
        assertTrue(page(shadowOf(web).getLastLoadedUrl()).contains("<h1>用户协议</h1>"));

        FAQActivity faq = open(FAQActivity.class);
        assertEquals("常见问题", text(faq, R.id.header_center));
        web = faq.findViewById(R.id.webview);
        assertEquals(NetConstant.Header + "/boss/wf/app/common-issue.html", shadowOf(web).getLastLoadedUrl());
        assertTrue(page(shadowOf(web).getLastLoadedUrl()).contains("<h1>常见问题</h1>"));

        // The extras id 8 and type 2 appear in the URL as postid=8 and activetype=2.
        PartActivity part = open(PartActivity.class, new Intent(app, PartActivity.class).putExtra("id", 8).putExtra("type", 2));
        web = part.findViewById(R.id.activity_essay_webview);
        assertEquals(NetConstant.Header + "/boss/wf/app/activity-details-app.html?postid=8&activetype=2",
                shadowOf(web).getLastLoadedUrl());
        assertTrue(page(shadowOf(web).getLastLoadedUrl()).contains("<h1>夏日观影季</h1>"));
    }

    @Test
    public void agreementAndFaqOfflineSayCheckTheNetwork() {
        // With no active network, both screens behave offline: the agreement screen shows a toast
        // and hides its WebView, and FAQ loads no URL.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ProtocolActivity protocol = open(ProtocolActivity.class);
        assertEquals("请检查网络", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, protocol.findViewById(R.id.webview).getVisibility());
        FAQActivity faq = open(FAQActivity.class);
        assertNull(shadowOf((WebView) faq.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void bindThirdAccountsAndPhone() throws Exception {
        loginWith(R.id.weibo_login); // the Weibo account has its own user
        // The second login is the session whose account gets the bindings. Its own account type
        // already shows as bound.
        loginWith(R.id.qqchat_login);
        SettingActivity setting = open(SettingActivity.class);
        click(setting, R.id.bind_account);
        BindAccountActivty bind = openNext(setting, BindAccountActivty.class);
        assertEquals("已绑定", text(bind, R.id.bind_qq));
        click(bind, R.id.wechat);
        // Binding asks for confirmation first. The dialog's positive button is pressed to go
        // ahead.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "已绑定".equals(text(bind, R.id.bind_wechat)));
        JsonObject user = row("users", "qq", "stand-in-qq-uid");
        assertEquals("已绑定", text(bind, R.id.bind_wechat));
        // The bound account's uid is stored in the openid field of the logged-in user's row.
        assertEquals("stand-in-weixin-uid", user.get("openid").getAsString());
        // This account already has a user of its own from the first login, so the server refuses
        // the binding and the row gets no sina field.
        click(bind, R.id.weibo);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitToast("该账号已被绑定，请换其他账号");
        assertEquals("该账号已被绑定，请换其他账号", ShadowToast.getTextOfLatestToast());
        assertFalse(row("users", "qq", "stand-in-qq-uid").has("sina"));

        // Phone binding uses the same SMS-code flow as login. The header's right button submits
        // it.
        String phone = "13911110004";
        click(bind, R.id.phone);
        BindPhoneActivity bp = openNext(bind, BindPhoneActivity.class);
        type(bp, R.id.et_phone, phone);
        click(bp, R.id.send_bt);
        assertEquals("重新获取60秒", text(bp, R.id.send_bt));
        waitFor(() -> server.lastCode(phone) != null);
        type(bp, R.id.et_checknum, server.lastCode(phone));
        click(bp, R.id.header_right);
        waitFor(bp::isFinishing);
        assertEquals("绑定成功！", ShadowToast.getTextOfLatestToast());
        // Once the binding screen finishes, the account screen shows the phone and the user row
        // holds it.
        assertEquals(phone, text(bind, R.id.bind_phone));
        assertEquals(phone, row("users", "qq", "stand-in-qq-uid").get("phone").getAsString());
    }

    @Test
    public void bindPhoneRefusesWrongInput() throws Exception {
        login("13911110009");
        BindPhoneActivity bp = open(BindPhoneActivity.class);
        // As in the login test, these three inputs are refused locally with a toast and never
        // reach the server. Note that this screen's format message differs.
        String[][] cases = {{"", "123456", "手机号码或验证码不能为空"}, {"1391111000", "123456", "请输入正确的电话号码"},
                {"13911110005", "12345", "验证码必须为6位"}};
        for (String[] t : cases) {
            type(bp, R.id.et_phone, t[0]);
            type(bp, R.id.et_checknum, t[1]);
            click(bp, R.id.header_right);
            assertEquals(t[2], ShadowToast.getTextOfLatestToast());
        }
        int sent = server.outbox().size();
        type(bp, R.id.et_phone, "13800000001"); // another user's phone
        click(bp, R.id.send_bt);
        waitToast("该手机号已被绑定");
        assertEquals("该手机号已被绑定", ShadowToast.getTextOfLatestToast());
        // The server refuses a phone that already belongs to another user before sending any code,
        // so the outbox does not grow.
        assertEquals(sent, server.outbox().size());
        assertFalse(bp.isFinishing());
        type(bp, R.id.et_phone, "13911110010");
        type(bp, R.id.et_checknum, "000000"); // no code was sent to it
        click(bp, R.id.header_right);
        waitToast("验证码不正确");
        assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());
        assertFalse(bp.isFinishing());
    }

    @Test
    public void settingsOpenTheirScreensClearTheCacheAndLogOut() throws Exception {
        login("13911110006");
        // Writes 2048 zero bytes so the cache size has a known value: 2048 / 1024 is shown as
        // 2.00KB.
        Files.write(new File(app.getCacheDir(), "c.bin").toPath(), new byte[2048]);
        SettingActivity s = open(SettingActivity.class);
        Object[][] entries = {{R.id.user_information, UserInformationActivity.class}, {R.id.bind_account, BindAccountActivty.class},
                {R.id.about_us, AboutUsActivity.class}, {R.id.feedback, FeedbackActivity.class}};
        for (Object[] e : entries) {
            click(s, (int) e[0]);
            Intent intent = shadowOf(s).getNextStartedActivity();
            // Each settings entry must start its own screen. getNextStartedActivity also consumes
            // the intent, so every loop pass sees only its own intent.
            assertEquals(((Class<?>) e[1]).getName(), intent.getComponent().getClassName());
            assertNotNull(app.getPackageManager().resolveActivity(intent, 0)); // declared in the manifest
        }
        assertEquals("2.00KB", text(s, R.id.cache_size));
        click(s, R.id.clear_cache);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The clearing runs from the main looper after the dialog button is pressed, so the looper
        // is idled before the cache is checked.
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, s.findViewById(R.id.cache_size).getVisibility());
        assertEquals(0, app.getCacheDir().listFiles().length);

        // The server must report the session as authorized before logout, so that the check after
        // logout shows the session really ended.
        assertTrue(ask(NetConstant.Authc).contains("\"authorized\":true"));
        click(s, R.id.logout);
        waitFor(s::isFinishing);
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
        // Logout clears the login flag and the token, then opens NewActivity.
        assertEquals(false, SPUtils.get(app, "islogin", true));
        assertEquals("", sp("token"));
        assertEquals(NewActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
        assertFalse(ask(NetConstant.Authc).contains("\"authorized\":true"));
    }

    /** The device's pictures as the image picker reads them: one file. */
    public static class Pictures extends ContentProvider {
        /**
         * Static because Robolectric creates the provider itself. The test sets the path before
         * building it.
         */
        static String path;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // All query arguments are ignored. The answer is always one row with the single DATA
            // column pointing at the test image.
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            c.addRow(new Object[]{path});
            return c;
        }

        /**
         * The write methods are no-ops, since the picker only reads.
         */
        public boolean onCreate() { return true; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void profileIsEditedSavedAndShownAgain() throws Exception {
        String phone = "13911110007";
        // The picture upload is left to finish, so its address should end up saved.
        UserInformationActivity a = profileWithPicture(phone, false);

        type(a, R.id.user_nickname, "影迷B6");
        click(a, R.id.rb_female);
        click(a, R.id.rl_birth);
        Dialog picker = ShadowDialog.getLatestDialog();
        DatePicker date = find(picker.getWindow().getDecorView(), DatePicker.class);
        // DatePicker months are zero-based, so month argument 4 is shown as 05.
        date.updateDate(1990, 4, 20);
        picker.findViewById(R.id.tv_finish).performClick();
        assertEquals("1990-05-20", text(a, R.id.tv_birth));
        type(a, R.id.edit_intro, "你好world");
        assertEquals("47", text(a, R.id.text_num));
        click(a, R.id.header_right);
        // Saving asks the server, so the test waits for the success toast instead of checking at
        // once.
        waitToast("保存成功！");

        JsonObject user = row("users", "phone", phone);
        assertEquals("影迷B6", user.get("nickname").getAsString());
        // Female is stored as sex 0.
        assertEquals(0, user.get("sex").getAsInt());
        assertEquals("1990-05-20", user.get("birthday").getAsString());
        assertEquals("你好world", user.get("sign").getAsString());
        // The uploaded picture's address is stored on the user and also kept in the userpic
        // preference.
        assertTrue(user.get("photo").getAsString().startsWith("https://api.example/upload/")); // sent over https
        assertEquals(user.get("photo").getAsString(), sp("userpic"));
        // A fresh screen must load every saved field back, not just keep what was typed.
        UserInformationActivity again = open(UserInformationActivity.class);
        assertEquals("影迷B6", text(again, R.id.user_nickname));
        assertTrue(again.findViewById(R.id.rb_female_iv).isSelected());
        assertEquals("1990-05-20", text(again, R.id.tv_birth));
        assertEquals("你好world", text(again, R.id.edit_intro));
    }

    /** Logs in, opens the profile and picks the gallery's picture; its upload is cancelled at once, or not. */
    private UserInformationActivity profileWithPicture(String phone, boolean cancel) throws Exception {
        login(phone);
        // The path must be set before the provider exists, because query reads it on each call.
        Pictures.path = PublishTest.file("me.png");
        // The provider is registered under the media authority, so the picker's MediaStore queries
        // reach it.
        Robolectric.buildContentProvider(Pictures.class).create("media");
        UserInformationActivity a = open(UserInformationActivity.class);
        click(a, R.id.user_picture);
        Intent pick = shadowOf(a).getNextStartedActivity();
        // The picker is opened with the Intent the profile started, so its result can be routed
        // back to that request below.
        ImageGridActivity grid = open(ImageGridActivity.class, pick);
        // A click on position 0 selects the one image in the grid.
        find(grid.getWindow().getDecorView(), GridView.class).performItemClick(null, 0, 0);
        synchronized (state()) { // a cancel comes while the picture is still on its way
            // The picker's result is handed to the profile screen, which starts the upload and
            // shows its progress dialog.
            shadowOf(a).receiveResult(pick, shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());
            // When cancel is set, the negative button of the upload's ProgressDialog is pressed
            // while the dialog is still showing.
            if (cancel) ((android.app.ProgressDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            ShadowLooper.idleMainLooper(); // the dialog's button reaches its listener through the main looper
        }
        Dialog upload = ShadowDialog.getLatestDialog();
        // The dialog is captured first and then waited on until it closes, whether by the upload
        // finishing or by the cancel.
        waitFor(() -> !upload.isShowing());
        settle();
        return a;
    }

    @Test
    public void cancelledPictureIsNotSaved() throws Exception {
        UserInformationActivity a = profileWithPicture("13911110009", true);
        type(a, R.id.user_nickname, "影迷B9");
        click(a, R.id.rl_birth);
        // The birthday dialog is confirmed without changing the date.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish).performClick();
        click(a, R.id.rb_female);
        click(a, R.id.header_right);
        waitToast("保存成功！");
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
        // The cancelled upload must leave no picture address in preferences, even though the rest
        // of the profile saved.
        assertEquals("", sp("userpic"));
    }

    /**
     * Depth-first search in child order that checks the root itself first. It returns the first
     * view of the class, or null.
     */
    private static <T extends View> T find(View v, Class<T> cls) {
        if (cls.isInstance(v)) return cls.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), cls);
                if (t != null) return t;
            }
        }
        return null;
    }

    @Test
    public void profileRefusesNoSexATakenNicknameAndALongSignature() throws Exception {
        login("13911110008");
        UserInformationActivity a = open(UserInformationActivity.class);
        type(a, R.id.user_nickname, "小番"); // user 1's nickname
        // The missing sex is caught before any request, so the toast is there right away.
        click(a, R.id.header_right);
        assertEquals("请选择性别", ShadowToast.getTextOfLatestToast());
        click(a, R.id.rb_male);
        click(a, R.id.header_right);
        // The taken nickname is refused only by the server, so this toast is waited for.
        waitToast("该昵称已被使用");
        assertEquals("该昵称已被使用", ShadowToast.getTextOfLatestToast());
        assertEquals("", sp("nickname"));
        EditText sign = a.findViewById(R.id.edit_intro);
        // Fifty NUL chars are replaced to make a string of 50 identical characters.
        sign.setText(new String(new char[50]).replace('\0', '字'));
        // The field is capped at 52 characters. Fifty leaves 2; appending five more stops at 52
        // with 0 left.
        assertEquals("2", text(a, R.id.text_num));
        sign.setSelection(sign.length());
        sign.getText().append("再多写五个");
        assertEquals(52, sign.length());
        assertEquals("0", text(a, R.id.text_num));
    }

    @Test
    public void aboutShowsVersionAndAgreementFeedbackIsSubmitted() throws Exception {
        AboutUsActivity about = open(AboutUsActivity.class);
        assertEquals("当前版本号:   1.0", text(about, R.id.version_info));
        // The about screen's agreement link starts ProtocolActivity.
        click(about, R.id.tv_protocol);
        openNext(about, ProtocolActivity.class);

        FeedbackActivity f = open(FeedbackActivity.class);
        // Submitting an empty form is refused locally and the screen stays open.
        click(f, R.id.header_right);
        assertEquals("输入内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(f.isFinishing());
        type(f, R.id.feedback_mail, "b7@mail.example");
        type(f, R.id.feedback_content, "搜索有时很慢");
        click(f, R.id.header_right);
        waitFor(f::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The contact typed in the mail field is stored in the phone field of the suggestions row.
        assertEquals("b7@mail.example", row("suggestions", "content", "搜索有时很慢").get("phone").getAsString());
    }
}
