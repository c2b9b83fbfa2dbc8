/*
 * Worked values for Utilities: 3723000 ms prints "1:02:03", and 75000 ms, under an hour, drops the
 * hour as "1:15"; 30000 of 120000 ms is 25 percent, and 50 percent maps back to 60000.
 */
package com.talberix.ommuruga;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UtilitiesTest {
    private final Utilities utilities = new Utilities();

    @Test
    public void milliSecondsToTimer() {
        assertEquals("1:02:03", utilities.milliSecondsToTimer(3723000));
        assertEquals("1:15", utilities.milliSecondsToTimer(75000));
    }

    @Test
    public void progress() {
        assertEquals(25, utilities.getProgressPercentage(30000, 120000));
        assertEquals(60000, utilities.progressToTimer(50, 120000));
    }
}
