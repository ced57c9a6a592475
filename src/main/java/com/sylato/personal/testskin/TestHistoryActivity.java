/*
 * Shows the user's skin test history as a swipeable list split across five tabs, where each tab's
 * text is the key into historyByPart. onCreate requests the history through
 * getDataAdapter().loadHistory(). The answer arrives in onMessage, which groups records by part
 * and fills the adapter for the selected tab. The right top-bar text either starts compare mode or
 * confirms it: in compare mode row taps toggle selection instead of opening detail, and
 * compareSelected sends the first two selected records, earlier one first, to
 * TestHistoryCompareActivity. Swiping a row offers a delete that removes it from the adapter and
 * asks the data layer to delete it by id.
 */
package com.sylato.personal.testskin;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.InjectViews;
import butterknife.OnClick;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.sylato.personal.BaseActivity;
import com.sylato.personal.R;
import com.sylato.personal.http.api.SkinHistoryData;
import com.sylato.personal.http.api.SkinHistoryResult;
import com.sylato.personal.utils.AppLogger;
import com.sylato.personal.utils.CommonUtils;
import com.sylato.personal.utils.Hint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class TestHistoryActivity extends BaseActivity {

    @InjectView(R.id.layout_top_bar)
    LinearLayout mLayoutTopBar;

    @InjectView(R.id.listView)
    SwipeMenuListView mListView;

    @InjectView(R.id.tv_empty)
    TextView mEmptyTextView;

    /**
     * Order matches the ids; a tab's displayed text must equal a record's part string exactly for
     * its records to show.
     */
    @InjectViews({R.id.tv_tab_1,R.id.tv_tab_2,R.id.tv_tab_3,R.id.tv_tab_4,R.id.tv_tab_5})
    List<TextView> tabViews;

    TestHistoryListAdapter adapter;

    /**
     * True while the user is picking records to compare; it changes how row taps and the right
     * text behave.
     */
    boolean compareMode = false;

    /**
     * Filled only on a successful load and rebuilt from scratch each time; a part with no records
     * has no key, so its tab gets null from get.
     */
    private final HashMap<String, List<SkinHistoryData>> historyByPart = new HashMap<String, List<SkinHistoryData>>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_test_history);
        // Must run right after setContentView so the injected fields exist before updateTopBar and
        // the list setup use them.
        ButterKnife.inject(this);

        setTitle(R.string.title_activity_test_history);

        // Runs before adapter is created; updateTopBar's null check then leaves the compare action
        // disabled.
        updateTopBar();

        adapter = new TestHistoryListAdapter(this);
        mListView.setAdapter(adapter);
        mListView.setEmptyView(mEmptyTextView);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the item through the list's adapter and ignores rows whose item is not a
                // SkinHistoryData.
                final Object object = parent.getAdapter().getItem(position);
                if (object != null && object instanceof SkinHistoryData) {
                    final SkinHistoryData data = (SkinHistoryData) object;
                    if (compareMode) {
                        adapter.toggleSelection(data);
                        // The confirm text is enabled once at least two records are selected;
                        // compareSelected checks the count again before acting.
                        if (adapter.getSelectedItems().size() >= 2) {
                            setRightTextEnabled(true);
                        }
                    } else {
                        Intent intent = new Intent(TestHistoryActivity.this,
                                TestHistoryDetailActivity.class);
                        intent.putExtra("skin_history_data", data);
                        startActivity(intent);
                    }
                }
            }
        });

        setupSwipeMenu();


        // Selects the first tab before any data exists, so the adapter starts from an empty map
        // lookup; onMessage refills it when the load answers.
        selectTab(R.id.tv_tab_1);

        showLoading(true);
        getDataAdapter().loadHistory();
    }

    @OnClick({R.id.tv_tab_1,R.id.tv_tab_2,R.id.tv_tab_3,R.id.tv_tab_4,R.id.tv_tab_5})
    void onTabClick(View view) {
        // Re-clicking the current tab is ignored, so it neither leaves compare mode nor resets the
        // list.
        if (view.isSelected()) {
            // do nothing
        } else {
            selectTab(view.getId());
        }
    }

    void selectTab(final int id) {
        // Compare mode is ended before the rows change to another tab's records.
        resetCompare();
        for (TextView tv : tabViews) {
            if (tv.getId() == id) {
                tv.setSelected(true);
                // The tab's text is the map key; a tab without records hands null to setData.
                final List<SkinHistoryData> list = historyByPart.get(tv.getText().toString());
                adapter.setData(list);
            } else {
                tv.setSelected(false);
            }
        }

        updateTopBar();
    }

    @Override
    protected void onRightTextClick() {
        // One button with two roles: start compare mode, or, once in it, confirm the comparison.
        if (compareMode) {
            compareSelected();
        } else {
            enterCompareMode();
        }
    }

    @Override
    protected void onLeftTextClick() {
        compareMode = false;
        updateTopBar();
        resetCompare();
    }

    private void resetCompare() {
        compareMode = false;
        adapter.setEditMode(false);
        updateTopBar();
    }

    private void compareSelected() {
        final List<SkinHistoryData> selectedItems = adapter.getSelectedItems();
        // Fewer than two selected does nothing; with more than two, only the first two in the
        // adapter's selection order are compared.
        if (selectedItems.size() >= 2) {
            Intent intent = new Intent(this, TestHistoryCompareActivity.class);
            final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            SkinHistoryData previous = selectedItems.get(0);
            SkinHistoryData current = selectedItems.get(1);
            Date d1 = null;
            Date d2 = null;
            try {
                // Times are expected as yyyy-MM-dd HH:mm:ss; if the first fails to parse the
                // second is not parsed either, and a failed date stays null.
                d1 = sdf.parse(previous.getTime());
                d2 = sdf.parse(current.getTime());
            } catch (ParseException e) {
                AppLogger.logException(e);
            }
            if (previous != null && current != null) {
                // the earlier record is passed as the previous one
                if (d1 == null || d2 == null || d1.getTime() < d2.getTime()) {
                    intent.putExtra("skin_history_previous_data", previous);
                    intent.putExtra("skin_history_current_data", current);
                } else {
                    // Reached when the first selected is at or after the second, e.g. picking a
                    // 10:00 record then a 09:00 one passes 09:00 as previous and 10:00 as current;
                    // with a null date the selection order is kept instead.
                    intent.putExtra("skin_history_previous_data", current);
                    intent.putExtra("skin_history_current_data", previous);
                }
                startActivity(intent);
                // After launching the comparison, compare mode ends so the list is back to normal
                // taps.
                resetCompare();
            }
        }
    }

    private void enterCompareMode() {
        compareMode = true;
        adapter.setEditMode(true);
        updateTopBar();
    }

    /**
     * Always false, so compare mode opens with the confirm text disabled until the row tap
     * listener enables it.
     */
    private boolean isCompareEnabled() {
        return false;
    }

    private void updateTopBar() {
        if (compareMode) {
            setTitle("历史比对");
            setLeftIconVisible(false);
            setRightTextVisible(true);
            updateRightText("确认比对");
            setLeftText("取消");
            setLeftTextVisible(true);
            if (isCompareEnabled()) {
                setRightTextEnabled(true);
            } else {
                setRightTextEnabled(false);
            }
        } else {
            setTitle(R.string.title_activity_test_history);
            setLeftIconVisible(true);
            setRightTextVisible(true);
            setLeftTextVisible(false);
            updateRightText("比对");
            setRightTextEnabled(true);
            // Comparing needs two rows in the current tab; a tab with one row leaves the right
            // text disabled.
            if (adapter != null && adapter.getCount() >= 2) {
                setRightTextEnabled(true);
            } else {
                setRightTextEnabled(false);
            }
        }
    }

    @Override
    public void onMessage(Message msg) {
        switch (msg.what) {
            // Only message code 1040 is handled, its obj cast to SkinHistoryResult; loading is
            // hidden whatever the outcome, and a null result changes nothing else.
            case 1040:
                showLoading(false);
                SkinHistoryResult result = (SkinHistoryResult) msg.obj;
                if (result != null) {
                    // ret 0 is success; any other value shows the result's message as a short hint
                    // and keeps the previous groups.
                    if (result.getRet() == 0) {
                        final List<SkinHistoryData> dataList = result.getData();
                        historyByPart.clear();
                        // group the records by body part
                        for (SkinHistoryData data : dataList) {
                            // Groups in response order, e.g. records with parts A, B, A give A the
                            // first and third and B the second.
                            List<SkinHistoryData> list = historyByPart.get(data.getPart());
                            if (list != null) {
                                list.add(data);
                            } else {
                                list = new ArrayList<SkinHistoryData>();
                                list.add(data);
                                historyByPart.put(data.getPart(), list);
                            }
                        }

                        // Only the selected tab's rows are refreshed; other tabs read the map when
                        // they are selected.
                        for (TextView tv : tabViews) {
                            if (tv.isSelected()) {
                                final List<SkinHistoryData> list = historyByPart.get(tv.getText().toString());
                                adapter.setData(list);
                                break;
                            }
                        }

                        // Refreshed after the data so the compare action reflects the new row
                        // count.
                        updateTopBar();
                    } else {
                        Hint.showShort(this, result.getMsg());
                    }
                }
                break;
            default:
                break;
        }
    }

    private void setupSwipeMenu() {
        mListView.setMenuCreator(new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // delete item shown when swiping a row
                SwipeMenuItem openItem = new SwipeMenuItem(
                        getApplicationContext());
                // The menu holds one item, so index 0 in the click listener is this delete item;
                // red background, 60 dp wide converted to pixels.
                openItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                openItem.setWidth(CommonUtils.dpToPx(TestHistoryActivity.this,60.0F));
                openItem.setIcon(android.R.drawable.ic_menu_delete);
                menu.addMenuItem(openItem);
            }
        });

        mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        // The item is read before removeItem, since afterwards the position would
                        // point at a different row or none; the row leaves the list before the
                        // delete request is made.
                        SkinHistoryData skinHistoryData = adapter.getDataItem(position);
                        adapter.removeItem(position);
                        getDataAdapter().deleteHistory(skinHistoryData.getId());
                        break;
                }
            }
        });
    }
}
