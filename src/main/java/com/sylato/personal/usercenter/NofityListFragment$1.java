package com.sylato.personal.usercenter;

import android.content.DialogInterface;

class NofityListFragment$1 implements DialogInterface.OnCancelListener {
    final NofityListFragment fragment;

    NofityListFragment$1(NofityListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancelling the loading dialog abandons every request pending on dataAdapter8.
        fragment.dataAdapter8.cancelAll();
    }
}
