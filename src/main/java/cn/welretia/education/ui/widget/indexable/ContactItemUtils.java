package cn.welretia.education.ui.widget.indexable;

import java.util.ArrayList;
import java.util.List;

/**
 * Conversion of contacts into {@link ContactItem}s.
 */
public final class ContactItemUtils {

    private ContactItemUtils() {
    }

    /**
     * Same as {@link ContactItems#toContactItems}.
     */
    public static <T extends Searchable> ArrayList<ContactItem<T>> convert(List<T> contacts) {
        return ContactItems.toContactItems(contacts);
    }
}
