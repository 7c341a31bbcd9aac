package cn.welretia.education.ui.widget.indexable;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Provide search functionality for pinyin.
 */
public final class PinyinSearch {

    /**
     * Search for all items matching the keyword, the matching method uses the search method of this class.
     *
     * @param list    set of {@linkplain ContactItem} objects
     * @param keyword keyword
     * @return A collection of {@linkplain PinyinContactItem} objects containing matching information
     */
    public static <T extends Searchable> ArrayList<PinyinContactItem<T>> searchAll(List<ContactItem<T>> list,
                                                                                   String keyword) {
        ArrayList<PinyinContactItem<T>> results = new ArrayList<>();
        for (ContactItem<T> item : list) {
            PinyinContactItem<T> result = search(item, keyword);
            if (result != null) {
                results.add(result);
            }
        }
        return results;
    }

    /**
     * Search for a single item matched by a keyword.
     * <p>
     * The Chinese text is always tried first. If the keyword contains Chinese characters, only that match is returned;
     * otherwise the remaining matches are tried in order until one succeeds.
     * <p>
     * The search order is:
     * <ol>
     * <li>Chinese text</li>
     * <li>Pinyin initials</li>
     * <li>pinyin</li>
     * <li>number</li>
     * </ol>
     *
     * @param item    {@linkplain ContactItem} object
     * @param keyword keyword
     * @return A {@linkplain PinyinContactItem} object containing matching information
     */
    public static <T extends Searchable> PinyinContactItem<T> search(ContactItem<T> item, String keyword) {
        // A null or empty keyword never matches, so searchAll returns an empty list for it.
        if (TextUtils.isEmpty(keyword)) {
            return null;
        }

        PinyinContactItem<T> result;

        // The Chinese text is always tried first. If the keyword has any character in
        // U+4E00–U+9FA5, the other matchers are skipped, because they compare against Latin
        // letters and digits.
        result = matchChinese(item, keyword);
        if (!containsChinese(keyword) && result == null) {
            result = matchPinyinInitials(item, keyword);
            if (result == null) {
                result = matchPinyinSyllables(item, keyword);
                if (result == null) {
                    result = matchNumber(item, keyword);
                }
            }
        }

        return result;
    }

