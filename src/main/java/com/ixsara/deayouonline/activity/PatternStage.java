/*
 * Lists the stages of setting a gesture pattern, each pairing the header text to show with whether
 * the pattern view accepts drawing at that stage.
 */
package com.ixsara.deayouonline.activity;

/**
 * 设置手势密码的各个阶段：提示语，以及这一阶段是否可以绘制图案
 */
enum PatternStage {
    // 开始绘制
    Introduction("绘制解锁图案，至少连接4个点", true),
    // 连接的点太少
    ChoiceTooShort("至少连接4个点，请重新绘制", true),
    // 第一次绘制有效
    FirstChoiceValid("图案已记录，点击继续", false),
    // 需要再绘制一次确认
    NeedToConfirm("再次绘制图案进行确认", true),
    // 两次绘制不一致
    ConfirmWrong("与上次绘制的图案不一致，请重新绘制", true),
    // 两次绘制一致
    ChoiceConfirmed("您的新手势密码，点击确认保存", false);

    final String headerMessage;
    /**
     * False only for the two stages that wait for a tap to continue or save, so the pattern just
     * drawn stays fixed.
     */
    final boolean patternEnabled;

    PatternStage(String headerMessage, boolean patternEnabled) {
        this.headerMessage = headerMessage;
        this.patternEnabled = patternEnabled;
    }
}
