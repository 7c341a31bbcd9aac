/*
 * Body submitting a batch of answers, one ErrorTable per entry, each holding an answer string and
 * a uid.
 */
package cn.welretia.education.module.network.entity.request;

import java.io.Serializable;
import java.util.List;

/** Body for EducationApiService.submitErrortableResultList (POST api/service/v3/infUnittestPaper/submitResultList). */
public class ReqSubmitErrortable extends Request {

    /**
     * The list is stored by reference, not copied, and stays null until setErrorTableList is
     * called.
     */
    private List<ErrorTable> errorTableList;

    public void setErrorTableList(List<ErrorTable> errorTableList) {
        this.errorTableList = errorTableList;
    }

    public static class ErrorTable implements Serializable {

        private String questionAnswer;
        private String uid;

        public void setQuestionAnswer(String questionAnswer) {
            this.questionAnswer = questionAnswer;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }
}
