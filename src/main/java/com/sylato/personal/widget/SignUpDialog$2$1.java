package com.sylato.personal.widget;

import android.view.View;
import android.view.animation.Animation;

class SignUpDialog$2$1 implements Animation.AnimationListener {
    final SignUpDialog$2 handler;

    SignUpDialog$2$1(SignUpDialog$2 handler) {
        this.handler = handler;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Keeps the label shown for the whole fade.
        SignUpDialog.addScoreView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Hiding at the end stops the label from jumping back to full opacity once the fade is
        // over.
        SignUpDialog.addScoreView.setVisibility(View.INVISIBLE);
    }
}
