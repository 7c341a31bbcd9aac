/*
 * Carries the fields of one response record as a mutable bean: each private field has one getter
 * and one setter that read or overwrite it directly, with no checks, conversion or derived values.
 * It adds nothing beyond what Response supplies and shares no state with other objects, so fields
 * can be set in any order and each holds whatever was last written.
 */
package cn.welretia.education.module.network.entity.response;

/**
 * Every field is independent, so a partly filled instance is legal. Unset String fields stay null
 * and unset int fields stay 0, which means a caller cannot tell an omitted int from a 0 that was
 * actually sent.
 */
public class RspVersion extends Response {

    /**
     * bookCover :
     * catalogUid : P53OHJ9du7u8
     * categoryNum : 1
     * cname : s双方各方
     * code :
     * falg : 0
     * index : 1
     * isCustom : 1
     * isEnable : 0
     * isbn : 倒萨倒萨倒萨倒萨
     * memo : 问反倒萨方
     * name : 罚的是
     * periodName : 小学
     * periodUid : C9ukkks3xJF
     * pressName : 人民教育出版社
     * publishYear : 201300401
     * recordUnitUid : aF2dccS42Df1
     * secondName : 五年级上册
     * secondUid : RRS7vFoTKS9U
     * signrightUid :
     * subjectUid : DuEuk5hHX149
     * uid : EOTFMFU365Rl
     * updateTime : 1487816068000
     * updater : creator
     * versionName : 人教版
     * versionUid : Oid0qJpQ7Ovo
     */

    private String bookCover;
    private String catalogUid;
    /**
     * categoryNum is a plain stored int; nothing here ties it to the number of any other records
     * or fields.
     */
    private int categoryNum;
    private String cname;
    private String code;
    /**
     * falg, isCustom and isEnable are ints rather than booleans, so the sample's 0 and 1 are kept
     * as numbers and any other integer is stored unchanged. Callers should compare against the
     * exact value they expect instead of assuming only two states. The spelling falg is part of
     * both the field and the accessor names, so any binding that matches by name depends on it.
     */
    private int falg;
    /**
     * index is only a stored number; nothing here keeps it unique or ordered across records.
     */
    private int index;
    private int isCustom;
    private int isEnable;
    private String isbn;
    private String memo;
    private String name;
    private String periodName;
    private String periodUid;
    private String pressName;
    /**
     * Stored as a String, so the value stays exactly as received. Turning it into a number or date
     * needs parsing by the caller, and that parsing can fail on non-numeric text.
     */
    private String publishYear;
    private String recordUnitUid;
    private String secondName;
    private String secondUid;
    private String signrightUid;
    private String subjectUid;
    private String uid;
    /**
     * Kept as a String even though the sample value is all digits. Comparing two of these as text
     * orders them correctly only when both have the same length; for example, "9" sorts after
     * "10".
     */
    private String updateTime;
    private String updater;
    private String versionName;
    private String versionUid;

    /**
     * Getters return the stored reference directly. Strings are immutable, so a caller cannot
     * change this object through what it receives.
     */
    public String getBookCover() {
        return bookCover;
    }

    /**
     * Setters accept null and empty strings without complaint; any validation has to happen before
     * the value is set.
     */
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

    public void setVersionUid(String versionUid) {
        this.versionUid = versionUid;
    }
}
