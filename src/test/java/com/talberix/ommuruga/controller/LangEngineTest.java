package com.talberix.ommuruga.controller;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LangEngineTest {
    private final LangEngine engine = new LangEngine();

    @Test
    public void tamilVowelSignGoesBeforeItsConsonant() {
        // கெ கே கை: the sign is drawn first, the consonant is shifted by U+E000
        assertEquals("\ue502\ueb95\ue503\ueb95\ue504\ueb95", engine.GetRenderText("\u0b95\u0bc6\u0b95\u0bc7\u0b95\u0bc8"));
        // கொ splits into கெ + ா first
        assertEquals("\ue502\ueb95\uebbe", engine.GetRenderText("\u0b95\u0bca"));
    }

    @Test
    public void sinhalaSequencesBecomeTheFontsGlyphs() {
        assertEquals("\ue013\ue014", engine.GetRenderText("\u0d9a\u0dca\u0d9a\u0dd2"));
        // kombuva before its consonant
        assertEquals("\ue500\ued9a", engine.GetRenderText("\u0d9a\u0dd9"));
        // rakaransaya with its consonant
        assertEquals("\ue01e", engine.GetRenderText("\u0d9a\u0dca\u200d\u0dbb"));
    }

    @Test
    public void remainingCharactersAreShiftedOnlyInsideTheRange() {
        // Only U+07D1 to U+0F9F gain U+E000, e.g. U+0DA0 to U+EDA0; U+07D0 and U+0FA0 just outside
        // stay.
        assertEquals("a\u07d0\ue7d1\ueda0\uef9f\u0fa0", engine.GetRenderText("a\u07d0\u07d1\u0da0\u0f9f\u0fa0"));
    }

    @Test
    public void zeroWidthJoinersAreDropped() {
        // A joiner that forms nothing is removed, not shifted.
        assertEquals("ab", engine.GetRenderText("a\u200db"));
    }
}
