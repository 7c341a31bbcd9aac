/*
 * Holds the home-screen banner list, each entry giving a prefix and an image path.
 */
package cn.welretia.education.module.network.entity.response;

import java.io.Serializable;
import java.util.List;

/** Reply of EducationApiService.getHomeBanner (GET api/service/advertisement/selectByCondition/{jsonStr}). */
public class RspHomeBanner extends Response {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {

        /**
         * prefix and imagePath are kept as two strings; this class never joins them.
         */
        private String prefix;
        private String imagePath;

        public String getPrefix() {
            return prefix;
        }

        public String getImagePath() {
            return imagePath;
        }
    }
}
