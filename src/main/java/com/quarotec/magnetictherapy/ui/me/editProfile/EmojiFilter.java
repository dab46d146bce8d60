/*
 * Walks the inserted range one code point at a time and keeps each one that isEmoji rejects. It
 * returns the kept text only when something was dropped.
 */
package com.quarotec.magnetictherapy.ui.me.editProfile;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Drops emoji from typed or pasted text (the nickname field).
 */
public class EmojiFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        boolean dropped = false;
        int i = start;
        while (i < end) {
            int cp = Character.codePointAt(source, i);
            int n = Character.charCount(cp);
            if (isEmoji(cp)) {
                dropped = true;
            } else {
                // Math.min handles a surrogate pair cut in half by the range end: only the chars
                // before end are copied.
                kept.append(source, i, Math.min(i + n, end));
            }
            i += n;
        }
        // null keeps the source as it is
        return dropped ? kept.toString() : null;
    }

    private static boolean isEmoji(int cp) {
        // Whole blocks are matched, so other symbols in these blocks are dropped too. 0xFE00 to
        // 0xFE0F are variation selectors and 0x200D is the zero-width joiner, both used inside
        // composed emoji.
        return (cp >= 0x1F000 && cp <= 0x1FAFF)
                || (cp >= 0x2600 && cp <= 0x27BF)
                || (cp >= 0x2300 && cp <= 0x23FF)
                || (cp >= 0x2B00 && cp <= 0x2BFF)
                || (cp >= 0xFE00 && cp <= 0xFE0F)
                || cp == 0x200D || cp == 0x20E3 || cp == 0x3030 || cp == 0x303D;
    }
}
