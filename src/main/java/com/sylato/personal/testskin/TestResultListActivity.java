/*
 * Lists saved skin test results and opens TestResultDetailActivity for the tapped entry. The
 * detail receives the full list and a flag saying whether anything was saved in this session. Once
 * any detail returns RESULT_OK, that flag stays true. The activity then reports RESULT_OK to its
 * own caller when it finishes.
 */
package com.sylato.personal.testskin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.f2prateek.dart.Dart;
import com.f2prateek.dart.InjectExtra;
import com.sylato.personal.BaseActivity;
import com.sylato.personal.R;

import java.util.ArrayList;

public class TestResultListActivity extends BaseActivity {


    public static final String EXTRA_TEST_RESULT_LIST = "test_result_list";

    public static final int REQUEST_DETAIL = 1;

    /**
     * Dart fills this from the launching intent, so the extra must be present when the activity
     * starts.
     */
    @InjectExtra(EXTRA_TEST_RESULT_LIST)
    ArrayList<TestResultBean> mList;

    @InjectView(R.id.list)
    ListView mListView;


    private TestResultListAdapter adapter;

    /**
     * Becomes true the first time a detail returns RESULT_OK and is never reset. It is passed as
     * the saved flag to later details and decides the result set in finish.
     */
    boolean resultChanged = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_result_list);
        ButterKnife.inject(this);
        // Injection must come before setData, which reads mList.
        Dart.inject(this);
        setTitle(R.string.title_activity_test_result_list);
        adapter = new TestResultListAdapter(this);
        adapter.setData(mList);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getAdapter().getItem(position);
                if (item != null && item instanceof TestResultBean) {
                    TestResultBean bean = (TestResultBean) item;
                    Intent intent = new Intent(TestResultListActivity.this, TestResultDetailActivity.class);
                    intent.putExtra("intent_test_result_detail", bean);
                    intent.putExtra("intent_test_result_list", mList);
                    intent.putExtra("intent_test_result_saved", resultChanged);
                    startActivityForResult(intent, REQUEST_DETAIL);
                }
            }
        });
    }

    @Override
    public void finish() {
        // If nothing changed, no result is set here, so the caller sees RESULT_CANCELED unless it
        // is set elsewhere.
        if (resultChanged) {
            setResult(RESULT_OK);
        }
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with other codes, or without RESULT_OK, leave the flag unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_DETAIL:
                    resultChanged = true;
                    break;
            }
        }
    }

}
