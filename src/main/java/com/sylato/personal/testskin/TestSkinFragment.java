/*
 * Lists the test parts from test_skin_part and keeps each part's latest TestResultBean in results.
 * Tapping a row starts CaptureActivity for that part; onActivityResult names, ticks and stores the
 * returned result, and PartAdapter redraws rows from results. The result button gathers ticked,
 * valid results in row order and opens the detail or the list screen, and a successful return from
 * either clears every tick.
 */
package com.sylato.personal.testskin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.sylato.personal.BaseFragment;
import com.sylato.personal.R;
import com.sylato.personal.common.Router;
import com.sylato.personal.testskin.capture.CaptureActivity;
import com.sylato.personal.utils.Hint;
import com.sylato.personal.widget.BaseListAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;

/**
 * The skin-test tab: the parts to test, each with its latest result. A row starts the camera for
 * its part; the checked results open in the result screens.
 */
public class TestSkinFragment extends BaseFragment {

    /**
     * Two distinct request codes let onActivityResult tell a camera return from a return out of
     * the result screens.
     */
    private static final int REQUEST_CAPTURE = 1;
    private static final int REQUEST_RESULT = 2;

    /**
     * The latest result of each part, keyed by part.
     */
    private final HashMap<String, TestResultBean> results = new HashMap<String, TestResultBean>();

    private PartAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_test_skin, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ListView listView = (ListView) view.findViewById(R.id.list_part);
        adapter = new PartAdapter();
        // The part names are both the keys getView looks up in results and the EXTRA_PART sent to
        // the camera, so the array's order sets the row order and the order of checked results.
        adapter.setData(Arrays.asList(getResources().getStringArray(R.array.test_skin_part)));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, CaptureActivity.class);
                intent.putExtra(CaptureActivity.EXTRA_PART, adapter.getDataItem(position));
                startActivityForResult(intent, REQUEST_CAPTURE);
            }
        });
        view.findViewById(R.id.btn_result).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCheckedResults();
            }
        });
        view.findViewById(R.id.btn_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.openTestHistory(context);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAPTURE && resultCode == Activity.RESULT_OK) {
            // CaptureActivity must put EXTRA_TEST_RESULT on RESULT_OK, since result is used at
            // once.
            TestResultBean result = data.getParcelableExtra(CaptureActivity.EXTRA_TEST_RESULT);
            // Named after the local time it arrived, and checked, ready to be viewed.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            result.setName(format.format(System.currentTimeMillis()));
            result.setFlag(true);
            // Replaces any earlier result under the same key, so only the latest one is kept.
            results.put(result.getId(), result);
            // Redraws rows so the new summary and tick appear.
            adapter.notifyDataSetChanged();
        } else if (requestCode == REQUEST_RESULT && resultCode == Activity.RESULT_OK) {
            // Saved from the result screens: the saved results are no longer picked.
            deleteAllChecked();
        }
    }

    /**
     * One checked result opens in the detail screen, several in the result list.
     */
    private void openCheckedResults() {
        ArrayList<TestResultBean> checked = new ArrayList<TestResultBean>();
        for (String part : adapter.getData()) {
            TestResultBean result = results.get(part);
            // A result must exist, be ticked and be valid; an unticked or invalid result is left
            // out.
            if (result != null && result.isFlag() && result.isValid()) {
                checked.add(result);
            }
        }
        if (checked.isEmpty()) {
            Hint.showShort(context, "请先测试并勾选部位");
        } else if (checked.size() == 1) {
            Intent intent = new Intent(context, TestResultDetailActivity.class);
            intent.putExtra(TestResultDetailActivity.EXTRA_TEST_RESULT_DETAIL, checked.get(0));
            intent.putExtra(TestResultDetailActivity.EXTRA_TEST_RESULT_LIST, checked);
            startActivityForResult(intent, REQUEST_RESULT);
        } else {
            Intent intent = new Intent(context, TestResultListActivity.class);
            intent.putExtra(TestResultListActivity.EXTRA_TEST_RESULT_LIST, checked);
            startActivityForResult(intent, REQUEST_RESULT);
        }
    }

    /**
     * Clears every check; the results stay (MainActivity calls it when the tab is left).
     */
    public void deleteAllChecked() {
        for (TestResultBean result : results.values()) {
            result.setFlag(false);
        }
        // adapter is null before onViewCreated, so an earlier call still clears the flags, just
        // without a redraw.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private class PartAdapter extends BaseListAdapter<String> {

        PartAdapter() {
            super(TestSkinFragment.this.context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when given one; every view below is set again on each call, so
            // no state carries over from another part.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_test_part, parent, false);
            }
            String part = getDataItem(position);
            final TestResultBean result = results.get(part);
            // A part counts as tested only with a stored, valid result; otherwise its checkbox is
            // hidden and unticked.
            boolean tested = result != null && result.isValid();
            ((TextView) convertView.findViewById(R.id.tv_part)).setText(part);
            ((TextView) convertView.findViewById(R.id.tv_summary)).setText(tested
                    ? result.getName() + "\n" + TestSkinDoc.describeSkinScores(result.getScores())
                    : getString(R.string.test_part_untested));
            CheckBox check = (CheckBox) convertView.findViewById(R.id.cb_check);
            // INVISIBLE rather than GONE keeps the row's layout the same for tested and untested
            // parts.
            check.setVisibility(tested ? View.VISIBLE : View.INVISIBLE);
            check.setChecked(tested && result.isFlag());
            // The listener is replaced on every bind, so a recycled checkbox writes to this row's
            // result; an untested row's box is invisible and takes no taps, so its null result is
            // never reached.
            check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    result.setFlag(((CheckBox) v).isChecked());
                }
            });
            return convertView;
        }
    }
}
