package com.sylato.personal.bbs;

import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class BBSFragment$1 implements TextView.OnEditorActionListener
{
  final BBSFragment fragment;

  BBSFragment$1(BBSFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent)
  {
    ((InputMethodManager)this.fragment.getActivity().getSystemService("input_method")).hideSoftInputFromWindow(this.fragment.mEditText.getWindowToken(), 0);
    // Passes true so the edited text becomes the keyword. Returning false leaves default
    // editor-action handling in place. This runs for any action id.
    BBSFragment.dismissSearchBar(this.fragment, true);
    return false;
  }
}
