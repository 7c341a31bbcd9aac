package cn.welretia.emojicon.emoji;

import java.util.ArrayList;
import java.util.List;

/**
 * The default emoji set of the keyboard: the Unicode emoticons block (faces, U+1F600..U+1F64F)
 * followed by common hand gestures and hearts.
 */
public final class DefaultEmojicons {

    /** Hand gestures and hearts shown after the faces. */
    private static final int[] EXTRA = {
            0x1F44D, 0x1F44E, 0x1F44C, 0x1F44F, 0x1F44B, 0x1F44A, 0x270C, 0x1F4AA,
            0x1F91D, 0x2764, 0x1F494, 0x1F339, 0x1F940, 0x1F382, 0x1F381, 0x1F389,
            0x2600, 0x1F319, 0x2B50, 0x1F4A4, 0x1F4A9, 0x1F37A, 0x2615, 0x1F48B
    };

    public static final Emojicon[] DATA = build();

    private DefaultEmojicons() {
    }

    private static Emojicon[] build() {
        List<Emojicon> list = new ArrayList<>();
        for (int cp = 0x1F600; cp <= 0x1F64F; cp++) {
            list.add(new Emojicon(new String(Character.toChars(cp))));
        }
        for (int cp : EXTRA) {
            list.add(new Emojicon(new String(Character.toChars(cp))));
        }
        return list.toArray(new Emojicon[0]);
    }
}
