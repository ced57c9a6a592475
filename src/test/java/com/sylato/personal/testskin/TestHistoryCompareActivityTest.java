package com.sylato.personal.testskin;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sylato.personal.R;
import com.sylato.personal.http.api.SkinHistoryData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Two history records as TestHistoryActivity sends them for comparison.
 */
@RunWith(RobolectricTestRunner.class)
public class TestHistoryCompareActivityTest {

    private static SkinHistoryData record(String time, String scores) {
        return new Gson().fromJson("{\"id\":\"1\",\"part\":\"脸颊\",\"time\":\"" + time + "\",\"score\":" + scores
                + ",\"rank\":[0.5,0.5,0.5,0.5,0.5],\"photoThumb\":\"http://127.0.0.1:1/a.jpg\"}", SkinHistoryData.class);
    }

    @Test
    public void showsBothTestsScoreByScore() {
        Intent intent = new Intent()
                .putExtra("skin_history_previous_data", record("2024-03-01 10:00:00", "[6,7,5,8,6]"))
                .putExtra("skin_history_current_data", record("2024-04-01 10:00:00", "[7.5,7,5,8,5.9]"));
        TestHistoryCompareActivity activity = Robolectric.buildActivity(TestHistoryCompareActivity.class, intent).setup().get();

        TextView before = (TextView) activity.findViewById(R.id.score_compare_1).findViewById(R.id.tv_score_before);
        TextView current = (TextView) activity.findViewById(R.id.score_compare_1).findViewById(R.id.tv_score_current);
        assertEquals("6", before.getText().toString());
        assertEquals("7.5", current.getText().toString());
        assertEquals("您的美白改善较大,无暇稍有下降。", ((TextView) activity.findViewById(R.id.tv_trend)).getText().toString());
    }
}
