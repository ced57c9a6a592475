/*
 * Builds every screen as a vertical LinearLayout: the inflated title bar on top, and below it a
 * FrameLayout that takes the remaining height and into which setContentView inflates the subclass
 * layout. Title changes, visibility setters and click hooks all act on title bar views looked up
 * in onCreate. Subclasses must therefore call super.onCreate before setContentView or any setter.
 * The activity is its own DataCallback, and its lazily made DataAdapter is tagged with it.
 * onDestroy cancels those requests and dismisses the loading dialog, so neither outlives the
 * screen.
 */
package com.sylato.personal;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylato.personal.http.DataAdapter;
import com.sylato.personal.http.DataCallback;
import com.sylato.personal.widget.LoadingDialog;

/**
 * Base of the app's screens. It draws its own title bar (layout_title_bar) above the content:
 * the title, a back icon and a text button on the left, an icon, a text button and icon menus on
 * the right, each with a hook subclasses override. Requests made through getDataAdapter() reply
 * to onMessage.
 */
public class BaseActivity extends ActionBarActivity implements DataCallback {

    /**
     * Always the same object as this, typed as a Context for inner classes and subclasses.
     */
    protected Context activityContext;
    /**
     * The title's container, as wide as the bar; its side padding keeps the title clear of the
     * buttons.
     */
    protected ViewGroup titleContainer;
    /**
     * Right icon (child 0), right text (child 1), then the icons added by addIconMenu.
     */
    protected ViewGroup rightContainer;

    private View titleBar;
    private ViewGroup contentContainer;
    private TextView titleTextView;
    private ImageView leftIconView;
    private TextView leftTextView;
    private ImageView rightIconView;
    private TextView rightTextView;
    private LoadingDialog loadingDialog;
    private DataAdapter dataAdapter;

