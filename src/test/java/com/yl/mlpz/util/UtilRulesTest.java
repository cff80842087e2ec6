/*
 * Unit checks of the string, date and password helpers: how empty and Gson map values are read,
 * how a time string compares with a Date, how the week lists place today, and that encoding with
 * the app key round-trips.
 */
package com.yl.mlpz.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {

    @Test
    public void stringRules() {
        assertTrue(StringUtils.isEmpty(null));
        // Text made only of whitespace counts as empty, while text with a letter inside
        // surrounding spaces does not.
        assertTrue(StringUtils.isEmpty(" \t\n"));
        assertFalse(StringUtils.isEmpty(" a "));
        // map values from Gson: null becomes "", numbers come as Double
        assertEquals("", StringUtils.getMapStr(null));
        // Gson hands JSON numbers over as Double, so 12.0 must come back as the int 12; a numeric
        // String is parsed too, and null gives 0.
        assertEquals(12, StringUtils.getMapInt(12.0d));
        assertEquals(3, StringUtils.getMapInt("3"));
        assertEquals(0, StringUtils.getMapInt(null));
        assertEquals(5, StringUtils.toInt("5", 0));
        // Text that is not a number, like null, falls back to the given default, here 0.
        assertEquals(0, StringUtils.toInt("x", 0));
        assertEquals(0, StringUtils.toInt(null, 0));
    }

    @Test
    public void dateRules() {
        Date now = new Date();
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The formatted string drops milliseconds, so an offset of a whole hour keeps the sign
        // certain: a later string gives a negative result and an earlier one a positive result.
        assertTrue(DateTimeUtils.dateCompare(now, f.format(new Date(now.getTime() + 3600000))) < 0);
        assertTrue(DateTimeUtils.dateCompare(now, f.format(new Date(now.getTime() - 3600000))) > 0);

        String today = new SimpleDateFormat("yyyy-MM-dd").format(now);
        String[] week = DateTimeUtils.getWeekDays();
        assertEquals(7, week.length);
        // Entries have the form yyyy-MM-dd@ followed by more text, and today is the entry at index
        // 3 of the seven.
        assertTrue(week[3].startsWith(today + "@"));
        assertTrue(week[0].matches("\\d{4}-\\d{2}-\\d{2}@.+"));
        String[] newWeek = DateTimeUtils.getNewWeekDays();
        // In the newer list today sits at index 2 instead.
        assertTrue(newWeek[2].startsWith(today + "@"));
    }

    @Test
    public void passwordRoundTripWithAppKey() {
        String cipher = CryptoUtils.encode("mlpzApp", "pass 密码1");
        // The cipher must not show the plain text, and decoding with another key must not give it
        // back.
        assertFalse(cipher.contains("pass"));
        assertEquals("pass 密码1", CryptoUtils.decode("mlpzApp", cipher));
        assertFalse("pass 密码1".equals(CryptoUtils.decode("otherKey", cipher)));
        // first start: nothing stored
        assertEquals("", CryptoUtils.decode("mlpzApp", null));
    }
}
