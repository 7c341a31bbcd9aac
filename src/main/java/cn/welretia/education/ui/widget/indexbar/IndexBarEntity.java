package cn.welretia.education.ui.widget.indexbar;

import cn.welretia.education.ui.widget.indexable.PinyinConverter;

import java.io.Serializable;

/**
 * An entry of a letter-indexed list. Subclasses name the text to index by; its index letter
 * (A–Z, or "#" for anything else) places the entry under a group header and on the side
 * {@link IndexBar}.
 */
public abstract class IndexBarEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The text whose pinyin decides the index letter, e.g. a person's name.
     */
    public abstract String getTarget();

    /**
     * Upper-case first letter of the target's pinyin, "#" when it does not start with a letter.
     */
    public String getIndexTag() {
        return PinyinConverter.indexTag(getTarget());
    }
}
