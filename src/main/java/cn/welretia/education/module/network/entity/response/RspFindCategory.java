/*
 * Describes one resource category: its identifier, name, a file model holding a thumbnail URL and
 * file name, an int icon, and a red-point flag that a screen can toggle.
 */
package cn.welretia.education.module.network.entity.response;

import java.io.Serializable;

/** Reply of EducationApiService.getFindCategory (GET api/resource/resCategory/id={jsonStr}). */
public class RspFindCategory extends Response {

    private String uid;
    private String name;
    private boolean showRedPoint;
    private FileModelBean fileModel;
    private int icon;

    /**
     * Builds an entry locally from only a name and an icon, leaving uid and fileModel null and
     * showRedPoint false.
     */
    public RspFindCategory(String name, int icon) {
        this.name = name;
        this.icon = icon;
    }

    /**
     * Declaring the two-argument constructor removes Java's implicit default one, so this explicit
     * no-argument constructor keeps new RspFindCategory() available.
     */
    public RspFindCategory() {
    }

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public boolean isShowRedPoint() {
        return showRedPoint;
    }

    public void setShowRedPoint(boolean showRedPoint) {
        this.showRedPoint = showRedPoint;
    }

    public FileModelBean getFileModel() {
        return fileModel;
    }

    public int getIcon() {
        return icon;
    }

    public static class FileModelBean implements Serializable {

        private String thumbnailUrl;
        private String newFileName;

        public String getThumbnailUrl() {
            return thumbnailUrl;
        }

        public String getNewFileName() {
            return newFileName;
        }
    }
}
