/*
 * Runs the screen where a user sets a gesture password by drawing a pattern and then drawing it
 * again to confirm it. The stage field controls the screen: updateStage stores a PatternStage and
 * redraws the header text, both button labels, which buttons are enabled, and whether the pattern
 * view takes input. The pattern listener and the button clicks move the screen between stages.
 * chosenPattern holds the first drawing, and it is saved through gesturePwdUtils only when the
 * stage is ChoiceConfirmed and the continue button is pressed. onCreate must read the intent extra
 * and build the utility before it sets up the views and enters Introduction.
 */
package com.ixsara.deayouonline.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsara.deayouonline.util.GuesturePwdUtils;
import com.ixsara.deayouonline.view.LockPatternView;
import com.ixsara.deayouonline.view.PatternStatus;
import com.ixsara.xinjinsuo.R;

import java.util.List;

/**
 * 设置手势密码：至少连接4个点，绘制两次一致后保存
 */
public class CreateGesturePasswordActivity extends Activity implements
        View.OnClickListener {

    TextView messageText; // 提示信息
    LockPatternView patternView; // 手势密码
    Button resetButton; // 重绘/取消
    Button continueButton; // 继续/确认
    PatternStage stage = PatternStage.Introduction;
    // 第一次绘制的图案
    List<LockPatternView.Cell> chosenPattern = null;
    // 出错后清除图案
    Runnable clearPatternRunnable = new ClearCreatePatternRunnable(this);
    // 用户点击返回键的次数，两次则退出
    int backPressCount = 0;
    /**
     * Read from the intent extra "isFirstStart". When true, a successful save also opens
     * MainActivity, and leaving the screen takes two back presses.
     */
    boolean isFirstStart = false;
    private GuesturePwdUtils gesturePwdUtils;

    /**
     * Every stage change goes through here, so the text, buttons and pattern input always match
     * the stage. For example, FirstChoiceValid gives the left button the redraw label and the
     * right button the continue label, and only the right button can act.
     */
    void updateStage(PatternStage stage) {
        this.stage = stage;
        messageText.setText(stage.headerMessage);
        // 左边按钮：可重绘时为“重绘”，否则为“取消”
        if (stage == PatternStage.ChoiceTooShort
                || stage == PatternStage.FirstChoiceValid) {
            resetButton.setText("重绘");
        } else {
            resetButton.setText("取消");
        }
        resetButton.setEnabled(true);
        // 右边按钮：第一次为“继续”，确认时为“确认”
        if (stage == PatternStage.Introduction
                || stage == PatternStage.ChoiceTooShort
                || stage == PatternStage.FirstChoiceValid) {
            continueButton.setText("继续");
        } else {
            continueButton.setText("确认");
        }
        // Continue is enabled only in the two stages where onClick does something with it: going
        // on to confirm, or saving.
        continueButton.setEnabled(stage == PatternStage.FirstChoiceValid
                || stage == PatternStage.ChoiceConfirmed);
        patternView.setInputEnabled(stage.patternEnabled);
        // Correct is set on every change, and the two error stages below switch it back to Wrong.
        patternView.setDisplayMode(PatternStatus.Correct);

        switch (stage) {
            case Introduction:
            case NeedToConfirm:
                patternView.clearPattern();
                break;
            case ChoiceTooShort:
            case ConfirmWrong:
                patternView.setDisplayMode(PatternStatus.Wrong);
                // Removing any pending clear first means a second error within 2000 ms does not
                // queue two clears. The pattern is cleared 2000 ms after the latest error.
                patternView.removeCallbacks(clearPatternRunnable);
                patternView.postDelayed(clearPatternRunnable, 2000);
                break;
        }
    }

    private void initViews() {
        setContentView(R.layout.activity_create_gesture_password);
        messageText = (TextView) findViewById(R.id.gesturepwd_create_text);
        patternView = (LockPatternView) findViewById(R.id.gesturepwd_create_lockview);
        resetButton = (Button) findViewById(R.id.gesturepwd_create_btn_reset);
        continueButton = (Button) findViewById(R.id.gesturepwd_create_btn_continue);
        patternView.setOnPatternListener(new PatternInputListener(this));
        resetButton.setOnClickListener(this);
        continueButton.setOnClickListener(this);
    }

    // 保存手势密码并结束
    private void saveChosenPattern() {
        // This is reached only from ChoiceConfirmed, so chosenPattern holds a pattern that was
        // drawn and confirmed.
        gesturePwdUtils.savePassword(chosenPattern);
        Toast.makeText(this, "手势密码设置成功", Toast.LENGTH_SHORT).show();
        if (isFirstStart) {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        // Clicks are matched by view identity against the two buttons, and any other view is
        // ignored.
        if (v == resetButton) {
            if (stage == PatternStage.ChoiceTooShort
                    || stage == PatternStage.FirstChoiceValid) {
                // 重新绘制
                chosenPattern = null;
                updateStage(PatternStage.Introduction);
            } else {
                // Outside the two redraw stages the left button works as cancel and takes the same
                // path as the back key.
                onBackPressed();
            }
        } else if (v == continueButton) {
            if (stage == PatternStage.FirstChoiceValid) {
                updateStage(PatternStage.NeedToConfirm);
            } else if (stage == PatternStage.ChoiceConfirmed) {
                saveChosenPattern();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // When this is not the first setup, one press leaves the screen.
        if (!isFirstStart) {
            finish();
            return;
        }
        // 登录后必须设置手势密码，两次返回退出程序
        backPressCount++;
        // The first press shows a hint and posts a delayed task on messageText for 2000 ms later.
        // A second press while the count is still 1 reaches 2 and leaves. Counts above 2 match
        // neither branch.
        if (backPressCount == 1) {
            Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
            messageText.postDelayed(new ResetCreateBackPressRunnable(this), 2000);
        }
        if (backPressCount == 2) {
            // The broadcast is sent before this screen finishes.
            sendBroadcast(new Intent(
                    "com.ixsara.deayouonline.activity.BaseActivity"));
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra defaults to false when the caller does not set it.
        isFirstStart = getIntent().getBooleanExtra("isFirstStart", false);
        gesturePwdUtils = new GuesturePwdUtils(this);
        initViews();
        // This has to come after initViews because updateStage uses the views that initViews
        // finds.
        updateStage(PatternStage.Introduction);
    }
}
