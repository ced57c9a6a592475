/*
 * Checks TestSkinDoc's text rules directly, without an activity: the advice chosen by score band,
 * the trend sentence built from before and after scores keyed by name, and the summary sentence
 * for a five-score array.
 */
package com.sylato.personal.testskin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import org.junit.Test;

/** The advice of each score band and the trend between two tests. */
public class TestSkinDocTest {

    /**
     * Throws a NullPointerException for an index that createSuggestItem answers with null, such as
     * 5.
     */
    private static String advice(int index, float value) {
        return TestSkinDoc.createSuggestItem(index, value).advice;
    }

    @Test
    public void adviceFollowsTheScoreBands() {
        // Bands start at 9, 7, 5 and 3; below 3 is the last one.
        assertEquals(advice(1, 10f), advice(1, 9f));
        assertTrue(advice(1, 9f).startsWith("恭喜你"));
        // Each band is checked at its lower bound against a value just below the next band, for
        // example 7 and 8.99.
        assertEquals(advice(1, 7f), advice(1, 8.99f));
        assertEquals(advice(1, 5f), advice(1, 6.99f));
        assertEquals(advice(1, 3f), advice(1, 4.99f));
        assertEquals(advice(1, 0f), advice(1, 2.99f));
        // Five distinct texts mean no two bands share their advice.
        assertEquals(5, new HashSet<String>(Arrays.asList(advice(1, 9f), advice(1, 7f), advice(1, 5f),
                advice(1, 3f), advice(1, 0f))).size());
        // Index 4 is the last valid one; index 5 gets null instead of an item.
        assertEquals("无暇度建议", TestSkinDoc.createSuggestItem(4, 6f).title);
        assertNull(TestSkinDoc.createSuggestItem(5, 6f));
    }

    /**
     * Maps each of the five names to a two-element list holding its before and after score; both
     * arrays need at least five entries.
     */
    private static HashMap<String, ArrayList<Float>> scores(float[] before, float[] after) {
        String[] names = {"美白", "水分", "肤色", "毛孔", "色斑"};
        HashMap<String, ArrayList<Float>> scores = new HashMap<String, ArrayList<Float>>();
        for (int i = 0; i < names.length; i++) {
            scores.put(names[i], new ArrayList<Float>(Arrays.asList(before[i], after[i])));
        }
        return scores;
    }

    @Test
    public void theTrendNamesWhatImprovedMostAndWhatDroppedMost() {
        float[] before = {6f, 6f, 6f, 6f, 6f};
        assertEquals("您的肌肤没变化，测试看一下吧。", TestSkinDoc.summarizeTrend(scores(before, before)));
        assertEquals("您的肌肤变差了，快来诊断一下吧。", TestSkinDoc.summarizeTrend(scores(before, new float[] {6f, 5f, 6f, 6f, 6f})));
        assertEquals("您的肌肤改善了，快去炫一下吧。", TestSkinDoc.summarizeTrend(scores(before, new float[] {6f, 6.1f, 6f, 6f, 7f})));
        // The largest gain is 水分, up by 0.2, and it is called slight; the largest loss is 毛孔, down
        // by 1, and it is called marked.
        assertEquals("您的水分稍有改善,毛孔下降明显。", TestSkinDoc.summarizeTrend(scores(before, new float[] {6f, 6.2f, 5.9f, 5f, 6f})));
        // The sizes swap: 色斑 rises by 1, a large gain, and 肤色 falls by 0.2, a slight loss.
        assertEquals("您的色斑改善较大,肤色稍有下降。", TestSkinDoc.summarizeTrend(scores(before, new float[] {6f, 6.2f, 5.8f, 6f, 7f})));
        // A single test shows no change.
        HashMap<String, ArrayList<Float>> first = new HashMap<String, ArrayList<Float>>();
        // With a single score there is nothing to compare, so the result matches the no-change
        // sentence.
        first.put("美白", new ArrayList<Float>(Arrays.asList(7f)));
        assertEquals("您的肌肤没变化，测试看一下吧。", TestSkinDoc.summarizeTrend(first));
    }

    @Test
    public void theSummaryPraisesTheBestScoreAndNamesTheWorst() {
        // All five scores are at least 9, so the praise sentence is used.
        assertEquals("恭喜！您皮肤各项指标都非常好！您是真正的Skinora美肤天使！", TestSkinDoc.describeSkinScores(new float[] {9f, 9.5f, 10f, 9f, 9f}));
        // The best score, 8.5 at index 1, is praised, and the worst, 4 at index 3, is named as the
        // one to improve.
        assertEquals("亲，您的皮肤水润度非常好！请保持。您的皮肤还可以更加细致。",
                TestSkinDoc.describeSkinScores(new float[] {6f, 8.5f, 7f, 4f, 6f}));
    }
}
