/*
 * Reads two SkinHistoryData records from the Intent and fills the comparison screen. Part, times
 * and photos come straight from the records. For each of the five score views it pairs the
 * previous and the current score at the same index, labels the view from the test_skin_tab array
 * and collects the pair in a map keyed by that label, which TestSkinDoc.summarizeTrend turns into
 * the trend text.
 */
package com.sylato.personal.testskin;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylato.personal.BaseActivity;
import com.sylato.personal.R;
import com.sylato.personal.http.api.SkinHistoryData;
import com.sylato.personal.widget.ScoreCompareView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Two saved tests side by side (the earlier one first): photos, times, the five scores as
 * before/after bars and a sentence on how the skin changed.
 */
public class TestHistoryCompareActivity extends BaseActivity {

    public static final String EXTRA_PREVIOUS = "skin_history_previous_data";
    public static final String EXTRA_CURRENT = "skin_history_current_data";

    private static final int[] SCORE_VIEW_IDS = {R.id.score_compare_1, R.id.score_compare_2,
            R.id.score_compare_3, R.id.score_compare_4, R.id.score_compare_5};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_history_compare);
        setTitle("历史比对");
        SkinHistoryData previous = (SkinHistoryData) getIntent().getSerializableExtra(EXTRA_PREVIOUS);
        // Callers must put both extras; each record is used without a null check.
        SkinHistoryData current = (SkinHistoryData) getIntent().getSerializableExtra(EXTRA_CURRENT);

        ((TextView) findViewById(R.id.tv_part)).setText(current.getPart());
        ((TextView) findViewById(R.id.tv_previous_time)).setText(previous.getTime());
        ((TextView) findViewById(R.id.tv_current_time)).setText(current.getTime());
        Picasso.with(this).load(previous.getPhotoThumb()).placeholder(R.drawable.drawable_gray)
                .into((ImageView) findViewById(R.id.iv_previous));
        Picasso.with(this).load(current.getPhotoThumb()).placeholder(R.drawable.drawable_gray)
                .into((ImageView) findViewById(R.id.iv_current));

        // Score i of a record belongs to test_skin_tab[i].
        String[] names = getResources().getStringArray(R.array.test_skin_tab);
        HashMap<String, ArrayList<Float>> scores = new HashMap<String, ArrayList<Float>>();
        for (int i = 0; i < SCORE_VIEW_IDS.length; i++) {
            // For example, 0.4 before and 0.6 after at index 2 give the third view the bars 0.4
            // and 0.6, and map names[2] to [0.4, 0.6].
            float before = previous.getScore().get(i);
            float after = current.getScore().get(i);
            ScoreCompareView scoreView = (ScoreCompareView) findViewById(SCORE_VIEW_IDS[i]);
            scoreView.setScoreTitle(names[i]);
            scoreView.setScores(before, after);
            // Stored as [before, after] in that order; a repeated name in the array would
            // overwrite the earlier pair in the map.
            scores.put(names[i], new ArrayList<Float>(Arrays.asList(before, after)));
        }
        ((TextView) findViewById(R.id.tv_trend)).setText(TestSkinDoc.summarizeTrend(scores));
    }
}
