/*
 * Holds the data of one question as a tree of plain mutable beans. The top-level object carries
 * the question's own fields and links to three others: one ResultBean, one InfQuestionsDTOBean and
 * a list of KnowledgeListBean entries. No method here computes anything. Each getter returns the
 * stored field and each setter overwrites it, so a value read back is exactly what was last
 * stored, or the Java default if nothing was. The DTO bean groups a choice bean, an audit bean, a
 * rightorwrong bean and a string map, and the choice and rightorwrong beans share one nested list
 * element type. No member is synchronized, so threads that share an instance must coordinate
 * access themselves.
 */
package cn.welretia.education.module.network.entity.response;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Extends Response and adds the question fields; whatever Response declares is reached through
 * that parent, not through members written here. Fields typed Object accept any value and hand it
 * back unchanged, so a caller must check the runtime type, for instance with instanceof, before
 * casting, or a ClassCastException follows. Primitive fields cannot hold null: an unset int reads
 * 0, a long 0L, the double 0.0 and the boolean false. A caller therefore cannot tell an unset
 * value from a real zero or false.
 */
public class RspQuestionDetail extends Response {

    /**
     * Reference fields such as this one start as null and stay null until their setter runs; no
     * constructor or initializer here assigns them.
     */
    private String uid;
    /**
     * Held as a primitive int, so with no call to setIndexNo the getter returns 0, the same value
     * setIndexNo(0) would leave behind.
     */
    private int indexNo;
    private String classUid;
    private String testpaperUid;
    /**
     * An int with no range check; any value from Integer.MIN_VALUE to Integer.MAX_VALUE is stored
     * as passed, and 0 is read when unset.
     */
    private int testpaperType;
    private String question;
    /**
     * Typed Object here, whereas ResultBean and both choice-style beans declare their questionUrl
     * as String. Copying from this field into one of those needs a cast or a conversion;
     * String.valueOf on a null Object yields the four-character text "null", not a null reference.
     */
    private Object questionUrl;
    /**
     * Stored as a String here and in the nested question beans. No comparison or parsing of it
     * happens in this class.
     */
    private String questionType;
    private String answer;
    /**
     * Object rather than String, unlike analysisUrl two fields below; code reading both must
     * handle each type separately.
     */
    private Object answerUrl;
    private String contentAnalysis;
    private String analysisUrl;
    /**
     * A primitive int at this level and in the choice and rightorwrong beans, but an Object in
     * ResultBean. Moving a value from ResultBean into this field needs an unboxing cast such as
     * (Integer), which throws NullPointerException if the Object is null.
     */
    private int questionDifficult;
    /**
     * An int; an unset score reads 0, so a caller summing scores over several instances counts
     * unset ones as 0. For example, with values 5, unset and 3, the sum is 8.
     */
    private int score;
    private String knowledgePointUid;
    private String subjectUid;
    /**
     * Typed Object, so whatever was stored, including null, comes back unchanged; no conversion to
     * a time type happens here.
     */
    private Object urgeTime;
    /**
     * A String at this level and in the audit, choice, rightorwrong and detail beans, but an
     * Object in KnowledgeListBean and ResultBean.
     */
    private String desci;
    /**
     * Kept under this name as declared; it is an int here, so it reads 0 when unset, while
     * KnowledgeListBean types a field of the same name as Object.
     */
    private int falg;
    /**
     * A long here, in ResultBean and in the choice-style beans, but a String in the audit and
     * detail beans and an Object in KnowledgeListBean. Comparing times across these beans needs an
     * explicit conversion first, such as Long.parseLong on the String form, which throws
     * NumberFormatException on non-numeric text.
     */
    private long createTime;
    /**
     * Same long type and 0L default as createTime; nothing here keeps the two fields in any order
     * relative to each other.
     */
    private long updateTime;
    private String recordIdentifier;
    private String signrightUid;
    private String createAuthorId;
    private String recordUnitUid;
    /**
     * The user fields from here on are Object, so a name or photo value arrives as whatever was
     * stored and must be type-checked before use as text.
     */
    private Object userUid;
    private Object userName;
    private Object userPhoto;
    /**
     * Both size fields are Object, so arithmetic on them needs a cast to Number first. For
     * example, with Integer 10 and Integer 4 stored, ((Number) questionsSize).intValue() minus
     * ((Number) completeSize).intValue() gives 6. A null in either field makes that call throw
     * NullPointerException.
     */
    private Object questionsSize;
    private Object completeSize;
    /**
     * A primitive boolean, so it defaults to false and a false read back may simply mean the
     * setter was never called. Its accessors are named getIsCorrect and setIsCorrect, following
     * the field name directly.
     */
    private boolean isCorrect;
    /**
     * Unlike isCorrect this is an Object and may be null. Using it as a condition through a
     * (Boolean) cast throws NullPointerException on null, because unboxing a null Boolean fails.
     */
    private Object isFinished;
    /**
     * A double with no range check; 0.0 is read when unset. Values are kept exactly as set, with
     * no rounding.
     */
    private double correctRate;
    private Object content;
    private Object bookUid;
    private Object periodName;
    private Object verName;
    private Object className;
    private Object subjectName;
    /**
     * A single nested bean, null until set. A chained call such as getResult().getScore() throws
     * NullPointerException when setResult was never called.
     */
    private ResultBean result;
    /**
     * Typed Object although the name suggests a list; no cast to List happens here, so callers
     * must check the runtime type themselves.
     */
    private Object questionList;
    private String categoryName;
    /**
     * Entry point to the nested question data; the choice, audit and rightorwrong beans and the
     * choice map are reached only through this reference, which is null until set.
     */
    private InfQuestionsDTOBean infQuestionsDTO;
    private Object correct;
    /**
     * Typed as a List of KnowledgeListBean; the list itself, not a copy, is what the accessors
     * pass in and out.
     */
    private List<KnowledgeListBean> knowledgeList;

