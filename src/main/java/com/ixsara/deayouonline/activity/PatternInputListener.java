/*
 * Runs the create-gesture stage machine of CreateGesturePasswordActivity from pattern view events.
 * A first pattern of at least four cells is copied into chosenPattern and moves the stage to
 * FirstChoiceValid. A pattern drawn in a confirm stage is compared with that copy to reach
 * ChoiceConfirmed or ConfirmWrong. Starting or clearing a pattern removes clearPatternRunnable
 * from the view's queue, so a pending clear cannot wipe the new input.
 */
package com.ixsara.deayouonline.activity;

import com.ixsara.deayouonline.view.LockPatternListener;
import com.ixsara.xinjinsuo.R;

import java.util.ArrayList;
import java.util.List;

class PatternInputListener implements LockPatternListener {
    final CreateGesturePasswordActivity activity;

    PatternInputListener(CreateGesturePasswordActivity activity) {
        this.activity = activity;
    }

    /**
     * Shows the recording message and disables both buttons while a pattern is being drawn.
     */
    private void showRecordingState() {
        activity.messageText.setText(R.string.lockpattern_recording_inprogress);
        activity.continueButton.setEnabled(false);
        activity.resetButton.setEnabled(false);
    }

    @Override
    public void onPatternCellAdded(List pattern) {
    }

    @Override
    public void onPatternCleared() {
        activity.patternView
                .removeCallbacks(activity.clearPatternRunnable);
    }

    @Override
    public void onPatternDetected(List pattern) {
        // A null pattern is ignored and leaves the stage unchanged.
        if (pattern != null) {
            if (activity.stage == PatternStage.NeedToConfirm
                    || activity.stage == PatternStage.ConfirmWrong) {
                if (activity.chosenPattern == null) {
                    throw new IllegalStateException(
                            "null chosen pattern in stage 'need to confirm");
                }
                // List equality compares elements in order, so the same cells drawn in a different
                // order count as wrong.
                if (activity.chosenPattern.equals(pattern)) {
                    activity.updateStage(
                            PatternStage.ChoiceConfirmed);
                } else {
                    activity.updateStage(
                            PatternStage.ConfirmWrong);
                }
            } else if (activity.stage == PatternStage.Introduction
                    || activity.stage == PatternStage.ChoiceTooShort) {
                // Three cells or fewer, e.g. three, sets ChoiceTooShort, and the user can retry
                // from there. Four or more is accepted.
                if (pattern.size() < 4) {
                    activity.updateStage(
                            PatternStage.ChoiceTooShort);
                } else {
                    // The copy keeps the stored choice independent of the list the view passed in.
                    activity.chosenPattern = new ArrayList<>(
                            pattern);
                    activity.updateStage(
                            PatternStage.FirstChoiceValid);
                }
            } else {
                // A pattern finished in any other stage, such as FirstChoiceValid or
                // ChoiceConfirmed, is treated as a state error.
                throw new IllegalStateException("Unexpected stage "
                        + activity.stage + " when " + "entering the pattern.");
            }
        }
    }

    @Override
    public void onPatternStart() {
        activity.patternView
                .removeCallbacks(activity.clearPatternRunnable);
        showRecordingState();
    }
}
