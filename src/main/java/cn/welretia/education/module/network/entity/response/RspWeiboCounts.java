/*
 * Holds per-school and per-class flag and count maps, a friend flag and count, and a set of
 * untyped fields, as a Serializable bean with direct getters and setters. The maps are keyed by
 * String and are stored and returned by reference, so callers share them with this object. Unlike
 * the other response beans here, it does not extend Response.
 */
package cn.welretia.education.module.network.entity.response;

import java.io.Serializable;
import java.util.Map;

public class RspWeiboCounts implements Serializable{
    /**
     * The Boolean and Integer maps are separate and nothing ties their key sets together. A key
     * present in one may be missing from the other, and get then returns null; unboxing that null
     * into an int or boolean throws NullPointerException.
     */
    private Map<String, Boolean> schoolBool;
    private Map<String, Integer> schoolNumber;

    private Map<String, Boolean> classBool;
    private Map<String, Integer> classNumber;

    /**
     * Typed as Object, so the runtime type depends on how the instance was filled, and callers
     * must check it and cast. Java serialization of this object fails with
     * NotSerializableException if any value held here is not Serializable.
     */
    private Object userName;
    private Object portrait;
    private Object userid;
    private Object uuid;
    private Object wcontent;
    private Object imageList;
    private Object videoList;
    private Object fileType;
    private Object thumbup;
    private Object mtime2;
    private Object wtime;

    /**
     * friendBool defaults to false and friendNumber to 0 when they are not set.
     */
    private boolean friendBool;

    private int friendNumber;//朋友圈人数

    private Object schoolList;

    private Object classList;

    private Object favoritesId;

    private Object favorTime;

    /**
     * Returns the stored map itself, so changes made by one caller are seen by every other holder
     * of this object.
     */
    public Map<String, Boolean> getSchoolBool() {
        return schoolBool;
    }

    public void setSchoolBool(Map<String, Boolean> schoolBool) {
        this.schoolBool = schoolBool;
    }

    public Map<String, Integer> getSchoolNumber() {
        return schoolNumber;
    }

    public void setSchoolNumber(Map<String, Integer> schoolNumber) {
        this.schoolNumber = schoolNumber;
    }

    public Map<String, Boolean> getClassBool() {
        return classBool;
    }

    public void setClassBool(Map<String, Boolean> classBool) {
        this.classBool = classBool;
    }

    public Map<String, Integer> getClassNumber() {
        return classNumber;
    }

    public void setClassNumber(Map<String, Integer> classNumber) {
        this.classNumber = classNumber;
    }

    public Object getUserName() {
        return userName;
    }

    public void setUserName(Object userName) {
        this.userName = userName;
    }

    public Object getPortrait() {
        return portrait;
    }

    public void setPortrait(Object portrait) {
        this.portrait = portrait;
    }

    public Object getUserid() {
        return userid;
    }

    public void setUserid(Object userid) {
        this.userid = userid;
    }

    public Object getUuid() {
        return uuid;
    }

    public void setUuid(Object uuid) {
        this.uuid = uuid;
    }

    public Object getWcontent() {
        return wcontent;
    }

    public void setWcontent(Object wcontent) {
        this.wcontent = wcontent;
    }

    public Object getImageList() {
        return imageList;
    }

    public void setImageList(Object imageList) {
        this.imageList = imageList;
    }

    public Object getVideoList() {
        return videoList;
    }

    public void setVideoList(Object videoList) {
        this.videoList = videoList;
    }

    public Object getFileType() {
        return fileType;
    }

    public void setFileType(Object fileType) {
        this.fileType = fileType;
    }

    public Object getThumbup() {
        return thumbup;
    }

    public void setThumbup(Object thumbup) {
        this.thumbup = thumbup;
    }

    public Object getMtime2() {
        return mtime2;
    }

    public void setMtime2(Object mtime2) {
        this.mtime2 = mtime2;
    }

    public Object getWtime() {
        return wtime;
    }

    public void setWtime(Object wtime) {
        this.wtime = wtime;
    }

    public Object getFavoritesId() {
        return favoritesId;
    }

    public void setFavoritesId(Object favoritesId) {
        this.favoritesId = favoritesId;
    }

    public boolean isFriendBool() {
        return friendBool;
    }

    public void setFriendBool(boolean friendBool) {
        this.friendBool = friendBool;
    }

    public int getFriendNumber() {
        return friendNumber;
    }

    public void setFriendNumber(int friendNumber) {
        this.friendNumber = friendNumber;
    }

    public Object getSchoolList() {
        return schoolList;
    }

    public void setSchoolList(Object schoolList) {
        this.schoolList = schoolList;
    }

    public Object getClassList() {
        return classList;
    }

    public void setClassList(Object classList) {
        this.classList = classList;
    }

    public Object getFavorTime() {
        return favorTime;
    }

    public void setFavorTime(Object favorTime) {
        this.favorTime = favorTime;
    }
}
