package com.sylato.personal.usercenter;

import android.content.DialogInterface;

class MessageListFragment$1 implements DialogInterface.OnCancelListener {
    final MessageListFragment fragment;

    MessageListFragment$1(MessageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancelling the loading dialog abandons every request pending on dataAdapter7.
        fragment.dataAdapter7.cancelAll();
    }
}
