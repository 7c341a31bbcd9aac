/*
 * Represents one message-centre entry with sender and recipient ids, content, read state and an
 * open string-to-string map. It reports item type 2 to BaseRecyclerViewAdapterHelper's multi-type
 * adapters. Only isread has a setter, so the read flag is the one field callers can change after
 * the object is built, for example to mark an entry read locally.
 */
package cn.welretia.education.module.network.entity.response;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.Map;

/** One notice or chat entry of the message centre; also handed between screens. */
public class RspNoticeListBean extends Response implements MultiItemEntity {

    private String msgCode;
    private String toUserId;
    private String fromUserName;
    private String fromUserId;
    private String headPhoto;
    private int chatPeopleNotReadNum;
    /**
     * Free-form key/value pairs with no keys imposed by this class. Readers must expect any key to
     * be absent and the map itself to be null.
     */
    private Map<String,String> bussinessapiMap;
    /**
     * An int flag that is 0 when absent; setIsread is the only way it changes after reading.
     */
    private int isread;
    private String uuid;
    private String sendTime;
    private int clickNum;
    private String msgCodeName;
    private String msgContent;
    private String contentTitle;
    private String typecode;
    private String url;

    public String getMsgCode() {
        return msgCode;
    }

    public String getToUserId() {
        return toUserId;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public String getHeadPhoto() {
        return headPhoto;
    }

    public int getChatPeopleNotReadNum() {
        return chatPeopleNotReadNum;
    }

    public Map<String,String> getBussinessapiMap() {
        return bussinessapiMap;
    }

    public int getIsread() {
        return isread;
    }

    public void setIsread(int isread) {
        this.isread = isread;
    }

    public String getUuid() {
        return uuid;
    }

    public String getSendTime() {
        return sendTime;
    }

    public int getClickNum() {
        return clickNum;
    }

    public String getMsgCodeName() {
        return msgCodeName;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public String getTypecode() {
        return typecode;
    }

    public String getUrl() {
        return url;
    }

    /** Row type 2 (a notice) in the home feed. */
    public int getItemType() {
        // The value is constant, so every instance lands in the same row layout whatever its
        // msgCode or typecode.
        return 2;
    }
}
