// Replacement school server (stand-in for the school's server): the personal centre: profile, account, password, phone, e-mail, bound children, feedback, favourites.
package cn.welretia.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.MockResponse;

/**
 * The personal centre (area C). Every write acts on the caller's own user record, so the next
 * login or getUserInfo returns it: profile fields, the one-time account rename, the password, the
 * bound phone (the old one proven by an SMS code first) and e-mail, the children a parent binds by
 * their relation code (the first of the user's "children" is the one the app follows). Feedback
 * goes to the seed list "feedbacks"; the caller's favourite resources are the cloud resources of
 * the favourites the cloud routes keep ("resFavorites", which also answer the favourite recordings).
 * The seed list "downloadFiles" (name, content) names files served under files/.
 */
final class PersonalRoutes {

    private static final Pattern ACCOUNT_RULE = Pattern.compile("^[\\w\\u4e00-\\u9fa5]{6,20}(?<!_)$");

    private final Store store;
    /** uid -> when the user last proved the bound phone (validationOldPhone). */
    private final Map<String, Long> phoneProven = new HashMap<>();

    private PersonalRoutes(Store store) {
        this.store = store;
    }

    static void register(SchoolDispatcher d, Store store) {
        PersonalRoutes r = new PersonalRoutes(store);
        // The app's modifyPersonalFile and updateAssociated name "{uid}" in their paths without
        // filling it; the uid is in the body.
        d.route("PUT", "api/space/personalfile/{json}", true, r::modifyPersonalFile);
        d.route("PUT", "api/service/auth/userAccount", true, r::modifyAccount);
        d.route("PUT", "api/service/auth/changePassword", true, r::changePassword);
        d.route("PUT", "api/service/auth/validationOldPhone", true, r::validateOldPhone);
        d.route("PUT", "api/service/auth/modifyPhone", true, r::modifyPhone);
        d.route("PUT", "api/service/auth/unBundlingPhone", true, r::unbindPhone);
        d.route("PUT", "api/service/auth/setupEmail", true, r::setEmail);
        d.route("PUT", "api/service/auth/modifyEmail", true, r::modifyEmail);
        d.route("GET", "api/service/studentfamily/familyByParentUid", true, r::families);
        d.route("POST", "api/service/studentfamily", true, r::associate);
        d.route("PUT", "api/service/studentfamily/{json}", true, r::updateAssociated);
        d.route("POST", "api/service/v3/feedback", true, r::feedback);
        // the recordings path goes before the resources one that would match it
        d.route("GET", "api/resource/resFavorites/favorities/{json}", true, r::resourceFavorites);
        // files to download (seed list "downloadFiles": name, content), held with their bytes under files/
        for (JsonObject f : store.list("downloadFiles")) {
            store.putFile(Store.str(f, "name"), Store.str(f, "content").getBytes(StandardCharsets.UTF_8));
        }
    }

    // ------------------------------------------------------------------ profile

    /** Saves the fields present in the body: birthday (yyyy-MM-dd), star sign, blood type, address, signature, avatar. */
    private MockResponse modifyPersonalFile(SchoolDispatcher.Call call) {
        JsonObject body = call.bodyJson();
        if (!call.uid().equals(call.pathParam)) return SchoolDispatcher.error(403, "只能修改自己的档案");
        JsonObject user = call.user();
        if (body.has("fulladdress") && Store.str(body, "fulladdress").length() > 150) return SchoolDispatcher.error(400, "地址不能超过150字");
        if (body.has("psign") && Store.str(body, "psign").length() > 30) return SchoolDispatcher.error(400, "个性签名不能超过30字");
        if (body.has("birthday")) {
            String birthday = Store.str(body, "birthday");
            if (!birthday.isEmpty() && Store.dateMillis(birthday) == 0L) return SchoolDispatcher.error(400, "生日格式不正确");
            user.addProperty("birthday", birthday);
        }
        copy(body, "constellation", user, "constellation");
        copy(body, "bloodtype", user, "bloodtype");
        copy(body, "fulladdress", user, "addressDetail");
        copy(body, "psign", user, "personalSign");
        copy(body, "spacePhotoUrl", user, "spacePhotoUrl");
        return SchoolDispatcher.json(200, message("修改成功"));
    }

    private static void copy(JsonObject from, String key, JsonObject to, String toKey) {
        if (from.has(key) && !from.get(key).isJsonNull()) to.addProperty(toKey, Store.str(from, key));
    }

