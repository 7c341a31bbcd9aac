/*
 * Returns a page of teacher contacts typed directly as the database entity Contacts rather than as
 * a separate reply bean.
 */
package cn.welretia.education.module.network.entity.response;

import cn.welretia.education.module.database.entity.Contacts;
import java.util.List;

/** Reply of EducationApiService.getTeacherContactList (GET api/service/teacher/page/{jsonStr}). */
public class RspPageContact extends Response {

    private List<Contacts> list;

    public List<Contacts> getList() {
        return list;
    }
}
