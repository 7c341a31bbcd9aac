/*
 * One grade and its classes for a picker, where the grade and each ClassListBean carry their own
 * checked flag.
 */
package cn.welretia.education.module.network.entity.response;

import java.io.Serializable;
import java.util.List;

/** One grade with its classes, in the parent-notice object picker. */
public class RspGradeClassInfo extends Response {

    private List<ClassListBean> classList;
    /**
     * The grade's checked flag is stored apart from its classes' flags; nothing here updates one
     * when the other changes, so keeping them consistent is the caller's job.
     */
    private boolean checked;
    private String cname;

    public List<ClassListBean> getClassList() {
        return classList;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getCname() {
        return cname;
    }

    public static class ClassListBean implements Serializable {

        private boolean checked;
        private String uid;
        private String cname;

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public String getUid() {
            return uid;
        }

        public String getCname() {
            return cname;
        }

        /**
         * cname has a setter on classes but not on the grade, so only a class's display name can
         * be changed locally.
         */
        public void setCname(String cname) {
            this.cname = cname;
        }
    }
}
