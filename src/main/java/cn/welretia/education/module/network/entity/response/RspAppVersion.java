/*
 * Version details live in the nested AppVersionBean; the outer class declares no fields of its
 * own.
 */
package cn.welretia.education.module.network.entity.response;

import java.io.Serializable;

/** Reply of EducationApiService.getAppVersion (GET api/service/v3/softwaredVersion/select). */
public class RspAppVersion extends Response {

    /**
     * One version entry: a force flag, the published version, a type, a URL and a description, all
     * Strings.
     */
    public static class AppVersionBean implements Serializable {

        private String forceUpdate;
        private String softPubversion;
        private String softType;
        private String softUrl;
        private String softDesc;

        public String getForceUpdate() {
            return forceUpdate;
        }

        /**
         * forceUpdate is the only value with a setter; the rest cannot be changed once the object
         * is built.
         */
        public void setForceUpdate(String forceUpdate) {
            this.forceUpdate = forceUpdate;
        }

        public String getSoftPubversion() {
            return softPubversion;
        }

        public String getSoftType() {
            return softType;
        }

        public String getSoftUrl() {
            return softUrl;
        }

        public String getSoftDesc() {
            return softDesc;
        }
    }
}
