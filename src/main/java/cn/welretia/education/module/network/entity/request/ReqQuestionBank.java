/*
 * Describes a paged question-bank query: a page number and page size plus a WhereBean holding
 * eight String filters. The outer class has no constructor, so pageNum and pageSize start at 0 and
 * where starts null. A WhereBean can be built empty and filled through setters, or filled in one
 * constructor call.
 */
package cn.welretia.education.module.network.entity.request;

public class ReqQuestionBank extends Request {

    /**
     * pageNum : 0
     * pageSize : 0
     * where : {"bookUid":"string","catalogUid":"string","knowpointDetailUid":"string","ownerType":"string","platformUid":"string","questionDifficult":"string","questionType":"string","subjectUid":"string"}
     */

    private int pageNum;
    private int pageSize;
    /**
     * Stays null until setWhere is called; getWhere then returns the same WhereBean instance that
     * was passed in.
     */
    private WhereBean where;

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public WhereBean getWhere() {
        return where;
    }

    public void setWhere(WhereBean where) {
        this.where = where;
    }

    public static class WhereBean {
        /**
         * bookUid : string
         * catalogUid : string
         * knowpointDetailUid : string
         * ownerType : string
         * platformUid : string
         * questionDifficult : string
         * questionType : string
         * subjectUid : string
         */

        private String bookUid;
        private String subjectUid;
        private String catalogUid;
        private String ownerType;
        private String questionType;
        private String knowpointDetailUid;
        private String questionDifficult;
        /**
         * platformUid is the last constructor argument. A WhereBean built with the no-argument
         * constructor keeps it null until setPlatformUid runs.
         */
        private String platformUid;

        /**
         * Leaves all eight filters null, for callers that set only the ones they need.
         */
        public WhereBean(){}
        /**
         * The parameter order here is bookUid, subjectUid, catalogUid, ownerType, questionType,
         * knowpointDetailUid, questionDifficult, platformUid, which differs from the alphabetical
         * order in the comment above. Every parameter is a String, so following the comment's
         * order still compiles. It then stores the wrong values, for example catalogUid into
         * subjectUid and knowpointDetailUid into catalogUid.
         */
        public WhereBean(String bookUid, String subjectUid, String catalogUid, String ownerType, String questionType, String knowpointDetailUid, String questionDifficult, String platformUid){
            this.bookUid = bookUid;
            this.subjectUid = subjectUid;
            this.catalogUid = catalogUid;
            this.ownerType = ownerType;
            this.questionType = questionType;
            this.knowpointDetailUid = knowpointDetailUid;
            this.questionDifficult = questionDifficult;
            this.platformUid = platformUid;
        }

        public String getPlatformUid() {
            return platformUid;
        }

        public void setPlatformUid(String platformUid) {
            this.platformUid = platformUid;
        }
        public String getBookUid() {
            return bookUid;
        }

        public void setBookUid(String bookUid) {
            this.bookUid = bookUid;
        }

        public String getSubjectUid() {
            return subjectUid;
        }

        public void setSubjectUid(String subjectUid) {
            this.subjectUid = subjectUid;
        }

        public String getCatalogUid() {
            return catalogUid;
        }

        public void setCatalogUid(String catalogUid) {
            this.catalogUid = catalogUid;
        }

        public String getOwnerType() {
            return ownerType;
        }

        public void setOwnerType(String ownerType) {
            this.ownerType = ownerType;
        }

        public String getQuestionType() {
            return questionType;
        }

        public void setQuestionType(String questionType) {
            this.questionType = questionType;
        }

        public String getKnowpointDetailUid() {
            return knowpointDetailUid;
        }

        public void setKnowpointDetailUid(String knowpointDetailUid) {
            this.knowpointDetailUid = knowpointDetailUid;
        }

        public String getQuestionDifficult() {
            return questionDifficult;
        }

        public void setQuestionDifficult(String questionDifficult) {
            this.questionDifficult = questionDifficult;
        }
    }
}
