/*
 * Turns chat text into styled text. A regex finds each bracketed token, checks that its number
 * lies between 1 and EMOJI_COUNT, and lays the drawable of the same name over the token's
 * characters as an ImageSpan. The characters themselves are unchanged, so sending the text sends
 * the tokens. isEmojiText applies the same pattern and range check to a whole string.
 */
package com.sylato.personal.chat.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The chat emoji. Each one is a token in the message text, "[ee_N]" for N from 1 to
 * getEmojiCount(), shown as the drawable named ee_N. The fields ee_N hold the tokens; the emoji
 * panel reads them by name.
 */
public class EmojiUtil {

    public static final String ee_1 = "[ee_1]", ee_2 = "[ee_2]", ee_3 = "[ee_3]", ee_4 = "[ee_4]", ee_5 = "[ee_5]", ee_6 = "[ee_6]", ee_7 = "[ee_7]", ee_8 = "[ee_8]", ee_9 = "[ee_9]", ee_10 = "[ee_10]";
    public static final String ee_11 = "[ee_11]", ee_12 = "[ee_12]", ee_13 = "[ee_13]", ee_14 = "[ee_14]", ee_15 = "[ee_15]", ee_16 = "[ee_16]", ee_17 = "[ee_17]", ee_18 = "[ee_18]", ee_19 = "[ee_19]", ee_20 = "[ee_20]";
    public static final String ee_21 = "[ee_21]", ee_22 = "[ee_22]", ee_23 = "[ee_23]", ee_24 = "[ee_24]", ee_25 = "[ee_25]", ee_26 = "[ee_26]", ee_27 = "[ee_27]", ee_28 = "[ee_28]", ee_29 = "[ee_29]", ee_30 = "[ee_30]";
    public static final String ee_31 = "[ee_31]", ee_32 = "[ee_32]", ee_33 = "[ee_33]", ee_34 = "[ee_34]", ee_35 = "[ee_35]", ee_36 = "[ee_36]", ee_37 = "[ee_37]", ee_38 = "[ee_38]", ee_39 = "[ee_39]", ee_40 = "[ee_40]";
    public static final String ee_41 = "[ee_41]", ee_42 = "[ee_42]", ee_43 = "[ee_43]", ee_44 = "[ee_44]", ee_45 = "[ee_45]", ee_46 = "[ee_46]", ee_47 = "[ee_47]", ee_48 = "[ee_48]", ee_49 = "[ee_49]", ee_50 = "[ee_50]";
    public static final String ee_51 = "[ee_51]", ee_52 = "[ee_52]", ee_53 = "[ee_53]", ee_54 = "[ee_54]", ee_55 = "[ee_55]", ee_56 = "[ee_56]", ee_57 = "[ee_57]", ee_58 = "[ee_58]", ee_59 = "[ee_59]", ee_60 = "[ee_60]";
    public static final String ee_61 = "[ee_61]", ee_62 = "[ee_62]", ee_63 = "[ee_63]", ee_64 = "[ee_64]", ee_65 = "[ee_65]", ee_66 = "[ee_66]", ee_67 = "[ee_67]", ee_68 = "[ee_68]", ee_69 = "[ee_69]", ee_70 = "[ee_70]";
    public static final String ee_71 = "[ee_71]", ee_72 = "[ee_72]", ee_73 = "[ee_73]", ee_74 = "[ee_74]", ee_75 = "[ee_75]", ee_76 = "[ee_76]", ee_77 = "[ee_77]", ee_78 = "[ee_78]", ee_79 = "[ee_79]", ee_80 = "[ee_80]";
    public static final String ee_81 = "[ee_81]", ee_82 = "[ee_82]", ee_83 = "[ee_83]", ee_84 = "[ee_84]", ee_85 = "[ee_85]", ee_86 = "[ee_86]", ee_87 = "[ee_87]", ee_88 = "[ee_88]", ee_89 = "[ee_89]", ee_90 = "[ee_90]";
    public static final String ee_91 = "[ee_91]", ee_92 = "[ee_92]", ee_93 = "[ee_93]", ee_94 = "[ee_94]", ee_95 = "[ee_95]", ee_96 = "[ee_96]", ee_97 = "[ee_97]", ee_98 = "[ee_98]", ee_99 = "[ee_99]", ee_100 = "[ee_100]";

    /**
     * Upper bound of the valid token numbers; it matches the last field, ee_100.
     */
    private static final int EMOJI_COUNT = 100;
    /**
     * Group 1 is the drawable name without brackets and group 2 the number. The number has at most
     * three digits, so "[ee_1000]" is not matched at all.
     */
    private static final Pattern TOKEN = Pattern.compile("\\[(ee_(\\d{1,3}))\\]");

    public static int getEmojiCount() {
        return EMOJI_COUNT;
    }

    /**
     * The token as text that shows its image, for inserting into an edit box.
     */
    public static CharSequence getEmojiText(Context context, String token) {
        // Same as styling the whole string, so a token outside the range comes back as plain text.
        return buildEmojiSpannable(context, token);
    }

    public static boolean isEmojiText(String text) {
        Matcher matcher = TOKEN.matcher(text);
        // matches() needs the whole string to be one token, so "[ee_5] hi" is false. "[ee_0]" and
        // "[ee_101]" match the pattern but fail the range check.
        return matcher.matches() && isKnown(matcher);
    }

    /**
     * The text with every known token shown as its image.
     */
    public static Spannable buildEmojiSpannable(Context context, String text) {
        Spannable spannable = new SpannableString(text);
        Matcher matcher = TOKEN.matcher(text);
        // find() walks left to right over non-overlapping matches, so "[ee_1][ee_2]" gets two
        // spans.
        while (matcher.find()) {
            if (isKnown(matcher)) {
                // Group 1, for example ee_12, is used as the drawable name.
                int id = context.getResources().getIdentifier(matcher.group(1), "drawable", context.getPackageName());
                Drawable drawable = context.getResources().getDrawable(id);
                // A 20 dp square, which is 40 px at density 2, so every emoji is drawn the same
                // size whatever the image.
                int size = (int) (20 * context.getResources().getDisplayMetrics().density);
                drawable.setBounds(0, 0, size, size);
                // EXCLUSIVE_EXCLUSIVE keeps text typed right before or after the token out of the
                // span.
                spannable.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }

    private static boolean isKnown(Matcher matcher) {
        // At most three digits, so the parse always fits in an int.
        int number = Integer.parseInt(matcher.group(2));
        return number >= 1 && number <= EMOJI_COUNT;
    }
}
