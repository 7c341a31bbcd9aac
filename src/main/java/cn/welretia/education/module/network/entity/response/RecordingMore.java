/*
 * Stateless list item whose getItemType always returns 2 for a multi-type adapter.
 */
package cn.welretia.education.module.network.entity.response;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class RecordingMore implements MultiItemEntity {
    public int getItemType() {
        return 2;
    }
}
