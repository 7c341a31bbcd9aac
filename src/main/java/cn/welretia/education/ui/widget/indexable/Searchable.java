package cn.welretia.education.ui.widget.indexable;

import java.io.Serializable;

/**
 * Implement this interface to enable the search of {@linkplain String Chinese characters} and {@linkplain String numbers}.
 */
public interface Searchable extends Serializable {

    /**
     * Returns the corresponding Chinese text of this item
     *
     * @return Chinese text
     */
    String chinese();

    /**
     * Returns the corresponding number of this item
     *
     * @return number
     */
    String number();

}
