/*
 * Edits a piece of text over a blurred background and returns it through EventBus. onCreate reads
 * the "text" and "style" extras, and the done button posts a MessageEvent1 holding the entered
 * text, with the marker "isCreated" added when style was true. Leaving through the back area or
 * the back key closes at once when the field is empty and otherwise asks for confirmation in
 * ShowDialog.
 */
package com.oblania.movision.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.oblania.movision.R;
import com.oblania.movision.manage.MessageEvent1;
import com.oblania.movision.utils.KeyBoardUtils;
import com.oblania.movision.utils.LogUtils;
import com.oblania.movision.utils.ToastUtils;

import eightbitlab.com.blurview.BlurView;
import eightbitlab.com.blurview.RenderScriptBlur;

import org.greenrobot.eventbus.EventBus;

public class AddTextActivity extends BaseActivity {

    @BindView(R.id.BlurView)
    BlurView mBlurView;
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
    @BindView(R.id.edit_text)
    EditText editText;
    @BindView(R.id.root)
    LinearLayout root;
    /**
     * Initial text from the caller, copied into the editor by init when it is non-empty.
     */
    private String text;
    private boolean isCreated;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_text);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        text = intent.getStringExtra("text");
        // The fallback is the field's current value, which is still false here, so a missing extra
        // means not created.
        isCreated = intent.getBooleanExtra("style", isCreated);
        LogUtils.e("" + isCreated);
        init();

    }

    private void init() {

        Drawable windowBackground = getWindow().getDecorView().getBackground();
        final float radius = 25f;
        // The blur is drawn over root with the window background behind it at a radius of 25f.
        mBlurView.setupWith(root)
                .windowBackground(windowBackground)
                .blurAlgorithm(new RenderScriptBlur(this))
                .blurRadius(radius);
        headerLeftIcon.setImageResource(R.drawable.btn_back);
        headerName.setText("编辑文字");
        headerName.setTextColor(Color.BLACK);
        headerRightText.setTextColor(Color.BLACK);
        headerRightText.setText("完成");
        if (text.length() != 0) {
            editText.setText(text);
        }

    }

    @OnClick({R.id.header_left, R.id.header_right})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.header_left:
                // An empty field closes the screen without asking, and any typed text triggers the
                // confirm dialog.
                if (TextUtils.isEmpty(editText.getText().toString())) {
                    finish();
                } else {
                    ShowDialog();
                }

                break;

            case R.id.header_right:
                // Closing the keyboard comes before the emptiness check, so it happens even when
                // the toast is shown.
                KeyBoardUtils.closeKeybord(editText, this);
                if (TextUtils.isEmpty(editText.getText().toString())) {
                    ToastUtils.showShort(this, "输入内容不能为空");
                    // Empty input shows a toast and keeps the screen open, with no event posted.
                    break;
                }
                if (!isCreated) {
                    EventBus.getDefault().post(new MessageEvent1(editText.getText().toString()));
                } else {
                    // The marker is appended to the text itself; for example, "hello" is posted as
                    // "helloisCreated".
                    EventBus.getDefault().post(new MessageEvent1(editText.getText().toString() + "isCreated"));
                }

                finish();

                break;

        }
    }

    /**
     * Only the positive button finishes the activity; the negative button just dismisses the
     * dialog and keeps the edit.
     */
    private void ShowDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(AddTextActivity.this);
        builder.setMessage("是否退出此次编辑？");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }


        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }

        });
        builder.show();
    }

    @Override
    public boolean onKeyDown(int keyCoder,KeyEvent event){
        switch (keyCoder){
            case KeyEvent.KEYCODE_BACK:
                // Unlike the header's back area, the back key closes the keyboard before the
                // check.
                KeyBoardUtils.closeKeybord(editText, this);
                if (TextUtils.isEmpty(editText.getText().toString())) {
                    finish();
                } else {
                    ShowDialog();
                }
                // Returning true consumes the back key, so the default handler never finishes the
                // activity behind the dialog.
                return true;
        }
        // All keys other than back get the default handling.
        return super.onKeyDown(keyCoder,event);

    }

}
