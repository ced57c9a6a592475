/*
 * Binds SchoolFragment's pull-to-refresh list and three image views from the source view through
 * the ButterKnife finder, and routes clicks on all three images to the fragment's onIvs, which
 * tells them apart by view id. reset clears the same four fields so the fragment no longer holds
 * those views.
 */
package com.sylato.personal.chat;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sylato.personal.R;

public class SchoolFragment$$ViewInjector {
	public static void inject(ButterKnife.Finder finder, final SchoolFragment target, Object source) {
		// Each lookup passes a description naming the bound field and method, which the finder
		// uses when it reports a required view that cannot be found.
		target.mListView = (PullToRefreshListView) finder.findRequiredView(source, R.id.listview, "field 'mListView'");
		View view;
		view = finder.findRequiredView(source, R.id.iv_search, "field 'mIvSearch' and method 'onIvs'");
		target.mIvSearch = (ImageView) view;
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(
					View clicked
			) {
				target.onIvs(clicked);
			}
		});
		view = finder.findRequiredView(source, R.id.iv_step, "field 'mIvStep' and method 'onIvs'");
		target.mIvStep = (ImageView) view;
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(
					View clicked
			) {
				target.onIvs(clicked);
			}
		});
		view = finder.findRequiredView(source, R.id.iv_top, "field 'mIvTop' and method 'onIvs'");
		target.mIvTop = (ImageView) view;
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(
					View clicked
			) {
				target.onIvs(clicked);
			}
		});
	}

	/**
	 * Nulls exactly the four fields that inject assigns, undoing the binding.
	 */
	public static void reset(SchoolFragment target) {
		target.mListView = null;
		target.mIvSearch = null;
		target.mIvStep = null;
		target.mIvTop = null;
	}
}
