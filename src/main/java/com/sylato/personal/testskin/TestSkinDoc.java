/*
 * Turns skin-test scores into fixed Chinese advice strings through three independent static
 * methods that share no state. createSuggestItem picks one of five score bands for a single
 * indicator and wraps the matching text in a SuggestItem. summarizeTrend compares two readings for
 * each named indicator and reports the largest gain and the largest drop. describeSkinScores
 * praises the highest score in an array and flags the lowest. createSuggestItem and
 * describeSkinScores use the same indicator order for indexes 0 to 4: whitening, hydration,
 * evenness, firmness, flawlessness.
 */
package com.sylato.personal.testskin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 说明文档。
 * 根据得到的测试值，匹配相应的说明文字。
 */

public class TestSkinDoc {
    /**
     * 表示一条建议
     */
    public static class SuggestItem {
        /**
         * 标题
         */
        public final String title;
        /**
         * 建议内容
         */
        public String advice;

        /**
         * Only the title is set here; advice stays null until createSuggestItem assigns it after
         * choosing a band.
         */
        public SuggestItem(String title) {
            this.title = title;
        }
    }

    /**
     * @param index 指标下标
     * @param value 指标的值
     *              各个指标下标：美白0，水份1，均匀度2，紧致度3，无暇度4
     * @return 关于此指标的建议，下标未知时为 null
     */
    public static SuggestItem createSuggestItem(int index, float value) {
        // Stays null when no case matches, so an index outside 0..4 returns null.
        SuggestItem item = null;
        String title;
        String advice;
        switch (index) {
            case 0:
                title = "美白建议";
                item = new SuggestItem(title);
                // Every indicator uses the same bands: at least 9, [7, 9), [5, 7), [3, 5), and
                // everything else. For example, 7.0 fails this test and lands in the second band.
                if (value > 9.0f || value == 9.0f) {
                    advice = "恭喜你！你的肤色白皙透亮，黑色素少，皮肤内血液供应充足，红润有光泽。请努力保持哦！";
                } else if (value < 9.0f && value >= 7.0f) {
                    advice = "你的肤色比较白皙，仅有少量黑色素沉着。但角质层内叶红素较多，红润色减少，要注意日常防晒和美白养护。";
                } else if (value < 7.0f && value >= 5.0f) {
                    advice = "你的肤色偏深，皮肤内黑色素增多，角质层内叶红素增多，红润色减少，要加强日常防晒和美白养护。";
                } else if (value < 5.0f && value >= 3.0f) {
                    advice = "你的肤色较深，皮肤内黑色素增多，角质层内叶红素多，红润色减少，立即开始美白养护行动吧！";
                } else {
                    // Reached for values below 3, and also for NaN, because NaN fails every
                    // comparison above.
                    advice = "你的肤色深，皮肤内黑色素多，黯淡无光泽，立即开始美白养护行动吧！";
                }
                item.advice = advice;
                break;
            case 1:
                title = "水份建议";
                item = new SuggestItem(title);
                if (value > 9.0f || value == 9.0f) {
                    advice = "恭喜你！你的肌肤水水的，滋润有光泽，肌肤呈现年轻状态。请加油保持哦！";
                } else if (value < 9.0f && value >= 7.0f) {
                    advice = "你的肌肤有点“渴”，请给她多“喝”点水！";
                } else if (value < 7.0f && value >= 5.0f) {
                    advice = "你的肌肤“渴”了，小细纹都出现了，快给她补水吧！";
                } else if (value < 5.0f && value >= 3.0f) {
                    advice = "你的肌肤很“渴”，感觉紧绷绷的，有时红肿，有时脱皮，小细纹增多。赶紧给她补水吧!";
                } else {
                    advice = "你的肌肤“渴”得厉害，又干又痒，擦什么都感觉不够，细纹也加深了。迫切需要用正确的方法补水！";
                }
                item.advice = advice;
                break;
            case 2:
                title = "肤色均匀度建议";
                item = new SuggestItem(title);
                if (value > 9.0f || value == 9.0f) {
                    advice = "恭喜你！你的肤色非常均匀，皮肤排毒能力强，请努力保持哦！";
                } else if (value < 9.0f && value >= 7.0f) {
                    advice = "你的肤色基本均匀，皮肤排毒能力较强，请继续努力哦!";
                } else if (value < 7.0f && value >= 5.0f) {
                    advice = "你的肤色稍微不均匀，皮肤排毒能力减弱，请注意护理并调整生活习惯哦!";
                } else if (value < 5.0f && value >= 3.0f) {
                    advice = "你的肤色不均匀，皮肤排毒能力减弱，快看看如何加以改善吧!";
                } else {
                    advice = "你的肤色明显不均匀，皮肤排毒能力弱，快看看如何加以改善吧!";
                }
                item.advice = advice;
                break;
            case 3:
                title = "紧致度建议";
                item = new SuggestItem(title);
                if (value > 9.0f || value == 9.0f) {
                    advice = "恭喜你！你的肌肤如花瓣般细腻，肉眼很难直接看到毛孔，毛孔直径在0.05毫米以下。让人好生羡慕，要努力保持哦！";
                } else if (value < 9.0f && value >= 7.0f) {
                    advice = "你的肌肤还比较细腻，毛孔不太明显。毛孔直径在0.05毫米-0.1毫米。但要小心毛孔进一步变大哦！";
                } else if (value < 7.0f && value >= 5.0f) {
                    advice = "你的毛孔比较明显，毛孔直径大于0.1毫米，肌肤容易干燥缺水。要尽快通过适当的方法改善毛孔问题了！";
                } else if (value < 5.0f && value >= 3.0f) {
                    advice = "你的毛孔明显，毛孔直径大于0.15毫米。可能日常肌肤的清洁、补水方法存在问题。要立即改善毛孔问题了！";
                } else {
                    advice = "你的毛孔明显变大，毛孔直径大于0.2毫米，皮肤粗糙，可能经常出现粉刺、黑头。要立即改善毛孔问题了！";
                }
                item.advice = advice;
                break;
            case 4:
                title = "无暇度建议";
                item = new SuggestItem(title);
                if (value > 9.0f || value == 9.0f) {
                    advice = "恭喜你！你的肌肤清澈净白，无明显无暇度沉着，皮肤内色素代谢好。请努力保持哦！";
                } else if (value < 9.0f && value >= 7.0f) {
                    advice = "你的肤色整体均匀，仅有少量色素沉着斑。但要注意防晒和日常护理，以防黑色素增多哦！";
                } else if (value < 7.0f && value >= 5.0f) {
                    advice = "你的面部有少量色素沉着斑，呈浅褐色。要改善防晒和日常护理哦！";
                } else if (value < 5.0f && value >= 3.0f) {
                    advice = "你的面部有较清晰的色素沉着斑，呈浅褐色和深褐色。需要立即开始祛斑行动!";
                } else {
                    advice = "你的面部有清晰的色素沉着斑，呈深褐色。需要立即开始祛斑护理!";
                }
                item.advice = advice;
                break;
        }
        return item;
    }