    /** Renames the account once; the new account then logs in. */
    private MockResponse modifyAccount(SchoolDispatcher.Call call) {
        JsonObject body = call.bodyJson();
        JsonObject user = call.user();
        String account = Store.str(body, "userAccount").trim();
        if (!call.uid().equals(Store.str(body, "uid"))) return SchoolDispatcher.error(403, "只能修改自己的账号");
        if (Store.bool(user, "modifyAccount")) return SchoolDispatcher.error(400, "账号只能修改一次");
        if (!ACCOUNT_RULE.matcher(account).matches()) return SchoolDispatcher.error(400, "账号须为6-20位字母、数字、下划线或汉字，且不能以下划线结尾");
        if (account.equals(Store.str(user, "userAccount"))) return SchoolDispatcher.error(400, "新账号与原账号相同");
        if (store.user(account) != null) return SchoolDispatcher.error(400, "该账号已存在");
        user.addProperty("userAccount", account);
        user.addProperty("modifyAccount", true);
        return SchoolDispatcher.json(200, message("修改成功"));
    }

    private MockResponse changePassword(SchoolDispatcher.Call call) {
        JsonObject body = call.bodyJson();
        JsonObject user = call.user();
        String old = Store.str(body, "oldPassword");
        String password = Store.str(body, "initialPassword");
        if (!call.uid().equals(Store.str(body, "uid"))) return SchoolDispatcher.error(403, "只能修改自己的密码");
        if (!old.equals(Store.str(user, "password"))) return SchoolDispatcher.error(400, "原密码错误");
        if (password.length() < 6 || password.length() > 32 || password.contains(" ")) {
            return SchoolDispatcher.error(400, "密码须为6-32位字母、数字或符号");
        }
        if (body.has("initialPassword2") && !password.equals(Store.str(body, "initialPassword2"))) {
            return SchoolDispatcher.error(400, "两次输入的密码不一致");
        }
        user.addProperty("password", password);
        return SchoolDispatcher.json(200, message("密码修改成功"));
    }

    // ------------------------------------------------------------------ phone

    /** The bound phone and the code sent to it: proves the caller may change or unbind it. */
    private MockResponse validateOldPhone(SchoolDispatcher.Call call) {
        JsonObject body = call.bodyJson();
        String phone = Store.str(body, "telephone").trim();
        if (phone.isEmpty() || !phone.equals(Store.str(call.user(), "telephone"))) return SchoolDispatcher.error(400, "与绑定的手机号不一致");
        if (!store.useSmsCode(phone, Store.str(body, "code"))) return SchoolDispatcher.error(400, "验证码错误或已过期");
        phoneProven.put(call.uid(), System.currentTimeMillis());
        return SchoolDispatcher.json(200, message("验证成功"));
    }

    /** Binds a new phone by the code sent to it; replacing a bound phone needs it proven first. */
    private MockResponse modifyPhone(SchoolDispatcher.Call call) {
        JsonObject body = call.bodyJson();
        JsonObject user = call.user();
        String phone = Store.str(body, "telephone").trim();
        if (!Store.PHONE_RULE.matcher(phone).matches()) return SchoolDispatcher.error(400, "手机号格式不正确");
        if (phone.equals(Store.str(user, "telephone"))) return SchoolDispatcher.error(400, "新手机号与原手机号相同");
        JsonObject owner = store.userByPhone(phone);
        if (owner != null && owner != user) return SchoolDispatcher.error(400, "该手机号已被其他账号绑定");
        boolean bound = !Store.str(user, "telephone").isEmpty();
        if (bound && !proven(call.uid(), false)) return SchoolDispatcher.error(403, "请先验证原手机号");
        if (!store.useSmsCode(phone, Store.str(body, "code"))) return SchoolDispatcher.error(400, "验证码错误或已过期");
        proven(call.uid(), true);
        user.addProperty("telephone", phone);
        return SchoolDispatcher.json(200, message("手机号修改成功"));
    }

    private MockResponse unbindPhone(SchoolDispatcher.Call call) {
        JsonObject user = call.user();
        if (Store.str(user, "telephone").isEmpty()) return SchoolDispatcher.error(400, "未绑定手机号");
        if (!proven(call.uid(), true)) return SchoolDispatcher.error(403, "请先验证原手机号");
        user.addProperty("telephone", "");
        return SchoolDispatcher.json(200, message("解绑成功"));
    }

    /** Whether the caller proved the bound phone within the code lifetime; used up when asked. */
    private boolean proven(String uid, boolean use) {
        Long at = use ? phoneProven.remove(uid) : phoneProven.get(uid);
        return at != null && System.currentTimeMillis() - at <= store.codeTtlMillis * 2;
    }

