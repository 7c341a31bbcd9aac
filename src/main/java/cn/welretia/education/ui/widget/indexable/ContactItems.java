package cn.welretia.education.ui.widget.indexable;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps searchable beans into {@link ContactItem}s.
 */
public final class ContactItems {

    private ContactItems() {
    }

    /**
     * One item per bean, in the same order (sort the result to group it by letter); null gives an
     * empty list. The pinyin work is slow for long lists, so callers run it off the main thread.
     */
    public static <T extends Searchable> ArrayList<ContactItem<T>> toContactItems(List<T> beans) {
        ArrayList<ContactItem<T>> items = new ArrayList<>();
        if (beans != null) {
            for (T bean : beans) {
                if (bean != null) {
                    items.add(new ContactItem<>(bean));
                }
            }
        }
        return items;
    }
}
