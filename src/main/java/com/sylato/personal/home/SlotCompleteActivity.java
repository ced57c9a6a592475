/*
 * Collects a receiver name, phone number and address, checks them locally and sends them through
 * the data adapter; the result arrives later as message 1069 in onMessage. onSubmit copies the
 * three texts into fields before validateInputs reads them, so validation sees the values from the
 * latest click. On success the screen hides the keyboard and closes; on failure it shows the
 * server's message and stays open.
 */
package com.sylato.personal.home;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.sylato.personal.BaseActivity;
import com.sylato.personal.R;
import com.sylato.personal.http.api.BaseResult;
import com.sylato.personal.utils.CommonUtils;
import com.sylato.personal.utils.Hint;

public class SlotCompleteActivity extends BaseActivity {

    @InjectView(R.id.card_user_name)
    EditText cardUserName;
    @InjectView(R.id.card_phone_number)
    EditText cardPhoneNumber;
    @InjectView(R.id.card_address)
    EditText cardAddress;
    @InjectView(R.id.btn_get_card)
    Button mBtnSubmit;

    private Context context;

    /**
     * Filled only by onSubmit; validateInputs reads these instead of the EditTexts.
     */
    private String userName, phoneNumber, address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cardavailable);
        ButterKnife.inject(this);
        context = this;

        setTitle("完善资料");

        cardUserName.setHint("请输入姓名");
        cardPhoneNumber.setHint("请输入手机号");
        cardAddress.setHint("请输入收货地址");

        mBtnSubmit.setText("提交");
    }

    @Override
    public void onMessage(Message message) {
        super.onMessage(message);
        switch (message.what) {
            case 1069:
                //完善资料的结果返回
                BaseResult result = (BaseResult) message.obj;
                if (result != null) {
                    if (result.getRet() == 0) {
                        Hint.showShort(context, "完善资料成功");

                        CommonUtils.hideSoftInput(context, cardAddress);
                        finish();
                    } else {
                        Hint.showShort(context, result.getMsg());
                    }
                }
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.btn_get_card)
    void onSubmit() {
        userName = cardUserName.getText().toString();
        phoneNumber = cardPhoneNumber.getText().toString();
        address = cardAddress.getText().toString();

        if (validateInputs()) {
            //请求后台添加数据
            getDataAdapter().submitReceiverInfo(userName, address, phoneNumber);
        }
    }


    /**
     * Checks name, phone, phone format and address in that order, and shows a hint only for the
     * first failure. The phone must be exactly 11 characters starting with 1, so "12345678901"
     * passes while the 10-character "0123456789" fails.
     */
    private boolean validateInputs() {
        boolean isValid = false;

        if (userName == null || userName.equals("")) {
            Hint.showShort(context, "姓名不能为空");

        } else if (phoneNumber == null || phoneNumber.equals("")) {
            Hint.showShort(context, "手机号不能为空");

        } else if (!(phoneNumber.length() == 11 && phoneNumber.startsWith("1"))) {
            Hint.showShort(context, "手机号格式有误");

        } else if (address == null || address.equals("")) {
            Hint.showShort(context, "地址不能为空");

        } else {
            isValid = true;
        }
        return isValid;
    }

}
