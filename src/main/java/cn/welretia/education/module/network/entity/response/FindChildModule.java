/*
 * Carries a moduleName, drawableResourse and newNoticeCounts in public fields with no accessors.
 */
package cn.welretia.education.module.network.entity.response;

public class FindChildModule {

    public String moduleName;
    public int newNoticeCounts;
    public int drawableResourse;

    public FindChildModule(String moduleName, int drawableResourse, int newNoticeCounts) {
        this.moduleName = moduleName;
        this.drawableResourse = drawableResourse;
        this.newNoticeCounts = newNoticeCounts;
    }

    /**
     * Leaves newNoticeCounts at 0 when no count is given.
     */
    public FindChildModule(String moduleName, int drawableResourse) {
        this.moduleName = moduleName;
        this.drawableResourse = drawableResourse;
    }
}
