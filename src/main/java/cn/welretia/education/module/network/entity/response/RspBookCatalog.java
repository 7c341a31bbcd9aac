/*
 * Live lesson catalog reply: a recursive tree of named nodes, each with its own file list, plus
 * top-level files, a URL, a playback length, a record status and uid, and a cindex. Nodes are
 * InfLiveChildBeanX, which hold both deeper nodes and files, so a walk over the tree must visit
 * infLiveChild and fileList at every level. All accessors are read-only getters.
 */
package cn.welretia.education.module.network.entity.response;

import java.io.Serializable;
import java.util.List;

/** Reply of EducationApiService.getLiveBookCatalog (GET api/resource/bookCatalog/resLive/id={jsonStr}). */
public class RspBookCatalog extends Response {

    /**
     * This flag is read as is; nothing in this class derives it from whether infLiveChild has
     * entries.
     */
    private boolean hasSecondCatageory;
    private List<InfLiveChildBeanX> infLiveChild;
    /**
     * Uses the nested FileListBean type, so top-level files and node files share one shape.
     */
    private List<InfLiveChildBeanX.FileListBean> fileList;
    private String url;
    private int playbackLength;
    private boolean recordStatus;
    private String recordUid;
    private int cindex;

    public boolean isHasSecondCatageory() {
        return hasSecondCatageory;
    }

    public List<InfLiveChildBeanX> getInfLiveChild() {
        return infLiveChild;
    }

    public List<InfLiveChildBeanX.FileListBean> getFileList() {
        return fileList;
    }

    public String getUrl() {
        return url;
    }

    public int getPlaybackLength() {
        return playbackLength;
    }

    public boolean isRecordStatus() {
        return recordStatus;
    }

    public String getRecordUid() {
        return recordUid;
    }

    public int getCindex() {
        return cindex;
    }

    public static class InfLiveChildBeanX implements Serializable {

        /**
         * A node can hold files and child nodes at once, and either list stays null if never
         * filled.
         */
        private List<FileListBean> fileList;
        private List<InfLiveChildBeanX> infLiveChild;
        private String name;

        public List<FileListBean> getFileList() {
            return fileList;
        }

        public List<InfLiveChildBeanX> getInfLiveChild() {
            return infLiveChild;
        }

        public String getName() {
            return name;
        }

        public static class FileListBean implements Serializable {

            /**
             * File entry with an int index, a status String and a double fileSize; none of these
             * are checked or converted here.
             */
            private long startTime;
            private String uid;
            private int index;
            private String filePath;
            private String fileUrl;
            private String fileName;
            private String status;
            private double fileSize;

            public long getStartTime() {
                return startTime;
            }

            public String getUid() {
                return uid;
            }

            public int getIndex() {
                return index;
            }

            public String getFilePath() {
                return filePath;
            }

            public String getFileUrl() {
                return fileUrl;
            }

            public String getFileName() {
                return fileName;
            }

            public String getStatus() {
                return status;
            }

            public double getFileSize() {
                return fileSize;
            }
        }
    }
}