    /**
     * Each getter below returns the field as stored, with no copy, default substitution or null
     * check, so null fields come back as null.
     */
    public String getUid() {
        return uid;
    }

    /**
     * Like each setter here, it stores the argument without validation; null, empty or repeated
     * values are all accepted and replace the previous value.
     */
    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getIndexNo() {
        return indexNo;
    }

    public void setIndexNo(int indexNo) {
        this.indexNo = indexNo;
    }

    public String getClassUid() {
        return classUid;
    }

    public void setClassUid(String classUid) {
        this.classUid = classUid;
    }

    public String getTestpaperUid() {
        return testpaperUid;
    }

    public void setTestpaperUid(String testpaperUid) {
        this.testpaperUid = testpaperUid;
    }

    public int getTestpaperType() {
        return testpaperType;
    }

    public void setTestpaperType(int testpaperType) {
        this.testpaperType = testpaperType;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    /**
     * Returns Object because of the field's declared type; see the field note on converting it to
     * the String used elsewhere.
     */
    public Object getQuestionUrl() {
        return questionUrl;
    }

    public void setQuestionUrl(Object questionUrl) {
        this.questionUrl = questionUrl;
    }

    public String getQuestionType() {
        return questionType;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public Object getAnswerUrl() {
        return answerUrl;
    }

    public void setAnswerUrl(Object answerUrl) {
        this.answerUrl = answerUrl;
    }

    public String getContentAnalysis() {
        return contentAnalysis;
    }

    public void setContentAnalysis(String contentAnalysis) {
        this.contentAnalysis = contentAnalysis;
    }

    public String getAnalysisUrl() {
        return analysisUrl;
    }

    public void setAnalysisUrl(String analysisUrl) {
        this.analysisUrl = analysisUrl;
    }

    public int getQuestionDifficult() {
        return questionDifficult;
    }

    public void setQuestionDifficult(int questionDifficult) {
        this.questionDifficult = questionDifficult;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getKnowledgePointUid() {
        return knowledgePointUid;
    }

    public void setKnowledgePointUid(String knowledgePointUid) {
        this.knowledgePointUid = knowledgePointUid;
    }

    public String getSubjectUid() {
        return subjectUid;
    }

    public void setSubjectUid(String subjectUid) {
        this.subjectUid = subjectUid;
    }

    public Object getUrgeTime() {
        return urgeTime;
    }

    public void setUrgeTime(Object urgeTime) {
        this.urgeTime = urgeTime;
    }

    public String getDesci() {
        return desci;
    }

    public void setDesci(String desci) {
        this.desci = desci;
    }

    public int getFalg() {
        return falg;
    }

    public void setFalg(int falg) {
        this.falg = falg;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getRecordIdentifier() {
        return recordIdentifier;
    }

    public void setRecordIdentifier(String recordIdentifier) {
        this.recordIdentifier = recordIdentifier;
    }

    public String getSignrightUid() {
        return signrightUid;
    }

    public void setSignrightUid(String signrightUid) {
        this.signrightUid = signrightUid;
    }

    public String getCreateAuthorId() {
        return createAuthorId;
    }

    public void setCreateAuthorId(String createAuthorId) {
        this.createAuthorId = createAuthorId;
    }

    public String getRecordUnitUid() {
        return recordUnitUid;
    }

    public void setRecordUnitUid(String recordUnitUid) {
        this.recordUnitUid = recordUnitUid;
    }

    public Object getUserUid() {
        return userUid;
    }

    public void setUserUid(Object userUid) {
        this.userUid = userUid;
    }

    public Object getUserName() {
        return userName;
    }

    public void setUserName(Object userName) {
        this.userName = userName;
    }

    public Object getUserPhoto() {
        return userPhoto;
    }

    public void setUserPhoto(Object userPhoto) {
        this.userPhoto = userPhoto;
    }

    public Object getQuestionsSize() {
        return questionsSize;
    }

    public void setQuestionsSize(Object questionsSize) {
        this.questionsSize = questionsSize;
    }

    public Object getCompleteSize() {
        return completeSize;
    }

    public void setCompleteSize(Object completeSize) {
        this.completeSize = completeSize;
    }

    /**
     * Returns the primitive directly, so it never returns null; false comes back both for an
     * explicit false and for a value never set.
     */
    public boolean getIsCorrect() {
        return isCorrect;
    }

    public void setIsCorrect(boolean isCorrect) {
        this.isCorrect = isCorrect;
    }

    /**
     * May return null, unlike getIsCorrect, since the backing field is a reference type.
     */
    public Object getIsFinished() {
        return isFinished;
    }

    public void setIsFinished(Object isFinished) {
        this.isFinished = isFinished;
    }

    /**
     * Returns the stored double unchanged; 0.0 when setCorrectRate was never called.
     */
    public double getCorrectRate() {
        return correctRate;
    }

    public void setCorrectRate(double correctRate) {
        this.correctRate = correctRate;
    }

    public Object getContent() {
        return content;
    }

    public void setContent(Object content) {
        this.content = content;
    }

    public Object getBookUid() {
        return bookUid;
    }

    public void setBookUid(Object bookUid) {
        this.bookUid = bookUid;
    }

    public Object getPeriodName() {
        return periodName;
    }

    public void setPeriodName(Object periodName) {
        this.periodName = periodName;
    }

    public Object getVerName() {
        return verName;
    }

    public void setVerName(Object verName) {
        this.verName = verName;
    }

    public Object getClassName() {
        return className;
    }

    public void setClassName(Object className) {
        this.className = className;
    }

    public Object getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(Object subjectName) {
        this.subjectName = subjectName;
    }

    /**
     * Returns the same ResultBean instance that was stored, so changes made through the returned
     * object are visible to every other holder of this response.
     */
    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public Object getQuestionList() {
        return questionList;
    }

    public void setQuestionList(Object questionList) {
        this.questionList = questionList;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public InfQuestionsDTOBean getInfQuestionsDTO() {
        return infQuestionsDTO;
    }

    public void setInfQuestionsDTO(InfQuestionsDTOBean infQuestionsDTO) {
        this.infQuestionsDTO = infQuestionsDTO;
    }

    public Object getCorrect() {
        return correct;
    }

    public void setCorrect(Object correct) {
        this.correct = correct;
    }

    /**
     * Returns the held list itself. A caller that adds to or clears the returned list changes this
     * object's state directly.
     */
    public List<KnowledgeListBean> getKnowledgeList() {
        return knowledgeList;
    }

    /**
     * Keeps the caller's list reference rather than copying it. For example, after
     * setKnowledgeList(list) with two items and then list.add(item), getKnowledgeList().size() is
     * 3. Passing null makes the getter return null.
     */
    public void setKnowledgeList(List<KnowledgeListBean> knowledgeList) {
        this.knowledgeList = knowledgeList;
    }


    /**
     * Groups the per-question sub-beans under one reference. Each of its four object fields is
     * independent and may be null on its own; setting one does not touch the others. It implements
     * Serializable and declares no serialVersionUID, so Java derives one from the class structure,
     * and changing its fields changes that derived value.
     */
    public static class InfQuestionsDTOBean implements Serializable {

        /**
         * Holds the choice-style question bean; null until setInfQuestionsChoice is called.
         */
        private InfQuestionsChoiceBean infQuestionsChoice;
        /**
         * Holds the audit bean, whose time fields are Strings rather than the longs used by the
         * sibling beans.
         */
        private InfQuestionsAuditBean infQuestionsAudit;
        /**
         * Holds the rightorwrong bean, which reuses the detail-list element type declared inside
         * InfQuestionsChoiceBean.
         */
        private InfQuestionsRightorwrongBean infQuestionsRightorwrong;
        /**
         * A Map from String to String, null until set. Calling get on the result of getMapChoice()
         * throws NullPointerException if the map was never set, and for a standard Map an absent
         * key yields null. This field is a Map and not a MapChoiceBean, so values stored in one
         * are not seen through the other.
         */
        private Map<String,String> mapChoice;
        private String questionsCode;
        private String questionsName;

        public InfQuestionsChoiceBean getInfQuestionsChoice() {
            return infQuestionsChoice;
        }

        public void setInfQuestionsChoice(InfQuestionsChoiceBean infQuestionsChoice) {
            this.infQuestionsChoice = infQuestionsChoice;
        }

        public InfQuestionsRightorwrongBean getInfQuestionsRightorwrong() {
            return infQuestionsRightorwrong;
        }

        public void setInfQuestionsRightorwrong(InfQuestionsRightorwrongBean infQuestionsRightorwrong) {
            this.infQuestionsRightorwrong = infQuestionsRightorwrong;
        }

        public String getQuestionsCode() {
            return questionsCode;
        }

        public void setQuestionsCode(String questionsCode) {
            this.questionsCode = questionsCode;
        }

        public String getQuestionsName() {
            return questionsName;
        }

        public void setQuestionsName(String questionsName) {
            this.questionsName = questionsName;
        }

        /**
         * Returns the stored map itself, not a copy, so puts or removes through it change this
         * bean's state.
         */
        public Map<String,String> getMapChoice() {
            return mapChoice;
        }

        /**
         * Keeps the caller's map reference; later changes the caller makes to that map show
         * through getMapChoice().
         */
        public void setMapChoice(Map<String,String> mapChoice) {
            this.mapChoice = mapChoice;
        }

        public InfQuestionsAuditBean getInfQuestionsAudit() {
            return infQuestionsAudit;
        }

        public void setInfQuestionsAudit(InfQuestionsAuditBean infQuestionsAudit) {
            this.infQuestionsAudit = infQuestionsAudit;
        }

        /**
         * Audit data for a question. Unlike the other nested beans, its createTime and updateTime
         * are Strings, so values move between them only through explicit parsing or formatting.
         * auditStatus is an int and reads 0 when unset.
         */
        public static class InfQuestionsAuditBean implements Serializable{
            private String auditReason;
            /**
             * A primitive int with no range check, read as 0 when unset, so an unset status cannot
             * be told apart from a stored 0.
             */
            private int auditStatus;
            private String auditUid;
            private String createAuthorId;
            /**
             * Both time fields here are String, so ordering them as text compares character by
             * character, not numerically. For example, "9" sorts after "10" as text.
             */
            private String createTime;
            private String desci;
            /**
             * An int here as in most beans, read as 0 when unset.
             */
            private int falg;
            private String ownerUid;
            private String questionTypeUid;
            private String questionsUid;
            private String recordIdentifier;
            private String recordUnitUid;
            private String signrightUid;
            private String uid;
            private String updateTime;

            public String getAuditReason() {
                return auditReason;
            }

            public void setAuditReason(String auditReason) {
                this.auditReason = auditReason;
            }

            public int getAuditStatus() {
                return auditStatus;
            }

            public void setAuditStatus(int auditStatus) {
                this.auditStatus = auditStatus;
            }

            public String getAuditUid() {
                return auditUid;
            }

            public void setAuditUid(String auditUid) {
                this.auditUid = auditUid;
            }

            public String getCreateAuthorId() {
                return createAuthorId;
            }

            public void setCreateAuthorId(String createAuthorId) {
                this.createAuthorId = createAuthorId;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getDesci() {
                return desci;
            }

            public void setDesci(String desci) {
                this.desci = desci;
            }

            public int getFalg() {
                return falg;
            }

            public void setFalg(int falg) {
                this.falg = falg;
            }

            public String getOwnerUid() {
                return ownerUid;
            }

            public void setOwnerUid(String ownerUid) {
                this.ownerUid = ownerUid;
            }

            public String getQuestionTypeUid() {
                return questionTypeUid;
            }

            public void setQuestionTypeUid(String questionTypeUid) {
                this.questionTypeUid = questionTypeUid;
            }

            public String getQuestionsUid() {
                return questionsUid;
            }

            public void setQuestionsUid(String questionsUid) {
                this.questionsUid = questionsUid;
            }

            public String getRecordIdentifier() {
                return recordIdentifier;
            }

            public void setRecordIdentifier(String recordIdentifier) {
                this.recordIdentifier = recordIdentifier;
            }

            public String getRecordUnitUid() {
                return recordUnitUid;
            }

            public void setRecordUnitUid(String recordUnitUid) {
                this.recordUnitUid = recordUnitUid;
            }

            public String getSignrightUid() {
                return signrightUid;
            }

            public void setSignrightUid(String signrightUid) {
                this.signrightUid = signrightUid;
            }

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }
        }

        /**
         * Six String slots, each with its own getter and setter and nothing shared between them.
         * Each getter returns null until its setter is called, and setting one slot leaves the
         * other five unchanged.
         */
        public static class MapChoiceBean implements Serializable{
            /**
             * The uppercase field names match the accessor suffixes exactly: getA and setA read
             * and write A, and likewise through F.
             */
            private String A;
            private String B;
            private String C;
            private String D;
            private String E;
            private String F;

            public String getA() {
                return A;
            }

            /**
             * The "this." prefix is required because the parameter has the same name as the field;
             * without it the assignment would write the parameter to itself and leave the field
             * null.
             */
            public void setA(String A) {
                this.A = A;
            }

            public String getB() {
                return B;
            }

            public void setB(String B) {
                this.B = B;
            }

            public String getC() {
                return C;
            }

            public void setC(String C) {
                this.C = C;
            }

            public String getD() {
                return D;
            }

            public void setD(String D) {
                this.D = D;
            }

            public String getE() {
                return E;
            }

            public void setE(String E) {
                this.E = E;
            }

            public String getF() {
                return F;
            }

            public void setF(String F) {
                this.F = F;
            }
        }


        /**
         * Carries the same question fields as InfQuestionsChoiceBean, without the six choice
         * strings and with an added correctOptions int. Because the list element type is declared
         * inside InfQuestionsChoiceBean, renaming or moving that nested class also requires
         * updating this bean.
         */
        public static class InfQuestionsRightorwrongBean implements Serializable{

            /**
             * A primitive int, so 0 is read when unset; nothing here limits its range.
             */
            private int correctOptions;
            private String uid;
            private int indexNo;
            private String question;
            /**
             * A String here, whereas the top-level questionUrl is an Object; see the note on that
             * field for converting between them.
             */
            private String questionUrl;
            private String questionType;
            private String answer;
            private Object answerUrl;
            private String contentAnalysis;
            private int score;
            private int questionDifficult;
            private String teacherUid;
            private String knowledgePointUid;
            /**
             * A long defaulting to 0L; no conversion or check is applied when set.
             */
            private long lastTime;
            /**
             * An int counter field with no increment logic in this class; it changes only through
             * setUseTimes.
             */
            private int useTimes;
            private int ownerType;
            private String analysisUrl;
            private String desci;
            private int falg;
            private long createTime;
            private long updateTime;
            private String recordIdentifier;
            private String signrightUid;
            private String createAuthorId;
            private String recordUnitUid;
            /**
             * Typed Object, so whatever was stored comes back unchanged; the typed knowledge data
             * for this bean is in the list below.
             */
            private Object knowledgeIds;
            /**
             * The element type is qualified with InfQuestionsChoiceBean because it is declared as
             * a nested class there; both beans hold lists of the same type.
             */
            private List<InfQuestionsChoiceBean.InfQuestionsKnowpointDetailListBean> infQuestionsKnowpointDetailList;

            public int getCorrectOptions() {
                return correctOptions;
            }

            public void setCorrectOptions(int correctOptions) {
                this.correctOptions = correctOptions;
            }

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public int getIndexNo() {
                return indexNo;
            }

            public void setIndexNo(int indexNo) {
                this.indexNo = indexNo;
            }

            public String getQuestion() {
                return question;
            }

            public void setQuestion(String question) {
                this.question = question;
            }

            public String getQuestionUrl() {
                return questionUrl;
            }

            public void setQuestionUrl(String questionUrl) {
                this.questionUrl = questionUrl;
            }

            public String getQuestionType() {
                return questionType;
            }

            public void setQuestionType(String questionType) {
                this.questionType = questionType;
            }

            public String getAnswer() {
                return answer;
            }

            public void setAnswer(String answer) {
                this.answer = answer;
            }

            public Object getAnswerUrl() {
                return answerUrl;
            }

            public void setAnswerUrl(Object answerUrl) {
                this.answerUrl = answerUrl;
            }

            public String getContentAnalysis() {
                return contentAnalysis;
            }

            public void setContentAnalysis(String contentAnalysis) {
                this.contentAnalysis = contentAnalysis;
            }

            public int getScore() {
                return score;
            }

            public void setScore(int score) {
                this.score = score;
            }

            public int getQuestionDifficult() {
                return questionDifficult;
            }

            public void setQuestionDifficult(int questionDifficult) {
                this.questionDifficult = questionDifficult;
            }

            public String getTeacherUid() {
                return teacherUid;
            }

            public void setTeacherUid(String teacherUid) {
                this.teacherUid = teacherUid;
            }

            public String getKnowledgePointUid() {
                return knowledgePointUid;
            }

            public void setKnowledgePointUid(String knowledgePointUid) {
                this.knowledgePointUid = knowledgePointUid;
            }

            public long getLastTime() {
                return lastTime;
            }

            public void setLastTime(long lastTime) {
                this.lastTime = lastTime;
            }

            public int getUseTimes() {
                return useTimes;
            }

            public void setUseTimes(int useTimes) {
                this.useTimes = useTimes;
            }

            public int getOwnerType() {
                return ownerType;
            }

            public void setOwnerType(int ownerType) {
                this.ownerType = ownerType;
            }

            public String getAnalysisUrl() {
                return analysisUrl;
            }

            public void setAnalysisUrl(String analysisUrl) {
                this.analysisUrl = analysisUrl;
            }

            public String getDesci() {
                return desci;
            }

            public void setDesci(String desci) {
                this.desci = desci;
            }

            public int getFalg() {
                return falg;
            }

            public void setFalg(int falg) {
                this.falg = falg;
            }

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public long getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(long updateTime) {
                this.updateTime = updateTime;
            }

            public String getRecordIdentifier() {
                return recordIdentifier;
            }

            public void setRecordIdentifier(String recordIdentifier) {
                this.recordIdentifier = recordIdentifier;
            }

            public String getSignrightUid() {
                return signrightUid;
            }

            public void setSignrightUid(String signrightUid) {
                this.signrightUid = signrightUid;
            }

            public String getCreateAuthorId() {
                return createAuthorId;
            }

            public void setCreateAuthorId(String createAuthorId) {
                this.createAuthorId = createAuthorId;
            }

            public String getRecordUnitUid() {
                return recordUnitUid;
            }

            public void setRecordUnitUid(String recordUnitUid) {
                this.recordUnitUid = recordUnitUid;
            }

            public Object getKnowledgeIds() {
                return knowledgeIds;
            }

            public void setKnowledgeIds(Object knowledgeIds) {
                this.knowledgeIds = knowledgeIds;
            }

            /**
             * Returns the held list itself; edits through it change this bean's state.
             */
            public List<InfQuestionsChoiceBean.InfQuestionsKnowpointDetailListBean> getInfQuestionsKnowpointDetailList() {
                return infQuestionsKnowpointDetailList;
            }

            public void setInfQuestionsKnowpointDetailList(List<InfQuestionsChoiceBean.InfQuestionsKnowpointDetailListBean> infQuestionsKnowpointDetailList) {
                this.infQuestionsKnowpointDetailList = infQuestionsKnowpointDetailList;
            }

        }

        /**
         * The choice-style question bean, carrying the common question fields plus six choice
         * Strings, choicea through choicef, and a typed detail list. Each choice field is
         * independent and null until set. It also declares InfQuestionsKnowpointDetailListBean,
         * which the rightorwrong bean reuses.
         */
        public static class InfQuestionsChoiceBean implements Serializable{

            private String uid;
            private int indexNo;
            private String question;
            private String questionUrl;
            private String questionType;
            private String answer;
            /**
             * Object here, while questionUrl just above is a String; code reading both URLs must
             * handle the two types differently.
             */
            private Object answerUrl;
            private String contentAnalysis;
            /**
             * An int read as 0 when unset, matching the top-level score field in type.
             */
            private int score;
            private int questionDifficult;
            private String teacherUid;
            private String knowledgePointUid;
            private long lastTime;
            private int useTimes;
            private int ownerType;
            private String analysisUrl;
            private String desci;
            private int falg;
            private long createTime;
            private long updateTime;
            private String recordIdentifier;
            private String signrightUid;
            private String createAuthorId;
            private String recordUnitUid;
            /**
             * Typed Object, like its counterpart in the rightorwrong bean; any value stored comes
             * back unchanged.
             */
            private Object knowledgeIds;
            /**
             * The six choice Strings are separate fields, not a collection, so code that loops
             * over them must name each accessor in turn.
             */
            private String choicea;
            private String choiceb;
            private String choicec;
            private String choiced;
            private String choicee;
            private String choicef;
            /**
             * Holds the list reference as given; null until setInfQuestionsKnowpointDetailList is
             * called.
             */
            private List<InfQuestionsKnowpointDetailListBean> infQuestionsKnowpointDetailList;

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public int getIndexNo() {
                return indexNo;
            }

            public void setIndexNo(int indexNo) {
                this.indexNo = indexNo;
            }

            public String getQuestion() {
                return question;
            }

            public void setQuestion(String question) {
                this.question = question;
            }

            public String getQuestionUrl() {
                return questionUrl;
            }

            public void setQuestionUrl(String questionUrl) {
                this.questionUrl = questionUrl;
            }

            public String getQuestionType() {
                return questionType;
            }

            public void setQuestionType(String questionType) {
                this.questionType = questionType;
            }

            public String getAnswer() {
                return answer;
            }

            public void setAnswer(String answer) {
                this.answer = answer;
            }

            public Object getAnswerUrl() {
                return answerUrl;
            }

            public void setAnswerUrl(Object answerUrl) {
                this.answerUrl = answerUrl;
            }

            public String getContentAnalysis() {
                return contentAnalysis;
            }

            public void setContentAnalysis(String contentAnalysis) {
                this.contentAnalysis = contentAnalysis;
            }

            public int getScore() {
                return score;
            }

            public void setScore(int score) {
                this.score = score;
            }

            public int getQuestionDifficult() {
                return questionDifficult;
            }

            public void setQuestionDifficult(int questionDifficult) {
                this.questionDifficult = questionDifficult;
            }

            public String getTeacherUid() {
                return teacherUid;
            }

            public void setTeacherUid(String teacherUid) {
                this.teacherUid = teacherUid;
            }

            public String getKnowledgePointUid() {
                return knowledgePointUid;
            }

            public void setKnowledgePointUid(String knowledgePointUid) {
                this.knowledgePointUid = knowledgePointUid;
            }

            public long getLastTime() {
                return lastTime;
            }

            public void setLastTime(long lastTime) {
                this.lastTime = lastTime;
            }

            public int getUseTimes() {
                return useTimes;
            }

            public void setUseTimes(int useTimes) {
                this.useTimes = useTimes;
            }

            public int getOwnerType() {
                return ownerType;
            }

            public void setOwnerType(int ownerType) {
                this.ownerType = ownerType;
            }

            public String getAnalysisUrl() {
                return analysisUrl;
            }

            public void setAnalysisUrl(String analysisUrl) {
                this.analysisUrl = analysisUrl;
            }

            public String getDesci() {
                return desci;
            }

            public void setDesci(String desci) {
                this.desci = desci;
            }

            public int getFalg() {
                return falg;
            }

            public void setFalg(int falg) {
                this.falg = falg;
            }

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public long getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(long updateTime) {
                this.updateTime = updateTime;
            }

            public String getRecordIdentifier() {
                return recordIdentifier;
            }

            public void setRecordIdentifier(String recordIdentifier) {
                this.recordIdentifier = recordIdentifier;
            }

            public String getSignrightUid() {
                return signrightUid;
            }

            public void setSignrightUid(String signrightUid) {
                this.signrightUid = signrightUid;
            }

            public String getCreateAuthorId() {
                return createAuthorId;
            }

            public void setCreateAuthorId(String createAuthorId) {
                this.createAuthorId = createAuthorId;
            }

            public String getRecordUnitUid() {
                return recordUnitUid;
            }

            public void setRecordUnitUid(String recordUnitUid) {
                this.recordUnitUid = recordUnitUid;
            }

            public Object getKnowledgeIds() {
                return knowledgeIds;
            }

            public void setKnowledgeIds(Object knowledgeIds) {
                this.knowledgeIds = knowledgeIds;
            }

            public String getChoicea() {
                return choicea;
            }

            public void setChoicea(String choicea) {
                this.choicea = choicea;
            }

            public String getChoiceb() {
                return choiceb;
            }

            public void setChoiceb(String choiceb) {
                this.choiceb = choiceb;
            }

            public String getChoicec() {
                return choicec;
            }

            public void setChoicec(String choicec) {
                this.choicec = choicec;
            }

            public String getChoiced() {
                return choiced;
            }

            public void setChoiced(String choiced) {
                this.choiced = choiced;
            }

            public String getChoicee() {
                return choicee;
            }

            public void setChoicee(String choicee) {
                this.choicee = choicee;
            }

            public String getChoicef() {
                return choicef;
            }

            public void setChoicef(String choicef) {
                this.choicef = choicef;
            }

            /**
             * Returns the stored list without copying; adding to it changes this bean's state.
             */
            public List<InfQuestionsKnowpointDetailListBean> getInfQuestionsKnowpointDetailList() {
                return infQuestionsKnowpointDetailList;
            }

            public void setInfQuestionsKnowpointDetailList(List<InfQuestionsKnowpointDetailListBean> infQuestionsKnowpointDetailList) {
                this.infQuestionsKnowpointDetailList = infQuestionsKnowpointDetailList;
            }

            /**
             * Element type used by the detail lists of both the choice and rightorwrong beans. Its
             * time fields are Strings and falg is an int, while KnowledgeListBean, which has many
             * same-named fields, types most of them as Object. Values therefore need conversion
             * when moved between the two classes.
             */
            public static class InfQuestionsKnowpointDetailListBean implements Serializable{

                private String uid;
                /**
                 * A primitive int, so elements whose indexNo was never set all read 0; sorting by
                 * it would group them together.
                 */
                private int indexNo;
                private String cname;
                private String code;
                private String memo;
                private String textbookPointUid;
                private String desci;
                private int falg;
                /**
                 * Stored as String like the audit bean's times, so it cannot be compared
                 * numerically with the long times on the question beans without parsing.
                 */
                private String createTime;
                private String updateTime;
                private String recordIdentifier;
                private String signrightUid;
                private String createAuthorId;
                private String recordUnitUid;

                public String getUid() {
                    return uid;
                }

                public void setUid(String uid) {
                    this.uid = uid;
                }

                public int getIndexNo() {
                    return indexNo;
                }

                public void setIndexNo(int indexNo) {
                    this.indexNo = indexNo;
                }

                public String getCname() {
                    return cname;
                }

                public void setCname(String cname) {
                    this.cname = cname;
                }

                public String getCode() {
                    return code;
                }

                public void setCode(String code) {
                    this.code = code;
                }

                public String getMemo() {
                    return memo;
                }

                public void setMemo(String memo) {
                    this.memo = memo;
                }

                public String getTextbookPointUid() {
                    return textbookPointUid;
                }

                public void setTextbookPointUid(String textbookPointUid) {
                    this.textbookPointUid = textbookPointUid;
                }

                public String getDesci() {
                    return desci;
                }

                public void setDesci(String desci) {
                    this.desci = desci;
                }

                public int getFalg() {
                    return falg;
                }

                public void setFalg(int falg) {
                    this.falg = falg;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public void setCreateTime(String createTime) {
                    this.createTime = createTime;
                }

                public String getUpdateTime() {
                    return updateTime;
                }

                public void setUpdateTime(String updateTime) {
                    this.updateTime = updateTime;
                }

                public String getRecordIdentifier() {
                    return recordIdentifier;
                }

                public void setRecordIdentifier(String recordIdentifier) {
                    this.recordIdentifier = recordIdentifier;
                }

                public String getSignrightUid() {
                    return signrightUid;
                }

                public void setSignrightUid(String signrightUid) {
                    this.signrightUid = signrightUid;
                }

                public String getCreateAuthorId() {
                    return createAuthorId;
                }

                public void setCreateAuthorId(String createAuthorId) {
                    this.createAuthorId = createAuthorId;
                }

                public String getRecordUnitUid() {
                    return recordUnitUid;
                }

                public void setRecordUnitUid(String recordUnitUid) {
                    this.recordUnitUid = recordUnitUid;
                }
            }
        }
    }

    /**
     * Element type of the top-level knowledgeList. uid, cname and textbookPointUid are Strings and
     * indexNo is an int. Every other field is an Object that returns whatever was stored, so
     * readers must check types before casting.
     */
    public static class KnowledgeListBean implements Serializable {

        private String uid;
        /**
         * An int defaulting to 0, the same type as the detail bean's indexNo.
         */
        private int indexNo;
        /**
         * Object here but String in InfQuestionsKnowpointDetailListBean; copying from this field
         * to that one needs a cast that fails with ClassCastException on a non-String value.
         */
        private Object code;
        private String cname;
        private Object memo;
        private String textbookPointUid;
        private Object desci;
        /**
         * Object here while every other bean declares falg as int; unboxing with (Integer) throws
         * NullPointerException on null and ClassCastException on a non-Integer value.
         */
        private Object falg;
        /**
         * Object here, long on the question beans and String in the audit and detail beans; no
         * conversion happens in this class.
         */
        private Object createTime;
        private Object updateTime;
        private Object recordIdentifier;
        private Object signrightUid;
        private Object createAuthorId;
        private Object recordUnitUid;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public int getIndexNo() {
            return indexNo;
        }

        public void setIndexNo(int indexNo) {
            this.indexNo = indexNo;
        }

        public Object getCode() {
            return code;
        }

        public void setCode(Object code) {
            this.code = code;
        }

        public String getCname() {
            return cname;
        }

        public void setCname(String cname) {
            this.cname = cname;
        }

        public Object getMemo() {
            return memo;
        }

        public void setMemo(Object memo) {
            this.memo = memo;
        }

        public String getTextbookPointUid() {
            return textbookPointUid;
        }

        public void setTextbookPointUid(String textbookPointUid) {
            this.textbookPointUid = textbookPointUid;
        }

        public Object getDesci() {
            return desci;
        }

        public void setDesci(Object desci) {
            this.desci = desci;
        }

        public Object getFalg() {
            return falg;
        }

        public void setFalg(Object falg) {
            this.falg = falg;
        }

        public Object getCreateTime() {
            return createTime;
        }

        public void setCreateTime(Object createTime) {
            this.createTime = createTime;
        }

        public Object getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(Object updateTime) {
            this.updateTime = updateTime;
        }

        public Object getRecordIdentifier() {
            return recordIdentifier;
        }

        public void setRecordIdentifier(Object recordIdentifier) {
            this.recordIdentifier = recordIdentifier;
        }

        public Object getSignrightUid() {
            return signrightUid;
        }

        public void setSignrightUid(Object signrightUid) {
            this.signrightUid = signrightUid;
        }

        public Object getCreateAuthorId() {
            return createAuthorId;
        }

        public void setCreateAuthorId(Object createAuthorId) {
            this.createAuthorId = createAuthorId;
        }

        public Object getRecordUnitUid() {
            return recordUnitUid;
        }

        public void setRecordUnitUid(Object recordUnitUid) {
            this.recordUnitUid = recordUnitUid;
        }
    }

    /**
     * A per-student result for the question, reached through the top-level result field. It mixes
     * typed fields (uid, studentUid, questionAnswer, score, times) with many Object fields that
     * return whatever was stored. score and falg are ints that read 0 when unset, and both time
     * fields are longs that read 0L.
     */
    public static class ResultBean implements Serializable {

        private String uid;
        private int indexNo;
        private String classUid;
        /**
         * A String, null until set; nothing here links it to any other bean's identifiers.
         */
        private String studentUid;
        private String testpaperUid;
        private int testpaperType;
        private String question;
        private String questionUrl;
        private String questionType;
        /**
         * Object here while questionAnswer below is a String; the two fields are separate and
         * setting one does not change the other.
         */
        private Object answer;
        private Object answerUrl;
        private Object contentAnalysis;
        private Object analysisUrl;
        /**
         * Object here but int on the top-level bean; see the note there on unboxing.
         */
        private Object questionDifficult;
        /**
         * An int, so an unset result score reads 0.
         */
        private int score;
        /**
         * The one answer-like field typed String in this bean; null until set.
         */
        private String questionAnswer;
        private Object questionAnswerUrl;
        /**
         * Kept under this name as declared; typed Object with no conversion applied.
         */
        private Object commonce;
        private String subjectUid;
        private Object desci;
        private int falg;
        /**
         * Long times like the top-level bean, so the two can be compared directly as numbers.
         */
        private long createTime;
        private long updateTime;
        private String recordIdentifier;
        private String signrightUid;
        private String createAuthorId;
        private String recordUnitUid;
        /**
         * The fields from here to the end are all Object; each getter returns the stored reference
         * unchanged, or null if nothing was stored.
         */
        private Object currentDate;
        private Object currentRate;
        private Object studentName;
        private Object studentPhoto;
        /**
         * Typed Object although the name suggests a list; callers must check its runtime type
         * before treating it as one.
         */
        private Object resultList;
        /**
         * Object, so it may be null, and a (Boolean) unboxing in a condition would throw
         * NullPointerException on null.
         */
        private Object finished;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public int getIndexNo() {
            return indexNo;
        }

        public void setIndexNo(int indexNo) {
            this.indexNo = indexNo;
        }

        public String getClassUid() {
            return classUid;
        }

        public void setClassUid(String classUid) {
            this.classUid = classUid;
        }

        public String getStudentUid() {
            return studentUid;
        }

        public void setStudentUid(String studentUid) {
            this.studentUid = studentUid;
        }

        public String getTestpaperUid() {
            return testpaperUid;
        }

        public void setTestpaperUid(String testpaperUid) {
            this.testpaperUid = testpaperUid;
        }

        public int getTestpaperType() {
            return testpaperType;
        }

        public void setTestpaperType(int testpaperType) {
            this.testpaperType = testpaperType;
        }

        public String getQuestion() {
            return question;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        public String getQuestionUrl() {
            return questionUrl;
        }

        public void setQuestionUrl(String questionUrl) {
            this.questionUrl = questionUrl;
        }

        public String getQuestionType() {
            return questionType;
        }

        public void setQuestionType(String questionType) {
            this.questionType = questionType;
        }

        /**
         * Returns Object; callers wanting text must check or convert the value before using it as
         * a String.
         */
        public Object getAnswer() {
            return answer;
        }

        public void setAnswer(Object answer) {
            this.answer = answer;
        }

        public Object getAnswerUrl() {
            return answerUrl;
        }

        public void setAnswerUrl(Object answerUrl) {
            this.answerUrl = answerUrl;
        }

        public Object getContentAnalysis() {
            return contentAnalysis;
        }

        public void setContentAnalysis(Object contentAnalysis) {
            this.contentAnalysis = contentAnalysis;
        }

        public Object getAnalysisUrl() {
            return analysisUrl;
        }

        public void setAnalysisUrl(Object analysisUrl) {
            this.analysisUrl = analysisUrl;
        }

        public Object getQuestionDifficult() {
            return questionDifficult;
        }

        public void setQuestionDifficult(Object questionDifficult) {
            this.questionDifficult = questionDifficult;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public String getQuestionAnswer() {
            return questionAnswer;
        }

        public void setQuestionAnswer(String questionAnswer) {
            this.questionAnswer = questionAnswer;
        }

        public Object getQuestionAnswerUrl() {
            return questionAnswerUrl;
        }

        public void setQuestionAnswerUrl(Object questionAnswerUrl) {
            this.questionAnswerUrl = questionAnswerUrl;
        }

        public Object getCommonce() {
            return commonce;
        }

        public void setCommonce(Object commonce) {
            this.commonce = commonce;
        }

        public String getSubjectUid() {
            return subjectUid;
        }

        public void setSubjectUid(String subjectUid) {
            this.subjectUid = subjectUid;
        }

        public Object getDesci() {
            return desci;
        }

        public void setDesci(Object desci) {
            this.desci = desci;
        }

        public int getFalg() {
            return falg;
        }

        public void setFalg(int falg) {
            this.falg = falg;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public String getRecordIdentifier() {
            return recordIdentifier;
        }

        public void setRecordIdentifier(String recordIdentifier) {
            this.recordIdentifier = recordIdentifier;
        }

        public String getSignrightUid() {
            return signrightUid;
        }

        public void setSignrightUid(String signrightUid) {
            this.signrightUid = signrightUid;
        }

        public String getCreateAuthorId() {
            return createAuthorId;
        }

        public void setCreateAuthorId(String createAuthorId) {
            this.createAuthorId = createAuthorId;
        }

        public String getRecordUnitUid() {
            return recordUnitUid;
        }

        public void setRecordUnitUid(String recordUnitUid) {
            this.recordUnitUid = recordUnitUid;
        }

        public Object getCurrentDate() {
            return currentDate;
        }

        public void setCurrentDate(Object currentDate) {
            this.currentDate = currentDate;
        }

        public Object getCurrentRate() {
            return currentRate;
        }

        public void setCurrentRate(Object currentRate) {
            this.currentRate = currentRate;
        }

        public Object getStudentName() {
            return studentName;
        }

        public void setStudentName(Object studentName) {
            this.studentName = studentName;
        }

        public Object getStudentPhoto() {
            return studentPhoto;
        }

        public void setStudentPhoto(Object studentPhoto) {
            this.studentPhoto = studentPhoto;
        }

        /**
         * Returns the stored reference unchanged, or null when setResultList was never called.
         */
        public Object getResultList() {
            return resultList;
        }

        public void setResultList(Object resultList) {
            this.resultList = resultList;
        }

        public Object getFinished() {
            return finished;
        }

        public void setFinished(Object finished) {
            this.finished = finished;
        }
    }
}
