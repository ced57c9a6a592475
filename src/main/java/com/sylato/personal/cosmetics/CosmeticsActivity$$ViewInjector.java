package com.sylato.personal.cosmetics;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.sylato.personal.R;

/**
 * Binds the top bar and filter list and wires the four filter buttons to their click methods.
 * reset clears only the two fields, because the buttons are not kept in fields.
 */
public class CosmeticsActivity$$ViewInjector
{

    public static void inject(ButterKnife.Finder finder, CosmeticsActivity target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.layout_top_bar, "field 'mLayoutTopBar'");
        target.mLayoutTopBar = (LinearLayout)view;
        view = finder.findRequiredView(source, R.id.list_class, "field 'mClassListView'");
        target.mClassListView = (ListView)view;
        view = finder.findRequiredView(source, R.id.btn_catalogs, "method 'onClickCatalogs'");
        view.setOnClickListener(new CosmeticsActivity$$ViewInjector$1(target));
        view = finder.findRequiredView(source, R.id.btn_effect, "method 'onClickEffect'");
        view.setOnClickListener(new CosmeticsActivity$$ViewInjector$2(target));
        view = finder.findRequiredView(source, R.id.btn_brand, "method 'onClickBrand'");
        view.setOnClickListener(new CosmeticsActivity$$ViewInjector$3(target));
        view = finder.findRequiredView(source, R.id.btn_price, "method 'onClickPrice'");
        view.setOnClickListener(new CosmeticsActivity$$ViewInjector$4(target));
    }

    public static void reset(CosmeticsActivity target)
    {
        target.mLayoutTopBar = null;
        target.mClassListView = null;
    }
}
