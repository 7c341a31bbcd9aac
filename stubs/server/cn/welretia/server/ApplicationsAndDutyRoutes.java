// Replacement school server (stand-in for the school's server): applications, audits, classroom booking and duty.
package cn.welretia.server;

import static cn.welretia.server.SchoolDispatcher.error;
import static cn.welretia.server.SchoolDispatcher.json;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;

/**
 * Area I: leave / overtime / going-out applications and their audits (infUserDailyManagement),
 * classroom booking (schBuilding, infmeetroomorderapply) and duty (dutyManage, dutyShiftManage).
 */
final class ApplicationsAndDutyRoutes {

    private static final String DAILY = "api/service/v3/infUserDailyManagement";
    private static final String ROOM = "api/service/v3/infmeetroomorderapply";
    private static final String DUTY = "api/service/v3/dutyManage";
    /** Booking states: 0 waiting for audit, 1 passed, 2 rejected, 3 cancelled. */
    private static final int BOOKING_CANCELLED = 3;

    private final SchoolDispatcher d;
    private final Store store;
    private int sequence = 5000;

    private ApplicationsAndDutyRoutes(SchoolDispatcher d, Store store) {
        this.d = d;
        this.store = store;
    }

    static void register(SchoolDispatcher d, Store store) {
        ApplicationsAndDutyRoutes r = new ApplicationsAndDutyRoutes(d, store);
        // applications and audits (page/examined is the dispatcher's own route)
        d.route("GET", DAILY + "/page/search/auditors", true, r::studentAuditors);
        d.route("GET", DAILY + "/page/search/teacherAuditors", true, r::teacherAuditors);
        d.route("GET", DAILY + "/page/search/{json}", true, r::myApplications);
        d.route("POST", DAILY, true, r::addApply);
        d.route("PUT", DAILY, true, r::audit);
        d.route("GET", DAILY + "/{json}", true, r::applyDetail);
        // classroom booking
        d.route("GET", "api/service/schBuilding/findinfmeetroom/{json}", true, r::buildings);
        d.route("GET", ROOM + "/searchclassroom/{json}", true, r::classrooms);
        d.route("GET", ROOM + "/searchschoolweek", true, r::schoolWeek);
        d.route("GET", ROOM + "/searchapply", true, r::classroomWeek);
        d.route("POST", ROOM, true, r::bookClassroom);
        d.route("GET", ROOM + "/searchallinfo", true, r::myBookedLessons);
        d.route("GET", ROOM + "/serachapply", true, r::myBookingsOn);
        d.route("GET", ROOM + "/serachapplybyuid/{json}", true, r::bookingDetail);
        d.route("PUT", ROOM + "/cancel/{json}", true, r::cancelBooking);
        // duty
        d.route("GET", DUTY + "/recentDate", true, r::dutyDates);
        d.route("GET", DUTY + "/monthColor/{json}", true, r::dutyMonth);
        d.route("GET", DUTY + "/findOnc/{json}", true, r::dutyDetail);
        d.route("GET", DUTY + "/{json}", true, r::dutyList);
        d.route("PUT", "api/service/v3/dutyShiftManage/update", true, r::updateDuty);
    }

    // ------------------------------------------------------------------ applications and audits

    /** A student's auditors: the head teacher of the student's class. */
    private MockResponse studentAuditors(SchoolDispatcher.Call call) {
        JsonArray list = new JsonArray();
        JsonObject cls = store.classByUid(Store.str(call.user(), "classUid"));
        JsonObject head = store.userByUid(Store.str(cls, "headTeacherUid"));
        if (head != null) list.add(auditor(head));
        return json(200, list);
    }

    /** The school's staff as a tree: school leaders, head teachers, teachers. */
    private MockResponse teacherAuditors(SchoolDispatcher.Call call) {
        String school = Store.str(call.user(), "schoolUid");
        if (school.isEmpty()) return error(403, "不是学校教职工");
        JsonObject root = new JsonObject();
        root.addProperty("name", Store.str(store.school, "name"));
        JsonArray folders = new JsonArray();
        folders.add(staffFolder("学校领导", "66666", school));
        folders.add(staffFolder("班主任", "33333", school));
        folders.add(staffFolder("任课教师", "20001", school));
        root.add("child", folders);
        root.add("users", new JsonArray());
        return json(200, root);
    }

