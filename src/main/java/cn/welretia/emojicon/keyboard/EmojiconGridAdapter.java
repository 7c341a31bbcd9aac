/*
 * Feeds one page of emoji cells plus a trailing delete cell to a GridView. getCount reports one
 * more than the list size, and getItemViewType marks that last position as delete. getView
 * inflates a layout per type and tags it with a holder, reads the holder back when recycling, then
 * writes the emoji text into emoji cells.
 */
package cn.welretia.emojicon.keyboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.welretia.emojicon.EmojiconTextView;
import cn.welretia.emojicon.R;
import cn.welretia.emojicon.emoji.Emojicon;

import java.util.List;

public class EmojiconGridAdapter extends BaseAdapter {
    private Context context;
    private List<Emojicon> emojicons;
    private int itemWidth;
    private boolean useSystemDefaults = false;

    /**
     * Two view types let the GridView recycle emoji and delete cells separately, so any
     * convertView passed in has the layout of the requested type.
     */
    final int viewTypeCount = 2;
    final int viewTypeEmoji = 0;
    final int viewTypeDelete = 1;

    public EmojiconGridAdapter(Context context, List<Emojicon> data, int itemWidth, boolean useSystemDefaults) {
        this.context = context;
        emojicons = data;
        this.itemWidth = itemWidth;
        this.useSystemDefaults = useSystemDefaults;
    }

    @Override
    public int getCount() {
        // One extra slot holds the delete cell. For example, 34 emoji give 35 cells: positions 0
        // to 33 are emoji, and 34 is delete.
        return emojicons.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Valid only for emoji positions. At position size, the delete cell, List.get throws
        // IndexOutOfBoundsException.
        return emojicons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the position just past the last emoji is the delete cell.
        return position == emojicons.size() ? viewTypeDelete : viewTypeEmoji;
    }

    @Override
    public int getViewTypeCount() {
        return viewTypeCount;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        EmojiconViewHolder emojiconViewHolder = null;
        int type = getItemViewType(position);

        if (convertView == null) {
            switch (type) {
                case viewTypeEmoji:
                    // With a null parent, the root's layout_ attributes in the item layout are
                    // ignored, and the grid supplies default layout params.
                    v = LayoutInflater.from(context).inflate(R.layout.welretia_emojicon_item, null);
                    emojiconViewHolder = new EmojiconViewHolder();
                    emojiconViewHolder.emojiconText = v.findViewById(R.id.welretia_emojicon_icon);
                    // Applied once when the cell is created. The flag is fixed in the constructor,
                    // so recycled cells still match.
                    emojiconViewHolder.emojiconText.setUseSystemDefault(useSystemDefaults);
                    v.setTag(emojiconViewHolder);
                    break;
                case viewTypeDelete:
                    v = LayoutInflater.from(context).inflate(R.layout.welretia_emojicon_item_delete, null);
                    DeleteViewHolder deleteViewHolder = new DeleteViewHolder();
                    deleteViewHolder.deleteIcon = v.findViewById(R.id.welretia_emojicon_delete);
                    v.setTag(deleteViewHolder);
                    break;
            }

        } else {
            switch (type) {
                case viewTypeEmoji:
                    // A recycled cell reuses the holder stored in its tag instead of searching its
                    // views again.
                    emojiconViewHolder = (EmojiconViewHolder) v.getTag();
                    break;
                case viewTypeDelete:
                    DeleteViewHolder holder = (DeleteViewHolder) v.getTag();
                    break;
            }
        }

        // 给各个视图填充数据
        switch (type) {
            case viewTypeEmoji:
                Emojicon emojicon = (Emojicon) this.getItem(position);
                // Set on every bind because a recycled cell may still show a different emoji.
                emojiconViewHolder.emojiconText.setText(emojicon.getEmoji());
                break;
            case viewTypeDelete:
                // The delete cell's look comes entirely from its layout, so there is nothing to
                // bind.
                break;
        }

        return v;
    }

    static class EmojiconViewHolder {
        EmojiconTextView emojiconText;
    }

    static class DeleteViewHolder {
        ImageView deleteIcon;
    }
}