    /**
     * 分析前后测并返回建议
     *
     * @param scores 各指标名称对应的得分数组，比较第二个与第一个得分的变化
     * @return 比较前后测的建议
     */
    public static String summarizeTrend(HashMap<String, ArrayList<Float>> scores) {

        // These track the keys with the largest and smallest change; the Float values stay null
        // until the first entry seeds both.
        String minKey = null;
        String maxKey = null;
        Float minChangeValue = null;
        Float maxChangeValue = null;
        for (Map.Entry<String, ArrayList<Float>> entry : scores.entrySet()) {
            ArrayList<Float> scorePairs = entry.getValue();
            // A list with fewer than two readings counts as no change, with delta 0.
            float delta = 0f;
            if (scorePairs.size() > 1) {
                Float firstScore = scorePairs.get(1);
                Float secondScore = scorePairs.get(0);
                // The change is the element at index 1 minus the element at index 0, whatever the
                // local names suggest. For example, [6.0, 6.5] gives +0.5.
                delta = firstScore - secondScore;
            }
            if (maxChangeValue == null) {
                maxChangeValue = delta;
                maxKey = entry.getKey();
            }
            if (minChangeValue == null) {
                minChangeValue = delta;
                minKey = entry.getKey();
            }

            // Strict comparisons keep the earliest entry on ties, and HashMap iteration order is
            // unspecified, so which of several equal changes gets named is not fixed.
            if (delta > maxChangeValue) {
                maxChangeValue = delta;
                maxKey = entry.getKey();
            }

            if (delta < minChangeValue) {
                minChangeValue = delta;
                minKey = entry.getKey();
            }
        }
        String desc;
        // An empty map leaves both values null, and unboxing them here throws
        // NullPointerException, so callers must pass at least one entry.
        if (maxChangeValue == 0f && minChangeValue == 0f) {
            desc = "您的肌肤没变化，测试看一下吧。";
        } else if (maxChangeValue <= 0f && minChangeValue < 0f) {
            desc = "您的肌肤变差了，快来诊断一下吧。";
        } else if (minChangeValue >= 0f) {
            desc = "您的肌肤改善了，快去炫一下吧。";
        } else {
            // This is the mixed case, where one indicator rose and another fell, so both keys are
            // named. For example, deltas {A: 0.5, B: -0.1} produce "您的A改善较大,B稍有下降。", because 0.5
            // exceeds 0.3 but -0.1 is not below -0.3.
            StringBuilder builder = new StringBuilder();
            builder.append("您的");
            if (maxChangeValue > 0.3) {
                builder.append(maxKey)
                        .append("改善较大,");
            } else {
                builder.append(maxKey)
                        .append("稍有改善,");
            }
            if (minChangeValue < -0.3) {
                builder.append(minKey)
                        .append("下降明显。");
            } else {
                builder.append(minKey)
                        .append("稍有下降。");
            }
            desc = builder.toString();
        }

        return desc;
    }

