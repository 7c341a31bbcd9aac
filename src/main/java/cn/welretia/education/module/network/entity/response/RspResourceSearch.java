/*
 * Nests the search hits in result, a full RspResourceList page, so callers read
 * getResult().getList().
 */
package cn.welretia.education.module.network.entity.response;

/** Reply of EducationApiService.resourceSearch (GET api/network/solr). */
public class RspResourceSearch extends Response {

    private RspResourceList result;

    public RspResourceList getResult() {
        return result;
    }
}
