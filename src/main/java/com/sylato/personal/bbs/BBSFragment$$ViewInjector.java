/*
 * Binds BBSFragment's view fields from a layout and hooks four click listeners that forward to the
 * fragment's handlers. inject finds each id with findRequiredView, and its description string
 * names the field and handler in the error raised when a view is missing. reset nulls the same
 * fields again. For views that also get a listener, one lookup serves both the field and
 * setOnClickListener.
 */
package com.sylato.personal.bbs;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sylato.personal.R;
import com.sylato.personal.widget.HorizontalListView;

public class BBSFragment$$ViewInjector
{
  /**
   * source is the root view that BBSFragment.onViewCreated passes in. A missing id makes
   * findRequiredView throw, which stops injection partway and leaves the later fields unset.
   */
  public static void inject(ButterKnife.Finder finder, BBSFragment fragment, Object source)
  {
    fragment.mEditText = ((EditText)finder.findRequiredView(source, R.id.ed_bbs_search, "field 'mEditText'"));
    // The view variable is reused so the listener attaches to the same view that is stored in the
    // field.
    View view = finder.findRequiredView(source, R.id.layout_start_search, "field 'mLayoutStartSearch' and method 'onStartSearchClick'");
    fragment.mLayoutStartSearch = ((RelativeLayout)view);
    view.setOnClickListener(new LayoutStartSearchClick(fragment));
    // Clicks on the key area behind the search bar close the bar without applying typed text.
    view = finder.findRequiredView(source, R.id.layout_search_keys, "field 'mLayoutSearchKeys' and method 'onEmptySearchAreaClick'");
    fragment.mLayoutSearchKeys = ((LinearLayout)view);
    view.setOnClickListener(new LayoutSearchKeysClick(fragment));
    fragment.mLayoutInput = ((RelativeLayout)finder.findRequiredView(source, R.id.layout_input, "field 'mLayoutInput'"));
    fragment.mTvKeyHint = ((TextView)finder.findRequiredView(source, R.id.tv_key_hint, "field 'mTvKeyHint'"));
    fragment.mLayoutSearch = ((LinearLayout)finder.findRequiredView(source, R.id.layout_search, "field 'mLayoutSearch'"));
    fragment.mListKey = ((HorizontalListView)finder.findRequiredView(source, R.id.list_key, "field 'mListKey'"));
    // Both arrow images get listeners that scroll the key strip.
    view = finder.findRequiredView(source, R.id.iv_tri_1, "field 'mIvTri1' and method 'onIvTri1'");
    fragment.mIvTri1 = ((ImageView)view);
    view.setOnClickListener(new IvTri1Click(fragment));
    view = finder.findRequiredView(source, R.id.iv_tri_2, "field 'mIvTri2' and method 'onIvTri2'");
    fragment.mIvTri2 = ((ImageView)view);
    view.setOnClickListener(new IvTri2Click(fragment));
    // The eight key images are collected in id order, so index 0 is iv_bbs_key_1 and index 7 is
    // iv_bbs_key_8.
    fragment.mKeyImageViews = ButterKnife.Finder.listOf(new ImageView[] { (ImageView)finder.findRequiredView(source, R.id.iv_bbs_key_1, "mKeyImageViews"), (ImageView)finder.findRequiredView(source, R.id.iv_bbs_key_2, "mKeyImageViews"), (ImageView)finder.findRequiredView(source, R.id.iv_bbs_key_3, "mKeyImageViews"), (ImageView)finder.findRequiredView(source, R.id.iv_bbs_key_4, "mKeyImageViews"), (ImageView)finder.findRequiredView(source, R.id.iv_bbs_key_5, "mKeyImageViews"), (ImageView)finder.findRequiredView(source, R.id.iv_bbs_key_6, "mKeyImageViews"), (ImageView)finder.findRequiredView(source, R.id.iv_bbs_key_7, "mKeyImageViews"), (ImageView)finder.findRequiredView(source, R.id.iv_bbs_key_8, "mKeyImageViews") });
  }

  /**
   * Nulls every field that inject sets, dropping the fragment's references to those views.
   */
  public static void reset(BBSFragment fragment)
  {
    fragment.mEditText = null;
    fragment.mLayoutStartSearch = null;
    fragment.mLayoutSearchKeys = null;
    fragment.mLayoutInput = null;
    fragment.mTvKeyHint = null;
    fragment.mLayoutSearch = null;
    fragment.mListKey = null;
    fragment.mIvTri1 = null;
    fragment.mIvTri2 = null;
    fragment.mKeyImageViews = null;
  }

  /**
   * Each nested listener holds the fragment and forwards the click to one handler method, ignoring
   * the clicked view.
   */
  static final class LayoutStartSearchClick implements View.OnClickListener
  {
    final BBSFragment fragment;

    LayoutStartSearchClick(BBSFragment fragment)
    {
      this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
      this.fragment.onStartSearchClick();
    }
  }

  /**
   * Forwards to onEmptySearchAreaClick.
   */
  static final class LayoutSearchKeysClick implements View.OnClickListener
  {
    final BBSFragment fragment;

    LayoutSearchKeysClick(BBSFragment fragment)
    {
      this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
      this.fragment.onEmptySearchAreaClick();
    }
  }

  /**
   * Forwards to onIvTri1; IvTri2Click below forwards to onIvTri2.
   */
  static final class IvTri1Click implements View.OnClickListener
  {
    final BBSFragment fragment;

    IvTri1Click(BBSFragment fragment)
    {
      this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
      this.fragment.onIvTri1();
    }
  }

  static final class IvTri2Click implements View.OnClickListener
  {
    final BBSFragment fragment;

    IvTri2Click(BBSFragment fragment)
    {
      this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
      this.fragment.onIvTri2();
    }
  }
}
