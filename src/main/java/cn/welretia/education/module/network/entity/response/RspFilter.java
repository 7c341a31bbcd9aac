/*
 * Returns a list of query conditions, each made of a uid, a number and a display name, for use as
 * filter choices. The list is stored and returned as given and is null if never set.
 */
package cn.welretia.education.module.network.entity.response;

import java.io.Serializable;
import java.util.List;

public class RspFilter extends Response {

    private List<QueryCondBean> queryCond;

    public List<QueryCondBean> getQueryCond() {
        return queryCond;
    }

    public void setQueryCond(List<QueryCondBean> queryCond) {
        this.queryCond = queryCond;
    }

    public static class QueryCondBean implements Serializable{

        private String condUid;
        private int condNum;
        private String condName;

        /**
         * Declaring this constructor removes Java's implicit no-argument one, so every instance
         * must be built with all three values at once.
         */
        public QueryCondBean(String condUid, int condNum, String condName) {
            this.condUid = condUid;
            this.condNum = condNum;
            this.condName = condName;
        }

        public String getCondUid() {
            return condUid;
        }

        public void setCondUid(String condUid) {
            this.condUid = condUid;
        }

        public int getCondNum() {
            return condNum;
        }

        public void setCondNum(int condNum) {
            this.condNum = condNum;
        }

        public String getCondName() {
            return condName;
        }

        public void setCondName(String condName) {
            this.condName = condName;
        }
    }
}