    // ------------------------------------------------------------------ e-mail

    private MockResponse setEmail(SchoolDispatcher.Call call) {
        JsonObject user = call.user();
        if (!Store.str(user, "email").isEmpty()) return SchoolDispatcher.error(400, "已绑定邮箱，请修改邮箱");
        return saveEmail(call, user);
    }

    private MockResponse modifyEmail(SchoolDispatcher.Call call) {
        JsonObject user = call.user();
        String original = Store.str(call.bodyJson(), "originalEmail").trim();
        if (Store.str(user, "email").isEmpty() || !original.equalsIgnoreCase(Store.str(user, "email"))) {
            return SchoolDispatcher.error(400, "原邮箱不正确");
        }
        return saveEmail(call, user);
    }

    /** Password, address, owner and the code sent to the new address, then the address is bound. */
    private MockResponse saveEmail(SchoolDispatcher.Call call, JsonObject user) {
        JsonObject body = call.bodyJson();
        String email = Store.str(body, "email").trim();
        if (!call.uid().equals(Store.str(body, "uid"))) return SchoolDispatcher.error(403, "只能修改自己的邮箱");
        if (!Store.str(body, "password").equals(Store.str(user, "password"))) return SchoolDispatcher.error(400, "密码错误");
        if (!Store.EMAIL_RULE.matcher(email).matches()) return SchoolDispatcher.error(400, "邮箱格式不正确");
        if (email.equalsIgnoreCase(Store.str(user, "email"))) return SchoolDispatcher.error(400, "新邮箱与原邮箱相同");
        JsonObject owner = store.userByEmail(email);
        if (owner != null && owner != user) return SchoolDispatcher.error(400, "该邮箱已被其他账号绑定");
        if (!store.useEmailCode(email, Store.str(body, "code"))) return SchoolDispatcher.error(400, "验证码错误或已过期");
        user.addProperty("email", email);
        return SchoolDispatcher.json(200, message("邮箱设置成功"));
    }

    // ------------------------------------------------------------------ bound children

    /** The children bound to the parent, the one the app follows (the first) with isBind true. */
    private MockResponse families(SchoolDispatcher.Call call) {
        String parentUid = call.query("parentUid");
        if (!call.uid().equals(parentUid)) return SchoolDispatcher.error(403, "只能查看自己关联的孩子");
        JsonArray list = new JsonArray();
        List<String> children = Store.strings(call.user(), "children");
        for (int i = 0; i < children.size(); i++) {
            JsonObject child = store.userByUid(children.get(i));
            if (child != null) list.add(familyBean(call.user(), child, i == 0));
        }
        return SchoolDispatcher.json(200, list);
    }

    private JsonObject familyBean(JsonObject parent, JsonObject child, boolean current) {
        JsonObject bean = new JsonObject();
        bean.addProperty("uid", "fam-" + Store.str(parent, "uid") + "-" + Store.str(child, "uid"));
        bean.addProperty("parentUid", Store.str(parent, "uid"));
        bean.addProperty("father", Store.str(parent, "userName"));
        bean.addProperty("ftelephone", Store.str(parent, "telephone"));
        bean.addProperty("quardianAccount", Store.str(parent, "userAccount"));
        bean.addProperty("studentUid", Store.str(child, "uid"));
        bean.addProperty("studentName", Store.str(child, "userName"));
        bean.addProperty("studentPhoto", Store.str(child, "spacePhotoUrl"));
        String school = Store.str(child, "schoolUid");
        bean.addProperty("schoolId", school);
        bean.addProperty("schoolName", school.isEmpty() ? "" : Store.str(store.school, "name"));
        bean.addProperty("bindingStatus", 1);
        bean.addProperty("isBind", current);
        return bean;
    }

    /**
     * Binds the student whose relation code is given to the calling parent. The first child bound
     * becomes the one the app follows, and a parent without a child (000111) becomes a parent (30001).
     */
    private MockResponse associate(SchoolDispatcher.Call call) {
        JsonObject body = call.bodyJson();
        JsonObject parent = call.user();
        String code = Store.str(body, "registerRequestCode", "code").trim();
        if (!Store.str(body, "parentUid").isEmpty() && !call.uid().equals(Store.str(body, "parentUid"))) {
            return SchoolDispatcher.error(403, "只能为自己关联孩子");
        }
        if (code.isEmpty()) return SchoolDispatcher.error(400, "请输入关联码");
        JsonObject student = null;
        for (JsonObject u : store.users) {
            if (code.equalsIgnoreCase(Store.str(u, "registerRequestCode")) && Store.strings(u, "roles").contains("10001")) student = u;
        }
        if (student == null) return SchoolDispatcher.error(404, "关联码不存在");
        List<String> children = Store.strings(parent, "children");
        if (children.contains(Store.str(student, "uid"))) return SchoolDispatcher.error(400, "已关联该孩子");
        children.add(Store.str(student, "uid"));
        parent.add("children", strings(children));
        List<String> roles = Store.strings(parent, "roles");
        if (roles.remove("000111") && !roles.contains("30001")) roles.add("30001");
        parent.add("roles", strings(roles));
        return SchoolDispatcher.json(201, message("关联成功"));
    }

