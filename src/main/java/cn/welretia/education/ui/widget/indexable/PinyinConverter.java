package cn.welretia.education.ui.widget.indexable;

import android.os.Build;

import java.util.Locale;

/**
 * Turns text into one lower-case syllable per character: a Chinese character becomes its pinyin
 * without tones (surname readings, e.g. "单" → "shan", "曾" → "zeng"), any other character stays
 * itself in lower case. From API 29 it uses the platform's ICU Han-Latin transliterator; on older
 * systems Chinese characters stay as they are, so only Chinese and number search work there.
 */
public final class PinyinConverter {

    private static Object transliterator;

    private PinyinConverter() {
    }

    /**
     * One entry per character of text; null gives an empty array.
     */
    public static String[] toSyllables(String text) {
        if (text == null) {
            return new String[0];
        }
        String[] syllables = new String[text.length()];
        for (int i = 0; i < text.length(); i++) {
            String ch = String.valueOf(text.charAt(i));
            syllables[i] = isChinese(text.charAt(i)) ? transliterate(ch) : ch.toLowerCase(Locale.ROOT);
        }
        return syllables;
    }

    /**
     * The index letter of text: the upper-case first letter of its first syllable, or "#" when
     * that is not a letter A–Z (digits, symbols, empty text).
     */
    public static String indexTag(String text) {
        String[] syllables = toSyllables(text == null ? null : text.trim());
        if (syllables.length == 0 || syllables[0].isEmpty()) {
            return "#";
        }
        char c = Character.toUpperCase(syllables[0].charAt(0));
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }

    static boolean isChinese(char c) {
        return c >= '\u4e00' && c <= '\u9fa5';
    }

    private static synchronized String transliterate(String ch) {
        if (Build.VERSION.SDK_INT < 29) {
            return ch;
        }
        if (transliterator == null) {
            transliterator = android.icu.text.Transliterator.getInstance("Han-Latin/Names; Latin-ASCII; Lower");
        }
        String result = ((android.icu.text.Transliterator) transliterator).transliterate(ch).trim();
        return result.isEmpty() ? ch : result;
    }
}
