package cn.welretia.education.module.network.entity.response;

import java.io.Serializable;
import java.util.List;

/** Reply of EducationApiService.getJoinVote (GET api/service/v3/onlineVote/page/join/{jsonStr}). */
public class RspVote extends Response {

    private boolean isLastPage;
    private List<ListBean> list;

    public boolean isIsLastPage() {
        return isLastPage;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {

        private String uid;
        private long beginTime;
        private long endTime;
        private String cname;
        private String ruleMemo;
        private String bigMapUrl;

        public String getUid() {
            return uid;
        }

        public long getBeginTime() {
            return beginTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public String getCname() {
            return cname;
        }

        public String getRuleMemo() {
            return ruleMemo;
        }

        public String getBigMapUrl() {
            return bigMapUrl;
        }
    }
}
