/*
 * Collects a name, phone number and delivery address to apply for a skin-test card for the
 * signed-in user. onCreate binds the views and prefills phone and address from the cached Author.
 * submitApplication checks the fields and starts the request behind a loading indicator. The reply
 * arrives as message 1054 in onMessage, which shows the server's message and closes the screen on
 * success.
 */
package com.sylato.personal.main;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.sylato.personal.App;
import com.sylato.personal.BaseActivity;
import com.sylato.personal.R;
import com.sylato.personal.http.api.Author;
import com.sylato.personal.http.api.BaseResult;
import com.sylato.personal.utils.CommonUtils;
import com.sylato.personal.utils.Hint;

/*****************
 * 领取测肤卡
 *
 */
public class CardavailableActivity extends BaseActivity {

    @InjectView(R.id.card_user_name)
    TextView cardUserName;
    @InjectView(R.id.card_phone_number)
    TextView cardPhoneNumber;
    @InjectView(R.id.card_address)
    TextView cardAddress;
    @InjectView(R.id.card_remind)
    TextView cardremind;
    /**
     * This is read once, when the activity object is built before onCreate, and fillUserInfo and
     * submitApplication both use this same instance.
     */
    Author author = App.getInstance().getAuthor();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cardavailable);
        setTitle("领取测肤卡");
        ButterKnife.inject(this);
        //设置已登录信息
        fillUserInfo();
    }

    /** 领卡 */
    @OnClick(R.id.btn_get_card) protected void submitApplication() {
        // Checks run in the order name, phone present, phone format, then address. The first
        // failure shows its hint and stops, so one tap shows at most one hint; only the
        // phone-format hint is short.
        String phoneNumber = cardPhoneNumber.getText().toString();
        if (TextUtils.isEmpty(cardUserName.getText().toString())) {
            Hint.showLong(this, "请输入姓名");
            return;
        }

        if (TextUtils.isEmpty(phoneNumber)) {
            Hint.showLong(this, "请输入手机号");
            return;
        } else if (!TextUtils.isEmpty(phoneNumber) && !CommonUtils.isValidPhoneNumber(phoneNumber)) {
            Hint.showShort(this, "请输入正确的手机号");
            return;
        } else if (TextUtils.isEmpty(cardAddress.getText().toString())) {
            Hint.showLong(this, "请输入收货地址");
            return;
        }

        showLoading(true);
        getDataAdapter().submitFeedback(author.getUid(), cardUserName.getText().toString(),
                                        cardPhoneNumber.getText().toString(), cardAddress.getText().toString());
    }

    @Override
    public void onMessage(Message msg) {
        super.onMessage(msg);
        // Hides the loading indicator for every incoming message, not only for code 1054.
        showLoading(false);
        switch (msg.what) {
            case 1054:
                BaseResult result = (BaseResult) msg.obj;
                if (result != null) Hint.showLong(this, result.getMsg());
                // A ret of 0 means success: the screen finishes and the flag setting is set to
                // false. Any other ret leaves the form open with the server message already shown.
                if (result != null && result.getRet() == 0) {
                    finish();
                    App.getInstance().setFlagSetting(false);
                }
                break;
        }
    }

    protected void fillUserInfo() {

        // Only phone and address are prefilled, and an empty value leaves that field as the layout
        // set it.
        if (!TextUtils.isEmpty(author.getPhone())) {
            cardPhoneNumber.setText(author.getPhone());
        }
        if (!TextUtils.isEmpty(author.getAddress())) {
            cardAddress.setText(author.getAddress());
        }
        // The day count comes from the app's int setting; for example, a setting of 30 yields
        // "每个账号30天内只能领取一次…".
        cardremind.setText("每个账号" + App.getInstance().getIntSetting() + "天内只能领取一次,每个月发放1000张测肤卡，先到先得~");

    }

}
