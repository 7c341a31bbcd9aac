package cn.welretia.education.ui.widget.indexable;

import java.io.Serializable;

/**
 * A search hit: the matched item, the matched character range of its Chinese text
 * (start..end, end exclusive; end 0 means the text did not match) and the matched range of its
 * number (NumberStart..NumberEnd; NumberEnd 0 means no number match).
 */
public class PinyinContactItem<T extends Searchable> implements Serializable {

    private static final long serialVersionUID = 1L;

    public final ContactItem<T> cnPinyin;
    public final int start;
    public final int end;
    public final int NumberStart;
    public final int NumberEnd;

    public PinyinContactItem(ContactItem<T> cnPinyin, int start, int end) {
        this(cnPinyin, start, end, 0, 0);
    }

    public PinyinContactItem(ContactItem<T> cnPinyin, int start, int end, int numberStart, int numberEnd) {
        this.cnPinyin = cnPinyin;
        this.start = start;
        this.end = end;
        this.NumberStart = numberStart;
        this.NumberEnd = numberEnd;
    }
}
