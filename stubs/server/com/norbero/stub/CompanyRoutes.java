/*
 * Part of the stand-in backend (see StubServer): the company centre (company_info.php with the
 * counts of the company's jobs, downloads, applications, invitations and pool entries; its
 * package; its profile, contact person, status and password) and the company's jobs (post,
 * load for editing, save an edit, list, refresh, delete) over the tables "companies", "setmeal"
 * and "jobs".
 */
package com.norbero.stub;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSONObject;

class CompanyRoutes {

    /** The profile fields company_info_save.php stores (the profile form's keys). */
    private static final String[] PROFILE = {"companyname", "nature", "nature_cn", "trade", "trade_cn", "district",
        "sdistrict", "district_cn", "scale", "scale_cn", "contents", "contact", "email", "address", "qq", "telephone"};

    /** The job fields the three sections of the job form send. */
    private static final String[] JOB = {"jobs_name", "nature", "nature_cn", "sex", "sex_cn", "amount", "graduate",
        "days", "category_cn", "category", "subclass", "district_cn", "district", "sdistrict", "education",
        "education_cn", "experience", "experience_cn", "wage", "wage_cn", "tag", "contents", "contact", "email",
        "address", "qq", "telephone"};

    /** A new job is refused without these. */
    private static final String[] REQUIRED = {"jobs_name", "category", "district", "wage", "contents"};

    static void register(Map<String, StubServer.Route> routes) {
        routes.put("/android/company/company_info.php", CompanyRoutes::info);
        routes.put("/android/company/company_get_setmeal.php", CompanyRoutes::setmeal);
        routes.put("/android/company/company_info_save.php", CompanyRoutes::saveProfile);
        routes.put("/android/company/company_jobs_add.php", CompanyRoutes::jobsAdd);
        routes.put("/android/company/company_jobs.php", CompanyRoutes::jobs);
        routes.put("/android/company/company_jobs_refresh.php", r -> jobAction(r, false));
        routes.put("/android/company/company_jobs_del.php", r -> jobAction(r, true));
        // the contact person, status and password are the member's own, as on the personal side
        routes.put("/android/company/company_user_info.php", r -> personal(r, "personal_user_info.php"));
        routes.put("/android/company/company_user_status.php", r -> personal(r, "personal_user_status.php"));
        routes.put("/android/company/company_password_edit.php", r -> personal(r, "personal_password_edit.php"));
    }

    private static Object personal(StubServer.Request r, String path) throws Exception {
        return StubServer.ROUTES.get("/android/personal/" + path).handle(r);
    }

    /** The logged-in company member, or null. */
    private static JSONObject company(StubServer.Request r) {
        JSONObject member = r.member();
        return member != null && "1".equals(member.getString("utype")) ? member : null;
    }

    private static JSONObject profile(JSONObject member) {
        return StubServer.STORE.find("companies", "uid", member.getString("id"));
    }

    /** Points, package and the counts of this company's records. */
    private static Object info(StubServer.Request r) {
        JSONObject member = company(r);
        if (member == null) {
            return StubServer.fail("请先登录企业会员");
        }
        String uid = member.getString("id");
        JSONObject meal = StubServer.STORE.find("setmeal", "uid", uid);
        JSONObject info = new JSONObject(true);
        info.put("points", meal == null ? "0" : meal.getString("points"));
        info.put("setmeal_name", meal == null ? "" : meal.getString("setmeal_name"));
        info.put("operation_mode", meal == null ? "1" : meal.getString("operation_mode"));
        info.put("count_jobs", count("jobs", "uid", uid));
        info.put("count_downresume", count("downloads", "company_uid", uid));
        info.put("count_receivedresume", count("applications", "company_uid", uid));
        info.put("count_interview", count("interviews", "company_uid", uid));
        info.put("count_favorites", count("talent_pool", "company_uid", uid));
        return StubServer.ok(info);
    }

    private static String count(String table, String key, String uid) {
        return String.valueOf(StubServer.STORE.where(table, key, uid).size());
    }

    private static Object setmeal(StubServer.Request r) {
        JSONObject member = company(r);
        if (member == null) {
            return StubServer.fail("请先登录企业会员");
        }
        JSONObject meal = StubServer.STORE.find("setmeal", "uid", member.getString("id"));
        return meal == null ? StubServer.fail("您还没有开通服务") : StubServer.ok(meal);
    }

