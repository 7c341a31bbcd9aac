/*
 * Request describing a download record: category, author, desci, downlaodId, int downloadStatus
 * and flag, name, open uid, record identifier, resource uid and an int serical. All fields are set
 * at once by the constructor and can be replaced later through setters, which store values without
 * checks.
 */
package cn.welretia.education.module.network.entity.request;

/**
 * Declaring the eleven-argument constructor removes Java's default one, so every instance must
 * supply all eleven values.
 */
public class ReqDownloadInfo extends Request {
    private String categoryUid;
    private String createAuthorId;
    private String desci;
    private String downlaodId;
    /**
     * Status and flag are bare ints with no range check.
     */
    private int downloadStatus;
    private int flag;
    private String name;
    private String openUid;
    private String recordIdentifier;
    private String resourceUid;
    private int serical;

    /**
     * Arguments go in this order: four strings, two ints, four strings, one int. Mixing up
     * neighbours of the same type compiles and stores values in the wrong fields; for example,
     * swapping downloadStatus and flag gives no error.
     */
    public ReqDownloadInfo(String categoryUid, String createAuthorId, String desci, String downlaodId, int downloadStatus, int flag, String name, String openUid, String recordIdentifier, String resourceUid, int serical) {
        this.categoryUid = categoryUid;
        this.createAuthorId = createAuthorId;
        this.desci = desci;
        this.downlaodId = downlaodId;
        this.downloadStatus = downloadStatus;
        this.flag = flag;
        this.name = name;
        this.openUid = openUid;
        this.recordIdentifier = recordIdentifier;
        this.resourceUid = resourceUid;
        this.serical = serical;
    }

    public String getCategoryUid() {
        return categoryUid;
    }

    public void setCategoryUid(String categoryUid) {
        this.categoryUid = categoryUid;
    }

    public String getCreateAuthorId() {
        return createAuthorId;
    }

    public void setCreateAuthorId(String createAuthorId) {
        this.createAuthorId = createAuthorId;
    }

    public String getDesci() {
        return desci;
    }

    public void setDesci(String desci) {
        this.desci = desci;
    }

    public String getDownlaodId() {
        return downlaodId;
    }

    public void setDownlaodId(String downlaodId) {
        this.downlaodId = downlaodId;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOpenUid() {
        return openUid;
    }

    public void setOpenUid(String openUid) {
        this.openUid = openUid;
    }

    public String getRecordIdentifier() {
        return recordIdentifier;
    }

    public void setRecordIdentifier(String recordIdentifier) {
        this.recordIdentifier = recordIdentifier;
    }

    public String getResourceUid() {
        return resourceUid;
    }

    public void setResourceUid(String resourceUid) {
        this.resourceUid = resourceUid;
    }

    public int getSerical() {
        return serical;
    }

    public void setSerical(int serical) {
        this.serical = serical;
    }
}
