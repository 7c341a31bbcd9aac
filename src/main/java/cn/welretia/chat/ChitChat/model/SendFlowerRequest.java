/*
 * Request body with six fields, all set by one constructor and changeable through setters. toJson
 * and toRequestBody come from BaseRequest, so an instance becomes an application/json OkHttp body.
 */
package cn.welretia.chat.ChitChat.model;

public class SendFlowerRequest extends BaseRequest {
    private String categoryUid;
    private String resourceUid;
    private String clickId;
    private int serical;
    /**
     * Typed String here, while ChatRequest types its fields of the same name as Object.
     */
    private String createAuthorId;
    private String recordIdentifier;

    /**
     * Five of the six parameters are Strings in a fixed order: categoryUid, resourceUid, clickId,
     * then createAuthorId and recordIdentifier after serical. Swapped arguments still compile. No
     * no-arg constructor is declared, so this is the only way to build one.
     */
    public SendFlowerRequest(String categoryUid, String resourceUid, String clickId, int serical, String createAuthorId, String recordIdentifier) {
        this.categoryUid = categoryUid;
        this.resourceUid = resourceUid;
        this.clickId = clickId;
        this.serical = serical;
        this.createAuthorId = createAuthorId;
        this.recordIdentifier = recordIdentifier;
    }

    public String getCategoryUid() {
        return categoryUid;
    }

    public void setCategoryUid(String categoryUid) {
        this.categoryUid = categoryUid;
    }

    public String getResourceUid() {
        return resourceUid;
    }

    public void setResourceUid(String resourceUid) {
        this.resourceUid = resourceUid;
    }

    public String getClickId() {
        return clickId;
    }

    public void setClickId(String clickId) {
        this.clickId = clickId;
    }

    public int getSerical() {
        return serical;
    }

    /**
     * Any int is accepted; no range is enforced.
     */
    public void setSerical(int serical) {
        this.serical = serical;
    }

    public String getCreateAuthorId() {
        return createAuthorId;
    }

    public void setCreateAuthorId(String createAuthorId) {
        this.createAuthorId = createAuthorId;
    }

    public String getRecordIdentifier() {
        return recordIdentifier;
    }

    public void setRecordIdentifier(String recordIdentifier) {
        this.recordIdentifier = recordIdentifier;
    }
}