    private JsonObject staffFolder(String name, String role, String school) {
        JsonObject folder = new JsonObject();
        folder.addProperty("name", name);
        JsonArray users = new JsonArray();
        for (JsonObject u : store.users) {
            if (school.equals(Store.str(u, "schoolUid")) && Store.strings(u, "roles").contains(role)) users.add(auditor(u));
        }
        folder.add("users", users);
        folder.add("child", new JsonArray());
        return folder;
    }

    private static JsonObject auditor(JsonObject user) {
        JsonObject a = new JsonObject();
        a.addProperty("uid", Store.str(user, "uid"));
        a.addProperty("userName", Store.str(user, "userName"));
        a.addProperty("spacePhotoUrl", Store.str(user, "spacePhotoUrl"));
        return a;
    }

    /**
     * The caller's applications: where.code ("00-01-02-03-04-99", "05", "06") and where.status
     * (0 waiting for audit, 1 audited: passed or rejected). Newest first.
     */
    private MockResponse myApplications(SchoolDispatcher.Call call) {
        JsonObject req = call.pathJson();
        JsonObject where = Store.obj(req, "where");
        String codes = Store.str(where, "code");
        List<String> codeList = codes.isEmpty() ? null : Arrays.asList(codes.split("-"));
        int status = Store.num(where, 0, "status");
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject a : store.dailyApplies) {
            if (!call.uid().equals(Store.str(a, "userUid"))) continue;
            if (codeList != null && !codeList.contains(Store.str(a, "categoryCode"))) continue;
            boolean audited = Store.num(a, 0, "auditStatus") != 0;
            if (audited != (status == 1)) continue;
            hits.add(d.applyBean(a));
        }
        sortNewest(hits, "applyTime");
        return json(200, Store.page(hits, Store.num(req, 1, "pageNum"), Store.num(req, 10, "pageSize")));
    }

    /**
     * Files an application: type code and name, reason, begin before end ("yyyy-MM-dd HH:mm:ss"),
     * auditors (at least one; not the applicant; each once; known users). 201 on success.
     */
    private MockResponse addApply(SchoolDispatcher.Call call) {
        JsonObject body = call.bodyJson();
        String code = Store.str(body, "code");
        String reason = Store.str(body, "applyReason").trim();
        long begin = parseTime(Store.str(body, "effectBegintime"));
        long end = parseTime(Store.str(body, "effectEndtime"));
        if (code.isEmpty() || Store.str(body, "cname").isEmpty()) return error(400, "请选择申请类型");
        if (reason.isEmpty()) return error(400, "请填写申请理由");
        if (begin <= 0 || end <= 0) return error(400, "时间格式不正确");
        if (begin >= end) return error(400, "开始时间必须早于结束时间");
        JsonArray items = new JsonArray();
        List<String> seen = new ArrayList<>();
        JsonArray requested = body.getAsJsonArray("itemauditDTOList");
        if (requested != null) for (JsonElement e : requested) {
            String auditUid = Store.str(e.getAsJsonObject(), "auditUid");
            if (store.userByUid(auditUid) == null) return error(400, "审核人不存在");
            if (auditUid.equals(call.uid())) return error(400, "审核人不能是自己");
            if (seen.contains(auditUid)) return error(400, "审核人不能重复");
            seen.add(auditUid);
            JsonObject item = new JsonObject();
            item.addProperty("uid", "dai-" + (++sequence));
            item.addProperty("auditUid", auditUid);
            item.addProperty("auditStatus", 0);
            item.addProperty("auditTime", 0);
            item.addProperty("auditReason", "");
            items.add(item);
        }
        if (items.size() == 0) return error(400, "请选择审核人");
        JsonObject apply = new JsonObject();
        apply.addProperty("uid", "da-" + (++sequence));
        apply.addProperty("userUid", call.uid());
        apply.addProperty("categoryCode", code);
        apply.addProperty("cname", Store.str(body, "cname"));
        apply.addProperty("dailyType", Store.num(body, 0, "dailyType"));
        apply.addProperty("applyReason", reason);
        apply.addProperty("applyTime", System.currentTimeMillis());
        apply.addProperty("effectBegintime", begin);
        apply.addProperty("effectEndtime", end);
        apply.addProperty("auditStatus", 0);
        apply.add("itemauditDTOList", items);
        store.dailyApplies.add(apply);
        String[] kind = applyKind(code);
        for (String auditor : seen) {
            store.addMessage(auditor, call.uid(), 3, kind[0], kind[2] + "审核", Store.str(apply, "cname"),
                    Store.str(call.user(), "userName") + "提交了" + Store.str(apply, "cname") + "申请：" + reason + "，请审核。",
                    "uid", Store.str(apply, "uid"));
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("uid", Store.str(apply, "uid"));
        return json(201, reply);
    }

    /**
     * An auditor's decision (auditStatus 1 pass, 2 reject; a rejection needs a reason). The
     * application is rejected as soon as one auditor rejects, passed once all have passed.
     */
    private MockResponse audit(SchoolDispatcher.Call call) {
        JsonObject body = call.bodyJson();
        JsonObject apply = findApply(Store.str(body, "uid"));
        if (apply == null) return error(404, "申请不存在");
        int decision = Store.num(body, 0, "auditStatus");
        String reason = Store.str(body, "auditReason").trim();
        if (decision != 1 && decision != 2) return error(400, "审核结果只能是通过或驳回");
        if (decision == 2 && reason.isEmpty()) return error(400, "请填写驳回理由");
        JsonObject mine = null;
        for (JsonElement e : apply.getAsJsonArray("itemauditDTOList")) {
            if (call.uid().equals(Store.str(e.getAsJsonObject(), "auditUid"))) mine = e.getAsJsonObject();
        }
        if (mine == null) return error(403, "您不是该申请的审核人");
        if (Store.num(mine, 0, "auditStatus") != 0) return error(400, "您已审核过该申请");
        mine.addProperty("auditStatus", decision);
        mine.addProperty("auditReason", reason);
        mine.addProperty("auditTime", System.currentTimeMillis());
        int overall = 1;
        for (JsonElement e : apply.getAsJsonArray("itemauditDTOList")) {
            int s = Store.num(e.getAsJsonObject(), 0, "auditStatus");
            if (s == 2) {
                overall = 2;
                break;
            }
            if (s == 0) overall = 0;
        }
        apply.addProperty("auditStatus", overall);
        String[] kind = applyKind(Store.str(apply, "categoryCode"));
        store.addMessage(Store.str(apply, "userUid"), call.uid(), 3, kind[1], kind[2] + "结果", Store.str(apply, "cname"),
                Store.str(call.user(), "userName") + (decision == 1 ? "通过了" : "驳回了") + "您的" + Store.str(apply, "cname") + "申请"
                        + (reason.isEmpty() ? "。" : "：" + reason), "uid", Store.str(apply, "uid"), "isAlreadyAudit", "1");
        JsonObject reply = new JsonObject();
        reply.addProperty("message", "审核成功");
        return json(200, reply);
    }

    /** The message codes (to the auditor, to the applicant) and name of an application's kind: 05 overtime, 06 going out, else leave. */
    private static String[] applyKind(String categoryCode) {
        if ("05".equals(categoryCode)) return new String[]{"416", "417", "加班"};
        if ("06".equals(categoryCode)) return new String[]{"418", "419", "外出"};
        return new String[]{"414", "415", "请假"};
    }

    /** One application with its audit trail, for its applicant and its auditors. */
    private MockResponse applyDetail(SchoolDispatcher.Call call) {
        JsonObject apply = findApply(SchoolDispatcher.percentDecode(call.pathParam));
        if (apply == null) return error(404, "申请不存在");
        boolean allowed = call.uid().equals(Store.str(apply, "userUid"));
        for (JsonElement e : apply.getAsJsonArray("itemauditDTOList")) {
            if (call.uid().equals(Store.str(e.getAsJsonObject(), "auditUid"))) allowed = true;
        }
        if (!allowed) return error(403, "无权查看该申请");
        return json(200, d.applyBean(apply));
    }

    private JsonObject findApply(String uid) {
        for (JsonObject a : store.dailyApplies) if (Store.str(a, "uid").equals(uid)) return a;
        return null;
    }

    // ------------------------------------------------------------------ classroom booking

    /** The buildings with bookable rooms of the school in the path. */
    private MockResponse buildings(SchoolDispatcher.Call call) {
        String school = SchoolDispatcher.percentDecode(call.pathParam);
        JsonArray list = new JsonArray();
        for (JsonObject b : store.list("buildings")) if (school.equals(Store.str(b, "schoolUid"))) list.add(b);
        return json(200, list);
    }

    /** Rooms of where.buildUid, narrowed by where.floorNumber and where.useType when given. */
    private MockResponse classrooms(SchoolDispatcher.Call call) {
        JsonObject req = call.pathJson();
        JsonObject where = Store.obj(req, "where");
        String building = Store.str(where, "buildUid");
        String floor = Store.str(where, "floorNumber");
        String useType = Store.str(where, "useType");
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject room : store.list("classrooms")) {
            if (!building.isEmpty() && !building.equals(Store.str(room, "buildUid"))) continue;
            if (!floor.isEmpty() && !floor.equals(Store.str(room, "floorNumber"))) continue;
            if (!useType.isEmpty() && !useType.equals(Store.str(room, "useType"))) continue;
            hits.add(room);
        }
        return json(200, Store.page(hits, Store.num(req, 1, "pageNum"), Store.num(req, 10, "pageSize")));
    }

    private MockResponse schoolWeek(SchoolDispatcher.Call call) {
        return json(200, store.list("schoolWeek").get(0));
    }

    /** Monday of the school week (the current week is the one holding today). */
    private LocalDate mondayOf(int week) {
        int current = Store.num(store.list("schoolWeek").get(0), 1, "currentWeek");
        LocalDate today = LocalDate.now();
        return today.minusDays(today.getDayOfWeek().getValue() - 1).plusWeeks(week - current);
    }

    /**
     * One week of a room as a grid: row 0 the dates, then one row per lesson whose first cell
     * names the lesson; a cell's useStatus is 0 free, 1 booked and waiting, 2 booked, 3 past.
     */
    private MockResponse classroomWeek(SchoolDispatcher.Call call) {
        String room = call.query("classRoomUid");
        if (findRoom(room) == null) return error(404, "教室不存在");
        int week = Integer.parseInt(call.query("schoolWeek").isEmpty() ? "0" : call.query("schoolWeek"));
        LocalDate monday = mondayOf(week);
        JsonArray grid = new JsonArray();
        JsonArray header = new JsonArray();
        header.add(cell("", "", ""));
        for (int i = 0; i < 7; i++) header.add(cell(monday.plusDays(i).toString(), "", ""));
        grid.add(header);
        for (JsonObject lesson : store.list("lessons")) {
            JsonArray row = new JsonArray();
            JsonObject first = cell(Store.str(lesson, "name"), "", "");
            first.addProperty("lessonUid", Store.str(lesson, "uid"));
            row.add(first);
            for (int i = 0; i < 7; i++) {
                LocalDate date = monday.plusDays(i);
                JsonObject booking = bookingOf(room, date, Store.str(lesson, "uid"));
                if (booking != null) {
                    JsonObject user = store.userByUid(Store.str(booking, "userUid"));
                    row.add(cell("", Store.num(booking, 0, "applyStatus") == 1 ? "2" : "1", Store.str(user, "userName")));
                } else {
                    row.add(cell("", date.isBefore(LocalDate.now()) ? "3" : "0", ""));
                }
            }
            grid.add(row);
        }
        return json(200, grid);
    }

    private static JsonObject cell(String name, String useStatus, String userName) {
        JsonObject c = new JsonObject();
        c.addProperty("name", name);
        c.addProperty("useStatus", useStatus);
        c.addProperty("userName", userName);
        c.addProperty("department", userName.isEmpty() ? "" : "实验中学");
        return c;
    }

    /** The live (waiting or passed) booking holding the room at that lesson of that day. */
    private JsonObject bookingOf(String room, LocalDate date, String lessonUid) {
        for (JsonObject b : store.list("classroomApplies")) {
            int status = Store.num(b, 0, "applyStatus");
            if (!room.equals(Store.str(b, "classroomUid")) || status == 2 || status == BOOKING_CANCELLED) continue;
            for (JsonElement e : b.getAsJsonArray("lessons")) {
                if (date.equals(lessonDate(e.getAsJsonObject())) && lessonUid.equals(Store.str(e.getAsJsonObject(), "lessonUid"))) return b;
            }
        }
        return null;
    }

    /** A booked lesson's day: "date" (yyyy-MM-dd), or "dayOffset" days from today in the seed. */
    private static LocalDate lessonDate(JsonObject lesson) {
        String date = Store.str(lesson, "date");
        return date.isEmpty() ? LocalDate.now().plusDays(Store.num(lesson, 0, "dayOffset")) : LocalDate.parse(date);
    }

    /**
     * Books lessons of a room: lessonUidAndDate "yyyy-MM-dd!lessonUid,...", a purpose required;
     * every lesson must be known, not past and still free. 201 with the booking's uid.
     */
    private MockResponse bookClassroom(SchoolDispatcher.Call call) {
        JsonObject body = call.bodyJson();
        String room = Store.str(body, "classroomUid");
        if (findRoom(room) == null) return error(404, "教室不存在");
        if (Store.str(body, "usePurpose").trim().isEmpty()) return error(400, "请填写使用目的");
        String slots = Store.str(body, "lessonUidAndDate");
        if (slots.isEmpty()) return error(400, "请选择预订时间");
        JsonArray lessons = new JsonArray();
        for (String slot : slots.split(",")) {
            String[] parts = slot.split("!");
            LocalDate date;
            try {
                date = LocalDate.parse(parts[0]);
            } catch (RuntimeException e) {
                return error(400, "日期格式不正确");
            }
            if (parts.length != 2 || findById("lessons", "uid", parts[1]) == null) return error(400, "节次不存在");
            if (date.isBefore(LocalDate.now())) return error(400, "不能预订过去的时间");
            if (bookingOf(room, date, parts[1]) != null) return error(400, "该时间已被预订");
            JsonObject lesson = new JsonObject();
            lesson.addProperty("date", date.toString());
            lesson.addProperty("lessonUid", parts[1]);
            lessons.add(lesson);
        }
        JsonObject booking = new JsonObject();
        booking.addProperty("uid", "cra-" + (++sequence));
        booking.addProperty("userUid", call.uid());
        booking.addProperty("classroomUid", room);
        booking.add("lessons", lessons);
        booking.addProperty("usePurpose", Store.str(body, "usePurpose").trim());
        booking.addProperty("device", Store.str(body, "device"));
        booking.addProperty("desci", Store.str(body, "desci"));
        booking.addProperty("applyStatus", 0);
        booking.addProperty("auditReason", "");
        booking.addProperty("applyTime", System.currentTimeMillis());
        store.list("classroomApplies").add(booking);
        store.addMessage(call.uid(), "", 3, "402", "教室预约", Store.str(findRoom(room), "cname"),
                "您预约" + Store.str(findRoom(room), "cname") + "的申请已提交，等待审核。", "uid", Store.str(booking, "uid"));
        JsonObject reply = new JsonObject();
        reply.addProperty("uid", Store.str(booking, "uid"));
        return json(201, reply);
    }

    /** Every booked lesson of the caller's live bookings (statusFalg 1 waiting, 2 passed) for the calendar marks. */
    private MockResponse myBookedLessons(SchoolDispatcher.Call call) {
        JsonArray details = new JsonArray();
        for (JsonObject b : myBookings(call)) {
            int status = Store.num(b, 0, "applyStatus");
            if (status == 2 || status == BOOKING_CANCELLED) continue;
            for (JsonElement e : b.getAsJsonArray("lessons")) {
                JsonObject lesson = e.getAsJsonObject();
                JsonObject detail = new JsonObject();
                detail.addProperty("uid", Store.str(b, "uid") + "-" + Store.str(lesson, "lessonUid"));
                detail.addProperty("orderApplyUid", Store.str(b, "uid"));
                detail.addProperty("lessonUid", Store.str(lesson, "lessonUid"));
                detail.addProperty("lessonName", Store.str(findById("lessons", "uid", Store.str(lesson, "lessonUid")), "name"));
                detail.addProperty("meetingDate", startOfDay(lessonDate(lesson)));
                detail.addProperty("statusFalg", status == 1 ? 2 : 1);
                detail.addProperty("useingStatus", status);
                detail.addProperty("desci", Store.str(b, "desci"));
                details.add(detail);
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("currentDate", System.currentTimeMillis());
        reply.add("infMeetroomApplyDetailList", details);
        return json(200, reply);
    }

    /** The caller's bookings with a lesson on meetingDate (yyyy-MM-dd), cancelled ones included. */
    private MockResponse myBookingsOn(SchoolDispatcher.Call call) {
        LocalDate date;
        try {
            date = LocalDate.parse(call.query("meetingDate"));
        } catch (RuntimeException e) {
            return error(400, "日期格式不正确");
        }
        JsonArray list = new JsonArray();
        for (JsonObject b : myBookings(call)) {
            StringBuilder names = new StringBuilder();
            for (JsonElement e : b.getAsJsonArray("lessons")) {
                if (!date.equals(lessonDate(e.getAsJsonObject()))) continue;
                if (names.length() > 0) names.append("、");
                names.append(Store.str(findById("lessons", "uid", Store.str(e.getAsJsonObject(), "lessonUid")), "name"));
            }
            if (names.length() == 0) continue;
            JsonObject room = findRoom(Store.str(b, "classroomUid"));
            JsonObject item = new JsonObject();
            item.addProperty("uid", Store.str(b, "uid"));
            item.addProperty("buildingName", Store.str(room, "buildName"));
            item.addProperty("floorNumber", Store.str(room, "floorNumber"));
            item.addProperty("cname", Store.str(room, "cname"));
            item.addProperty("lessonNameStr", names.toString());
            item.addProperty("applyStatus", Store.num(b, 0, "applyStatus"));
            list.add(item);
        }
        JsonObject reply = new JsonObject();
        reply.add("list", list);
        return json(200, reply);
    }

    private MockResponse bookingDetail(SchoolDispatcher.Call call) {
        JsonObject b = findById("classroomApplies", "uid", SchoolDispatcher.percentDecode(call.pathParam));
        if (b == null || !call.uid().equals(Store.str(b, "userUid"))) return error(404, "预订不存在");
        JsonObject room = findRoom(Store.str(b, "classroomUid"));
        JsonObject apply = new JsonObject();
        apply.addProperty("uid", Store.str(b, "uid"));
        apply.addProperty("applyStatus", Store.num(b, 0, "applyStatus"));
        apply.addProperty("classroomUid", Store.str(b, "classroomUid"));
        apply.addProperty("buildingName", Store.str(room, "buildName"));
        apply.addProperty("cname", Store.str(room, "cname"));
        apply.addProperty("floorNumber", Store.num(room, 0, "floorNumber"));
        apply.addProperty("usePurpose", Store.str(b, "usePurpose"));
        apply.addProperty("device", Store.str(b, "device"));
        apply.addProperty("desci", Store.str(b, "desci"));
        apply.addProperty("meetingKind", 3);
        JsonArray lessons = new JsonArray();
        for (JsonElement e : b.getAsJsonArray("lessons")) {
            lessons.add(lessonDate(e.getAsJsonObject()) + " "
                    + Store.str(findById("lessons", "uid", Store.str(e.getAsJsonObject(), "lessonUid")), "name"));
        }
        JsonObject reply = new JsonObject();
        reply.add("infMeetroomOrderapply", apply);
        reply.add("lessonNameAndDateList", lessons);
        reply.addProperty("userName", Store.str(call.user(), "userName"));
        reply.addProperty("department", Store.str(store.school, "name"));
        reply.addProperty("auditReason", Store.str(b, "auditReason"));
        return json(200, reply);
    }

    /** Cancels the caller's own booking unless already cancelled or rejected. */
    private MockResponse cancelBooking(SchoolDispatcher.Call call) {
        JsonObject b = findById("classroomApplies", "uid", SchoolDispatcher.percentDecode(call.pathParam));
        if (b == null || !call.uid().equals(Store.str(b, "userUid"))) return error(404, "预订不存在");
        int status = Store.num(b, 0, "applyStatus");
        if (status == 2 || status == BOOKING_CANCELLED) return error(400, "该预订已失效");
        b.addProperty("applyStatus", BOOKING_CANCELLED);
        JsonObject reply = new JsonObject();
        reply.addProperty("message", "取消成功");
        return json(200, reply);
    }

    private List<JsonObject> myBookings(SchoolDispatcher.Call call) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject b : store.list("classroomApplies")) if (call.uid().equals(Store.str(b, "userUid"))) mine.add(b);
        return mine;
    }

    private JsonObject findRoom(String uid) {
        return findById("classrooms", "classRoomUid", uid);
    }

    private JsonObject findById(String list, String key, String value) {
        for (JsonObject o : store.list(list)) if (Store.str(o, key).equals(value)) return o;
        return null;
    }

    // ------------------------------------------------------------------ duty

    /**
     * The days around the asked date (id, yyyy-MM-dd; today when absent), three before and three
     * after; the asked day is marked recent.
     */
    private MockResponse dutyDates(SchoolDispatcher.Call call) {
        LocalDate base;
        try {
            base = call.query("id").isEmpty() ? LocalDate.now() : LocalDate.parse(call.query("id"));
        } catch (RuntimeException e) {
            return error(400, "日期格式不正确");
        }
        JsonArray list = new JsonArray();
        for (int i = -3; i <= 3; i++) {
            LocalDate day = base.plusDays(i);
            JsonObject date = new JsonObject();
            date.addProperty("date", day.toString());
            date.addProperty("isRecent", i == 0 ? 1 : 0);
            date.addProperty("dayOfWeek", day.getDayOfWeek().getValue());
            list.add(date);
        }
        return json(200, list);
    }

    /** The caller's shifts of the day in the path, with the server time. */
    private MockResponse dutyList(SchoolDispatcher.Call call) {
        LocalDate day;
        try {
            day = LocalDate.parse(SchoolDispatcher.percentDecode(call.pathParam));
        } catch (RuntimeException e) {
            return error(400, "日期格式不正确");
        }
        JsonArray list = new JsonArray();
        for (JsonObject shift : store.list("dutyShifts")) {
            if (call.uid().equals(Store.str(shift, "userUid")) && day.equals(shiftDay(shift))) list.add(dutyBean(shift));
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("systemTime", System.currentTimeMillis());
        reply.add("list", list);
        return json(200, reply);
    }

    /**
     * The caller's days with shifts in the month in the path ("yyyy-M", "yyyy-MM" or a day of it):
     * color 1 done, 2 to come, 3 missed.
     */
    private MockResponse dutyMonth(SchoolDispatcher.Call call) {
        LocalDate day;
        try {
            String[] parts = SchoolDispatcher.percentDecode(call.pathParam).split("-");
            day = LocalDate.of(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), 1);
        } catch (RuntimeException e) {
            return error(400, "日期格式不正确");
        }
        JsonArray list = new JsonArray();
        for (JsonObject shift : store.list("dutyShifts")) {
            LocalDate shiftDay = shiftDay(shift);
            if (!call.uid().equals(Store.str(shift, "userUid")) || shiftDay.getMonthValue() != day.getMonthValue()
                    || shiftDay.getYear() != day.getYear()) continue;
            int status = dutyStatus(shift);
            JsonObject mark = new JsonObject();
            mark.addProperty("date", startOfDay(shiftDay));
            mark.addProperty("color", status == 5 ? 1 : status == 6 ? 3 : 2);
            mark.addProperty("ground", true);
            list.add(mark);
        }
        return json(200, list);
    }

    private MockResponse dutyDetail(SchoolDispatcher.Call call) {
        JsonObject shift = findById("dutyShifts", "uid", SchoolDispatcher.percentDecode(call.pathParam));
        if (shift == null || !call.uid().equals(Store.str(shift, "userUid"))) return error(404, "值班不存在");
        return json(200, dutyBean(shift));
    }

    /**
     * Starts (shiftStatus 1: only a shift that may start now) or ends (2: only a started shift,
     * with the situation and how it was handled) one of the caller's shifts.
     */
    private MockResponse updateDuty(SchoolDispatcher.Call call) {
        JsonObject body = call.bodyJson();
        JsonObject shift = findById("dutyShifts", "uid", Store.str(body, "shiftUid"));
        if (shift == null || !call.uid().equals(Store.str(shift, "userUid"))) return error(404, "值班不存在");
        int to = Store.num(body, 0, "shiftStatus");
        String now = LocalTime.now().withSecond(0).withNano(0).toString();
        if (to == 1) {
            if (dutyStatus(shift) != 1) return error(400, "当前不能开始值班");
            shift.addProperty("shiftStatus", 1);
            shift.addProperty("clockIn", now);
        } else if (to == 2) {
            if (Store.num(shift, 0, "shiftStatus") != 1) return error(400, "尚未开始值班");
            shift.addProperty("shiftStatus", 2);
            shift.addProperty("clockOut", now);
            shift.addProperty("situation", Store.str(body, "situation"));
            shift.addProperty("situationDeal", Store.str(body, "situationDeal"));
        } else {
            return error(400, "shiftStatus 只能是 1 或 2");
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("message", "ok");
        return json(200, reply);
    }

    private static LocalDate shiftDay(JsonObject shift) {
        return LocalDate.now().plusDays(Store.num(shift, 0, "dayOffset"));
    }

    private static long at(JsonObject shift, String key) {
        String time = Store.str(shift, key);
        if (time.matches("\\d{10,}")) return Long.parseLong(time); // a seeded time relative to the start ("@-45m", "@+10m")
        return time.isEmpty() ? 0L : shiftDay(shift).atTime(LocalTime.parse(time)).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /**
     * dutyStatu: 1 may start now (from 30 minutes before the begin to the end), 2 not yet,
     * 3 on duty, 5 done, 6 missed.
     */
    private static int dutyStatus(JsonObject shift) {
        int state = Store.num(shift, 0, "shiftStatus");
        if (state == 2) return 5;
        if (state == 1) return 3;
        long now = System.currentTimeMillis();
        if (now > at(shift, "end")) return 6;
        if (now < at(shift, "begin") - 30 * 60 * 1000L) return 2;
        return 1;
    }

    /** A shift as the app reads it (RspDutyList.ListBean). */
    private JsonObject dutyBean(JsonObject shift) {
        JsonObject info = new JsonObject();
        info.addProperty("uid", Store.str(shift, "uid"));
        info.addProperty("cname", Store.str(shift, "cname"));
        info.addProperty("dutyDate", startOfDay(shiftDay(shift)));
        info.addProperty("beginTime", at(shift, "begin"));
        info.addProperty("endTime", at(shift, "end"));
        info.addProperty("dutyBeginTime", at(shift, "clockIn"));
        info.addProperty("dutyEndTime", at(shift, "clockOut"));
        info.addProperty("dutyStatu", dutyStatus(shift));
        info.addProperty("desci", "");
        JsonObject manage = new JsonObject();
        manage.addProperty("uid1", Store.str(shift, "uid") + "-m");
        manage.addProperty("userUid", Store.str(shift, "userUid"));
        manage.addProperty("shiftUid", Store.str(shift, "uid"));
        manage.addProperty("situation", Store.str(shift, "situation"));
        manage.addProperty("situationDeal", Store.str(shift, "situationDeal"));
        manage.addProperty("shiftStatus", Store.num(shift, 0, "shiftStatus"));
        JsonObject dto = new JsonObject();
        dto.add("infDutyShift", info);
        dto.add("infDutyShiftManage", manage);
        dto.add("infDutyGroupList", new JsonArray());
        JsonObject bean = new JsonObject();
        bean.add("infDutyShiftDTO", dto);
        bean.add("infDutyManage", findById("dutyManages", "uid", Store.str(shift, "manageUid")));
        return bean;
    }

    private static long startOfDay(LocalDate day) {
        return day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    // ------------------------------------------------------------------ helpers

    private static long parseTime(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text).getTime();
        } catch (ParseException e) {
            return 0L;
        }
    }

    private static void sortNewest(List<JsonObject> list, String key) {
        list.sort((a, b) -> Long.compare(Store.time(b, key), Store.time(a, key)));
    }
}
