// Replacement school server (stand-in for the school's server): homework, online tests, question bank and error book.
package cn.welretia.server;

import static cn.welretia.server.SchoolDispatcher.error;
import static cn.welretia.server.SchoolDispatcher.json;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;

/**
 * Homework and online tests (area F) and the error book (G): a teacher publishes homework to the
 * classes he teaches, each student of those classes gets a sign-off record that the student's
 * parent signs; a teacher's test paper is answered by the students of its class, whose wrong
 * answers fill the error book.
 * Seed keys: "homeworks" (sendStatus 0 draft / 1 published, classid comma-joined, urgeTimes per
 * class), "homeworkStatus" (one per homework and student), "testPapers" (with their questions),
 * "testAnswers" (one per paper, student and question).
 */
final class HomeworkRoutes {

    private static final String V3 = "api/service/v3/";

    private final Store store;

    private HomeworkRoutes(Store store) {
        this.store = store;
    }

    static void register(SchoolDispatcher d, Store store) {
        HomeworkRoutes r = new HomeworkRoutes(store);
        d.route("GET", "api/service/class/infClass", true, r::teacherClasses);
        d.route("GET", V3 + "periodsubject/findsubjectbyuser", true, r::teacherSubjects);
        d.route("GET", V3 + "appHomework/teacher", true, r::newestByTeacher);
        d.route("GET", V3 + "appHomework/page/teach/{json}", true, r::pageByTeacher);
        d.route("GET", V3 + "appHomework/page/teachbystatus/{json}", true, r::draftsByTeacher);
        d.route("GET", V3 + "appHomework/page/student/{json}", true, r::pageByStudent);
        d.route("GET", V3 + "appHomework/getHomeworkbyuid", true, r::teacherHomework);
        d.route("GET", V3 + "appHomework/getHomework", true, r::studentHomework);
        d.route("POST", V3 + "appHomework/urge", true, r::urgeHomework);
        d.route("POST", V3 + "appHomework", true, r::publish);
        // The app's updateJob names "{uid}" in its path without filling it; the uid is in the body.
        d.route("PUT", V3 + "appHomework/{json}", true, r::update);
        d.route("PUT", V3 + "appHwcompstatus/byHwAndStu", true, r::sign);
        d.route("GET", V3 + "infUnittestPaper/topten", true, r::newestByStudent);
        d.route("GET", V3 + "infUnittestPaper/findTestPaper", true, r::teacherTest);
        d.route("GET", V3 + "infUnittestAnswerResult/selectStudentListByTest/{json}", true, r::testStudents);
        d.route("GET", V3 + "infUnittestAnswerResult/selectQuestionCurrent/{json}", true, r::testQuestions);
        d.route("POST", V3 + "infUnittestAnswerResult/aKeyToUrge", true, r::urgeTest);
        d.route("GET", V3 + "infUnittestPaper/pagefindByStudent/{json}", true, r::testToDo);
        d.route("POST", V3 + "infUnittestAnswerResult/submitResult", true, r::submitResult);
        d.route("GET", V3 + "infUnittestPaper/findStudentTestPaper", true, r::studentTestResult);
        d.route("GET", V3 + "infUnittestPaper/pageByClassGroup/{json}", true, r::testsByTeacher);
        d.route("GET", V3 + "infUnittestPaper/pageByDraft/{json}", true, r::testDraftsByTeacher);
        d.route("GET", V3 + "infUnittestPaper/pageByStudent/{json}", true, r::testsByStudent);
        d.route("POST", V3 + "infUnittestPaper", true, r::saveTestDraft);
        // modifyQuestionBank names "{uid}" in its path without filling it; the uid is in the body.
        d.route("PUT", V3 + "infUnittestPaper/{json}", true, r::modifyTestDraft);
        d.route("POST", V3 + "infUnittestPaper/createTestPaper", true, r::publishTest);
        d.route("GET", V3 + "infUnittestErrortable/SelectTestList/{json}", true, r::errorSubjects);
        d.route("GET", V3 + "infUnittestErrortable/pageSelectGroupTestList/{json}", true, r::errorPapers);
        d.route("GET", V3 + "infUnittestPaper/pageSelectList/{json}", true, r::errorQuestions);
        d.route("POST", V3 + "infUnittestPaper/submitResultList", true, r::redoErrors);
    }

    // ------------------------------------------------------------------ school lookups

    private String subjectName(String subjectUid) {
        for (JsonElement s : store.school.getAsJsonArray("subjects")) {
            if (subjectUid.equals(Store.str(s.getAsJsonObject(), "uid"))) return Store.str(s.getAsJsonObject(), "name");
        }
        return "";
    }

    private String className(String classUid) {
        JsonObject c = store.classByUid(classUid);
        return c == null ? "" : Store.str(c, "name");
    }

