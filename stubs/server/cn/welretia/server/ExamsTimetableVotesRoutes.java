// Replacement school server (stand-in for the school's server): exams and scores, timetables, class evaluation, questionnaires and votes.
package cn.welretia.server;

import static cn.welretia.server.SchoolDispatcher.error;
import static cn.welretia.server.SchoolDispatcher.json;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

/**
 * Areas H and J: exam records and scores with rankings and pushes to parents, the class timetable
 * of the current term, questionnaires (answer, end) and votes (single or multiple choice).
 * Seed keys: exams, examScores, schoolTerms, courses, questionnaires, questionnaireAnswers, votes,
 * voteResults.
 */
final class ExamsTimetableVotesRoutes {

    private final Store store;

    private ExamsTimetableVotesRoutes(Store store) {
        this.store = store;
    }

    static void register(SchoolDispatcher d, Store store) {
        ExamsTimetableVotesRoutes r = new ExamsTimetableVotesRoutes(store);
        // exams and scores
        d.route("GET", "api/service/v3/infExamManager/studentFamily/app/{json}", true, r::studentExams);
        d.route("GET", "api/service/v3/infExamManager/teacher/examModelList", true, r::teacherExams);
        d.route("GET", "api/service/v3/infExamManager/headMaster/examModelList", true, r::headExams);
        d.route("GET", "api/service/v3/infExamManager/teacher/examSubjectList", true, r::examSubjects);
        d.route("GET", "api/service/v3/infExamManager/headMaster/classList", true, r::examClasses);
        d.route("GET", "api/service/v3/infExamManager/teacher/examClassList", true, r::subjectClasses);
        d.route("GET", "api/service/v3/infExamManager/teacher/score/search/{json}", true, r::subjectScores);
        d.route("POST", "api/service/v3/infExamManager/teacher/sendMessage", true, r::messageHeadTeacher);
        d.route("GET", "api/service/v3/infExamManager/headMaster/app/detail", true, r::scoreDetail);
        d.route("POST", "api/service/v3/infExamManager/headMaster/sendMessageForStudent", true, r::sendForStudent);
        d.route("POST", "api/service/v3/infExamManager/headMaster/sendMessageForClass", true, r::sendForClass);
        d.route("GET", "api/service/v3/infExamManager/headMaster/app/{json}", true, r::classRanking);
        // timetable
        d.route("GET", "api/service/class/findClassList/{json}", true, r::headClasses);
        d.route("GET", "api/service/studentClass/student/{json}", true, r::studentClass);
        d.route("GET", "api/service/v3/schTerm/current", true, r::currentTerm);
        d.route("GET", "api/service/v3/infScheduleSchoolcourse", true, r::courseTable);
        // class evaluation
        d.route("GET", "api/service/teacher/{json}", true, r::teacherInfo);
        d.route("GET", "api/service/v3/edumanagertimemodel/weekdate", true, r::weekDates);
        d.route("GET", "api/service/v3/edumanagerschoolcourse/dateteacher", true, r::dayCoursesOfTeacher);
        d.route("GET", "api/service/v3/edumanagerschoolcourse/dateclass", true, r::dayCoursesOfClass);
        d.route("GET", "api/service/v3/edumanagerschoolcourse/datestudent", true, r::dayCoursesOfStudent);
        d.route("GET", "api/service/v3/appclsevaluate/course", true, r::classEvaluation);
        d.route("POST", "api/service/v3/appclsevaluate", true, r::createClassEvaluation);
        d.route("DELETE", "api/service/v3/appclsevaluate/{json}", true, r::deleteClassEvaluation);
        d.route("GET", "api/service/v3/appperevaluate/teacher/course", true, r::lessonStudents);
        d.route("GET", "api/service/v3/appperevaluate/headmaster/course", true, r::personEvaluation);
        d.route("GET", "api/service/v3/appperevaluate/toparents", true, r::pushPersonEvaluation);
        d.route("POST", "api/service/v3/appperevaluate", true, r::createPersonEvaluation);
        d.route("DELETE", "api/service/v3/appperevaluate/{json}", true, r::deletePersonEvaluation);
        // questionnaires
        d.route("GET", "api/service/v3/questionnaire/page/{json}", true, r::questionnaires);
        d.route("DELETE", "api/service/v3/questionnaire/operation/{json}", true, r::finishQuestionnaire);
        d.route("GET", "api/service/v3/questionnaire/{json}", true, r::questionnaireContent);
        d.route("POST", "api/service/v3/answer", true, r::answerQuestionnaire);
        // votes
        d.route("GET", "api/service/v3/onlineVote/page/all/{json}", true, r::allVotes);
        d.route("GET", "api/service/v3/onlineVote/page/join/{json}", true, r::joinedVotes);
        d.route("GET", "api/service/v3/onlineVote/{json}", true, r::voteInfo);
        d.route("POST", "api/service/v3/voteResult/batch", true, r::batchVote);
        d.route("POST", "api/service/v3/voteResult", true, r::singleVote);
    }

    // ------------------------------------------------------------------ exams and scores

    private JsonObject exam(String uid) {
        for (JsonObject e : store.list("exams")) if (uid.equals(Store.str(e, "uid"))) return e;
        return null;
    }

