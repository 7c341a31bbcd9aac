package cn.welretia.education.module.network.entity.request;

/** Query (toJson) for EducationApiService.getLiveBookCatalog (GET api/resource/bookCatalog/resLive/id={jsonStr}). */
public class ReqCatalog extends Request {

    private String uid;

    public ReqCatalog(String uid) {
        this.uid = uid;
    }
}
