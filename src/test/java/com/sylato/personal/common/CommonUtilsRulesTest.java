/*
 * Checks two CommonUtils helpers against fixed cases. Phone numbers are checked against accepted
 * and rejected lists, and the slot draw is sampled many times for its value range and for never
 * landing all alike.
 */
package com.sylato.personal.common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sylato.personal.utils.CommonUtils;

import org.junit.Test;

/** The checks behind the card form and the slot machine. */
public class CommonUtilsRulesTest {

    @Test
    public void phoneNumbersNeedAKnownMobilePrefixAndElevenDigits() {
        // Accepted forms include an eleven-digit number and a twelve-digit one with a leading 0.
        for (String phone : new String[] {"13800138000", "15012345678", "17612345678", "18912345678", "14512345678", "013800138000"}) {
            assertTrue(phone, CommonUtils.isValidPhoneNumber(phone));
        }
        // Rejected forms cover a digit too few or too many, unlisted prefixes, a letter, and a
        // leading "+86".
        for (String phone : new String[] {"1380013800", "138001380001", "12345678901", "15412345678", "17012345678",
                "14612345678", "1380013800a", "+8613800138000"}) {
            assertFalse(phone, CommonUtils.isValidPhoneNumber(phone));
        }
    }

    @Test
    public void losingSlotDigitsAreFourWheelItemsNeverAllEqual() {
        // Two thousand draws make a rare all-equal result likely to show up if the helper could
        // produce one.
        for (int draw = 0; draw < 2000; draw++) {
            int[] digits = CommonUtils.generateDigits();
            boolean allEqual = true;
            for (int digit : digits) {
                assertTrue(digit >= 0 && digit <= 3);
                allEqual &= digit == digits[0];
            }
            assertFalse(allEqual);
        }
    }
}