    /**
     * 根据各指标得分生成总结
     *
     * @param scores 各指标的分数
     * @return 总结性短语建议
     */
    public static String describeSkinScores(float[] scores) {
        // An empty array never clears this flag, so it gets the top praise.
        boolean excellent = true;
        for (float score : scores) {
            if (score < 9f) {
                excellent = false;
                break;
            }
        }
        if (excellent) {
            return "恭喜！您皮肤各项指标都非常好！您是真正的Skinora美肤天使！";
        } else {
            float min = Float.MAX_VALUE;
            // Max starts at 0, so if no score is positive, maxIndex stays 0. Because the
            // comparisons are strict, ties keep the earliest index for both min and max.
            float max = 0;
            int maxIndex = 0;
            int minIndex = 0;
            String best = "";
            String worst = "";
            // Example: {9.5, 6, 8, 9, 7} gives maxIndex 0 and minIndex 1, so the result praises
            // whitening and asks for more hydration.
            for (int i = 0; i < scores.length; i++) {
                float score = scores[i];
                if (score < min) {
                    min = score;
                    minIndex = i;
                }
                if (score > max) {
                    max = score;
                    maxIndex = i;
                }
            }
            // Indexes above 4 match no case and leave the matching string empty, so that part adds
            // nothing to the result.
            switch (maxIndex) {
                case 0:
                    best = "亲，您的皮肤美白度非常好！请保持。";
                    break;
                case 1:
                    best = "亲，您的皮肤水润度非常好！请保持。";
                    break;
                case 2:
                    best = "亲，您的皮肤均匀度非常好！请保持。";
                    break;
                case 3:
                    best = "亲，您的皮肤紧致度非常好！请保持。";
                    break;
                case 4:
                    best = "亲，您的皮肤无暇度非常好！请保持。";
                    break;
            }
            switch (minIndex) {
                case 0:
                    worst = "您的皮肤还可以更加美白，请注意防晒。";
                    break;
                case 1:
                    worst = "您的皮肤有点口渴，请多补水。";
                    break;
                case 2:
                    worst = "您的皮肤还可以更加均匀透亮。";
                    break;
                case 3:
                    worst = "您的皮肤还可以更加细致。";
                    break;
                case 4:
                    worst = "您的皮肤还可以更加无暇。";
                    break;
            }
            // The two parts are joined with no separator; each already ends with its own full
            // stop.
            return best + worst;
        }
    }
}
