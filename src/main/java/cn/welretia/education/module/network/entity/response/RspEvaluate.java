/*
 * Holds a page of evaluations with a total count; each row gives the evaluator name, icon URL,
 * comment text, time and a float rating.
 */
package cn.welretia.education.module.network.entity.response;

import java.io.Serializable;
import java.util.List;

/** Reply of EducationApiService.getEvaluateList (GET api/resource/resEvaluate/page/{jsonStr}). */
public class RspEvaluate extends Response {

    /**
     * total is separate from list and is not computed from its size.
     */
    private int total;
    private List<ListBean> list;

    public int getTotal() {
        return total;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {

        private String name;
        private long evalTime;
        /**
         * evalValue is a float, so a fractional rating such as 4.5 is kept as is, not rounded.
         */
        private float evalValue;
        private String content;
        private String iconUrl;

        public String getName() {
            return name;
        }

        public long getEvalTime() {
            return evalTime;
        }

        public float getEvalValue() {
            return evalValue;
        }

        public String getContent() {
            return content;
        }

        public String getIconUrl() {
            return iconUrl;
        }
    }
}
