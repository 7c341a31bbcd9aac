/*
 * Holds book data in twenty-six private fields, each read and written only through its paired
 * getter and setter, with no logic beyond storage. It extends Response and declares no
 * constructor, so a new instance starts with null strings and zero ints until its setters run.
 * Values are stored as given; nothing checks, parses or converts them.
 */
package cn.welretia.education.module.network.entity.response;

public class RspBook extends Response {

    private String bookCover;
    private String catalogUid;
    /**
     * categoryNum is an int, so an absent value reads as 0 rather than null.
     */
    private int categoryNum;
    private String cname;
    private String code;
    private int falg;
    private int index;
    /**
     * isCustom and isEnable are ints rather than booleans, so any int, not only 0 or 1, can be
     * stored, and callers decide how to read them.
     */
    private int isCustom;
    private int isEnable;
    private String isbn;
    private String memo;
    private String name;
    private String periodName;
    private String periodUid;
    private String pressName;
    /**
     * publishYear is kept as a String, so it is never parsed or validated as a number and may hold
     * any text.
     */
    private String publishYear;
    private String recordUnitUid;
    private String secondName;
    private String secondUid;
    private String signrightUid;
    private String subjectUid;
    private String uid;
    /**
     * updateTime is a String here, unlike the long updateTime in RspClassDetail, so it compares as
     * text, not numerically.
     */
    private String updateTime;
    private String updater;
    private String versionName;
    private String versionUid;

    /**
     * Returns the stored reference as is; null comes back if the setter was never called.
     */
    public String getBookCover() {
        return bookCover;
    }

    public void setBookCover(String bookCover) {
        this.bookCover = bookCover;
    }

    public String getCatalogUid() {
        return catalogUid;
    }

    public void setCatalogUid(String catalogUid) {
        this.catalogUid = catalogUid;
    }

    public int getCategoryNum() {
        return categoryNum;
    }

    public void setCategoryNum(int categoryNum) {
        this.categoryNum = categoryNum;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getFalg() {
        return falg;
    }

    public void setFalg(int falg) {
        this.falg = falg;
    }

    /**
     * index is an ordinary stored int, and only setIndex changes it.
     */
    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIsCustom() {
        return isCustom;
    }

    public void setIsCustom(int isCustom) {
        this.isCustom = isCustom;
    }

    public int getIsEnable() {
        return isEnable;
    }

    public void setIsEnable(int isEnable) {
        this.isEnable = isEnable;
    }

    /**
     * isbn is stored without any length or check-digit validation.
     */
    public String getIsbn() {
        return isbn;
    }

    public void setIsbn(String isbn) {
        this.isbn = isbn;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPeriodName() {
        return periodName;
    }

    public void setPeriodName(String periodName) {
        this.periodName = periodName;
    }

    public String getPeriodUid() {
        return periodUid;
    }

    public void setPeriodUid(String periodUid) {
        this.periodUid = periodUid;
    }

    public String getPressName() {
        return pressName;
    }

    public void setPressName(String pressName) {
        this.pressName = pressName;
    }

    public String getPublishYear() {
        return publishYear;
    }

    public void setPublishYear(String publishYear) {
        this.publishYear = publishYear;
    }

    public String getRecordUnitUid() {
        return recordUnitUid;
    }

    public void setRecordUnitUid(String recordUnitUid) {
        this.recordUnitUid = recordUnitUid;
    }

    public String getSecondName() {
        return secondName;
    }

    public void setSecondName(String secondName) {
        this.secondName = secondName;
    }

    public String getSecondUid() {
        return secondUid;
    }

    public void setSecondUid(String secondUid) {
        this.secondUid = secondUid;
    }

    public String getSignrightUid() {
        return signrightUid;
    }

    public void setSignrightUid(String signrightUid) {
        this.signrightUid = signrightUid;
    }

    public String getSubjectUid() {
        return subjectUid;
    }

    public void setSubjectUid(String subjectUid) {
        this.subjectUid = subjectUid;
    }

    /**
     * Returns uid exactly as set, with no trimming or null substitution.
     */
    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUpdater() {
        return updater;
    }

    public void setUpdater(String updater) {
        this.updater = updater;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getVersionUid() {
        return versionUid;
    }

    /**
     * Like every other setter, this one replaces the field without notifying anything.
     */
    public void setVersionUid(String versionUid) {
        this.versionUid = versionUid;
    }
}
