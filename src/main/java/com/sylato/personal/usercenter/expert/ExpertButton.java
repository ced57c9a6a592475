/*
 * A round custom button with two modes: it inflates its own layout into itself, binds the child
 * views, then reads styled attributes to choose between a text mode and a close-icon mode. The
 * oval background is built in code as a StateListDrawable. Its pressed and disabled look is a
 * faded copy of the normal color, and setEnabled fades the first line's text in the same way. init
 * reads textColor and strokeWidth once, and setEnabled and setExpertColor reuse them later.
 */
package com.sylato.personal.usercenter.expert;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.sylato.personal.R;

public class ExpertButton extends RelativeLayout {

    @InjectView(R.id.tv_first_line)
    TextView mTvFirstLine;
    @InjectView(R.id.tv_second_line)
    TextView mTvSecondLine;
    @InjectView(R.id.layout_text_content)
    LinearLayout mLayoutTextContent;
    @InjectView(R.id.iv_close)
    ImageView mIvClose;
    /**
     * Color of the first line of text; setEnabled restores it on enable and derives the
     * half-transparent disabled color from it.
     */
    private int textColor;
    /**
     * Stroke width in pixels for both oval states, with a default of 2. It is read before
     * setExpertColor runs in init, so the first background already uses it.
     */
    private int strokeWidth;

    public ExpertButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public ExpertButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Inflation must come before ButterKnife.inject, because the injected ids live in the
        // inflated layout.
        inflate(getContext(), R.layout.layout_expert_button, this);
        ButterKnife.inject(this);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpertButton);
        CharSequence firstLine = a.getText(0);
        textColor = a.getColor(2, Color.WHITE);
        CharSequence secondLine = a.getText(1);
        // Defaults to true, so without the attribute the button shows only the close icon and the
        // text attributes are never applied.
        boolean expertOff = a.getBoolean(3, true);
        int normalColor = a.getColor(4, Color.TRANSPARENT);
        strokeWidth = a.getDimensionPixelSize(5, 2);
        a.recycle();
        setExpertColor(normalColor);
        if (expertOff) {
            mLayoutTextContent.setVisibility(GONE);
            mIvClose.setVisibility(VISIBLE);
        } else {
            mLayoutTextContent.setVisibility(VISIBLE);
            mIvClose.setVisibility(GONE);
            mTvFirstLine.setText(firstLine);
            mTvFirstLine.setTextColor(textColor);
            if (!TextUtils.isEmpty(secondLine)) {
                mTvSecondLine.setText(secondLine);
                mTvSecondLine.setVisibility(VISIBLE);
            } else {
                mTvSecondLine.setVisibility(GONE);
            }
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (enabled) {
            mTvFirstLine.setTextColor(textColor);
        } else {
            // Keeps the RGB and sets alpha to 128 of 255, about half opacity; for example, white
            // 0xFFFFFFFF becomes 0x80FFFFFF.
            int disableColor = Color.argb(128, Color.red(textColor), Color.green(textColor), Color.blue(textColor));
            mTvFirstLine.setTextColor(disableColor);
        }
    }

    public void setExpertColor(int normalColor) {
        // Replaces the alpha with 85 and keeps the RGB. With the TRANSPARENT default (0x00000000)
        // this gives 0x55000000, a translucent black fill, not an invisible one.
        int pressColor = Color.argb(85, Color.red(normalColor), Color.green(normalColor), Color.blue(normalColor));
        GradientDrawable pressDrawable = new GradientDrawable();
        pressDrawable.setColor(pressColor);
        pressDrawable.setShape(GradientDrawable.OVAL);
        pressDrawable.setStroke(strokeWidth, 0x5AFFFFFF);

        GradientDrawable normalDrawable = new GradientDrawable();
        normalDrawable.setColor(normalColor);
        normalDrawable.setShape(GradientDrawable.OVAL);
        normalDrawable.setStroke(strokeWidth, Color.WHITE);

        StateListDrawable drawable = new StateListDrawable();
        // StateListDrawable uses the first entry that matches, so the empty catch-all state has to
        // come last. The disabled and pressed states share the faded drawable.
        drawable.addState(new int[]{-android.R.attr.state_enabled}, pressDrawable);
        drawable.addState(new int[]{android.R.attr.state_pressed}, pressDrawable);
        drawable.addState(new int[]{}, normalDrawable);
        // setBackground is only available from API 16; older versions use the older setter.
        if (Build.VERSION.SDK_INT >= 16)
            setBackground(drawable);
        else
            setBackgroundDrawable(drawable);
    }

    public void setFirstLineText(CharSequence text) {
        mTvFirstLine.setText(text);
    }
}
