/*
 * Wraps a student's reward and punishment references together with a nested student record, and
 * exposes that student's name through the overridden methods. chinese() and getTarget() both read
 * infStudentClassVO's studentName, so infStudentClassVO must be set before either is called;
 * number() always returns null.
 */
package cn.welretia.education.module.network.entity.response;

import cn.welretia.education.ui.widget.indexable.Searchable;
import cn.welretia.education.ui.widget.indexbar.IndexBarEntity;

import java.io.Serializable;

public class RspPersonEvaluate extends IndexBarEntity implements Searchable, Serializable {
    /**
     * punishType and rewardType read 0 when unset, and punishUid and rewardUid read null; nothing
     * checks that a type has a matching uid.
     */
    private int punishType;
    private String punishUid;
    private int rewardType;
    private String rewardUid;
    private InfStudentClassVOBean infStudentClassVO;

    public int getPunishType() {
        return punishType;
    }

    public void setPunishType(int punishType) {
        this.punishType = punishType;
    }

    public String getPunishUid() {
        return punishUid;
    }

    public void setPunishUid(String punishUid) {
        this.punishUid = punishUid;
    }

    public int getRewardType() {
        return rewardType;
    }

    public void setRewardType(int rewardType) {
        this.rewardType = rewardType;
    }

    public String getRewardUid() {
        return rewardUid;
    }

    public void setRewardUid(String rewardUid) {
        this.rewardUid = rewardUid;
    }

    public InfStudentClassVOBean getInfStudentClassVO() {
        return infStudentClassVO;
    }

    public void setInfStudentClassVO(InfStudentClassVOBean infStudentClassVO) {
        this.infStudentClassVO = infStudentClassVO;
    }

    @Override
    public String chinese() {
        // Throws NullPointerException if infStudentClassVO was never set, and returns null if it
        // is set but its studentName is not.
        return infStudentClassVO.getStudentName();
    }

    @Override
    public String number() {
        // Callers of number() must handle null, since no field feeds it.
        return null;
    }

    @Override
    public String getTarget() {
        // Same value as chinese(), so changing the nested student's name changes both results at
        // once.
        return infStudentClassVO.getStudentName();
    }
    public static class InfStudentClassVOBean implements Serializable {
        private String studentUid;
        private String studentName;
        private String studentPhoto;

        public String getStudentUid() {
            return studentUid;
        }

        public void setStudentUid(String studentUid) {
            this.studentUid = studentUid;
        }

        public String getStudentName() {
            return studentName;
        }

        public void setStudentName(String studentName) {
            this.studentName = studentName;
        }

        public String getStudentPhoto() {
            return studentPhoto;
        }

        public void setStudentPhoto(String studentPhoto) {
            this.studentPhoto = studentPhoto;
        }
    }
}
