/*
 * Holds three String values, cname, catalogUid and searchName, each with a plain getter and
 * setter. No constructor is declared, so all three start null and stay null unless set.
 */
package cn.welretia.education.module.network.entity.request;

public class ReqKnowledgePoint extends Request {
    private String cname;
    private String catalogUid;
    private String searchName;

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getCatalogUid() {
        return catalogUid;
    }

    public void setCatalogUid(String catalogUid) {
        this.catalogUid = catalogUid;
    }

    public String getSearchName() {
        return searchName;
    }

    public void setSearchName(String searchName) {
        this.searchName = searchName;
    }
}
