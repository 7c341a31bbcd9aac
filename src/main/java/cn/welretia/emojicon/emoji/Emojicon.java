package cn.welretia.emojicon.emoji;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One emoji of the keyboard: its Unicode text, inserted into the input as it is. An empty text is
 * a blank cell that pads the last page of a grid.
 */
public class Emojicon implements Parcelable {

    /** Type of the default set of faces and gestures ({@link DefaultEmojicons#DATA}). */
    public static final int TYPE_DEFAULT = 1;

    private final String emoji;

    public Emojicon(String emoji) {
        this.emoji = emoji;
    }

    protected Emojicon(Parcel in) {
        emoji = in.readString();
    }

    public String getEmoji() {
        return emoji;
    }

    /**
     * The emojis of a type: {@link #TYPE_DEFAULT} gives the default set; a type with no set gives
     * an empty array.
     */
    public static Emojicon[] getEmojicons(int type) {
        switch (type) {
            case TYPE_DEFAULT:
                return DefaultEmojicons.DATA;
            default:
                return new Emojicon[0];
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(emoji);
    }

    public static final Creator<Emojicon> CREATOR = new Creator<Emojicon>() {
        @Override
        public Emojicon createFromParcel(Parcel in) {
            return new Emojicon(in);
        }

        @Override
        public Emojicon[] newArray(int size) {
            return new Emojicon[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Emojicon)) {
            return false;
        }
        Emojicon other = (Emojicon) o;
        return emoji == null ? other.emoji == null : emoji.equals(other.emoji);
    }

    @Override
    public int hashCode() {
        return emoji == null ? 0 : emoji.hashCode();
    }

    @Override
    public String toString() {
        return emoji;
    }
}