    /**
     * Match item's number
     *
     * @param item    {@linkplain ContactItem} object
     * @param keyword number
     * @return A {@linkplain PinyinContactItem} object containing matching information
     */
    static PinyinContactItem matchNumber(ContactItem item, String keyword) {
        PinyinContactItem result = null;
        // Only a keyword no longer than the number is tried, so a keyword of equal length
        // can match the whole number here.
        if (item.data.number() != null && keyword.length() <= item.data.number().length()) {
            // The keyword is matched case-insensitively as plain text (quoted), so characters such
            // as '.' or '(' match themselves here and in the other matchers.
            Pattern pattern = Pattern.compile(Pattern.quote(keyword), Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(item.data.number());
            if (matcher.find()) {
                // The range found in the number goes in the last two arguments, and the first pair
                // is left at 0.
                result = new PinyinContactItem(item, 0, 0, matcher.start(), matcher.end());
            }
        }
        return result;
    }

    /**
     * Match Chinese characters
     *
     * @param item    {@linkplain ContactItem} object
     * @param keyword Chinese
     * @return A {@linkplain PinyinContactItem} object containing matching information
     */
    static PinyinContactItem matchChinese(ContactItem item, String keyword) {
        PinyinContactItem result = null;
        if (item.data.chinese() != null && keyword.length() <= item.data.chinese().length()) {
            Pattern pattern = Pattern.compile(Pattern.quote(keyword), Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(item.data.chinese());
            if (matcher.find()) {
                result = new PinyinContactItem(item, matcher.start(), matcher.end());
            }
        }
        return result;
    }

    /**
     * Match pinyin initials
     *
     * @param item    {@linkplain ContactItem} object
     * @param keyword pinyin initial
     * @return A {@linkplain PinyinContactItem} object containing matching information
     */
    static PinyinContactItem matchPinyinInitials(ContactItem item, String keyword) {
        PinyinContactItem result = null;
        // The keyword length is bounded by the syllable count, but the match itself runs against
        // firstChars.
        if (item.pinyins != null && keyword.length() <= item.pinyins.length) {
            Pattern pattern = Pattern.compile(Pattern.quote(keyword), Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(item.firstChars);
            if (matcher.find()) {
                result = new PinyinContactItem(item, matcher.start(), matcher.end());
            }
        }
        return result;
    }

    /**
     * Match pinyin
     *
     * @param item    {@linkplain ContactItem} object
     * @param keyword pinyin
     * @return A {@linkplain PinyinContactItem} object containing matching information
     */
    static PinyinContactItem matchPinyinSyllables(ContactItem item, String keyword) {
        // A keyword longer than all syllables joined together cannot match.
        if (keyword.length() > item.pinyinsTotalLength) {
            return null;
        }

        // Syllables are scanned left to right, and the first one where a match begins wins. If the
        // syllable is at least as long as the keyword, the keyword must be its prefix. Otherwise
        // the whole syllable must start the keyword, and the rest must continue into the next
        // syllables.
        int start = -1, end = -1;
        for (int i = 0; i < item.pinyins.length; i++) {
            String pinyin = item.pinyins[i];
            if (pinyin.length() >= keyword.length()) {
                Pattern pattern = Pattern.compile(Pattern.quote(keyword), Pattern.CASE_INSENSITIVE);
                Matcher matcher = pattern.matcher(pinyin);
                // find() reports the leftmost match, so start() == 0 means the keyword is a prefix
                // of this syllable.
                if (matcher.find() && matcher.start() == 0) {
                    start = i;
                    end = start + 1;
                    break;
                }
            } else {
                Pattern pattern = Pattern.compile(pinyin, Pattern.CASE_INSENSITIVE);
                Matcher matcher = pattern.matcher(keyword);
                if (matcher.find() && matcher.start() == 0) {
                    start = i;
                    // This strips the matched syllable from the front. For example, "zhangs"
                    // against ["zhang","san"] leaves "s", which matches the start of "san", giving
                    // the range [0, 2).
                    String newKeyword = matcher.replaceFirst("");
                    end = matchSyllablesFrom(item.pinyins, newKeyword, i + 1);
                    break;
                }
            }
        }

        // A failed continuation returns -1, which fails end >= start. Start and end are syllable
        // indices, with end exclusive.
        if (start >= 0 && end >= start) {
            return new PinyinContactItem(item, start, end);
        } else {
            return null;
        }
    }

    /**
     * Recursive match pinyin
     *
     * @param syllables full pinyin set of string objects
     * @param keyword   pinyin keywords
     * @param index     the element index in the collection starting from match
     * @return If the match is successful, return the collection index after the last syllable matched, otherwise -1
     */
    private static int matchSyllablesFrom(String[] syllables,
                                          String keyword,
                                          int index) {
        // If the keyword still has letters after the last syllable, there is no match.
        if (index >= syllables.length) {
            return -1;
        }
        String syllable = syllables[index];

        // Only the last syllable reached may be typed in part. Every syllable before it must be
        // typed in full.
        if (syllable.length() >= keyword.length()) {
            Pattern pattern = Pattern.compile(Pattern.quote(keyword), Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(syllable);
            if (matcher.find() && matcher.start() == 0) {
                return index + 1;
            } else {
                return -1;
            }
        } else {
            Pattern pattern = Pattern.compile(syllable, Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(keyword);
            if (matcher.find() && matcher.start() == 0) {
                String newKeyword = matcher.replaceFirst("");
                return matchSyllablesFrom(syllables, newKeyword, index + 1);
            } else {
                return -1;
            }
        }
    }

    private static boolean containsChinese(String str) {
        String reg = "[\u4e00-\u9fa5]";
        Pattern pat = Pattern.compile(reg);
        Matcher mat = pat.matcher(str);
        return mat.find();
    }

}
