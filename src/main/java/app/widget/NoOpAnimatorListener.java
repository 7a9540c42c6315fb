/*
 * Gives empty bodies to the start, end, cancel, repeat, pause and resume animation callbacks, so a
 * subclass overrides only the ones it needs.
 */
package app.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class NoOpAnimatorListener extends AnimatorListenerAdapter {
    @Override
    public void onAnimationStart(Animator animation) {}

    @Override
    public void onAnimationEnd(Animator animation) {}

    @Override
    public void onAnimationCancel(Animator animation) {}

    @Override
    public void onAnimationRepeat(Animator animation) {}

    @Override
    public void onAnimationPause(Animator animation) {}

    @Override
    public void onAnimationResume(Animator animation) {}
}
