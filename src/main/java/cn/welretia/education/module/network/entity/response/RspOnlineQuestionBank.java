/*
 * Carries one page of question-bank entries as RspQuestionBank.ListBean rows. isIsLastPage tells
 * callers whether more pages follow, and an absent flag reads as false.
 */
package cn.welretia.education.module.network.entity.response;

import java.util.List;

/** Reply of EducationApiService.getQuestionBank (GET api/service/v3/infQuestionsAudit/findByparam/{jsonStr}): one page of questions. */
public class RspOnlineQuestionBank extends Response {

    private boolean isLastPage;
    private List<RspQuestionBank.ListBean> list;

    public boolean isIsLastPage() {
        return isLastPage;
    }

    public List<RspQuestionBank.ListBean> getList() {
        return list;
    }
}