    private List<JsonObject> scores(String examUid) {
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject s : store.list("examScores")) if (examUid.equals(Store.str(s, "examineModelUid"))) hits.add(s);
        return hits;
    }

    /** Total score per examinee code of the exam, in seed order. */
    private Map<String, Integer> totals(String examUid, String classUid) {
        Map<String, Integer> totals = new LinkedHashMap<>();
        for (JsonObject s : scores(examUid)) {
            if (classUid != null && !classUid.equals(Store.str(s, "classUid"))) continue;
            String code = Store.str(s, "examineeCode");
            totals.put(code, (totals.containsKey(code) ? totals.get(code) : 0) + Store.num(s, 0, "score"));
        }
        return totals;
    }

    /** 1 + the number of entries scoring more (equal scores share a place). */
    private static int rank(Map<String, Integer> scores, String key) {
        Integer mine = scores.get(key);
        if (mine == null) return 0;
        int rank = 1;
        for (int other : scores.values()) if (other > mine) rank++;
        return rank;
    }

    private Map<String, Integer> subjectScores(String examUid, String subjectUid, String classUid) {
        Map<String, Integer> map = new LinkedHashMap<>();
        for (JsonObject s : scores(examUid)) {
            if (!subjectUid.equals(Store.str(s, "subjectUid"))) continue;
            if (classUid != null && !classUid.equals(Store.str(s, "classUid"))) continue;
            map.put(Store.str(s, "examineeCode"), Store.num(s, 0, "score"));
        }
        return map;
    }

    /** The caller may read a student's scores when it is the student, a parent, or a teacher of the class. */
    private boolean maySee(JsonObject caller, String studentUid, String classUid) {
        if (studentUid.equals(Store.str(caller, "uid"))) return true;
        if (Store.strings(caller, "children").contains(studentUid)) return true;
        boolean teacher = Store.strings(caller, "roles").contains("20001") || Store.strings(caller, "roles").contains("33333");
        return teacher && classUid != null && store.classesOf(caller).contains(classUid);
    }

    private MockResponse studentExams(SchoolDispatcher.Call call) {
        JsonObject req = call.pathJson();
        String studentUid = Store.str(Store.obj(req, "where"), "studentUid");
        if (store.userByUid(studentUid) == null) return error(404, "学生不存在");
        if (!maySee(call.user(), studentUid, null)) return error(403, "无权查看该学生的成绩");
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject e : store.list("exams")) {
            String examUid = Store.str(e, "uid");
            JsonObject first = null;
            for (JsonObject s : scores(examUid)) if (studentUid.equals(Store.str(s, "stuUid"))) first = s;
            if (first == null) continue;
            JsonObject row = new JsonObject();
            row.addProperty("examineModelUid", examUid);
            row.addProperty("classUid", Store.str(first, "classUid"));
            row.addProperty("examineeCode", Store.str(first, "examineeCode"));
            row.addProperty("examName", Store.str(e, "examName"));
            row.addProperty("gradeRanking", String.valueOf(rank(totals(examUid, null), Store.str(first, "examineeCode"))));
            row.addProperty("time", Store.time(e, "examTime"));
            hits.add(row);
        }
        hits.sort((a, b) -> Long.compare(Store.time(b, "time"), Store.time(a, "time")));
        return json(200, Store.page(hits, Store.num(req, 1, "pageNum"), Store.num(req, 10, "pageSize")));
    }

    /** The (class, subject) pairs the caller teaches, or heads when head is true, that sat the exam. */
    private List<String[]> examClassesOf(JsonObject caller, JsonObject exam, boolean head) {
        List<String[]> pairs = new ArrayList<>();
        List<String> examClasses = new ArrayList<>();
        for (JsonObject s : scores(Store.str(exam, "uid"))) {
            if (!examClasses.contains(Store.str(s, "classUid"))) examClasses.add(Store.str(s, "classUid"));
        }
        if (head) {
            String cls = Store.str(caller, "headClassUid");
            if (examClasses.contains(cls)) pairs.add(new String[]{cls, ""});
            return pairs;
        }
        JsonArray teach = caller.getAsJsonArray("teachClasses");
        if (teach != null) for (JsonElement t : teach) {
            String cls = Store.str(t.getAsJsonObject(), "classUid");
            String subject = Store.str(t.getAsJsonObject(), "subjectUid");
            if (examClasses.contains(cls) && Store.strings(exam, "subjects").contains(subject)) pairs.add(new String[]{cls, subject});
        }
        return pairs;
    }

    private JsonObject examRow(JsonObject exam, String classUid, String subjectUid) {
        JsonObject row = new JsonObject();
        JsonObject cls = store.classByUid(classUid);
        row.addProperty("examineModelUid", Store.str(exam, "uid"));
        row.addProperty("examineModelName", Store.str(exam, "examName"));
        row.addProperty("schoolUid", Store.str(exam, "schoolUid"));
        row.addProperty("gradeUid", Store.str(exam, "gradeUid"));
        row.addProperty("classUid", classUid);
        row.addProperty("className", Store.str(cls, "name"));
        row.addProperty("subjectUid", subjectUid);
        row.addProperty("subjectName", subjectName(subjectUid));
        row.addProperty("joinExamNumber", String.valueOf(totals(Store.str(exam, "uid"), classUid.isEmpty() ? null : classUid).size()));
        return row;
    }

    private String subjectName(String subjectUid) {
        for (JsonElement s : store.school.getAsJsonArray("subjects")) {
            if (subjectUid.equals(Store.str(s.getAsJsonObject(), "uid"))) return Store.str(s.getAsJsonObject(), "name");
        }
        return "";
    }

    private MockResponse examList(SchoolDispatcher.Call call, boolean head) {
        JsonArray list = new JsonArray();
        for (JsonObject e : store.list("exams")) {
            if (!examClassesOf(call.user(), e, head).isEmpty()) list.add(examRow(e, "", ""));
        }
        return json(200, list);
    }

    private MockResponse teacherExams(SchoolDispatcher.Call call) {
        return examList(call, false);
    }

    private MockResponse headExams(SchoolDispatcher.Call call) {
        return examList(call, true);
    }

    private MockResponse examSubjects(SchoolDispatcher.Call call) {
        JsonObject exam = exam(call.query("examineModelUid"));
        if (exam == null) return error(404, "考试不存在");
        JsonArray list = new JsonArray();
        List<String> seen = new ArrayList<>();
        for (String[] pair : examClassesOf(call.user(), exam, false)) {
            if (seen.contains(pair[1])) continue;
            seen.add(pair[1]);
            list.add(examRow(exam, "", pair[1]));
        }
        return json(200, list);
    }

    private MockResponse examClasses(SchoolDispatcher.Call call) {
        JsonObject exam = exam(call.query("examineModelUid"));
        if (exam == null) return error(404, "考试不存在");
        JsonArray list = new JsonArray();
        for (String[] pair : examClassesOf(call.user(), exam, true)) list.add(examRow(exam, pair[0], ""));
        return json(200, list);
    }

    /** The classes in which the caller teaches the subject and that sat the exam. */
    private MockResponse subjectClasses(SchoolDispatcher.Call call) {
        JsonObject exam = exam(call.query("examineModelUid"));
        if (exam == null) return error(404, "考试不存在");
        JsonArray list = new JsonArray();
        for (String[] pair : examClassesOf(call.user(), exam, false)) {
            if (pair[1].equals(call.query("subjectUid"))) list.add(examRow(exam, pair[0], pair[1]));
        }
        return json(200, list);
    }

    /** One subject's scores of a class the caller teaches it in, best first, paged. */
    private MockResponse subjectScores(SchoolDispatcher.Call call) {
        JsonObject req = call.pathJson();
        JsonObject where = Store.obj(req, "where");
        String examUid = Store.str(where, "examineModelUid");
        String classUid = Store.str(where, "classUid");
        String subjectUid = Store.str(where, "subjectUid");
        JsonObject exam = exam(examUid);
        if (exam == null) return error(404, "考试不存在");
        boolean teaches = false;
        for (String[] pair : examClassesOf(call.user(), exam, false)) if (pair[0].equals(classUid) && pair[1].equals(subjectUid)) teaches = true;
        if (!teaches) return error(403, "您未在该班级任教该科目");
        Map<String, Integer> classScores = subjectScores(examUid, subjectUid, classUid);
        Map<String, Integer> gradeScores = subjectScores(examUid, subjectUid, null);
        List<String> codes = new ArrayList<>(classScores.keySet());
        Collections.sort(codes, (a, b) -> classScores.get(b) - classScores.get(a));
        List<JsonObject> rows = new ArrayList<>();
        for (String code : codes) {
            JsonObject student = null;
            for (JsonObject s : scores(examUid)) if (code.equals(Store.str(s, "examineeCode"))) student = store.userByUid(Store.str(s, "stuUid"));
            JsonObject row = new JsonObject();
            row.addProperty("stuName", Store.str(student, "userName"));
            row.addProperty("stuCode", Store.str(student, "userAccount"));
            row.addProperty("stuexamcode", code);
            row.addProperty("score", String.valueOf(classScores.get(code)));
            row.addProperty("gradeRanking", String.valueOf(rank(gradeScores, code)));
            rows.add(row);
        }
        return json(200, Store.page(rows, Store.num(req, 1, "pageNum"), Store.num(req, 10, "pageSize")));
    }

    /** A subject teacher's message to the head teacher of one of the classes taught. */
    private MockResponse messageHeadTeacher(SchoolDispatcher.Call call) {
        JsonObject body = call.bodyJson();
        String classUid = Store.str(body, "classUid");
        String text = Store.str(body, "msgContent").trim();
        JsonObject cls = store.classByUid(classUid);
        if (cls == null) return error(404, "班级不存在");
        if (!store.classesOf(call.user()).contains(classUid)) return error(403, "您未在该班级任教");
        if (text.isEmpty()) return error(400, "消息内容不能为空");
        String head = Store.str(cls, "headTeacherUid");
        if (head.isEmpty()) return error(400, "该班级没有班主任");
        store.addMessage(head, call.uid(), 1, "317", "成绩通知", Store.str(cls, "name"), text);
        return json(201, message("发送成功"));
    }

    private MockResponse scoreDetail(SchoolDispatcher.Call call) {
        String examUid = call.query("examineModelUid");
        String classUid = call.query("classUid");
        String code = call.query("examineeCode");
        JsonObject exam = exam(examUid);
        List<JsonObject> mine = new ArrayList<>();
        if (exam != null) for (JsonObject s : scores(examUid)) {
            if (code.equals(Store.str(s, "examineeCode")) && classUid.equals(Store.str(s, "classUid"))) mine.add(s);
        }
        if (mine.isEmpty()) return error(404, "未查询到成绩");
        String studentUid = Store.str(mine.get(0), "stuUid");
        if (!maySee(call.user(), studentUid, classUid)) return error(403, "无权查看该学生的成绩");
        JsonObject student = store.userByUid(studentUid);
        String className = Store.str(store.classByUid(classUid), "name");
        JsonObject detail = new JsonObject();
        detail.addProperty("examName", Store.str(exam, "examName"));
        detail.addProperty("className", className);
        detail.addProperty("stuName", Store.str(student, "userName"));
        detail.addProperty("stuUid", studentUid);
        detail.addProperty("examineeCode", code);
        detail.addProperty("score", totals(examUid, null).get(code));
        detail.addProperty("classRanking", String.valueOf(rank(totals(examUid, classUid), code)));
        detail.addProperty("gradeRanking", String.valueOf(rank(totals(examUid, null), code)));
        JsonArray subjects = new JsonArray();
        for (JsonObject s : mine) {
            String subject = Store.str(s, "subjectUid");
            JsonObject row = Store.copy(s);
            row.addProperty("subjectName", subjectName(subject));
            row.addProperty("examName", Store.str(exam, "examName"));
            row.addProperty("stuName", Store.str(student, "userName"));
            row.addProperty("className", className);
            row.addProperty("classRanking", String.valueOf(rank(subjectScores(examUid, subject, classUid), code)));
            row.addProperty("gradeRanking", String.valueOf(rank(subjectScores(examUid, subject, null), code)));
            subjects.add(row);
        }
        detail.add("subjectScoreList", subjects);
        return json(200, detail);
    }

    /** Only the head teacher of the class may push results. */
    private MockResponse checkHead(SchoolDispatcher.Call call, String examUid, String classUid) {
        if (exam(examUid) == null) return error(404, "考试不存在");
        if (!classUid.equals(Store.str(call.user(), "headClassUid"))) return error(403, "只有班主任可以推送成绩");
        return null;
    }

    private void notifyParents(String studentUid, String examUid, String from) {
        JsonObject student = store.userByUid(studentUid);
        for (JsonObject u : store.users) {
            if (!Store.strings(u, "children").contains(studentUid)) continue;
            store.addMessage(Store.str(u, "uid"), from, 1, "317", "成绩通知", Store.str(exam(examUid), "examName"),
                    Store.str(student, "userName") + "的" + Store.str(exam(examUid), "examName")
                    + "成绩总分" + totals(examUid, null).get(codeOf(examUid, studentUid)) + "分。", "examUid", examUid);
        }
    }

    private String codeOf(String examUid, String studentUid) {
        for (JsonObject s : scores(examUid)) if (studentUid.equals(Store.str(s, "stuUid"))) return Store.str(s, "examineeCode");
        return "";
    }

    private MockResponse sendForStudent(SchoolDispatcher.Call call) {
        String examUid = call.query("examineModelUid");
        String classUid = call.query("classUid");
        MockResponse denied = checkHead(call, examUid, classUid);
        if (denied != null) return denied;
        String code = call.query("examineeCode");
        for (JsonObject s : scores(examUid)) {
            if (code.equals(Store.str(s, "examineeCode")) && classUid.equals(Store.str(s, "classUid"))) {
                notifyParents(Store.str(s, "stuUid"), examUid, call.uid());
                return json(200, message("发送成功"));
            }
        }
        return error(404, "未查询到成绩");
    }

    private MockResponse sendForClass(SchoolDispatcher.Call call) {
        String examUid = call.query("examineModelUid");
        String classUid = call.query("classUid");
        MockResponse denied = checkHead(call, examUid, classUid);
        if (denied != null) return denied;
        List<String> sent = new ArrayList<>();
        for (JsonObject s : scores(examUid)) {
            String stu = Store.str(s, "stuUid");
            if (classUid.equals(Store.str(s, "classUid")) && !sent.contains(stu)) {
                sent.add(stu);
                notifyParents(stu, examUid, call.uid());
            }
        }
        return json(200, message("发送成功"));
    }

    /** The class's examinees by total score, best first, paged. */
    private MockResponse classRanking(SchoolDispatcher.Call call) {
        JsonObject req = call.pathJson();
        JsonObject where = Store.obj(req, "where");
        String examUid = Store.str(where, "examineModelUid");
        String classUid = Store.str(where, "classUid");
        if (exam(examUid) == null) return error(404, "考试不存在");
        if (!classUid.equals(Store.str(call.user(), "headClassUid"))) {
            return error(403, "无权查看该班级的成绩");
        }
        Map<String, Integer> classTotals = totals(examUid, classUid);
        Map<String, Integer> gradeTotals = totals(examUid, null);
        List<String> codes = new ArrayList<>(classTotals.keySet());
        Collections.sort(codes, (a, b) -> classTotals.get(b) - classTotals.get(a));
        List<JsonObject> rows = new ArrayList<>();
        for (String code : codes) {
            JsonObject student = null;
            for (JsonObject s : scores(examUid)) if (code.equals(Store.str(s, "examineeCode"))) student = store.userByUid(Store.str(s, "stuUid"));
            JsonObject row = new JsonObject();
            row.addProperty("classUid", classUid);
            row.addProperty("examineModelUid", examUid);
            row.addProperty("examineeCode", code);
            row.addProperty("score", String.valueOf(classTotals.get(code)));
            row.addProperty("gradeRanking", String.valueOf(rank(gradeTotals, code)));
            row.addProperty("stuName", Store.str(student, "userName"));
            row.addProperty("photoUrl", Store.str(student, "spacePhotoUrl"));
            rows.add(row);
        }
        return json(200, Store.page(rows, Store.num(req, 1, "pageNum"), Store.num(req, 10, "pageSize")));
    }

    // ------------------------------------------------------------------ timetable

    private JsonObject gradeOf(String classUid) {
        for (JsonElement g : store.school.getAsJsonArray("grades")) {
            for (JsonElement c : g.getAsJsonObject().getAsJsonArray("classes")) {
                if (classUid.equals(Store.str(c.getAsJsonObject(), "uid"))) return g.getAsJsonObject();
            }
        }
        return null;
    }

    /** The classes a head teacher heads (findClassList). */
    private MockResponse headClasses(SchoolDispatcher.Call call) {
        JsonObject user = store.userByUid(SchoolDispatcher.percentDecode(call.pathParam));
        if (user == null) return error(404, "用户不存在");
        JsonArray list = new JsonArray();
        String classUid = Store.str(user, "headClassUid");
        JsonObject cls = store.classByUid(classUid);
        if (cls != null) {
            JsonObject row = new JsonObject();
            row.addProperty("uid", classUid);
            row.addProperty("cname", Store.str(cls, "name"));
            row.addProperty("schoolUid", Store.str(user, "schoolUid"));
            row.addProperty("gradeUid", Store.str(gradeOf(classUid), "uid"));
            row.addProperty("logUrl", Store.str(cls, "logUrl"));
            row.addProperty("headmasterId", Store.str(user, "uid"));
            list.add(row);
        }
        return json(200, list);
    }

    private MockResponse studentClass(SchoolDispatcher.Call call) {
        JsonObject student = store.userByUid(SchoolDispatcher.percentDecode(call.pathParam));
        if (student == null || Store.str(student, "classUid").isEmpty()) return error(404, "未查询到学生的班级");
        String classUid = Store.str(student, "classUid");
        JsonObject grade = gradeOf(classUid);
        JsonObject info = new JsonObject();
        info.addProperty("uid", classUid);
        info.addProperty("studentUid", Store.str(student, "uid"));
        info.addProperty("studentName", Store.str(student, "userName"));
        info.addProperty("schoolUid", Store.str(student, "schoolUid"));
        info.addProperty("gradeUid", Store.str(grade, "uid"));
        info.addProperty("gradeName", Store.str(grade, "name"));
        info.addProperty("classUid", classUid);
        info.addProperty("className", Store.str(store.classByUid(classUid), "name"));
        return json(200, info);
    }

    private MockResponse currentTerm(SchoolDispatcher.Call call) {
        for (JsonObject t : store.list("schoolTerms")) {
            if (call.query("schoolUid").equals(Store.str(t, "schoolUid")) && Store.bool(t, "current")) return json(200, t);
        }
        // The app reads a 200 whose body is null as "no term found".
        return new MockResponse().setResponseCode(200).addHeader("Content-Type", "application/json; charset=utf-8").setBody("null");
    }

    /**
     * The week of the term as a map weekday ("1".."5") -> lessons in order; type "1" one class
     * (classId), type "2" the lessons a teacher gives (teacherId). Every course carries
     * totaLessonnum, the most lessons of a day.
     */
    private MockResponse courseTable(SchoolDispatcher.Call call) {
        String term = call.query("yearId");
        String type = call.query("type");
        String classId = call.query("classId");
        String teacherId = call.query("teacherId");
        boolean knownTerm = false;
        for (JsonObject t : store.list("schoolTerms")) if (term.equals(Store.str(t, "uid"))) knownTerm = true;
        if (!knownTerm) return error(404, "学期不存在");
        if (!"1".equals(type) && !"2".equals(type)) return error(400, "type 只能是 1 或 2");
        int lessons = 0;
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject c : store.list("courses")) {
            if (!term.equals(Store.str(c, "schoolyearUid"))) continue;
            lessons = Math.max(lessons, Store.num(c, 0, "lessonNumbber2"));
            if ("1".equals(type) ? classId.equals(Store.str(c, "classUid")) : teacherId.equals(Store.str(c, "teacherUid"))) hits.add(c);
        }
        JsonObject week = new JsonObject();
        if (hits.isEmpty()) return json(200, week);
        for (int day = 1; day <= 5; day++) {
            JsonArray column = new JsonArray();
            for (int lesson = 1; lesson <= lessons; lesson++) {
                JsonObject cell = new JsonObject();
                for (JsonObject c : hits) {
                    if (Store.num(c, 0, "weekDays") == day && Store.num(c, 0, "lessonNumbber2") == lesson) {
                        cell = Store.copy(c);
                        cell.addProperty("subjectName", subjectName(Store.str(c, "subjectUid")));
                        cell.addProperty("className", Store.str(store.classByUid(Store.str(c, "classUid")), "name"));
                        cell.addProperty("teacherName", Store.str(store.userByUid(Store.str(c, "teacherUid")), "userName"));
                    }
                }
                cell.addProperty("weekDays", day);
                cell.addProperty("lessonNumbber2", lesson);
                cell.addProperty("totaLessonnum", lessons);
                column.add(cell);
            }
            week.add(String.valueOf(day), column);
        }
        return json(200, week);
    }

    // ------------------------------------------------------------------ class evaluation

    private static final java.time.format.DateTimeFormatter DAY = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd");

    private MockResponse teacherInfo(SchoolDispatcher.Call call) {
        JsonObject teacher = store.userByUid(SchoolDispatcher.percentDecode(call.pathParam));
        if (teacher == null || !Store.strings(teacher, "roles").contains("20001")) return error(404, "教师不存在");
        JsonObject info = new JsonObject();
        info.addProperty("uid", Store.str(teacher, "uid"));
        info.addProperty("schoolUid", Store.str(teacher, "schoolUid"));
        info.addProperty("teacherName", Store.str(teacher, "userName"));
        return json(200, info);
    }

    private JsonObject currentTermOf(String schoolUid) {
        for (JsonObject t : store.list("schoolTerms")) {
            if (schoolUid.equals(Store.str(t, "schoolUid")) && Store.bool(t, "current")) return t;
        }
        return null;
    }

    private static java.time.LocalDate day(long millis) {
        return java.time.Instant.ofEpochMilli(millis).atZone(java.time.ZoneId.systemDefault()).toLocalDate();
    }

    /**
     * The school week holding searchTime (today when empty): its number in the current term, the
     * term's week count, and its dates Monday to Friday; no dates outside the term.
     */
    private MockResponse weekDates(SchoolDispatcher.Call call) {
        JsonObject term = currentTermOf(call.query("schoolId"));
        if (term == null) return error(404, "未查询到学年学期信息");
        java.time.LocalDate base;
        try {
            base = call.query("searchTime").isEmpty() ? java.time.LocalDate.now() : java.time.LocalDate.parse(call.query("searchTime"), DAY);
        } catch (java.time.format.DateTimeParseException e) {
            return error(400, "日期格式应为 yyyy-MM-dd");
        }
        java.time.LocalDate monday = base.with(java.time.DayOfWeek.MONDAY);
        java.time.LocalDate firstMonday = day(Store.time(term, "beginDate")).with(java.time.DayOfWeek.MONDAY);
        int week = (int) (java.time.temporal.ChronoUnit.DAYS.between(firstMonday, monday) / 7) + 1;
        int total = Store.num(term, 20, "totalWeek");
        JsonObject reply = new JsonObject();
        reply.addProperty("week", week);
        reply.addProperty("totalWeek", total);
        reply.addProperty("searchTime", base.format(DAY));
        if (week >= 1 && week <= total) {
            JsonArray dates = new JsonArray();
            for (int i = 0; i < 5; i++) dates.add(monday.plusDays(i).format(DAY));
            reply.add("weekDateList", dates);
        }
        return json(200, reply);
    }

    private JsonObject classEvaluationOf(String lessonId, String classId, String date) {
        for (JsonObject e : store.list("classEvaluations")) {
            if (lessonId.equals(Store.str(e, "lessonid")) && classId.equals(Store.str(e, "classid")) && date.equals(Store.str(e, "evaluateTime"))) return e;
        }
        return null;
    }

    private JsonObject course(String uid) {
        for (JsonObject c : store.list("courses")) if (uid.equals(Store.str(c, "uid"))) return c;
        return null;
    }

    /** The lessons of one date (yyyy-MM-dd) that pass the filter, in lesson order, as the evaluation screens read them. */
    private MockResponse dayCourses(SchoolDispatcher.Call call, String key, String value) {
        return dayCourses(call, key, value, null);
    }

    /** As above; for a student's lessons each row also tells whether a praise (rewardType) or criticism (punishType) of the student exists. */
    private MockResponse dayCourses(SchoolDispatcher.Call call, String key, String value, String studentUid) {
        java.time.LocalDate date;
        try {
            date = java.time.LocalDate.parse(call.query("serchDate"), DAY);
        } catch (java.time.format.DateTimeParseException e) {
            return error(400, "日期格式应为 yyyy-MM-dd");
        }
        JsonObject term = currentTermOf(call.query("schoolUid"));
        if (term == null) return error(400, "未查询到学年学期信息");
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject c : store.list("courses")) {
            if (!Store.str(term, "uid").equals(Store.str(c, "schoolyearUid"))) continue;
            if (Store.num(c, 0, "weekDays") != date.getDayOfWeek().getValue() || !value.equals(Store.str(c, key))) continue;
            hits.add(c);
        }
        hits.sort((a, b) -> Store.num(a, 0, "lessonNumbber2") - Store.num(b, 0, "lessonNumbber2"));
        JsonArray list = new JsonArray();
        for (JsonObject c : hits) {
            String classUid = Store.str(c, "classUid");
            JsonObject row = new JsonObject();
            row.addProperty("uuid", Store.str(c, "uid"));
            row.addProperty("lessonid", Store.str(c, "uid"));
            row.addProperty("lessonUid", Store.str(c, "uid"));
            row.addProperty("lessonname", "第" + Store.num(c, 0, "lessonNumbber2") + "节");
            row.addProperty("classid", classUid);
            row.addProperty("className", Store.str(store.classByUid(classUid), "name"));
            row.addProperty("hlevelid", Store.str(c, "gradeUid"));
            row.addProperty("gradeName", Store.str(gradeOf(classUid), "name"));
            row.addProperty("subjectid", Store.str(c, "subjectUid"));
            row.addProperty("subjecname", subjectName(Store.str(c, "subjectUid")));
            row.addProperty("teacherid", Store.str(c, "teacherUid"));
            row.addProperty("courseStatus", date.isAfter(java.time.LocalDate.now()) ? 2 : 1);
            JsonObject evaluation = classEvaluationOf(Store.str(c, "uid"), classUid, date.format(DAY));
            if (evaluation != null) row.addProperty("clseValuateUid", Store.str(evaluation, "uid"));
            if (studentUid != null) {
                row.addProperty("rewardType", personEvaluationOf(Store.str(c, "uid"), studentUid, date.format(DAY), 0) == null ? 0 : 1);
                row.addProperty("punishType", personEvaluationOf(Store.str(c, "uid"), studentUid, date.format(DAY), 1) == null ? 0 : 1);
            }
            list.add(row);
        }
        return json(200, list);
    }

    private MockResponse dayCoursesOfTeacher(SchoolDispatcher.Call call) {
        return dayCourses(call, "teacherUid", call.query("teacherUid"));
    }

    private MockResponse dayCoursesOfClass(SchoolDispatcher.Call call) {
        return dayCourses(call, "classUid", call.query("classId"));
    }

    private MockResponse dayCoursesOfStudent(SchoolDispatcher.Call call) {
        JsonObject student = store.userByUid(call.query("studentId"));
        if (student == null) return error(404, "学生不存在");
        return dayCourses(call, "classUid", Store.str(student, "classUid"), Store.str(student, "uid"));
    }

    /** The evaluation items of a type ("1" class) with the results of a stored "cnum+answer&..." text. */
    private JsonArray evaluationItems(String type, String answers) {
        Map<String, String> results = new LinkedHashMap<>();
        for (String part : answers.split("&")) {
            if (!part.isEmpty()) results.put(part.substring(0, 1), part.substring(1));
        }
        JsonArray list = new JsonArray();
        for (JsonObject item : store.list("evaluateContents")) {
            if (!type.equals(Store.str(item, "ctype"))) continue;
            JsonObject row = new JsonObject();
            row.add("appEvaluatemodel", Store.copy(item));
            for (String key : new String[]{"cnum", "ccontent", "title"}) row.addProperty(key, Store.str(item, key));
            String result = results.get(Store.str(item, "cnum"));
            row.addProperty("result", result == null ? "" : result);
            list.add(row);
        }
        return list;
    }

    private MockResponse classEvaluation(SchoolDispatcher.Call call) {
        JsonObject e = classEvaluationOf(call.query("lessonId"), call.query("classId"), call.query("evaluateTime"));
        return json(200, e == null ? new JsonArray() : evaluationItems("1", Store.str(e, "ccontent")));
    }

    /** A lesson's class evaluation by its teacher, once, on the day or later. */
    private MockResponse createClassEvaluation(SchoolDispatcher.Call call) {
        JsonObject body = call.bodyJson();
        JsonObject c = course(Store.str(body, "lessonid"));
        String date = Store.str(body, "evaluateTime");
        if (c == null || !Store.str(c, "classUid").equals(Store.str(body, "classid"))) return error(404, "课程不存在");
        if (!call.uid().equals(Store.str(c, "teacherUid"))) return error(403, "只能评价自己任教的课程");
        java.time.LocalDate day;
        try {
            day = java.time.LocalDate.parse(date, DAY);
        } catch (java.time.format.DateTimeParseException e) {
            return error(400, "日期格式应为 yyyy-MM-dd");
        }
        if (day.getDayOfWeek().getValue() != Store.num(c, 0, "weekDays")) return error(400, "该日期没有这节课");
        if (day.isAfter(java.time.LocalDate.now())) return error(400, "课程尚未开始，不能评价");
        if (classEvaluationOf(Store.str(c, "uid"), Store.str(c, "classUid"), date) != null) return error(400, "该课程已评价");
        String answers = Store.str(body, "ccontent").trim();
        if (answers.isEmpty()) return error(400, "请完成评价");
        JsonObject e = new JsonObject();
        e.addProperty("uid", "ce-" + (store.list("classEvaluations").size() + 1) + "-" + Store.str(c, "uid"));
        for (String key : new String[]{"evaluateTime", "ccontent", "classid", "courseid", "lessonid", "hlevelid", "title"}) {
            e.addProperty(key, Store.str(body, key));
        }
        e.addProperty("teacherUid", call.uid());
        store.list("classEvaluations").add(e);
        String head = Store.str(store.classByUid(Store.str(c, "classUid")), "headTeacherUid");
        if (!head.isEmpty() && !head.equals(call.uid())) {
            store.addMessage(head, call.uid(), 1, "315", "课堂评价", Store.str(store.classByUid(Store.str(c, "classUid")), "name"),
                    Store.str(call.user(), "userName") + "评价了" + date + "的" + subjectName(Store.str(c, "subjectUid")) + "课。",
                    "evaluateTime", date, "lessonId", Store.str(c, "uid"), "classId", Store.str(c, "classUid"));
        }
        return json(201, message("评价成功"));
    }

    private MockResponse deleteClassEvaluation(SchoolDispatcher.Call call) {
        String uid = SchoolDispatcher.percentDecode(call.pathParam);
        for (JsonObject e : store.list("classEvaluations")) {
            if (!uid.equals(Store.str(e, "uid"))) continue;
            if (!call.uid().equals(Store.str(e, "teacherUid"))) return error(403, "只能删除自己的评价");
            store.list("classEvaluations").remove(e);
            return new MockResponse().setResponseCode(204);
        }
        return error(404, "评价不存在");
    }

    /** numbers 0 praise, 1 criticism; ctype "0"/"1" asks for the same. */
    private JsonObject personEvaluationOf(String lessonId, String studentId, String date, int numbers) {
        for (JsonObject e : store.list("personEvaluations")) {
            if (lessonId.equals(Store.str(e, "lessonid")) && studentId.equals(Store.str(e, "studentid"))
                    && date.equals(Store.str(e, "todate")) && Store.num(e, -1, "numbers") == numbers) return e;
        }
        return null;
    }

    /** type 1: the lesson's teacher; type 2: the class's head teacher. */
    private boolean mayEvaluate(JsonObject caller, JsonObject course, String type) {
        if (course == null) return false;
        if ("2".equals(type)) return Store.str(course, "classUid").equals(Store.str(caller, "headClassUid"));
        return Store.str(caller, "uid").equals(Store.str(course, "teacherUid"));
    }

    /** The students of the lesson's class, each with the praise and criticism of that lesson and date. */
    private MockResponse lessonStudents(SchoolDispatcher.Call call) {
        JsonObject c = course(call.query("lessonId"));
        if (c == null || !Store.str(c, "classUid").equals(call.query("classId"))) return error(404, "课程不存在");
        if (!mayEvaluate(call.user(), c, call.query("type"))) return error(403, "无权评价该课程的学生");
        JsonArray list = new JsonArray();
        for (JsonObject u : store.users) {
            if (!call.query("classId").equals(Store.str(u, "classUid")) || !Store.strings(u, "roles").contains("10001")) continue;
            JsonObject row = new JsonObject();
            JsonObject student = new JsonObject();
            student.addProperty("studentUid", Store.str(u, "uid"));
            student.addProperty("studentName", Store.str(u, "userName"));
            student.addProperty("studentPhoto", Store.str(u, "spacePhotoUrl"));
            row.add("infStudentClassVO", student);
            JsonObject praise = personEvaluationOf(call.query("lessonId"), Store.str(u, "uid"), call.query("evaluateTime"), 0);
            JsonObject blame = personEvaluationOf(call.query("lessonId"), Store.str(u, "uid"), call.query("evaluateTime"), 1);
            row.addProperty("rewardType", praise == null ? 0 : 1);
            row.addProperty("rewardUid", Store.str(praise, "uid"));
            row.addProperty("punishType", blame == null ? 0 : 1);
            row.addProperty("punishUid", Store.str(blame, "uid"));
            list.add(row);
        }
        return json(200, list);
    }

    private MockResponse createPersonEvaluation(SchoolDispatcher.Call call) {
        JsonObject body = call.bodyJson();
        JsonObject c = course(Store.str(body, "lessonid"));
        if (c == null || !Store.str(c, "classUid").equals(Store.str(body, "classid"))) return error(404, "课程不存在");
        if (!mayEvaluate(call.user(), c, "1") && !mayEvaluate(call.user(), c, "2")) return error(403, "无权评价该课程的学生");
        JsonObject student = store.userByUid(Store.str(body, "studentid"));
        if (student == null || !Store.str(c, "classUid").equals(Store.str(student, "classUid"))) return error(400, "该学生不在本班");
        int numbers = Store.num(body, -1, "numbers");
        if (numbers != 0 && numbers != 1) return error(400, "numbers 只能是 0（表扬）或 1（批评）");
        if (Store.str(body, "evaluate").trim().isEmpty()) return error(400, "请完成评价");
        if (personEvaluationOf(Store.str(c, "uid"), Store.str(student, "uid"), Store.str(body, "todate"), numbers) != null) {
            return error(400, numbers == 0 ? "该学生本节课已表扬" : "该学生本节课已批评");
        }
        JsonObject e = new JsonObject();
        e.addProperty("uid", "pe-" + (store.list("personEvaluations").size() + 1) + "-" + Store.str(student, "uid"));
        for (String key : new String[]{"todate", "evaluate", "classid", "subjectid", "lessonid", "classlevel", "studentid", "title"}) {
            e.addProperty(key, Store.str(body, key));
        }
        e.addProperty("numbers", numbers);
        e.addProperty("teacherUid", call.uid());
        store.list("personEvaluations").add(e);
        String head = Store.str(store.classByUid(Store.str(c, "classUid")), "headTeacherUid");
        if (!head.isEmpty() && !head.equals(call.uid())) evaluationMessage(head, call.uid(), e);
        return json(201, message("评价成功"));
    }

    /** A 301 message of a student's praise or criticism: the app opens the record from its bussinessapiMap. */
    private void evaluationMessage(String toUid, String fromUid, JsonObject e) {
        boolean praise = Store.num(e, 0, "numbers") == 0;
        List<String> said = new ArrayList<>();
        for (String part : Store.str(e, "evaluate").split("&")) if (part.length() > 1) said.add(part.substring(1).replace("!!", "、"));
        String text = Store.str(store.userByUid(Store.str(e, "studentid")), "userName") + "在" + Store.str(e, "todate")
                + "的课上受到" + (praise ? "表扬" : "批评") + "：" + String.join("，", said);
        store.addMessage(toUid, fromUid, 1, "301", "课堂表现", Store.str(e, "title"), text,
                "studentId", Store.str(e, "studentid"), "ctype", praise ? "0" : "1",
                "evaluateTime", Store.str(e, "todate"), "lessonId", Store.str(e, "lessonid"));
    }

    /** One student's praise (ctype 0) or criticism (ctype 1) of a lesson, for the student, parents and teachers. */
    private MockResponse personEvaluation(SchoolDispatcher.Call call) {
        JsonObject e = personEvaluationOf(call.query("lessonId"), call.query("studentId"), call.query("evaluateTime"),
                "1".equals(call.query("ctype")) ? 1 : 0);
        if (e == null) return error(404, "暂无评价");
        if (!maySee(call.user(), Store.str(e, "studentid"), Store.str(e, "classid"))) return error(403, "无权查看该评价");
        Map<String, String> results = new LinkedHashMap<>();
        for (String part : Store.str(e, "evaluate").split("&")) if (!part.isEmpty()) results.put(part.substring(0, 1), part.substring(1));
        JsonArray items = new JsonArray();
        String[][] rows = {{"1", "1", Store.num(e, 0, "numbers") == 0 ? "表扬" : "批评"}, {"2", "2", "老师评语"}};
        for (String[] r : rows) {
            JsonObject item = new JsonObject();
            item.addProperty("cnum", r[0]);
            item.addProperty("ccontent", r[1]);
            item.addProperty("title", r[2]);
            item.addProperty("result", results.containsKey(r[0]) ? results.get(r[0]) : "");
            items.add(item);
        }
        JsonObject detail = new JsonObject();
        detail.addProperty("uid", Store.str(e, "uid"));
        detail.addProperty("studentid", Store.str(e, "studentid"));
        detail.add("valuateContentList", items);
        return json(200, detail);
    }

    private MockResponse deletePersonEvaluation(SchoolDispatcher.Call call) {
        String uid = SchoolDispatcher.percentDecode(call.pathParam);
        for (JsonObject e : store.list("personEvaluations")) {
            if (!uid.equals(Store.str(e, "uid"))) continue;
            if (!call.uid().equals(Store.str(e, "teacherUid"))) return error(403, "只能删除自己的评价");
            store.list("personEvaluations").remove(e);
            return new MockResponse().setResponseCode(204);
        }
        return error(404, "评价不存在");
    }

    /** Sends the record to the student's parents as a message. */
    private MockResponse pushPersonEvaluation(SchoolDispatcher.Call call) {
        JsonObject e = personEvaluationOf(call.query("lessonId"), call.query("studentId"), call.query("evaluateTime"),
                "1".equals(call.query("ctype")) ? 1 : 0);
        if (e == null) return error(404, "暂无评价");
        JsonObject c = course(Store.str(e, "lessonid"));
        if (!mayEvaluate(call.user(), c, "1") && !mayEvaluate(call.user(), c, "2")) return error(403, "无权推送该评价");
        for (String parent : store.parentsOf(Store.str(e, "studentid"))) evaluationMessage(parent, call.uid(), e);
        return json(200, message("推送成功"));
    }

    // ------------------------------------------------------------------ questionnaires

    private JsonObject questionnaire(String uid) {
        for (JsonObject q : store.list("questionnaires")) if (uid.equals(Store.str(q, "uid"))) return q;
        return null;
    }

    private boolean targets(JsonObject q, JsonObject user) {
        for (String role : Store.strings(user, "roles")) if (Store.strings(q, "targetRoles").contains(role)) return true;
        return false;
    }

    private List<JsonObject> answersOf(String questionnaireUid, String userUid) {
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject a : store.list("questionnaireAnswers")) {
            if (questionnaireUid.equals(Store.str(a, "questionUid")) && userUid.equals(Store.str(a, "userUid"))) hits.add(a);
        }
        return hits;
    }

    /** where.type 0: questionnaires for the caller (isOperation 1 once answered); 1: those the caller started. */
    private MockResponse questionnaires(SchoolDispatcher.Call call) {
        JsonObject req = call.pathJson();
        JsonObject where = Store.obj(req, "where");
        int type = Store.num(where, 0, "type");
        int status = Store.num(where, 0, "status");
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject q : store.list("questionnaires")) {
            if (status != 0 && Store.num(q, 1, "status") != status) continue;
            boolean mine = type == 1 ? call.uid().equals(Store.str(q, "creatorUid")) : targets(q, call.user());
            if (!mine) continue;
            JsonObject row = new JsonObject();
            row.addProperty("uid", Store.str(q, "uid"));
            row.addProperty("cname", Store.str(q, "cname"));
            row.addProperty("answerMemo", Store.str(q, "answerMemo"));
            row.addProperty("isOperation", answersOf(Store.str(q, "uid"), call.uid()).isEmpty() ? 0 : 1);
            row.addProperty("questionExamineNumber", answeredCount(Store.str(q, "uid")));
            hits.add(row);
        }
        return json(200, Store.page(hits, Store.num(req, 1, "pageNum"), Store.num(req, 14, "pageSize")));
    }

    private int answeredCount(String questionnaireUid) {
        List<String> users = new ArrayList<>();
        for (JsonObject a : store.list("questionnaireAnswers")) {
            if (questionnaireUid.equals(Store.str(a, "questionUid")) && !users.contains(Store.str(a, "userUid"))) users.add(Store.str(a, "userUid"));
        }
        return users.size();
    }

    /** The questions, each with the questionnaire's uid, title and memo, and the caller's answer. */
    private MockResponse questionnaireContent(SchoolDispatcher.Call call) {
        JsonObject q = questionnaire(SchoolDispatcher.percentDecode(call.pathParam));
        if (q == null) return error(404, "问卷不存在");
        List<JsonObject> answers = answersOf(Store.str(q, "uid"), call.uid());
        JsonArray list = new JsonArray();
        for (JsonElement e : q.getAsJsonArray("questions")) {
            JsonObject row = Store.copy(e.getAsJsonObject());
            row.addProperty("uid", Store.str(q, "uid"));
            row.addProperty("cname", Store.str(q, "cname"));
            row.addProperty("answerMemo", Store.str(q, "answerMemo"));
            row.addProperty("isOperation", answers.isEmpty() ? 0 : 1);
            for (JsonObject a : answers) {
                if (Store.num(a, 0, "indexNo") == Store.num(row, 0, "indexNo")) row.addProperty("answer", Store.str(a, "answer"));
            }
            list.add(row);
        }
        return json(200, list);
    }

    private MockResponse answerQuestionnaire(SchoolDispatcher.Call call) {
        JsonArray details = call.bodyJson().getAsJsonArray("answerDetailList");
        if (details == null || details.size() == 0) return error(400, "请回答问卷");
        String uid = Store.str(details.get(0).getAsJsonObject(), "questionUid");
        JsonObject q = questionnaire(uid);
        if (q == null) return error(404, "问卷不存在");
        if (Store.num(q, 1, "status") != 1) return error(400, "问卷已结束");
        if (!targets(q, call.user())) return error(403, "您不在该问卷的调查范围内");
        if (!answersOf(uid, call.uid()).isEmpty()) return error(400, "您已提交过该问卷");
        Map<Integer, String> given = new LinkedHashMap<>();
        for (JsonElement e : details) {
            JsonObject d = e.getAsJsonObject();
            if (!uid.equals(Store.str(d, "questionUid"))) return error(400, "答案不属于同一问卷");
            given.put(Store.num(d, 0, "indexNo"), Store.str(d, "answer"));
        }
        for (JsonElement e : q.getAsJsonArray("questions")) {
            JsonObject question = e.getAsJsonObject();
            int index = Store.num(question, 0, "indexNo");
            String answer = given.containsKey(index) ? given.get(index) : "";
            if (Store.num(question, 1, "isRequired") == 0 && answer.isEmpty()) return error(400, "第" + index + "题为必答题");
            if (!answer.isEmpty() && Store.num(question, 0, "questionTypes") != 5) {
                for (String letter : answer.split("/")) {
                    String option = Store.str(question, "select" + letter.toLowerCase());
                    if (letter.length() != 1 || option.isEmpty()) return error(400, "第" + index + "题的选项无效");
                }
                if (Store.num(question, 0, "questionTypes") == 0 && answer.contains("/")) return error(400, "第" + index + "题为单选题");
            }
        }
        for (Map.Entry<Integer, String> a : given.entrySet()) {
            JsonObject row = new JsonObject();
            row.addProperty("questionUid", uid);
            row.addProperty("userUid", call.uid());
            row.addProperty("indexNo", a.getKey());
            row.addProperty("answer", a.getValue());
            store.list("questionnaireAnswers").add(row);
        }
        return json(201, message("提交成功"));
    }

    /** Ends a questionnaire the caller started: status 3. */
    private MockResponse finishQuestionnaire(SchoolDispatcher.Call call) {
        JsonObject q = questionnaire(SchoolDispatcher.percentDecode(call.pathParam));
        if (q == null) return error(404, "问卷不存在");
        if (!call.uid().equals(Store.str(q, "creatorUid"))) return error(403, "只能结束自己发起的问卷");
        if (Store.num(q, 1, "status") != 1) return error(400, "问卷已结束");
        q.addProperty("status", 3);
        return new MockResponse().setResponseCode(204);
    }

    // ------------------------------------------------------------------ votes

    private JsonObject vote(String uid) {
        for (JsonObject v : store.list("votes")) if (uid.equals(Store.str(v, "uid"))) return v;
        return null;
    }

    private boolean voted(String voteUid, String userUid) {
        for (JsonObject r : store.list("voteResults")) {
            if (voteUid.equals(Store.str(r, "voteUid")) && userUid.equals(Store.str(r, "userUid"))) return true;
        }
        return false;
    }

    private JsonObject voteRow(JsonObject v) {
        JsonObject row = new JsonObject();
        for (String key : new String[]{"uid", "cname", "ruleMemo", "bigMapUrl"}) row.addProperty(key, Store.str(v, key));
        row.addProperty("beginTime", Store.time(v, "beginTime"));
        row.addProperty("endTime", Store.time(v, "endTime"));
        return row;
    }

    private MockResponse votePage(SchoolDispatcher.Call call, boolean joinedOnly) {
        JsonObject req = call.pathJson();
        String people = Store.str(Store.obj(req, "where"), "peopleId");
        if (joinedOnly && !people.isEmpty() && !people.equals(call.uid())) return error(403, "只能查看自己参加的投票");
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject v : store.list("votes")) {
            if (joinedOnly && !voted(Store.str(v, "uid"), call.uid())) continue;
            if (!joinedOnly && !running(v)) continue; // the online list holds the running votes
            hits.add(voteRow(v));
        }
        hits.sort((a, b) -> Long.compare(Store.time(b, "beginTime"), Store.time(a, "beginTime")));
        return json(200, Store.page(hits, Store.num(req, 1, "pageNum"), Store.num(req, 10, "pageSize")));
    }

    private MockResponse allVotes(SchoolDispatcher.Call call) {
        return votePage(call, false);
    }

    private MockResponse joinedVotes(SchoolDispatcher.Call call) {
        return votePage(call, true);
    }

    /** The vote with its works and counts; allowVote while it runs and the caller has not voted. */
    private MockResponse voteInfo(SchoolDispatcher.Call call) {
        JsonObject v = vote(SchoolDispatcher.percentDecode(call.pathParam));
        if (v == null) return error(404, "投票不存在");
        JsonObject info = Store.copy(v);
        info.remove("works");
        info.addProperty("beginTime", Store.time(v, "beginTime"));
        info.addProperty("endTime", Store.time(v, "endTime"));
        info.addProperty("allowVote", running(v) && !voted(Store.str(v, "uid"), call.uid()));
        JsonArray works = new JsonArray();
        for (JsonElement w : v.getAsJsonArray("works")) {
            JsonObject work = Store.copy(w.getAsJsonObject());
            work.addProperty("activityUid", Store.str(v, "uid"));
            int count = 0;
            for (JsonObject r : store.list("voteResults")) if (Store.str(work, "uid").equals(Store.str(r, "worksUid"))) count++;
            work.addProperty("voteNumber", Store.num(work, 0, "voteNumber") + count);
            works.add(work);
        }
        info.add("infVoteWorksVOList", works);
        return json(200, info);
    }

    private static boolean running(JsonObject v) {
        long now = System.currentTimeMillis();
        return Store.time(v, "beginTime") <= now && now < Store.time(v, "endTime");
    }

    /** Checks the ballot against the vote's rules, then counts it. */
    private MockResponse castVote(SchoolDispatcher.Call call, boolean batch) {
        JsonObject body = call.bodyJson();
        JsonObject v = vote(Store.str(body, "uid"));
        if (v == null) return error(404, "投票不存在");
        if (!running(v)) return error(400, "投票不在进行中");
        if (voted(Store.str(v, "uid"), call.uid())) return error(400, "您已经投过票了");
        JsonArray results = body.getAsJsonArray("resultList");
        int count = results == null ? 0 : results.size();
        int type = Store.num(v, 0, "voteType");
        if (!batch && (type != 0 || count != 1)) return error(400, "单选投票只能选择一项");
        if (batch && type != 1) return error(400, "该投票为单选投票");
        int min = Store.num(v, 1, "everyVoteMinnumber");
        int max = Store.num(v, 1, "everyVoteMaxnumber");
        if (batch && (count < min || count > max)) return error(400, "请选择" + min + "到" + max + "项");
        List<String> works = new ArrayList<>();
        for (JsonElement w : v.getAsJsonArray("works")) works.add(Store.str(w.getAsJsonObject(), "uid"));
        List<String> picked = new ArrayList<>();
        for (JsonElement e : results) {
            JsonObject r = e.getAsJsonObject();
            String work = Store.str(r, "worksUid");
            if (!works.contains(work)) return error(400, "投票对象不存在");
            if (picked.contains(work)) return error(400, "不能重复投给同一对象");
            if (!call.uid().equals(Store.str(r, "userUid"))) return error(403, "只能以自己的身份投票");
            picked.add(work);
        }
        for (String work : picked) {
            JsonObject row = new JsonObject();
            row.addProperty("voteUid", Store.str(v, "uid"));
            row.addProperty("worksUid", work);
            row.addProperty("userUid", call.uid());
            store.list("voteResults").add(row);
        }
        return json(201, message("投票成功"));
    }

    private MockResponse singleVote(SchoolDispatcher.Call call) {
        return castVote(call, false);
    }

    private MockResponse batchVote(SchoolDispatcher.Call call) {
        return castVote(call, true);
    }

    private static JsonObject message(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("message", text);
        return o;
    }
}
