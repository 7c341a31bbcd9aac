// Replacement school server (stand-in for the school's server): textbooks and chapter trees, the question bank, question types, knowledge points and the questions teachers write.
package cn.welretia.server;

import static cn.welretia.server.SchoolDispatcher.error;
import static cn.welretia.server.SchoolDispatcher.json;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import okhttp3.mockwebserver.MockResponse;

/**
 * Building an online test from the question bank (area G): the teacher's periods (those holding a
 * grade of a class he teaches), the textbook versions and books of a period and subject, a book's
 * chapter tree, the bank's questions of chosen chapters filtered by type, difficulty, knowledge
 * point and source, the question types, the knowledge points of a chapter, and the questions a
 * teacher writes (they join the bank, seen by their author only).
 * Seed keys: "periods" (gradeUids), "textbookVersions", "books" (period, subject, version and the
 * "catalog" tree: book node, chapters, sections), "rubricCategories", "knowledgePoints" (each in a
 * catalog node), "questionBank" (each in a catalog node with its knowledge points; the test papers
 * of HomeworkRoutes take their questions from it).
 */
final class QuestionBankRoutes {

    private static final String V3 = "api/service/v3/";

    private final Store store;

    private QuestionBankRoutes(Store store) {
        this.store = store;
    }

    static void register(SchoolDispatcher d, Store store) {
        QuestionBankRoutes r = new QuestionBankRoutes(store);
        d.route("GET", "api/service/period/teacherUid", true, r::teacherPeriods);
        d.route("GET", V3 + "book/findTextbook", true, r::versions);
        d.route("GET", "api/service/book/byPsvs", true, r::books);
        d.route("GET", "api/service/bookCatalog/tree/{json}", true, r::bookTree);
        d.route("GET", V3 + "infQuestionsAudit/findByparam/{json}", true, r::questionBank);
        d.route("GET", V3 + "infRubricCategory", true, r::rubricCategories);
        d.route("GET", V3 + "infKnowledgePointDetail/list/{json}", true, r::knowledgePoints);
        d.route("POST", V3 + "infKnowledgePointDetail", true, r::createKnowledgePoint);
        d.route("POST", V3 + "infQuestions", true, r::createQuestion);
    }

    // ------------------------------------------------------------------ lookups (also used by HomeworkRoutes)

    /** Whether the class is in one of the period's grades; any class is when no period is given. */
    static boolean inPeriod(Store store, String periodUid, String classUid) {
        if (periodUid.isEmpty()) return true;
        JsonObject period = byUid(store.list("periods"), periodUid);
        if (period == null) return false;
        for (JsonElement g : store.school.getAsJsonArray("grades")) {
            JsonObject grade = g.getAsJsonObject();
            if (!Store.strings(period, "gradeUids").contains(Store.str(grade, "uid"))) continue;
            for (JsonElement c : grade.getAsJsonArray("classes")) {
                if (classUid.equals(Store.str(c.getAsJsonObject(), "uid"))) return true;
            }
        }
        return false;
    }

    /**
     * The version and book ("人教版七年级上册") and the chapter of a test's first question, for the
     * test's verName and categoryName; empty texts when the question has no chapter.
     */
    static String[] testNames(Store store, List<String> questionUids) {
        QuestionBankRoutes r = new QuestionBankRoutes(store);
        for (String uid : questionUids) {
            JsonObject q = byUid(store.list("questionBank"), uid);
            for (String cid : r.catalogsOf(q)) {
                JsonObject book = r.bookOfCatalog(cid);
                if (book == null) continue;
                JsonObject chapter = null;
                for (JsonElement c : Store.obj(book, "catalog").getAsJsonArray("child")) {
                    if (r.within(c.getAsJsonObject()).contains(cid)) chapter = c.getAsJsonObject();
                }
                JsonObject version = byUid(store.list("textbookVersions"), Store.str(book, "versionUid"));
                return new String[]{Store.str(version, "name") + Store.str(book, "cname"),
                        chapter == null ? Store.str(book, "cname") : Store.str(chapter, "name")};
            }
        }
        return new String[]{"", ""};
    }

