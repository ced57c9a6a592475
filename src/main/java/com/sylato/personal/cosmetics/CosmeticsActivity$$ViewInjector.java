/*
 * Binds CosmeticsActivity's top bar and filter list by id and gives the four filter buttons click
 * listeners. Each listener is a small class that holds the activity and calls its matching
 * handler. findRequiredView fails at once when any of the six ids is missing from the layout, so
 * the layout must contain all of them. reset clears only the two view fields. The button listeners
 * stay attached to their views and keep holding the activity.
 */
package com.sylato.personal.cosmetics;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.sylato.personal.R;

public class CosmeticsActivity$$ViewInjector
{

    public static void inject(ButterKnife.Finder finder, CosmeticsActivity target, Object source)
    {
        View view;
        // The description string only names the field or method in the failure message when the
        // view is missing.
        view = finder.findRequiredView(source, R.id.layout_top_bar, "field 'mLayoutTopBar'");
        target.mLayoutTopBar = (LinearLayout)view;
        view = finder.findRequiredView(source, R.id.list_class, "field 'mClassListView'");
        target.mClassListView = (ListView)view;
        // Each of the four buttons gets its own listener class, so a click always reaches one
        // fixed handler on the activity.
        view = finder.findRequiredView(source, R.id.btn_catalogs, "method 'onClickCatalogs'");
        view.setOnClickListener(new BtnCatalogsClick(target));
        view = finder.findRequiredView(source, R.id.btn_effect, "method 'onClickEffect'");
        view.setOnClickListener(new BtnEffectClick(target));
        view = finder.findRequiredView(source, R.id.btn_brand, "method 'onClickBrand'");
        view.setOnClickListener(new BtnBrandClick(target));
        view = finder.findRequiredView(source, R.id.btn_price, "method 'onClickPrice'");
        view.setOnClickListener(new BtnPriceClick(target));
    }

    /**
     * Only the two view fields are cleared; nothing here detaches the four click listeners.
     */
    public static void reset(CosmeticsActivity target)
    {
        target.mLayoutTopBar = null;
        target.mClassListView = null;
    }

    /**
     * Forwards a catalogs-button click to onClickCatalogs; BtnEffectClick, BtnBrandClick and
     * BtnPriceClick follow the same pattern for their own buttons.
     */
    static final class BtnCatalogsClick implements android.view.View.OnClickListener {

        final CosmeticsActivity activity;

        public void onClick(View view) {
            activity.onClickCatalogs();
        }

        BtnCatalogsClick(CosmeticsActivity cosmeticsactivity) {
            activity = cosmeticsactivity;
        }
    }

    static final class BtnEffectClick implements android.view.View.OnClickListener {

        final CosmeticsActivity activity;

        public void onClick(View view) {
            activity.onClickEffect();
        }

        BtnEffectClick(CosmeticsActivity cosmeticsactivity) {
            activity = cosmeticsactivity;
        }
    }

    static final class BtnBrandClick implements android.view.View.OnClickListener {

        final CosmeticsActivity activity;

        public void onClick(View view) {
            activity.onClickBrand();
        }

        BtnBrandClick(CosmeticsActivity cosmeticsactivity) {
            activity = cosmeticsactivity;
        }
    }

    static final class BtnPriceClick implements android.view.View.OnClickListener {

        final CosmeticsActivity activity;

        public void onClick(View view) {
            activity.onClickPrice();
        }

        BtnPriceClick(CosmeticsActivity cosmeticsactivity) {
            activity = cosmeticsactivity;
        }
    }
}
