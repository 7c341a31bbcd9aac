/*
 * Stores a browse record: resourceUid, an int index, name, catalogId, createAuthorId and
 * recordIdentifier. The only constructor sets all six at once, and each can then be read or
 * replaced through its getter and setter.
 */
package cn.welretia.education.module.network.entity.request;

public class ReqRecordBrowse extends Request {
    private String resourceUid;
    private int index;
    private String name;

    private String catalogId;
    private String createAuthorId;
    private String recordIdentifier;
    /**
     * name : string
     * catalogId : string
     * createAuthorId : string
     * recordIdentifier : string
     */


    public ReqRecordBrowse(String resourceUid, int index, String name, String catalogId, String createAuthorId, String recordIdentifier) {
        this.resourceUid = resourceUid;
        this.index = index;
        this.name = name;
        this.catalogId = catalogId;
        this.createAuthorId = createAuthorId;
        this.recordIdentifier = recordIdentifier;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getResourceUid() {
        return resourceUid;
    }

    public void setResourceUid(String resourceUid) {
        this.resourceUid = resourceUid;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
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
