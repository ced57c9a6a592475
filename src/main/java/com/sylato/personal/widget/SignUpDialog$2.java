package com.sylato.personal.widget;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.AlphaAnimation;

final class SignUpDialog$2 extends Handler {
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case SignUpDialog.MSG_EXP_GAIN:
                // For a one-digit value, indices 2 to 4 cover "+" and the digit, for example "+5".
                String content = "获取+" + msg.arg1 + "经验值";
                SpannableStringBuilder builder = new SpannableStringBuilder(content);
                ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
                builder.setSpan(redSpan, 2, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                SignUpDialog.addScoreView.setText(builder);
                SignUpDialog.addScoreView.setVisibility(View.VISIBLE);

                // 3-second fade from opaque to transparent. setAnimation starts it on the next
                // draw, and the listener hides the label when it ends.
                AlphaAnimation AlphaAn = new AlphaAnimation(1.0f, 0.0f);
                AlphaAn.setDuration(3000);
                AlphaAn.setAnimationListener(new SignUpDialog$2$1(this));
                SignUpDialog.addScoreView.setAnimation(AlphaAn);
                break;
        }
    }
}