    /** Makes the child of the record (isBind true) the one the parent's app follows. */
    private MockResponse updateAssociated(SchoolDispatcher.Call call) {
        JsonObject body = call.bodyJson();
        JsonObject parent = call.user();
        if (!call.uid().equals(Store.str(body, "parentUid"))) return SchoolDispatcher.error(403, "只能修改自己关联的孩子");
        String studentUid = Store.str(body, "studentUid");
        if (!call.pathParam.equals("fam-" + call.uid() + "-" + studentUid)) return SchoolDispatcher.error(404, "关联记录不存在");
        List<String> children = Store.strings(parent, "children");
        if (!children.contains(studentUid)) return SchoolDispatcher.error(404, "未关联该孩子");
        if (Store.bool(body, "isBind", "bind")) {
            children.remove(studentUid);
            children.add(0, studentUid);
            parent.add("children", strings(children));
        }
        return SchoolDispatcher.json(200, message("修改成功"));
    }

    // ------------------------------------------------------------------ feedback

    /** Keeps the caller's opinion (2-200 characters) with its pictures. */
    private MockResponse feedback(SchoolDispatcher.Call call) {
        JsonObject body = call.bodyJson();
        JsonObject opinion = Store.obj(body, "infOpinionFeedback");
        String content = Store.str(opinion, "userContent").trim();
        if (content.length() < 2 || content.length() > 200) return SchoolDispatcher.error(400, "反馈内容须为2-200字");
        JsonObject record = new JsonObject();
        record.addProperty("uid", "fb-" + System.nanoTime());
        record.addProperty("userUid", call.uid());
        record.addProperty("userContent", content);
        record.addProperty("userOther", Store.str(opinion, "userOther"));
        JsonArray images = new JsonArray();
        JsonElement imgs = body.get("questionImgs");
        if (imgs != null && imgs.isJsonArray()) images = imgs.getAsJsonArray();
        if (images.size() > 3) return SchoolDispatcher.error(400, "最多3张图片");
        record.add("questionImgs", images);
        record.addProperty("createTime", System.currentTimeMillis());
        store.list("feedbacks").add(record);
        return SchoolDispatcher.json(201, message("提交成功"));
    }

    // ------------------------------------------------------------------ favourites

    /** The caller's favourite resources of where.categoryUid (all when empty), newest first, paged. */
    private MockResponse resourceFavorites(SchoolDispatcher.Call call) {
        JsonObject req = call.pathJson();
        JsonObject where = Store.obj(req, "where");
        String category = Store.str(where, "categoryUid");
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject f : store.list("resFavorites")) {
            if (!call.uid().equals(Store.str(f, "collectId"))) continue;
            for (JsonObject r : store.list("cloudResources")) {
                if (!Store.str(r, "resourceId").equals(Store.str(f, "resourceUid"))) continue;
                if (!category.isEmpty() && !category.equals(Store.str(r, "categoryId"))) continue;
                JsonObject bean = new JsonObject();
                for (String key : new String[]{"uid", "resourceId", "name", "bookName", "gradeSecondName", "ownerName", "url", "memo", "categoryId"}) {
                    bean.add(key, r.get(key));
                }
                bean.addProperty("createTime", Store.time(f, "createTime"));
                hits.add(bean);
            }
        }
        hits.sort((a, b) -> Long.compare(Store.time(b, "createTime"), Store.time(a, "createTime")));
        return SchoolDispatcher.json(200, Store.page(hits, Store.num(req, 1, "pageNum"), Store.num(req, 10, "pageSize")));
    }

    /** The caller's favourite recordings, newest first, paged under "pagination". */
    // ------------------------------------------------------------------ helpers

    private static JsonArray strings(List<String> values) {
        JsonArray array = new JsonArray();
        for (String v : values) array.add(v);
        return array;
    }

    private static JsonObject message(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("message", text);
        return o;
    }
}
