/*
 * Holds one contact as plain fields with getters and setters. The greenDAO annotations map these
 * fields to a table. The two Searchable methods pass the relation name and mobile number to the
 * search code. The fields are independent of each other: nothing here keeps the class, school and
 * relation values consistent with schoolFlag.
 */
package cn.welretia.education.module.database.entity;

import cn.welretia.education.ui.widget.indexable.Searchable;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One address-book entry of the user userUid: a person (relation*) in a class, or, with
 * schoolFlag set, a school row. It is also the list row the server sends for contacts.
 */
@Entity
public class Contacts implements Searchable {

    private static final long serialVersionUID = 1L;

    /**
     * Null until the row is inserted; autoincrement lets SQLite assign it.
     */
    @Id(autoincrement = true)
    private Long id;
    private String userUid;
    private String classUid;
    private String className;
    private String schoolUid;
    private String schoolName;
    /**
     * A primitive boolean, so it is false unless set and can never be null, unlike the String
     * fields beside it.
     */
    private boolean schoolFlag;
    private String relationUid;
    private String relationName;
    private String relationMobileNo;
    private String relationUrl;

    /**
     * Arguments follow the field order. Because so many String parameters sit next to each other,
     * a swapped pair still compiles and silently stores values in the wrong fields.
     */
    public Contacts(Long id, String userUid, String classUid, String className, String schoolUid, String schoolName, boolean schoolFlag, String relationUid, String relationName, String relationMobileNo, String relationUrl) {
        this.id = id;
        this.userUid = userUid;
        this.classUid = classUid;
        this.className = className;
        this.schoolUid = schoolUid;
        this.schoolName = schoolName;
        this.schoolFlag = schoolFlag;
        this.relationUid = relationUid;
        this.relationName = relationName;
        this.relationMobileNo = relationMobileNo;
        this.relationUrl = relationUrl;
    }

    /**
     * Leaves id and every String null and schoolFlag false, for callers that fill the object
     * through setters.
     */
    public Contacts() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserUid() {
        return userUid;
    }

    public void setUserUid(String userUid) {
        this.userUid = userUid;
    }

    public String getClassUid() {
        return classUid;
    }

    public void setClassUid(String classUid) {
        this.classUid = classUid;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getSchoolUid() {
        return schoolUid;
    }

    public void setSchoolUid(String schoolUid) {
        this.schoolUid = schoolUid;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public boolean isSchoolFlag() {
        return schoolFlag;
    }

    public void setSchoolFlag(boolean schoolFlag) {
        this.schoolFlag = schoolFlag;
    }

    public String getRelationUid() {
        return relationUid;
    }

    public void setRelationUid(String relationUid) {
        this.relationUid = relationUid;
    }

    public String getRelationName() {
        return relationName;
    }

    public void setRelationName(String relationName) {
        this.relationName = relationName;
    }

    public String getRelationMobileNo() {
        return relationMobileNo;
    }

    public void setRelationMobileNo(String relationMobileNo) {
        this.relationMobileNo = relationMobileNo;
    }

    public String getRelationUrl() {
        return relationUrl;
    }

    public void setRelationUrl(String relationUrl) {
        this.relationUrl = relationUrl;
    }

    /** The name searched and indexed by pinyin. */
    @Override
    public String chinese() {
        // Returned as is, so a contact without a relationName hands null to the search code.
        return relationName;
    }

    /** The number searched besides the name. */
    @Override
    public String number() {
        // Also returned unchanged; a contact with no stored number gives null here.
        return relationMobileNo;
    }
}