    private static JsonObject byUid(List<JsonObject> list, String uid) {
        for (JsonObject o : list) if (uid.equals(Store.str(o, "uid"))) return o;
        return null;
    }

    private static List<String> split(String commaJoined) {
        List<String> result = new ArrayList<>();
        for (String s : commaJoined.split(",")) if (!s.trim().isEmpty()) result.add(s.trim());
        return result;
    }

    /** The node's cid and those of every node under it. */
    private Set<String> within(JsonObject node) {
        Set<String> cids = new LinkedHashSet<>();
        cids.add(Store.str(node, "cid"));
        JsonArray children = node.getAsJsonArray("child");
        if (children != null) for (JsonElement c : children) cids.addAll(within(c.getAsJsonObject()));
        return cids;
    }

    /** The catalog node of the cid in any book, or null. */
    private JsonObject node(JsonObject under, String cid) {
        if (cid.equals(Store.str(under, "cid"))) return under;
        JsonArray children = under.getAsJsonArray("child");
        if (children != null) {
            for (JsonElement c : children) {
                JsonObject found = node(c.getAsJsonObject(), cid);
                if (found != null) return found;
            }
        }
        return null;
    }

    private JsonObject bookOfCatalog(String cid) {
        for (JsonObject book : store.list("books")) if (node(Store.obj(book, "catalog"), cid) != null) return book;
        return null;
    }

    /** The chosen catalog nodes (comma-joined cids) with every node under them. */
    private Set<String> withinAll(String commaJoined) {
        Set<String> cids = new LinkedHashSet<>();
        for (String cid : split(commaJoined)) {
            for (JsonObject book : store.list("books")) {
                JsonObject node = node(Store.obj(book, "catalog"), cid);
                if (node != null) cids.addAll(within(node));
            }
        }
        return cids;
    }

    /** The catalog nodes a question belongs to: its own and those of its knowledge points. */
    private Set<String> catalogsOf(JsonObject question) {
        Set<String> cids = new LinkedHashSet<>();
        if (question == null) return cids;
        if (!Store.str(question, "catalogUid").isEmpty()) cids.add(Store.str(question, "catalogUid"));
        for (String kp : Store.strings(question, "knowledgeIds")) {
            JsonObject point = byUid(store.list("knowledgePoints"), kp);
            if (point != null) cids.add(Store.str(point, "catalogUid"));
        }
        return cids;
    }

    private JsonObject rubric(String uidOrCode) {
        for (JsonObject c : store.list("rubricCategories")) {
            if (uidOrCode.equals(Store.str(c, "uid")) || uidOrCode.equals(Store.str(c, "questionsCode"))) return c;
        }
        return null;
    }

    // ------------------------------------------------------------------ periods, versions, books, chapters

    private MockResponse teacherPeriods(SchoolDispatcher.Call call) {
        JsonObject teacher = store.userByUid(call.query("teacherUid"));
        if (teacher == null) return error(404, "没有该教师");
        JsonArray list = new JsonArray();
        for (JsonObject period : store.list("periods")) {
            boolean teaches = false;
            JsonArray teach = teacher.getAsJsonArray("teachClasses");
            if (teach != null) {
                for (JsonElement t : teach) {
                    teaches |= inPeriod(store, Store.str(period, "uid"), Store.str(t.getAsJsonObject(), "classUid"));
                }
            }
            if (!teaches) continue;
            JsonObject row = new JsonObject();
            row.addProperty("uid", Store.str(period, "uid"));
            row.addProperty("cname", Store.str(period, "cname"));
            list.add(row);
        }
        return json(200, list);
    }

