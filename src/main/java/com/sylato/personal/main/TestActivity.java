/*
 * Test screen that logs each incoming message code into a TextView and, for code 1027, appends
 * topics from a ServiceHomeResult. onCreate sets the title and a right text that shows a short
 * hint when clicked, binds a DataAdapter to this activity, shows loading and calls initData.
 * Results come back through onMessage, which relies on resultView assigned in onCreate.
 */
package com.sylato.personal.main;

import android.os.Bundle;
import android.os.Message;
import android.widget.TextView;

import com.sylato.personal.BaseActivity;
import com.sylato.personal.R;
import com.sylato.personal.http.DataAdapter;
import com.sylato.personal.http.api.ServiceHomeResult;
import com.sylato.personal.http.api.Topic;
import com.sylato.personal.utils.Hint;

import java.util.ArrayList;
import java.util.List;

public class TestActivity extends BaseActivity {
    /**
     * Accumulates across messages: each successful 1027 result adds its topics without clearing,
     * so the count shown only grows.
     */
    protected final List<Topic> topics = new ArrayList<Topic>();
    protected DataAdapter dataAdapter;
    private TextView resultView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        resultView = (TextView) findViewById(R.id.tv_test);
        setTitle("TEST");
        updateRightText("RightText");
        setRightTextVisible(true);
        dataAdapter = new DataAdapter(TestActivity.this, TestActivity.this, TestActivity.this);
        TestActivity.this.showLoading(true);
        initData();
    }

    private void initData() {
    }

    @Override
    protected void onRightTextClick() {
        Hint.showShort(this, "RightText");
    }

    @Override
    public void onMessage(Message msg) {
        // Every message's what code is appended first, whatever its kind.
        resultView.append(msg.what + "\n");
        switch (msg.what) {
            case 1027:
                showLoading(false);
                ServiceHomeResult result = (ServiceHomeResult) msg.obj;
                // A null result or non-zero ret only hides the loading indicator; on success the
                // total count is shown, then the first topic's content if the list is not empty.
                if (result != null && result.getRet() == 0) {
                    topics.addAll(result.getData().getTopics().getTopics());
                    resultView.append(topics.size() + "\n");
                    if (!topics.isEmpty()) {
                        resultView.append(topics.get(0).getContent() + "\n");
                    }
                }
                break;
            default:
                break;
        }
    }

}