    private static Object saveProfile(StubServer.Request r) {
        JSONObject member = company(r);
        if (member == null) {
            return StubServer.fail("请先登录企业会员");
        }
        String name = r.get("companyname");
        if (name == null || name.trim().isEmpty()) {
            return StubServer.fail("公司名称不能为空");
        }
        JSONObject profile = profile(member);
        if (profile == null) {
            profile = new JSONObject(true);
            profile.put("uid", member.getString("id"));
            StubServer.STORE.insert("companies", profile);
        }
        for (String key : PROFILE) {
            profile.put(key, r.get(key));
        }
        return StubServer.done("保存成功");
    }

    /**
     * act=add: the company's profile (posting needs a complete one: a new company has none until
     * it saves it); act=save posts a job; act=editjobs answers one of its jobs; act=editjobs_save
     * stores the fields sent.
     */
    private static Object jobsAdd(StubServer.Request r) {
        JSONObject member = company(r);
        if (member == null) {
            return StubServer.fail("请先登录企业会员");
        }
        JSONObject profile = profile(member);
        String act = String.valueOf(r.get("act"));
        if ("add".equals(act) || "save".equals(act)) {
            if (profile == null) {
                return StubServer.fail("您的企业资料不完整，请先完善企业资料");
            }
            if ("add".equals(act)) {
                return StubServer.ok(profile);
            }
            for (String key : REQUIRED) {
                if (r.get(key) == null || r.get(key).trim().isEmpty()) {
                    return StubServer.fail("职位信息不完整，请完善后再发布");
                }
            }
            JSONObject job = new JSONObject(true);
            job.put("uid", member.getString("id"));
            job.put("company_id", profile.getString("id"));
            for (String key : new String[] {"companyname", "trade", "trade_cn", "scale", "scale_cn", "map_x", "map_y"}) {
                job.put(key, profile.get(key));
            }
            job.put("addtime", LocalDate.now().toString());
            job.put("refreshtime", LocalDate.now().toString());
            job.put("click", "0");
            job.put("audit", "1");
            job.put("emergency", "0");
            set(job, r);
            StubServer.STORE.insert("jobs", job);
            return StubServer.done("发布成功");
        }
        JSONObject job = StubServer.STORE.find("jobs", "id", r.get("id"));
        if (job == null || !member.getString("id").equals(job.getString("uid"))) {
            return StubServer.fail("职位不存在");
        }
        if ("editjobs".equals(act)) {
            JSONObject form = new JSONObject(true);
            for (String key : JOB) {
                form.put(key, "");
            }
            form.putAll(job);
            return StubServer.ok(form);
        }
        if ("editjobs_save".equals(act)) {
            set(job, r);
            return StubServer.done("修改成功");
        }
        return StubServer.fail("参数错误");
    }

    /** Copies the job fields sent into job; its deadline is days from today. */
    private static void set(JSONObject job, StubServer.Request r) {
        for (String key : JOB) {
            if (r.get(key) != null) {
                job.put(key, r.get(key));
            }
        }
        if (r.get("days") != null) {
            job.put("deadline", LocalDate.now().plusDays(Math.max(r.getInt("days", 0), 0)).toString());
        }
    }

    /** The company's jobs, newest first, paged. */
    private static Object jobs(StubServer.Request r) {
        JSONObject member = company(r);
        if (member == null) {
            return StubServer.fail("请先登录企业会员");
        }
        List<JSONObject> list = StubServer.STORE.where("jobs", "uid", member.getString("id"));
        Store.order(list, "id>desc");
        return StubServer.ok(Store.page(list, r.getInt("start", 0), r.getInt("row", 5)));
    }

    /** Refreshes (refreshtime = today) or deletes one of the company's jobs. */
    private static Object jobAction(StubServer.Request r, boolean delete) {
        JSONObject member = company(r);
        if (member == null) {
            return StubServer.fail("请先登录企业会员");
        }
        JSONObject job = StubServer.STORE.find("jobs", "id", r.get("id"));
        if (job == null || !member.getString("id").equals(job.getString("uid"))) {
            return StubServer.fail("职位不存在");
        }
        if (delete) {
            StubServer.STORE.table("jobs").remove(job);
            return StubServer.done("删除成功");
        }
        job.put("refreshtime", LocalDate.now().toString());
        return StubServer.done("刷新成功");
    }
}
