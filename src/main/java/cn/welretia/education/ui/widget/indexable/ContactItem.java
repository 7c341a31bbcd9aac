package cn.welretia.education.ui.widget.indexable;

import android.support.annotation.NonNull;

import cn.welretia.education.ui.widget.indexbar.IndexBarEntity;

/**
 * A searchable item with the pinyin of its Chinese text, for the letter index, grouped lists and
 * pinyin search.
 * <p>
 * pinyins holds one syllable per character of data.chinese(), so a syllable range found by the
 * search is also the character range to highlight. firstChars joins the first letters of the
 * syllables ("张三" → "zs"). Items sort by index letter ("#" last), then by pinyin.
 */
public class ContactItem<T extends Searchable> extends IndexBarEntity implements Comparable<ContactItem<T>> {

    private static final long serialVersionUID = 1L;

    public final T data;
    public final String[] pinyins;
    public final String firstChars;
    public final int pinyinsTotalLength;
    private final String indexTag;

    public ContactItem(T data) {
        this.data = data;
        String chinese = data.chinese();
        this.pinyins = PinyinConverter.toSyllables(chinese);
        StringBuilder initials = new StringBuilder();
        int total = 0;
        for (String syllable : pinyins) {
            if (!syllable.isEmpty()) {
                initials.append(syllable.charAt(0));
            }
            total += syllable.length();
        }
        this.firstChars = initials.toString();
        this.pinyinsTotalLength = total;
        this.indexTag = PinyinConverter.indexTag(chinese);
    }

    @Override
    public String getTarget() {
        return data.chinese();
    }

    @Override
    public String getIndexTag() {
        return indexTag;
    }

    @Override
    public int compareTo(@NonNull ContactItem<T> other) {
        boolean thisOther = "#".equals(indexTag);
        boolean thatOther = "#".equals(other.indexTag);
        if (thisOther != thatOther) {
            return thisOther ? 1 : -1;
        }
        int byTag = indexTag.compareTo(other.indexTag);
        if (byTag != 0) {
            return byTag;
        }
        int byPinyin = joined().compareTo(other.joined());
        if (byPinyin != 0) {
            return byPinyin;
        }
        String a = getTarget() == null ? "" : getTarget();
        String b = other.getTarget() == null ? "" : other.getTarget();
        return a.compareTo(b);
    }

    private String joined() {
        StringBuilder sb = new StringBuilder();
        for (String syllable : pinyins) {
            sb.append(syllable);
        }
        return sb.toString();
    }
}