    /**
     * Returned by getSupportActionBar, so code that hides the action bar hides the custom title
     * bar instead. Only hide() is overridden here.
     */
    private final ActionBar actionBar = new ActionBar() {
        @Override
        public void hide() {
            setActionBarShown(false);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityContext = this;

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // Inflated with root as the parent but not attached, so the layout's own LayoutParams are
        // kept; addView then places it first.
        titleBar = getLayoutInflater().inflate(R.layout.layout_title_bar, root, false);
        root.addView(titleBar);
        contentContainer = new FrameLayout(this);
        // A height of 0 with weight 1 lets the content take whatever height the title bar leaves.
        root.addView(contentContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        // Calls super, because this class's setContentView(int) only fills the content container.
        super.setContentView(root);

        titleContainer = (ViewGroup) titleBar.findViewById(R.id.title_bar_title_container);
        rightContainer = (ViewGroup) titleBar.findViewById(R.id.title_bar_right_container);
        titleTextView = (TextView) titleBar.findViewById(R.id.title_bar_title);
        leftIconView = (ImageView) titleBar.findViewById(R.id.title_bar_left_icon);
        leftTextView = (TextView) titleBar.findViewById(R.id.title_bar_left_text);
        rightIconView = (ImageView) titleBar.findViewById(R.id.title_bar_right_icon);
        rightTextView = (TextView) titleBar.findViewById(R.id.title_bar_right_text);

        // One listener serves all four buttons and tells them apart by identity; any other view
        // reaching it does nothing.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == leftIconView) {
                    onLeftIconClick();
                } else if (v == leftTextView) {
                    onLeftTextClick();
                } else if (v == rightIconView) {
                    onRightIconClick();
                } else if (v == rightTextView) {
                    onRightTextClick();
                }
            }
        };
        leftIconView.setOnClickListener(clickListener);
        leftTextView.setOnClickListener(clickListener);
        rightIconView.setOnClickListener(clickListener);
        rightTextView.setOnClickListener(clickListener);
    }

    /**
     * Puts the layout below the title bar.
     */
    @Override
    public void setContentView(int layoutResID) {
        // Clears the previous layout, so a second call replaces the content rather than stacking
        // it.
        contentContainer.removeAllViews();
        getLayoutInflater().inflate(layoutResID, contentContainer, true);
    }

    /**
     * setTitle(CharSequence) and setTitle(int) end here; the title bar shows the title.
     */
    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        titleTextView.setText(title);
    }

    @Override
    protected void onDestroy() {
        // Cancels the pending requests tagged with this activity, so no reply reaches onMessage
        // after the screen is gone.
        if (dataAdapter != null) {
            dataAdapter.cancelAll();
        }
        if (loadingDialog != null) {
            // Dismissed here because a dialog still showing when its activity is destroyed leaks
            // its window.
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    public DataAdapter getDataAdapter() {
        // Created on first use. Passing this as the tag ties cancelAll in onDestroy to this
        // activity's requests only.
        if (dataAdapter == null) {
            dataAdapter = new DataAdapter(this, this, this);
        }
        return dataAdapter;
    }

    /**
     * Replies of getDataAdapter()'s requests. Subclasses handle their reply codes.
     */
    @Override
    public void onMessage(Message msg) {
    }

    public void showLoading(boolean show) {
        if (show) {
            // One dialog is made on the first show and reused for every later one.
            if (loadingDialog == null) {
                loadingDialog = LoadingDialog.create(this);
            }
            loadingDialog.show();
        } else if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public void setActionBarShown(boolean shown) {
        // GONE rather than INVISIBLE, so the weighted content container grows into the freed
        // space.
        titleBar.setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    /**
     * The title bar, as an action bar whose hide() hides it.
     */
    @Override
    public ActionBar getSupportActionBar() {
        return actionBar;
    }

    public void setLeftIconVisible(boolean visible) {
        leftIconView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setLeftText(String text) {
        leftTextView.setText(text);
    }

    public void setLeftTextVisible(boolean visible) {
        leftTextView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setRightIconResource(int resId) {
        rightIconView.setImageResource(resId);
    }

    public void setRightIconVisible(boolean visible) {
        rightIconView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Sets the right text button's label and shows it.
     */
    public void updateRightText(String text) {
        rightTextView.setText(text);
        rightTextView.setVisibility(View.VISIBLE);
    }

    public void setRightTextVisible(boolean visible) {
        rightTextView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setRightTextEnabled(boolean enabled) {
        rightTextView.setEnabled(enabled);
        // Dimmed to half opacity while disabled, so the state can be seen as well as felt.
        rightTextView.setAlpha(enabled ? 1f : 0.5f);
    }

    /**
     * Adds an icon at the right end of the bar; a tap calls onMenuItemClick(menuId).
     */
    public void addIconMenu(int drawableRes, final int menuId) {
        // Each call appends another icon. Two calls with the same menuId give two icons that
        // report the same id.
        ImageView menuView = new ImageView(this);
        menuView.setScaleType(ImageView.ScaleType.CENTER);
        menuView.setImageResource(drawableRes);
        menuView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMenuItemClick(menuId);
            }
        });
        // Width is the fixed actionbar_menu_width, height is the full bar; the CENTER scale type
        // shows the icon unscaled in the middle.
        rightContainer.addView(menuView, new LinearLayout.LayoutParams(
                getResources().getDimensionPixelSize(R.dimen.actionbar_menu_width), LinearLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Removes the icons addIconMenu added.
     */
    public void clearMenus() {
        // Keeps children 0 and 1, the right icon and right text. With five children, for example,
        // it removes the last three.
        rightContainer.removeViews(2, rightContainer.getChildCount() - 2);
    }

    protected void onLeftIconClick() {
        // By default the back icon closes the screen.
        finish();
    }

    protected void onLeftTextClick() {
    }

    protected void onRightIconClick() {
    }

    protected void onRightTextClick() {
    }

    /**
     * Receives the menuId that was passed to addIconMenu for the tapped icon.
     */
    protected void onMenuItemClick(int menuId) {
    }
}
