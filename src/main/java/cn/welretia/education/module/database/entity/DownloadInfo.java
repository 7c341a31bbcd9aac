/*
 * A Serializable record of one download, with greenDAO annotations for storage. It only carries
 * fields through getters and setters, with no checks and no derived values.
 */
package cn.welretia.education.module.database.entity;

import java.io.Serializable;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One downloaded file: uid and sort name the resource and its index, path the local file,
 * type its kind (视频, 音频, 文档, 图片, 压缩包), size its length in bytes and status 1 once complete.
 */
@Entity
public class DownloadInfo implements Serializable {

    /**
     * Kept fixed so a serialized copy still reads back after unrelated code changes, as long as
     * the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    @Id(autoincrement = true)
    private Long id;
    private String uid;
    private String path;
    private String name;
    private String saveName;
    private String url;
    private String type;
    /**
     * Stored as a double. Whole byte counts up to 2^53 stay exact, so 1048576 for one megabyte is
     * stored without rounding.
     */
    private double size;
    private int sort;
    private int status;

    /**
     * Parameters follow the field order. name, saveName and url are adjacent Strings, so swapping
     * two of them still compiles.
     */
    public DownloadInfo(Long id, String uid, String path, String name, String saveName, String url, String type, double size, int sort, int status) {
        this.id = id;
        this.uid = uid;
        this.path = path;
        this.name = name;
        this.saveName = saveName;
        this.url = url;
        this.type = type;
        this.size = size;
        this.sort = sort;
        this.status = status;
    }

    /**
     * Leaves id and the Strings null and size, sort and status at 0.
     */
    public DownloadInfo() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSaveName() {
        return saveName;
    }

    public void setSaveName(String saveName) {
        this.saveName = saveName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public double getSize() {
        return size;
    }

    public void setSize(double size) {
        this.size = size;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
