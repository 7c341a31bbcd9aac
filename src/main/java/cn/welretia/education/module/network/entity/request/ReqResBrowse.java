/*
 * Immutable body describing one resource view: category, book catalog entry, user, resource, owner
 * group, a sort number and a name.
 */
package cn.welretia.education.module.network.entity.request;

/** Body for EducationApiService.createResBrowse (POST api/resource/resBrowse). */
public class ReqResBrowse extends Request {

    private String categoryUid;
    private String bookcatalogUid;
    private String userUid;
    private String resourceUid;
    private String ownerGroupId;
    private int sort;
    private String name;

    /**
     * Six of the seven parameters are String; only sort, an int, would catch a misplaced argument
     * at compile time.
     */
    public ReqResBrowse(String categoryUid, String bookcatalogUid, String userUid, String resourceUid, String ownerGroupId, int sort, String name) {
        this.categoryUid = categoryUid;
        this.bookcatalogUid = bookcatalogUid;
        this.userUid = userUid;
        this.resourceUid = resourceUid;
        this.ownerGroupId = ownerGroupId;
        this.sort = sort;
        this.name = name;
    }
}
