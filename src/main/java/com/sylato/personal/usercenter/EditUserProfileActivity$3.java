package com.sylato.personal.usercenter;

import com.sylato.personal.utils.Hint;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import org.json.JSONObject;

/**
 * Ends an upload by hiding loading, then shows either a success hint or the response info text.
 */
class EditUserProfileActivity$3 implements UpCompletionHandler {
    @Override
    public void complete(
            String key, ResponseInfo info, JSONObject response
    ) {
        activity.showLoading(false);
        if (info.isOK()) {
            Hint.showShort(activity, "上传成功");
        } else {
            Hint.showShort(activity, "上传返回：" + info.error);
        }
    }

    final EditUserProfileActivity activity;
    EditUserProfileActivity$3(EditUserProfileActivity activity) {
        this.activity = activity;
    }
}