    private List<JsonObject> studentsOf(String classUid) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject u : store.users) {
            if (Store.strings(u, "roles").contains("10001") && classUid.equals(Store.str(u, "classUid"))) result.add(u);
        }
        return result;
    }

    /** The teacher's classes for a subject ("" for any). */
    private List<String> taughtClasses(JsonObject teacher, String subjectUid) {
        List<String> result = new ArrayList<>();
        JsonArray teach = teacher.getAsJsonArray("teachClasses");
        if (teach != null) {
            for (JsonElement t : teach) {
                JsonObject o = t.getAsJsonObject();
                if ((subjectUid.isEmpty() || subjectUid.equals(Store.str(o, "subjectUid")))
                        && !result.contains(Store.str(o, "classUid"))) {
                    result.add(Store.str(o, "classUid"));
                }
            }
        }
        return result;
    }

    /** Whether the user is the student, or a parent of the student. */
    private static boolean speaksFor(JsonObject user, String studentUid) {
        return studentUid.equals(Store.str(user, "uid")) || Store.strings(user, "children").contains(studentUid);
    }

    private static List<String> classIds(JsonObject homework) {
        return split(Store.str(homework, "classid"));
    }

    private static List<String> split(String commaJoined) {
        List<String> result = new ArrayList<>();
        for (String c : commaJoined.split(",")) if (!c.trim().isEmpty()) result.add(c.trim());
        return result;
    }

    private JsonObject homework(String uid) {
        for (JsonObject h : store.list("homeworks")) if (uid.equals(Store.str(h, "uid"))) return h;
        return null;
    }

    private List<JsonObject> statuses(String homeworkUid, String classUid) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject s : store.list("homeworkStatus")) {
            if (homeworkUid.equals(Store.str(s, "hworkid")) && (classUid.isEmpty() || classUid.equals(Store.str(s, "classid")))) {
                result.add(s);
            }
        }
        return result;
    }

    private JsonObject status(String homeworkUid, String studentUid) {
        for (JsonObject s : store.list("homeworkStatus")) {
            if (homeworkUid.equals(Store.str(s, "hworkid")) && studentUid.equals(Store.str(s, "studentid"))) return s;
        }
        return null;
    }

    private static int signedCount(List<JsonObject> statuses) {
        int n = 0;
        for (JsonObject s : statuses) if (Store.num(s, 0, "issign") == 1) n++;
        return n;
    }

    // ------------------------------------------------------------------ classes and subjects

    private MockResponse teacherClasses(SchoolDispatcher.Call call) {
        JsonObject teacher = store.userByUid(call.query("teacherUid"));
        JsonArray list = new JsonArray();
        if (teacher != null) {
            for (String classUid : taughtClasses(teacher, call.query("subjectUid"))) {
                JsonObject c = new JsonObject();
                c.addProperty("classUid", classUid);
                c.addProperty("className", className(classUid));
                c.addProperty("ownerType", "1");
                c.addProperty("classCode", classUid);
                c.add("infStudentFamilyList", new JsonArray());
                list.add(c);
            }
        }
        return json(200, list);
    }

    private MockResponse teacherSubjects(SchoolDispatcher.Call call) {
        JsonObject teacher = store.userByUid(call.query("teacherUid"));
        if (teacher == null) return error(404, "没有该教师");
        List<String> seen = new ArrayList<>();
        JsonArray list = new JsonArray();
        JsonArray teach = teacher.getAsJsonArray("teachClasses");
        if (teach != null) {
            for (JsonElement t : teach) {
                String subjectUid = Store.str(t.getAsJsonObject(), "subjectUid");
                if (seen.contains(subjectUid)
                        || !QuestionBankRoutes.inPeriod(store, call.query("periodUid"), Store.str(t.getAsJsonObject(), "classUid"))) continue;
                seen.add(subjectUid);
                JsonObject s = new JsonObject();
                s.addProperty("subjectUid", subjectUid);
                s.addProperty("subjectName", subjectName(subjectUid));
                list.add(s);
            }
        }
        return json(200, list);
    }

    // ------------------------------------------------------------------ homework: teacher

    /** One row of a homework as it went to one class (RspHomework / RspClassroomTask.ListBean). */
    private JsonObject homeworkRow(JsonObject h, String classUid) {
        List<JsonObject> statuses = statuses(Store.str(h, "uid"), classUid);
        JsonObject row = new JsonObject();
        row.addProperty("type", 1);
        row.addProperty("uid", Store.str(h, "uid"));
        row.addProperty("classUid", classUid);
        row.addProperty("classid", Store.str(h, "classid"));
        row.addProperty("className", className(classUid));
        row.addProperty("subjectUid", Store.str(h, "subjectUid"));
        row.addProperty("subjectName", subjectName(Store.str(h, "subjectUid")));
        row.addProperty("title", Store.str(h, "title"));
        row.addProperty("content", Store.str(h, "content"));
        row.addProperty("sendTime", Store.time(h, "publishTime"));
        row.addProperty("studentSumCount", statuses.size());
        row.addProperty("studnetSumCount", statuses.size());
        row.addProperty("studentSignCount", signedCount(statuses));
        row.add("imageList", h.has("imageList") ? h.get("imageList") : new JsonArray());
        return row;
    }

    private List<JsonObject> publishedRows(String teacherUid) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject h : store.list("homeworks")) {
            if (Store.num(h, 0, "sendStatus") != 1 || !teacherUid.equals(Store.str(h, "createAuthorId"))) continue;
            for (String classUid : classIds(h)) rows.add(homeworkRow(h, classUid));
        }
        sortBySendTime(rows);
        return rows;
    }

    private MockResponse newestByTeacher(SchoolDispatcher.Call call) {
        List<JsonObject> rows = publishedRows(call.uid());
        for (JsonObject p : store.list("testPapers")) {
            if (call.uid().equals(Store.str(p, "createAuthorId"))) rows.add(testRow(p));
        }
        sortBySendTime(rows);
        return json(200, array(rows.subList(0, Math.min(10, rows.size()))));
    }

    private MockResponse pageByTeacher(SchoolDispatcher.Call call) {
        JsonObject req = call.pathJson();
        return json(200, Store.page(publishedRows(call.uid()), Store.num(req, 1, "pageNum"), Store.num(req, 12, "pageSize")));
    }

    private MockResponse draftsByTeacher(SchoolDispatcher.Call call) {
        JsonObject req = call.pathJson();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject h : store.list("homeworks")) {
            if (Store.num(h, 0, "sendStatus") == 0 && call.uid().equals(Store.str(h, "createAuthorId"))) {
                rows.add(homeworkRow(h, ""));
            }
        }
        sortBySendTime(rows);
        return json(200, Store.page(rows, Store.num(req, 1, "pageNum"), Store.num(req, 12, "pageSize")));
    }

    /** The homework with the sign-off list of one class; only its author reads it. */
    private MockResponse teacherHomework(SchoolDispatcher.Call call) {
        JsonObject h = homework(call.query("uid"));
        String classUid = call.query("classUid");
        if (h == null || !classIds(h).contains(classUid)) return error(404, "作业不存在");
        if (!call.uid().equals(Store.str(h, "createAuthorId"))) return error(403, "无权查看该作业");
        JsonObject detail = homeworkRow(h, classUid);
        detail.addProperty("sendStatus", Store.num(h, 0, "sendStatus"));
        JsonObject urgeTimes = Store.obj(h, "urgeTimes");
        detail.addProperty("urgeTime", urgeTimes.has(classUid) ? urgeTimes.get(classUid).getAsLong() : 0L);
        JsonArray list = new JsonArray();
        for (JsonObject s : statuses(Store.str(h, "uid"), classUid)) {
            JsonObject student = store.userByUid(Store.str(s, "studentid"));
            JsonObject row = Store.copy(s);
            row.addProperty("studentUid", Store.str(s, "studentid"));
            row.addProperty("studentName", Store.str(student, "userName"));
            row.addProperty("studentname", Store.str(student, "userName"));
            row.addProperty("studentPhotoUrl", Store.str(student, "spacePhotoUrl"));
            list.add(row);
        }
        detail.add("appHwcompstatusList", list);
        return json(200, detail);
    }

    private MockResponse urgeHomework(SchoolDispatcher.Call call) {
        JsonObject body = call.bodyJson();
        JsonObject h = homework(Store.str(body, "uid"));
        String classUid = Store.str(body, "classUid");
        if (h == null || !classIds(h).contains(classUid)) return error(404, "作业不存在");
        if (!call.uid().equals(Store.str(h, "createAuthorId"))) return error(403, "无权催签该作业");
        List<JsonObject> statuses = statuses(Store.str(h, "uid"), classUid);
        if (signedCount(statuses) == statuses.size()) return error(400, "全部家长已签收");
        if (!h.has("urgeTimes")) h.add("urgeTimes", new JsonObject());
        h.getAsJsonObject("urgeTimes").addProperty(classUid, System.currentTimeMillis());
        for (JsonObject s : statuses) {
            if (Store.num(s, 0, "issign") == 1) continue;
            tell(Store.str(s, "studentid"), call.uid(), "306", "作业催签", Store.str(h, "title"),
                    "作业“" + Store.str(h, "title") + "”还没有签收，请尽快完成并签收。",
                    "uid", Store.str(h, "uid"), "userID", Store.str(s, "studentid"));
        }
        return json(201, new JsonObject());
    }

    /** An unread message to the student and to the student's parents (306 opens a homework, 307 the tests). */
    private void tell(String studentUid, String fromUid, String code, String name, String title, String text, String... business) {
        List<String> told = store.parentsOf(studentUid);
        told.add(0, studentUid);
        for (String to : told) store.addMessage(to, fromUid, 3, code, name, title, text, business);
    }

    /** Title and content required; publishing needs 1-15 of the teacher's classes of the subject. */
    private MockResponse checkHomework(SchoolDispatcher.Call call, JsonObject body, List<String> classes) {
        if (Store.str(body, "title").trim().isEmpty() || Store.str(body, "content").trim().isEmpty()) {
            return error(400, "标题和内容不能为空");
        }
        if (Store.num(body, 0, "sendStatus") == 1 && classes.isEmpty()) return error(400, "请选择班级");
        if (classes.size() > 15) return error(400, "最多选择15个班级");
        List<String> taught = taughtClasses(call.user(), Store.str(body, "subjectUid"));
        for (String c : classes) if (!taught.contains(c)) return error(403, "不能向未任教的班级发布作业");
        return null;
    }

    private void fill(JsonObject h, JsonObject body) {
        h.addProperty("title", Store.str(body, "title").trim());
        h.addProperty("content", Store.str(body, "content").trim());
        h.addProperty("subjectUid", Store.str(body, "subjectUid"));
        h.addProperty("classid", Store.str(body, "classid"));
        h.addProperty("sendStatus", Store.num(body, 0, "sendStatus"));
        h.addProperty("publishTime", System.currentTimeMillis());
        JsonArray images = new JsonArray();
        JsonArray resources = body.getAsJsonArray("resourceUrlList");
        if (resources != null) {
            for (JsonElement e : resources) {
                JsonObject r = e.getAsJsonObject();
                JsonObject image = new JsonObject();
                image.addProperty("uid", Store.str(r, "fileDetailUid"));
                image.addProperty("name", Store.str(r, "name"));
                image.addProperty("url", Store.str(r, "filePathName"));
                image.addProperty("thumbnailName", Store.str(r, "thumbnailName"));
                image.addProperty("thumbnailUrl", Store.str(r, "thumbnailUrl"));
                images.add(image);
            }
        }
        h.add("imageList", images);
        // Published homework reaches every student of its classes (and so their parents).
        if (Store.num(h, 0, "sendStatus") == 1) {
            for (String classUid : classIds(h)) {
                for (JsonObject student : studentsOf(classUid)) {
                    if (status(Store.str(h, "uid"), Store.str(student, "uid")) != null) continue;
                    JsonObject s = new JsonObject();
                    s.addProperty("uid", "hws-" + (store.list("homeworkStatus").size() + 1));
                    s.addProperty("hworkid", Store.str(h, "uid"));
                    s.addProperty("classid", classUid);
                    s.addProperty("studentid", Store.str(student, "uid"));
                    s.addProperty("issign", 0);
                    s.addProperty("isread", 0);
                    store.list("homeworkStatus").add(s);
                    tell(Store.str(student, "uid"), Store.str(h, "createAuthorId"), "306", "作业通知", Store.str(h, "title"),
                            "新作业：" + Store.str(h, "title") + "。" + Store.str(h, "content"),
                            "uid", Store.str(h, "uid"), "userID", Store.str(student, "uid"));
                }
            }
        }
    }

    private MockResponse publish(SchoolDispatcher.Call call) {
        JsonObject body = call.bodyJson();
        List<String> classes = classIds(body);
        MockResponse refused = checkHomework(call, body, classes);
        if (refused != null) return refused;
        JsonObject h = new JsonObject();
        h.addProperty("uid", "hw-" + (store.list("homeworks").size() + 1) + "-" + System.nanoTime() % 10000);
        h.addProperty("createAuthorId", call.uid());
        fill(h, body);
        store.list("homeworks").add(h);
        return json(201, new JsonObject());
    }

    private MockResponse update(SchoolDispatcher.Call call) {
        JsonObject body = call.bodyJson();
        JsonObject h = homework(call.pathParam);
        if (h == null) return error(404, "作业不存在");
        if (!call.uid().equals(Store.str(h, "createAuthorId"))) return error(403, "无权修改该作业");
        if (Store.num(h, 0, "sendStatus") == 1) return error(400, "已发布的作业不能修改");
        List<String> classes = classIds(body);
        MockResponse refused = checkHomework(call, body, classes);
        if (refused != null) return refused;
        fill(h, body);
        return json(200, new JsonObject());
    }

    // ------------------------------------------------------------------ homework: student and parent

    private MockResponse pageByStudent(SchoolDispatcher.Call call) {
        JsonObject req = call.pathJson();
        String studentUid = Store.str(Store.obj(req, "where"), "userUid");
        if (!speaksFor(call.user(), studentUid)) return error(403, "无权查看该学生的作业");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject s : store.list("homeworkStatus")) {
            if (!studentUid.equals(Store.str(s, "studentid"))) continue;
            JsonObject h = homework(Store.str(s, "hworkid"));
            if (h == null) continue;
            JsonObject row = homeworkRow(h, Store.str(s, "classid"));
            row.addProperty("signFlag", Store.num(s, 0, "issign"));
            rows.add(row);
        }
        sortBySendTime(rows);
        return json(200, Store.page(rows, Store.num(req, 1, "pageNum"), Store.num(req, 10, "pageSize")));
    }

    /** The student's homework not yet signed off and tests not yet done, newest first, ten at most. */
    private MockResponse newestByStudent(SchoolDispatcher.Call call) {
        String studentUid = call.query("studentUid");
        if (!speaksFor(call.user(), studentUid)) return error(403, "无权查看该学生的作业");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject s : store.list("homeworkStatus")) {
            if (!studentUid.equals(Store.str(s, "studentid")) || Store.num(s, 0, "issign") == 1) continue;
            JsonObject h = homework(Store.str(s, "hworkid"));
            if (h != null) rows.add(homeworkRow(h, Store.str(s, "classid")));
        }
        JsonObject student = store.userByUid(studentUid);
        for (JsonObject p : store.list("testPapers")) {
            if (Store.str(p, "classUid").equals(Store.str(student, "classUid")) && answers(p, studentUid).isEmpty()) {
                rows.add(testRow(p));
            }
        }
        sortBySendTime(rows);
        return json(200, array(rows.subList(0, Math.min(10, rows.size()))));
    }

    private MockResponse studentHomework(SchoolDispatcher.Call call) {
        String studentUid = call.query("userID");
        if (!speaksFor(call.user(), studentUid)) return error(403, "无权查看该学生的作业");
        JsonObject s = status(call.query("uid"), studentUid);
        JsonObject h = homework(call.query("uid"));
        if (s == null || h == null) return error(404, "作业不存在");
        if (studentUid.equals(call.uid())) s.addProperty("isread", 1);
        JsonObject detail = homeworkRow(h, Store.str(s, "classid"));
        detail.addProperty("signFlag", Store.num(s, 0, "issign"));
        return json(200, detail);
    }

    /** Only a parent of the student signs the homework off. */
    private MockResponse sign(SchoolDispatcher.Call call) {
        JsonObject body = call.bodyJson();
        String studentUid = Store.str(body, "studentid");
        JsonObject s = status(Store.str(body, "hworkid"), studentUid);
        if (s == null) return error(404, "作业不存在");
        if (!Store.strings(call.user(), "children").contains(studentUid)) return error(403, "只有家长可以签收作业");
        if (Store.num(s, 0, "issign") == 1) return error(400, "作业已签收");
        s.addProperty("issign", Store.num(body, 1, "issign"));
        s.addProperty("parentid", call.uid());
        return json(200, new JsonObject());
    }

    // ------------------------------------------------------------------ online tests

    private JsonObject paper(String uid) {
        for (JsonObject p : store.list("testPapers")) if (uid.equals(Store.str(p, "uid"))) return p;
        return null;
    }

    private List<JsonObject> answers(JsonObject paper, String studentUid) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject a : store.list("testAnswers")) {
            if (Store.str(paper, "uid").equals(Store.str(a, "testpaperUid")) && studentUid.equals(Store.str(a, "studentUid"))) {
                result.add(a);
            }
        }
        return result;
    }

    private List<JsonObject> questions(JsonObject paper) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement q : paper.getAsJsonArray("questions")) result.add(q.getAsJsonObject());
        return result;
    }

    /** A paper's name in messages: its textbook and chapter. */
    private static String testTitle(JsonObject p) {
        return (Store.str(p, "verName") + " " + Store.str(p, "categoryName")).trim();
    }

    private JsonObject testRow(JsonObject p) {
        List<JsonObject> students = studentsOf(Store.str(p, "classUid"));
        int finished = 0;
        for (JsonObject s : students) if (!answers(p, Store.str(s, "uid")).isEmpty()) finished++;
        JsonObject row = new JsonObject();
        row.addProperty("type", 2);
        row.addProperty("uid", Store.str(p, "uid"));
        row.addProperty("classUid", Store.str(p, "classUid"));
        row.addProperty("className", className(Store.str(p, "classUid")));
        row.addProperty("subjectUid", Store.str(p, "subjectUid"));
        row.addProperty("subjectName", subjectName(Store.str(p, "subjectUid")));
        row.addProperty("verName", Store.str(p, "verName"));
        row.addProperty("categoryName", Store.str(p, "categoryName"));
        row.addProperty("sendTime", Store.time(p, "createTime"));
        row.addProperty("createTime", Store.time(p, "createTime"));
        row.addProperty("studentSumCount", students.size());
        row.addProperty("studentSignCount", finished);
        return row;
    }

    /** The question as the app reads it (RspQuestionDetail.InfQuestionsDTOBean). */
    private static JsonObject questionDto(JsonObject q) {
        String code = Store.str(q, "questionsCode");
        JsonObject part = new JsonObject();
        part.addProperty("uid", Store.str(q, "uid"));
        part.addProperty("question", Store.str(q, "question"));
        part.addProperty("answer", Store.str(q, "answer"));
        part.addProperty("contentAnalysis", Store.str(q, "contentAnalysis"));
        part.addProperty("questionDifficult", Store.num(q, 0, "questionDifficult"));
        part.addProperty("questionUrl", Store.str(q, "questionUrl"));
        part.addProperty("analysisUrl", Store.str(q, "analysisUrl"));
        JsonObject dto = new JsonObject();
        dto.addProperty("questionsCode", code);
        dto.addProperty("questionsName", "01".equals(code) ? "判断题" : "03".equals(code) ? "多选题" : "单选题");
        JsonObject choices = Store.obj(q, "choices");
        dto.add("mapChoice", choices != null ? choices : new JsonObject());
        dto.add("01".equals(code) ? "infQuestionsRightorwrong" : "infQuestionsChoice", part);
        return dto;
    }

    private JsonObject testPaperFor(SchoolDispatcher.Call call, String uid, String classUid) {
        JsonObject p = paper(uid);
        return p != null && classUid.equals(Store.str(p, "classUid")) ? p : null;
    }

    private MockResponse teacherTest(SchoolDispatcher.Call call) {
        JsonObject p = testPaperFor(call, call.query("uid"), call.query("classUid"));
        if (p == null) return error(404, "试卷不存在");
        JsonObject detail = testRow(p);
        detail.addProperty("urgeTime", Store.time(p, "urgeTime"));
        return json(200, detail);
    }

    /** Every student of the class with whether, and how well, he did the test. */
    private MockResponse testStudents(SchoolDispatcher.Call call) {
        JsonObject req = call.pathJson();
        JsonObject p = testPaperFor(call, Store.str(req, "uid"), Store.str(req, "classUid"));
        if (p == null) return error(404, "试卷不存在");
        JsonArray list = new JsonArray();
        for (JsonObject student : studentsOf(Store.str(p, "classUid"))) {
            List<JsonObject> answers = answers(p, Store.str(student, "uid"));
            int right = 0;
            for (JsonObject a : answers) if (Store.bool(a, "correct")) right++;
            JsonObject row = new JsonObject();
            row.addProperty("studentUid", Store.str(student, "uid"));
            row.addProperty("studentName", Store.str(student, "userName"));
            row.addProperty("studentname", Store.str(student, "userName"));
            row.addProperty("studentPhotoUrl", Store.str(student, "spacePhotoUrl"));
            row.addProperty("finished", !answers.isEmpty());
            row.addProperty("currentRate", answers.isEmpty() ? 0 : (double) right / questions(p).size());
            list.add(row);
        }
        return json(200, list);
    }

    private MockResponse testQuestions(SchoolDispatcher.Call call) {
        JsonObject req = call.pathJson();
        JsonObject p = testPaperFor(call, Store.str(req, "uid"), Store.str(req, "classUid"));
        if (p == null) return error(404, "试卷不存在");
        JsonArray list = new JsonArray();
        for (JsonObject q : questions(p)) {
            JsonObject row = questionDetail(p, q, null);
            int answered = 0;
            int right = 0;
            for (JsonObject a : store.list("testAnswers")) {
                if (!Store.str(p, "uid").equals(Store.str(a, "testpaperUid")) || !Store.str(q, "uid").equals(Store.str(a, "questionUid"))) continue;
                answered++;
                if (Store.bool(a, "correct")) right++;
            }
            row.addProperty("correctRate", answered == 0 ? 0 : (double) right / answered); // the fraction of answers right
            list.add(row);
        }
        return json(200, list);
    }

    private MockResponse urgeTest(SchoolDispatcher.Call call) {
        JsonObject body = call.bodyJson();
        JsonObject p = testPaperFor(call, Store.str(body, "uid"), Store.str(body, "classUid"));
        if (p == null) return error(404, "试卷不存在");
        if (!call.uid().equals(Store.str(p, "createAuthorId"))) return error(403, "无权催交该试卷");
        p.addProperty("urgeTime", System.currentTimeMillis());
        for (JsonObject student : studentsOf(Store.str(p, "classUid"))) {
            if (!answers(p, Store.str(student, "uid")).isEmpty()) continue;
            tell(Store.str(student, "uid"), call.uid(), "307", "检测催交", testTitle(p),
                    "在线检测“" + testTitle(p) + "”还没有完成，请尽快作答。", "userUid", Store.str(student, "uid"));
        }
        return json(201, new JsonObject());
    }

    /** The paper's questions for the student to answer. */
    private MockResponse testToDo(SchoolDispatcher.Call call) {
        JsonObject where = Store.obj(call.pathJson(), "where");
        String studentUid = Store.str(where, "userUid");
        JsonObject p = testPaperFor(call, Store.str(where, "uid"), Store.str(where, "classUid"));
        if (p == null) return error(404, "试卷不存在");
        if (!speaksFor(call.user(), studentUid)) return error(403, "无权查看该试卷");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject q : questions(p)) {
            JsonObject row = testRow(p);
            row.addProperty("uid", Store.str(q, "uid"));
            row.addProperty("indexNo", String.valueOf(Store.num(q, 0, "indexNo")));
            row.add("infQuestionsDTO", questionDto(q));
            rows.add(row);
        }
        return json(200, Store.page(rows, 1, Math.max(1, rows.size())));
    }

    /** Answers of one student to one paper, once; each is marked right or wrong. */
    private MockResponse submitResult(SchoolDispatcher.Call call) {
        JsonArray results = call.bodyJson().getAsJsonArray("resultList");
        if (results == null || results.size() == 0) return error(400, "没有答题记录");
        List<JsonObject> marked = new ArrayList<>();
        JsonObject paper = null;
        for (JsonElement e : results) {
            JsonObject r = e.getAsJsonObject();
            if (!call.uid().equals(Store.str(r, "studentUid"))) return error(403, "只能提交自己的答案");
            JsonObject question = null;
            for (JsonObject p : store.list("testPapers")) {
                for (JsonObject q : questions(p)) {
                    if (Store.str(q, "uid").equals(Store.str(r, "uid"))) {
                        question = q;
                        paper = p;
                    }
                }
            }
            if (question == null) return error(404, "题目不存在");
            JsonObject a = new JsonObject();
            a.addProperty("testpaperUid", Store.str(paper, "uid"));
            a.addProperty("classUid", Store.str(paper, "classUid"));
            a.addProperty("studentUid", call.uid());
            a.addProperty("questionUid", Store.str(question, "uid"));
            a.addProperty("questionAnswer", Store.str(r, "questionAnswer"));
            a.addProperty("correct", sameAnswer(Store.str(question, "answer"), Store.str(r, "questionAnswer")));
            marked.add(a);
        }
        if (!answers(paper, call.uid()).isEmpty()) return error(400, "试卷已提交");
        store.list("testAnswers").addAll(marked);
        return json(201, new JsonObject());
    }

    private static boolean sameAnswer(String right, String given) {
        char[] a = right.toCharArray();
        char[] b = given.toCharArray();
        Arrays.sort(a);
        Arrays.sort(b);
        return !given.isEmpty() && Arrays.equals(a, b);
    }

    private JsonObject questionDetail(JsonObject p, JsonObject q, JsonObject answer) {
        JsonObject d = new JsonObject();
        d.addProperty("uid", Store.str(q, "uid"));
        d.addProperty("indexNo", Store.num(q, 0, "indexNo"));
        d.addProperty("classUid", Store.str(p, "classUid"));
        d.addProperty("testpaperUid", Store.str(p, "uid"));
        d.addProperty("isCorrect", answer != null && Store.bool(answer, "correct"));
        d.add("infQuestionsDTO", questionDto(q));
        JsonObject result = new JsonObject();
        result.addProperty("questionAnswer", answer == null ? "" : Store.str(answer, "questionAnswer"));
        d.add("result", result);
        return d;
    }

    private MockResponse studentTestResult(SchoolDispatcher.Call call) {
        String studentUid = call.query("studentUid");
        JsonObject p = testPaperFor(call, call.query("uid"), call.query("classUid"));
        if (p == null) return error(404, "试卷不存在");
        if (!speaksFor(call.user(), studentUid) && !call.uid().equals(Store.str(p, "createAuthorId"))) {
            return error(403, "无权查看该成绩");
        }
        List<JsonObject> answers = answers(p, studentUid);
        JsonObject body = testRow(p);
        JsonArray list = new JsonArray();
        int right = 0;
        for (JsonObject q : questions(p)) {
            JsonObject answer = null;
            for (JsonObject a : answers) if (Store.str(q, "uid").equals(Store.str(a, "questionUid"))) answer = a;
            if (answer != null && Store.bool(answer, "correct")) right++;
            list.add(questionDetail(p, q, answer));
        }
        JsonObject student = store.userByUid(studentUid);
        body.addProperty("userName", Store.str(student, "userName"));
        body.addProperty("questionsSize", list.size());
        body.addProperty("completeSize", right);
        body.addProperty("correctRate", list.size() == 0 ? 0 : (double) right / list.size());
        body.add("questionList", list);
        return json(200, body);
    }

    /** The teacher's papers, one per class, with how many of the class did them. */
    private MockResponse testsByTeacher(SchoolDispatcher.Call call) {
        JsonObject req = call.pathJson();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : store.list("testPapers")) {
            if (!call.uid().equals(Store.str(p, "createAuthorId"))) continue;
            JsonObject row = testRow(p);
            row.addProperty("periodName", "");
            row.addProperty("completeSize", Store.num(row, 0, "studentSignCount"));
            row.addProperty("questionsSize", Store.num(row, 0, "studentSumCount"));
            rows.add(row);
        }
        sortBySendTime(rows);
        return json(200, Store.page(rows, Store.num(req, 1, "pageNum"), Store.num(req, 12, "pageSize")));
    }

    /** The teacher's saved tests (seed key "testDrafts", questions from "questionBank"), with their questions. */
    private MockResponse testDraftsByTeacher(SchoolDispatcher.Call call) {
        JsonObject req = call.pathJson();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject d : store.list("testDrafts")) {
            if (!call.uid().equals(Store.str(d, "createAuthorId"))) continue;
            JsonObject row = Store.copy(d);
            row.addProperty("subjectName", subjectName(Store.str(d, "subjectUid")));
            row.addProperty("className", className(Store.str(d, "classUid")));
            row.addProperty("periodName", "");
            JsonArray questions = new JsonArray();
            for (JsonObject q : bankQuestions(d)) questions.add(bankQuestion(q));
            row.add("questionList", questions);
            row.addProperty("questionsSize", questions.size());
            row.addProperty("sendTime", Store.time(d, "createTime"));
            rows.add(row);
        }
        sortBySendTime(rows);
        return json(200, Store.page(rows, Store.num(req, 1, "pageNum"), Store.num(req, 12, "pageSize")));
    }

    private JsonObject bankQuestionByUid(String uid) {
        for (JsonObject q : store.list("questionBank")) if (uid.equals(Store.str(q, "uid"))) return q;
        return null;
    }

    private List<JsonObject> bankQuestions(JsonObject draft) {
        List<JsonObject> result = new ArrayList<>();
        for (String uid : Store.strings(draft, "questionUids")) {
            JsonObject q = bankQuestionByUid(uid);
            if (q != null) result.add(q);
        }
        return result;
    }

    /** A bank question as the app reads it (RspQuestionBank.ListBean). */
    static JsonObject bankQuestion(JsonObject q) {
        JsonObject dto = questionDto(q);
        JsonObject choices = Store.obj(q, "choices");
        for (String option : new String[]{"A", "B", "C", "D", "E", "F"}) {
            if (choices.has(option) && dto.has("infQuestionsChoice")) {
                dto.getAsJsonObject("infQuestionsChoice").addProperty("choice" + option.toLowerCase(), Store.str(choices, option));
            }
        }
        return dto;
    }

    /** The draft's class uids and bank questions from a ReqSaveQuestionBank body; null when a question is unknown. */
    private List<String> draftQuestionUids(JsonObject body) {
        List<String> uids = new ArrayList<>();
        JsonArray list = body.getAsJsonArray("infUnittestDraftList");
        if (list != null) {
            for (JsonElement e : list) {
                String uid = Store.str(e.getAsJsonObject(), "testpaperUid");
                if (bankQuestionByUid(uid) == null) return null;
                uids.add(uid);
            }
        }
        return uids;
    }

    private MockResponse checkTest(SchoolDispatcher.Call call, JsonObject body, List<String> questionUids, boolean publishing) {
        if (questionUids == null) return error(404, "题目不存在");
        if (questionUids.isEmpty()) return error(400, "请选择题目");
        List<String> classes = split(Store.str(body, "classUid"));
        if (publishing && classes.isEmpty()) return error(400, "请选择班级");
        if (classes.size() > 15) return error(400, "最多选择15个班级");
        List<String> taught = taughtClasses(call.user(), Store.str(body, "subjectUid"));
        for (String c : classes) if (!taught.contains(c)) return error(403, "不能向未任教的班级发布检测");
        return null;
    }

    private static JsonArray strArray(List<String> values) {
        JsonArray array = new JsonArray();
        for (String v : values) array.add(v);
        return array;
    }

    private MockResponse saveTestDraft(SchoolDispatcher.Call call) {
        JsonObject body = call.bodyJson();
        List<String> questionUids = draftQuestionUids(body);
        MockResponse refused = checkTest(call, body, questionUids, false);
        if (refused != null) return refused;
        JsonObject d = new JsonObject();
        d.addProperty("uid", "td-" + (store.list("testDrafts").size() + 1) + "-" + System.nanoTime() % 10000);
        d.addProperty("createAuthorId", call.uid());
        d.addProperty("subjectUid", Store.str(body, "subjectUid"));
        d.addProperty("classUid", Store.str(body, "classUid"));
        d.addProperty("createTime", System.currentTimeMillis());
        d.add("questionUids", strArray(questionUids));
        String[] names = QuestionBankRoutes.testNames(store, questionUids);
        d.addProperty("verName", names[0]);
        d.addProperty("categoryName", names[1]);
        store.list("testDrafts").add(d);
        return json(201, new JsonObject());
    }

    private JsonObject draft(String uid) {
        for (JsonObject d : store.list("testDrafts")) if (uid.equals(Store.str(d, "uid"))) return d;
        return null;
    }

    private MockResponse modifyTestDraft(SchoolDispatcher.Call call) {
        JsonObject body = call.bodyJson();
        JsonObject d = draft(call.pathParam);
        if (d == null) return error(404, "检测不存在");
        if (!call.uid().equals(Store.str(d, "createAuthorId"))) return error(403, "无权修改该检测");
        List<String> questionUids = draftQuestionUids(body);
        MockResponse refused = checkTest(call, body, questionUids, false);
        if (refused != null) return refused;
        d.addProperty("classUid", Store.str(body, "classUid"));
        d.add("questionUids", strArray(questionUids));
        return json(200, new JsonObject());
    }

    /** One test paper per chosen class; a published draft leaves the drafts. */
    private MockResponse publishTest(SchoolDispatcher.Call call) {
        JsonObject body = call.bodyJson();
        JsonObject d = Store.str(body, "uid").isEmpty() ? null : draft(Store.str(body, "uid"));
        if (d != null && !call.uid().equals(Store.str(d, "createAuthorId"))) return error(403, "无权发布该检测");
        List<String> questionUids = draftQuestionUids(body);
        MockResponse refused = checkTest(call, body, questionUids, true);
        if (refused != null) return refused;
        String[] names = QuestionBankRoutes.testNames(store, questionUids);
        for (String classUid : split(Store.str(body, "classUid"))) {
            JsonObject p = new JsonObject();
            p.addProperty("uid", "tp-" + (store.list("testPapers").size() + 1) + "-" + System.nanoTime() % 10000);
            p.addProperty("classUid", classUid);
            p.addProperty("subjectUid", Store.str(body, "subjectUid"));
            p.addProperty("verName", d == null ? names[0] : Store.str(d, "verName"));
            p.addProperty("categoryName", d == null ? names[1] : Store.str(d, "categoryName"));
            p.addProperty("createAuthorId", call.uid());
            p.addProperty("createTime", System.currentTimeMillis());
            p.addProperty("urgeTime", 0);
            JsonArray questions = new JsonArray();
            int index = 1;
            for (String uid : questionUids) {
                JsonObject q = Store.copy(bankQuestionByUid(uid));
                q.addProperty("uid", Store.str(p, "uid") + "." + uid);
                q.addProperty("indexNo", index++);
                questions.add(q);
            }
            p.add("questions", questions);
            store.list("testPapers").add(p);
            for (JsonObject student : studentsOf(classUid)) {
                tell(Store.str(student, "uid"), call.uid(), "307", "检测通知", testTitle(p),
                        "新的在线检测：" + testTitle(p) + "，请按时作答。", "userUid", Store.str(student, "uid"));
            }
        }
        if (d != null) store.list("testDrafts").remove(d);
        return json(201, new JsonObject());
    }

    /** The papers of the student's class, with whether and how well he did them. */
    private MockResponse testsByStudent(SchoolDispatcher.Call call) {
        JsonObject req = call.pathJson();
        String studentUid = Store.str(Store.obj(req, "where"), "userUid");
        if (!speaksFor(call.user(), studentUid)) return error(403, "无权查看该学生的检测");
        JsonObject student = store.userByUid(studentUid);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : store.list("testPapers")) {
            if (!Store.str(p, "classUid").equals(Store.str(student, "classUid"))) continue;
            List<JsonObject> answers = answers(p, studentUid);
            int right = 0;
            for (JsonObject a : answers) if (Store.bool(a, "correct")) right++;
            JsonObject row = testRow(p);
            row.addProperty("periodName", "");
            row.addProperty("questionsSize", questions(p).size());
            row.addProperty("completeSize", right);
            row.addProperty("isFinished", answers.isEmpty() ? 1 : 2);
            row.addProperty("correctRate", answers.isEmpty() ? 0 : (double) right / questions(p).size());
            rows.add(row);
        }
        sortBySendTime(rows);
        return json(200, Store.page(rows, Store.num(req, 1, "pageNum"), Store.num(req, 10, "pageSize")));
    }

    // ------------------------------------------------------------------ error book

    /** Per subject, how many of the student's answers were wrong. */
    private MockResponse errorSubjects(SchoolDispatcher.Call call) {
        String studentUid = call.pathParam;
        if (!speaksFor(call.user(), studentUid)) return error(403, "无权查看该学生的错题本");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : store.list("testAnswers")) {
            if (!studentUid.equals(Store.str(a, "studentUid")) || !inErrorBook(a)) continue;
            String subjectUid = Store.str(paper(Store.str(a, "testpaperUid")), "subjectUid");
            JsonObject row = null;
            for (JsonObject r : rows) if (subjectUid.equals(Store.str(r, "subjectUid"))) row = r;
            if (row == null) {
                row = new JsonObject();
                row.addProperty("subjectUid", subjectUid);
                row.addProperty("subjectName", subjectName(subjectUid));
                row.addProperty("errorTotal", 0);
                rows.add(row);
            }
            row.addProperty("errorTotal", Store.num(row, 0, "errorTotal") + 1);
        }
        return json(200, array(rows));
    }

    /** A wrong answer stays in the error book until it is redone right. */
    private static boolean inErrorBook(JsonObject answer) {
        return !Store.bool(answer, "correct") && !Store.bool(answer, "corrected");
    }

    private static String errorUid(JsonObject answer) {
        return Store.str(answer, "testpaperUid") + "." + Store.str(answer, "questionUid") + "." + Store.str(answer, "studentUid");
    }

    private List<JsonObject> errorsOf(String studentUid, String paperUid) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject a : store.list("testAnswers")) {
            if (studentUid.equals(Store.str(a, "studentUid")) && paperUid.equals(Store.str(a, "testpaperUid")) && inErrorBook(a)) {
                result.add(a);
            }
        }
        return result;
    }

    /** The papers of a subject with wrong answers of the student. */
    private MockResponse errorPapers(SchoolDispatcher.Call call) {
        JsonObject req = call.pathJson();
        JsonObject where = Store.obj(req, "where");
        String studentUid = Store.str(where, "studentUid");
        if (!speaksFor(call.user(), studentUid)) return error(403, "无权查看该学生的错题本");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : store.list("testPapers")) {
            List<JsonObject> errors = errorsOf(studentUid, Store.str(p, "uid"));
            if (errors.isEmpty() || !Store.str(where, "subjectUid").equals(Store.str(p, "subjectUid"))) continue;
            JsonObject paper = new JsonObject();
            paper.addProperty("categoryName", Store.str(p, "categoryName"));
            paper.addProperty("createTime", Store.time(p, "createTime"));
            JsonObject row = new JsonObject();
            row.addProperty("subjectName", subjectName(Store.str(p, "subjectUid")));
            row.addProperty("verName", Store.str(p, "verName"));
            row.addProperty("relationUid", Store.str(p, "uid"));
            row.addProperty("errorTableSize", errors.size());
            row.add("paper", paper);
            row.addProperty("sendTime", Store.time(p, "createTime"));
            rows.add(row);
        }
        sortBySendTime(rows);
        return json(200, Store.page(rows, Store.num(req, 1, "pageNum"), Store.num(req, 10, "pageSize")));
    }

    private JsonObject errorRow(JsonObject answer, int size, String redoAnswer) {
        JsonObject p = paper(Store.str(answer, "testpaperUid"));
        JsonObject question = null;
        for (JsonObject q : questions(p)) if (Store.str(q, "uid").equals(Store.str(answer, "questionUid"))) question = q;
        JsonObject paper = new JsonObject();
        paper.addProperty("indexNo", Store.num(question, 0, "indexNo"));
        paper.add("infQuestionsDTO", questionDto(question));
        JsonObject row = new JsonObject();
        row.addProperty("uid", errorUid(answer));
        row.addProperty("questionAnswer", redoAnswer);
        row.addProperty("correct", sameAnswer(Store.str(question, "answer"), redoAnswer));
        row.addProperty("errorTableSize", size);
        row.add("paper", paper);
        return row;
    }

    /** The wrong questions of one paper, to redo or to read the analysis of. */
    private MockResponse errorQuestions(SchoolDispatcher.Call call) {
        JsonObject where = Store.obj(call.pathJson(), "where");
        String studentUid = Store.str(where, "studentUid");
        if (!speaksFor(call.user(), studentUid)) return error(403, "无权查看该学生的错题本");
        List<JsonObject> errors = errorsOf(studentUid, Store.str(where, "relationUid"));
        JsonArray list = new JsonArray();
        for (JsonObject a : errors) list.add(errorRow(a, errors.size(), ""));
        JsonObject body = new JsonObject();
        body.add("list", list);
        return json(200, body);
    }

    /** Redone answers are marked; a right one leaves the error book. */
    private MockResponse redoErrors(SchoolDispatcher.Call call) {
        JsonArray redo = call.bodyJson().getAsJsonArray("errorTableList");
        if (redo == null || redo.size() == 0) return error(400, "没有答题记录");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : redo) {
            JsonObject answer = null;
            for (JsonObject a : store.list("testAnswers")) {
                if (errorUid(a).equals(Store.str(e.getAsJsonObject(), "uid"))) answer = a;
            }
            if (answer == null || !inErrorBook(answer)) return error(404, "错题不存在");
            if (!call.uid().equals(Store.str(answer, "studentUid"))) return error(403, "只能提交自己的错题");
            found.add(answer);
        }
        JsonArray list = new JsonArray();
        for (int i = 0; i < found.size(); i++) {
            JsonObject row = errorRow(found.get(i), found.size(), Store.str(redo.get(i).getAsJsonObject(), "questionAnswer"));
            if (row.get("correct").getAsBoolean()) found.get(i).addProperty("corrected", true);
            list.add(row);
        }
        JsonObject body = new JsonObject();
        body.add("list", list);
        return json(201, body);
    }

    // ------------------------------------------------------------------ helpers

    private static void sortBySendTime(List<JsonObject> rows) {
        rows.sort((a, b) -> Long.compare(Store.time(b, "sendTime"), Store.time(a, "sendTime")));
    }

    private static JsonArray array(List<JsonObject> rows) {
        JsonArray list = new JsonArray();
        for (JsonObject o : rows) list.add(o);
        return list;
    }
}
