package com.sylato.personal.widget;

import android.view.View;
import android.widget.AdapterView;

import com.sylato.personal.http.api.SignedHistory;
import com.sylato.personal.utils.AppLogger;

import java.util.Calendar;

class SignUpDialog$3 implements AdapterView.OnItemClickListener {
    final SignUpDialog dialog;

    SignUpDialog$3(SignUpDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // Reads the static historyList when clicked, so it always uses the latest list.
        SignedHistory history = SignUpDialog.historyList.get(position);
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        AppLogger.logWarn("-------111111"+position);
        // Only today's unsigned cell starts a sign-in request. The position is stored first so
        // case 1062 marks the right entry.
        if (history.getDay().equals(String.valueOf(day)) && !history.isSigned()) {
            AppLogger.logWarn("-------222222"+position);
            dialog.clickedPosition = position;
            AppLogger.logWarn("-------333333"+position);
            SignUpDialog.dataAdapter.getUserSign();
        }
    }
}
