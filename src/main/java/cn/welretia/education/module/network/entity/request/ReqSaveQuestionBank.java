/*
 * Request body that saves a question-bank entry: its own uid, a class uid, a subject uid and a
 * list of test-paper drafts, each with a paper uid and type. There is no constructor, so every
 * field stays null until its setter is called.
 */
package cn.welretia.education.module.network.entity.request;

import java.io.Serializable;
import java.util.List;

public class ReqSaveQuestionBank extends Request {
    private String uid;
    private String classUid;
    private String subjectUid;
    /**
     * Held by reference: the getter returns the same list the setter received, so later edits to
     * that list change what gets serialized.
     */
    private List<InfUnittestDraft> infUnittestDraftList;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getClassUid() {
        return classUid;
    }

    public String getSubjectUid() {
        return subjectUid;
    }

    public List<InfUnittestDraft> getInfUnittestDraftList() {
        return infUnittestDraftList;
    }

    public void setInfUnittestDraftList(List<InfUnittestDraft> infUnittestDraftList) {
        this.infUnittestDraftList = infUnittestDraftList;
    }

    public void setClassUid(String classUid) {
        this.classUid = classUid;
    }

    public void setSubjectUid(String subjectUid) {
        this.subjectUid = subjectUid;
    }

    /**
     * Serializable because a list of these drafts is a field of the Serializable request.
     */
    public static class InfUnittestDraft implements Serializable {
        private String testpaperUid;
        private String testpaperType;

        public String getTestpaperUid() {
            return testpaperUid;
        }

        public void setTestpaperUid(String testpaperUid) {
            this.testpaperUid = testpaperUid;
        }

        public String getTestpaperType() {
            return testpaperType;
        }

        public void setTestpaperType(String testpaperType) {
            this.testpaperType = testpaperType;
        }
    }
}