    private List<JsonObject> booksOf(String periodUid, String subjectUid, String versionUid) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject book : store.list("books")) {
            if (periodUid.equals(Store.str(book, "periodUid")) && subjectUid.equals(Store.str(book, "subjectUid"))
                    && (versionUid.isEmpty() || versionUid.equals(Store.str(book, "versionUid")))) {
                result.add(book);
            }
        }
        return result;
    }

    /** The versions that have a book of the period and subject (RspVersion). */
    private MockResponse versions(SchoolDispatcher.Call call) {
        List<String> seen = new ArrayList<>();
        JsonArray list = new JsonArray();
        for (JsonObject book : booksOf(call.query("periodUid"), call.query("subjectUid"), "")) {
            String versionUid = Store.str(book, "versionUid");
            if (seen.contains(versionUid)) continue;
            seen.add(versionUid);
            JsonObject row = new JsonObject();
            row.addProperty("uid", versionUid);
            row.addProperty("versionUid", versionUid);
            row.addProperty("versionName", Store.str(byUid(store.list("textbookVersions"), versionUid), "name"));
            row.addProperty("periodUid", call.query("periodUid"));
            row.addProperty("subjectUid", call.query("subjectUid"));
            list.add(row);
        }
        return json(200, list);
    }

    /** The books of a period, subject and version (RspBook). */
    private MockResponse books(SchoolDispatcher.Call call) {
        JsonArray list = new JsonArray();
        for (JsonObject book : booksOf(call.query("periodUid"), call.query("subjectUid"), call.query("versionUid"))) {
            if (call.query("versionUid").isEmpty()) continue;
            JsonObject row = new JsonObject();
            for (String key : new String[]{"uid", "cname", "periodUid", "subjectUid", "versionUid"}) {
                row.addProperty(key, Store.str(book, key));
            }
            row.addProperty("name", Store.str(book, "cname"));
            row.addProperty("versionName", Store.str(byUid(store.list("textbookVersions"), Store.str(book, "versionUid")), "name"));
            row.addProperty("catalogUid", Store.str(Store.obj(book, "catalog"), "cid"));
            list.add(row);
        }
        return json(200, list);
    }

    /** The book's chapter tree (RspBookElement: the book node, its chapters and their sections). */
    private MockResponse bookTree(SchoolDispatcher.Call call) {
        JsonObject book = byUid(store.list("books"), SchoolDispatcher.percentDecode(call.pathParam));
        if (book == null) return error(404, "教材不存在");
        return json(200, Store.obj(book, "catalog"));
    }

    // ------------------------------------------------------------------ the bank

    /** A bank question as the app lists it, with its knowledge point names. */
    private JsonObject listed(JsonObject q) {
        JsonObject dto = HomeworkRoutes.bankQuestion(q);
        JsonArray points = new JsonArray();
        for (String kp : Store.strings(q, "knowledgeIds")) {
            JsonObject point = byUid(store.list("knowledgePoints"), kp);
            if (point == null) continue;
            JsonObject name = new JsonObject();
            name.addProperty("cname", Store.str(point, "cname"));
            points.add(name);
        }
        String part = "01".equals(Store.str(q, "questionsCode")) ? "infQuestionsRightorwrong" : "infQuestionsChoice";
        dto.getAsJsonObject(part).add("infQuestionsKnowpointDetailList", points);
        return dto;
    }

    /**
     * One page of the questions in the chosen chapters (else the book, else the subject), of the
     * type, difficulty and knowledge point asked for; source: the shared bank (ownerType "1"), or
     * those written by platformUid. A teacher's own questions are shown to him only.
     */
    private MockResponse questionBank(SchoolDispatcher.Call call) {
        JsonObject req = call.pathJson();
        JsonObject where = Store.obj(req, "where");
        Set<String> catalogs = null;
        if (!Store.str(where, "catalogUid").isEmpty()) {
            catalogs = withinAll(Store.str(where, "catalogUid"));
        } else if (!Store.str(where, "bookUid").isEmpty()) {
            JsonObject book = byUid(store.list("books"), Store.str(where, "bookUid"));
            catalogs = book == null ? new LinkedHashSet<String>() : within(Store.obj(book, "catalog"));
        } else if (!Store.str(where, "subjectUid").isEmpty()) {
            catalogs = new LinkedHashSet<>();
            for (JsonObject book : store.list("books")) {
                if (Store.str(where, "subjectUid").equals(Store.str(book, "subjectUid"))) catalogs.addAll(within(Store.obj(book, "catalog")));
            }
        }
        String type = Store.str(where, "questionType");
        String difficult = Store.str(where, "questionDifficult");
        String point = Store.str(where, "knowpointDetailUid");
        String owner = Store.str(where, "ownerType");
        String platform = Store.str(where, "platformUid");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject q : store.list("questionBank")) {
            String author = Store.str(q, "createAuthorId");
            if (!author.isEmpty() && !author.equals(call.uid())) continue;
            if (catalogs != null) {
                Set<String> own = catalogsOf(q);
                own.retainAll(catalogs);
                if (own.isEmpty()) continue;
            }
            if (!type.isEmpty() && (rubric(type) == null
                    || !Store.str(rubric(type), "questionsCode").equals(Store.str(q, "questionsCode")))) continue;
            if (!difficult.isEmpty() && !difficult.equals(String.valueOf(Store.num(q, 0, "questionDifficult")))) continue;
            if (!point.isEmpty() && !Store.strings(q, "knowledgeIds").contains(point)) continue;
            if (!platform.isEmpty() && !platform.equals(author)) continue;
            if (platform.isEmpty() && "1".equals(owner) && !author.isEmpty()) continue;
            if (platform.isEmpty() && "2".equals(owner) && author.isEmpty()) continue;
            rows.add(listed(q));
        }
        return json(200, Store.page(rows, Store.num(req, 1, "pageNum"), Store.num(req, 10, "pageSize")));
    }

    private MockResponse rubricCategories(SchoolDispatcher.Call call) {
        JsonArray list = new JsonArray();
        for (JsonObject c : store.list("rubricCategories")) list.add(c);
        return json(200, list);
    }

    // ------------------------------------------------------------------ knowledge points

    /** The points in the chosen chapters (and the nodes under them) whose name holds the search text. */
    private MockResponse knowledgePoints(SchoolDispatcher.Call call) {
        JsonObject req = call.pathJson();
        Set<String> catalogs = withinAll(Store.str(req, "catalogUid"));
        String search = Store.str(req, "searchName").trim();
        JsonArray list = new JsonArray();
        for (JsonObject p : store.list("knowledgePoints")) {
            if (catalogs.contains(Store.str(p, "catalogUid")) && Store.str(p, "cname").contains(search)) list.add(p);
        }
        return json(200, list);
    }

    private MockResponse createKnowledgePoint(SchoolDispatcher.Call call) {
        JsonObject body = call.bodyJson();
        String catalogUid = Store.str(body, "catalogUid");
        String name = Store.str(body, "cname").trim();
        if (name.isEmpty()) return error(400, "请输入知识点名称");
        if (bookOfCatalog(catalogUid) == null) return error(404, "章节不存在");
        for (JsonObject p : store.list("knowledgePoints")) {
            if (catalogUid.equals(Store.str(p, "catalogUid")) && name.equals(Store.str(p, "cname"))) return error(400, "知识点已存在");
        }
        JsonObject p = new JsonObject();
        p.addProperty("uid", "kp-" + (store.list("knowledgePoints").size() + 1) + "-" + System.nanoTime() % 10000);
        p.addProperty("cname", name);
        p.addProperty("catalogUid", catalogUid);
        p.addProperty("createAuthorId", call.uid());
        store.list("knowledgePoints").add(p);
        return json(201, p);
    }

    // ------------------------------------------------------------------ questions teachers write

    private boolean uploaded(String url) {
        if (url.isEmpty()) return true;
        for (JsonObject f : store.list("uploads")) if (url.equals(Store.str(f, "newFileName"))) return true;
        return false;
    }

    /**
     * A teacher's own question (ReqCreatePersonQuestion): its type (questionType, a rubric category),
     * text, options and right answer, difficulty, knowledge points (its chapters come from them),
     * analysis and pictures already uploaded. It joins the bank.
     */
    private MockResponse createQuestion(SchoolDispatcher.Call call) {
        JsonObject body = call.bodyJson();
        if (call.user().getAsJsonArray("teachClasses") == null) {
            return error(403, "只有任课教师可以出题");
        }
        boolean trueFalse = body.has("infQuestionsRightorwrong") && body.get("infQuestionsRightorwrong").isJsonObject();
        JsonObject part = Store.obj(body, "infQuestionsRightorwrong", "infQuestionsChoice");
        if (part.entrySet().isEmpty()) return error(400, "题目内容不完整");
        JsonObject category = rubric(Store.str(part, "questionType"));
        if (category == null) return error(400, "题型不存在");
        String code = Store.str(category, "questionsCode");
        if (trueFalse != "01".equals(code)) return error(400, "题型与题目不符");
        String question = Store.str(part, "question").trim();
        if (question.isEmpty()) return error(400, "请输入题目内容");
        JsonObject choices = new JsonObject();
        if (!trueFalse) {
            for (String option : new String[]{"A", "B", "C", "D", "E", "F"}) {
                String text = Store.str(part, "choice" + option.toLowerCase()).trim();
                if (!text.isEmpty()) choices.addProperty(option, text);
            }
            if (choices.size() < 2) return error(400, "选项不能少于两个");
        }
        String answer = Store.str(part, "answer");
        boolean answerOk = trueFalse ? "0".equals(answer) || "1".equals(answer)
                : !answer.isEmpty() && ("02".equals(code) ? answer.length() == 1 : answer.length() >= 2);
        for (char c : answer.toCharArray()) answerOk &= trueFalse || choices.has(String.valueOf(c));
        if (!answerOk) return error(400, "正确答案不正确");
        int difficult = Store.num(part, -1, "questionDifficult");
        if (difficult < 0 || difficult > 4) return error(400, "请选择难度");
        List<String> points = split(Store.str(part, "knowledgeIds"));
        if (points.isEmpty()) return error(400, "请选择知识点");
        for (String kp : points) if (byUid(store.list("knowledgePoints"), kp) == null) return error(404, "知识点不存在");
        if (!uploaded(Store.str(part, "questionUrl")) || !uploaded(Store.str(part, "analysisUrl"))) {
            return error(400, "图片未上传");
        }
        JsonObject q = new JsonObject();
        q.addProperty("uid", "qb-" + (store.list("questionBank").size() + 1) + "-" + System.nanoTime() % 10000);
        q.addProperty("questionsCode", code);
        q.addProperty("title", Store.str(part, "desci").trim());
        q.addProperty("question", question);
        q.addProperty("answer", answer);
        if (!trueFalse) q.add("choices", choices);
        q.addProperty("contentAnalysis", Store.str(part, "contentAnalysis").trim());
        q.addProperty("questionDifficult", difficult);
        q.addProperty("questionUrl", Store.str(part, "questionUrl"));
        q.addProperty("analysisUrl", Store.str(part, "analysisUrl"));
        JsonArray ids = new JsonArray();
        for (String kp : points) ids.add(kp);
        q.add("knowledgeIds", ids);
        q.addProperty("ownerType", Store.num(part, 1, "ownerType"));
        q.addProperty("createAuthorId", call.uid());
        q.addProperty("createTime", System.currentTimeMillis());
        store.list("questionBank").add(q);
        return json(201, listed(q));
    }
}
