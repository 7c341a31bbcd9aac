/*
 * Holds the fields of a notice record, each with a setter and a getter. Most fields are Strings,
 * plus the ints flag and isread and a boxed receviceType. No constructor is declared, so the
 * Strings start null, flag and isread start at 0, and receviceType starts null.
 */
package cn.welretia.education.module.network.entity.request;

public class ReqNoticeIsRead extends Request{

    /**
     * createAuthorId : string
     * createTime : string
     * flag : 0
     * fromUserid : string
     * isread : 0
     * msgid : string
     * receviceType : 0
     * recordIdentifier : string
     * sendTime : string
     * toUserid : string
     * uuid : string
     */

    private String createAuthorId;
    private String createTime;
    private int flag;
    private String fromUserid;
    private int isread;
    private String msgid;
    /**
     * This field is a boxed Integer, while its setter takes an int. It stays null until
     * setReceviceType runs. getReceviceType reads it as 0 while it is unset.
     */
    private Integer receviceType;
    private String recordIdentifier;
    private String sendTime;
    private String toUserid;
    private String uuid;

    public void setCreateAuthorId(String createAuthorId) {
        this.createAuthorId = createAuthorId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setFromUserid(String fromUserid) {
        this.fromUserid = fromUserid;
    }

    /**
     * isread is a plain int, so before setIsread runs it reads 0, which cannot be told apart from
     * an explicit 0.
     */
    public void setIsread(int isread) {
        this.isread = isread;
    }

    /**
     * Writes the msgid field. Its accessor pair is setSgid and getSgid, so code looking for
     * setMsgid or getMsgid will not find it.
     */
    public void setSgid(String msgid) {
        this.msgid = msgid;
    }

    /**
     * The int argument is autoboxed into the Integer field, so once this setter has run the field
     * holds a non-null value.
     */
    public void setReceviceType(int receviceType) {
        this.receviceType = receviceType;
    }

    public void setRecordIdentifier(String recordIdentifier) {
        this.recordIdentifier = recordIdentifier;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public void setToUserid(String toUserid) {
        this.toUserid = toUserid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getCreateAuthorId() {
        return createAuthorId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getFlag() {
        return flag;
    }

    public String getFromUserid() {
        return fromUserid;
    }

    public int getIsread() {
        return isread;
    }

    public String getSgid() {
        return msgid;
    }

    /**
     * Unboxes the stored value when one is present. For example, after setReceviceType(2) it
     * returns 2. Unboxing cannot throw here because null is checked first.
     */
    public int getReceviceType() {
        return receviceType == null ? 0 : receviceType;
    }

    public String getRecordIdentifier() {
        return recordIdentifier;
    }

    public String getSendTime() {
        return sendTime;
    }

    public String getToUserid() {
        return toUserid;
    }

    public String getUuid() {
        return uuid;
    }
}
