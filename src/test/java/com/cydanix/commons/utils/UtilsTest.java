/*
 * Checks string helpers on sample inputs, the twenty percent colour dimming, and that the medium
 * typeface is cached.
 */
package com.cydanix.commons.utils;

import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void answers() {
        // A leading zero is dropped from the first field: "05:30" gives "5:30", while "12:30"
        // stays as it is.
        assertEquals("5:30 1:02:03 12:30", StringUtils.shortenVideoDuration("05:30") + " "
                + StringUtils.shortenVideoDuration("01:02:03") + " " + StringUtils.shortenVideoDuration("12:30"));
        // Cropping "ab cd" to 3 characters gives "ab" and an ellipsis.
        assertEquals("ab\u2026", StringUtils.cropText("ab cd", 3, true));
        // Tabs and newlines are removed, while spaces and the no-break space stay.
        assertEquals("a b\u00a0c", StringUtils.removeWhitespacesButNotSpaces("a\t b\u00a0\nc"));
        assertEquals("A B C", StringUtils.replaceUnderscores("A_B_C"));
        float[] hsv = new float[3];
        Color.colorToHSV(StyleUtils.getColorDimmedByTwentyPercent(Color.BLUE), hsv);
        // Dimmed blue keeps its hue with a value of 0.8 instead of 1.
        assertEquals(0.8f, hsv[2], 0.01f);
        // Two calls return the very same Typeface object.
        assertSame(FontManager.getMediumTypeface(RuntimeEnvironment.getApplication()),
                FontManager.getMediumTypeface(RuntimeEnvironment.getApplication()));
    }
}
