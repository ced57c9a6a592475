/*
 * Binds six views of an XiaoPActivity by resource id and wires three of them to click handlers.
 * Each clickable view gets a small listener object that holds the activity and forwards the click
 * to onHelpClick, onResultClick or onTestClick. reset nulls the six view fields but does not
 * remove the listeners from the views.
 */
package com.sylato.personal.usercenter.expert;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.sylato.personal.R;

public class XiaoPActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, XiaoPActivity activity, Object source) {
        activity.mIvTop = ((ImageView) finder.findRequiredView(source, R.id.iv_top, "field 'mIvTop'"));
        // The local view is reused for each clickable lookup: the same object is cast into the
        // field and also receives its listener.
        View view = finder.findRequiredView(source, R.id.iv_help_video, "field 'mIvHelpVideo' and method 'onHelpClick'");
        activity.mIvHelpVideo = ((ImageView) view);
        view.setOnClickListener(new IvHelpVideoClick(activity));
        activity.mLayoutMiddle = ((RelativeLayout) finder.findRequiredView(source, R.id.layout_middle, "field 'mLayoutMiddle'"));
        view = finder.findRequiredView(source, R.id.iv_xiao_p_result, "field 'mIvXiaoPResult' and method 'onResultClick'");
        activity.mIvXiaoPResult = ((ImageView) view);
        view.setOnClickListener(new IvXiaoPResultClick(activity));
        view = finder.findRequiredView(source, R.id.iv_xiao_p_test, "field 'mIvXiaoPTest' and method 'onTestClick'");
        activity.mIvXiaoPTest = ((ImageView) view);
        view.setOnClickListener(new IvXiaoPTestClick(activity));
        activity.mLayoutBottom = ((RelativeLayout) finder.findRequiredView(source, R.id.layout_bottom, "field 'mLayoutBottom'"));
    }

    public static void reset(XiaoPActivity activity) {
        activity.mIvTop = null;
        activity.mIvHelpVideo = null;
        activity.mLayoutMiddle = null;
        activity.mIvXiaoPResult = null;
        activity.mIvXiaoPTest = null;
        activity.mLayoutBottom = null;
    }

    /**
     * Each listener keeps a strong reference to the activity for as long as the view keeps the
     * listener.
     */
    static final class IvHelpVideoClick
            implements View.OnClickListener {
        final XiaoPActivity activity;

        IvHelpVideoClick(XiaoPActivity activity) {
            this.activity = activity;
        }

        /**
         * The clicked view argument is ignored; only the stored activity is used.
         */
        public void onClick(View view) {
            this.activity.onHelpClick();
        }
    }

    static final class IvXiaoPResultClick
            implements View.OnClickListener {
        final XiaoPActivity activity;

        IvXiaoPResultClick(XiaoPActivity activity) {
            this.activity = activity;
        }

        public void onClick(View view) {
            this.activity.onResultClick();
        }
    }

    static final class IvXiaoPTestClick
            implements View.OnClickListener {
        final XiaoPActivity activity;

        IvXiaoPTestClick(XiaoPActivity activity) {
            this.activity = activity;
        }

        public void onClick(View view) {
            this.activity.onTestClick();
        }
    }
}
