/*
 * Part of the stand-in backend (see StubServer): resume search (resume.php), a resume's details
 * (resume-show.php, its contact only for its owner and the companies that downloaded it), a
 * company's download of a resume (plus/user_download_resume.php, stored in "downloads") and the
 * company's resume lists: downloaded, received ("applications"), interview invitations sent
 * ("interviews") and its talent pool ("talent_pool").
 */
package com.norbero.stub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSONObject;

class ResumeRoutes {

    /** The filters of RequestFactory.SouSuo that name a resume field of the same name. */
    private static final String[] FILTERS = {"category", "subclass", "district", "sdistrict", "experience",
            "education", "trade", "nature", "wage", "talent"};
    private static final String[] ROW = {"fullname", "sex_cn", "education_cn", "experience_cn", "intention_jobs",
            "specialty", "refreshtime"};
    private static final String[] CONTACT = {"fullname", "telephone", "email", "qq", "address", "website"};

    static void register(Map<String, StubServer.Route> routes) {
        routes.put("/android/resume.php", ResumeRoutes::search);
        routes.put("/android/resume-show.php", ResumeRoutes::show);
        routes.put("/android/plus/user_download_resume.php", ResumeRoutes::download);
        routes.put("/android/company/company_down_resume_lsit.php",
                r -> companyList(r, "downloads", "down_addtime", "addtime"));
        routes.put("/android/company/company_apply_jobs.php",
                r -> companyList(r, "applications", "apply_addtime", "apply_addtime"));
        routes.put("/android/company/company_interview_lsit.php",
                r -> companyList(r, "interviews", "interview_addtime", "interview_addtime"));
        routes.put("/android/company/company_favorites_list.php",
                r -> companyList(r, "talent_pool", "addtime", "addtime"));
    }

    /** Resumes matching the filters and the keyword, in displayorder ("rtime" = refreshtime), paged. */
    static Object search(StubServer.Request r) {
        List<JSONObject> list = new ArrayList<>();
        String key = r.get("key") == null ? "" : r.get("key").trim().toLowerCase();
        for (JSONObject resume : all()) {
            boolean match = true;
            for (String filter : FILTERS) {
                String value = r.get(filter);
                if (!Store.none(value) && !value.equals(resume.getString(filter))) {
                    match = false;
                }
            }
            String text = (resume.getString("title") + " " + resume.getString("fullname") + " "
                    + resume.getString("intention_jobs") + " " + resume.getString("specialty")).toLowerCase();
            if (match && text.contains(key)) {
                JSONObject row = new JSONObject(true);
                row.put("id", resume.getString("id"));
                for (String field : ROW) {
                    row.put(field, resume.getString(field));
                }
                list.add(row);
            }
        }
        String order = r.get("displayorder");
        Store.order(list, order == null || order.isEmpty() ? "refreshtime>desc" : order.replaceFirst("^rtime>", "refreshtime>"));
        return StubServer.ok(Store.page(list, r.getInt("start", 0), r.getInt("row", 10)));
    }

    private static List<JSONObject> all() {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < StubServer.STORE.table("resumes").size(); i++) {
            list.add(StubServer.STORE.table("resumes").getJSONObject(i));
        }
        return list;
    }

    /** A resume with its education, work and training; the contact only for its owner or a downloader. */
    static Object show(StubServer.Request r) {
        JSONObject resume = StubServer.STORE.find("resumes", "id", r.get("id"));
        if (resume == null) {
            return StubServer.fail("该简历不存在");
        }
        resume.put("click", String.valueOf(resume.getIntValue("click") + 1));
        JSONObject member = r.member();
        boolean allowed = member != null && (member.getString("id").equals(resume.getString("uid"))
                || downloaded(member.getString("id"), resume.getString("id")));
        JSONObject shown = new JSONObject(true);
        shown.putAll(resume);
        JSONObject contact = new JSONObject(true);
        for (String field : CONTACT) {
            contact.put(field, resume.getString(field));
            if (!allowed && !"fullname".equals(field) && !"address".equals(field)) {
                shown.remove(field);
            }
        }
        JSONObject parts = new JSONObject(true);
        parts.put("resume", shown);
        parts.put("education", StubServer.STORE.where("resume_education", "pid", resume.getString("id")));
        parts.put("work", StubServer.STORE.where("resume_work", "pid", resume.getString("id")));
        parts.put("training", StubServer.STORE.where("resume_training", "pid", resume.getString("id")));
        parts.put("contact", allowed ? contact : null);
        return StubServer.ok(parts);
    }

    private static boolean downloaded(String companyUid, String resumeId) {
        for (JSONObject download : StubServer.STORE.where("downloads", "company_uid", companyUid)) {
            if (resumeId.equals(download.getString("resume_id"))) {
                return true;
            }
        }
        return false;
    }

    /** act=download: a company downloads a resume's contact; each download is stored once. */
    static Object download(StubServer.Request r) {
        JSONObject member = r.member();
        if (member == null) {
            return StubServer.fail("请先登录");
        }
        if (!"1".equals(member.getString("utype"))) {
            return StubServer.fail("只有企业会员才能下载简历");
        }
        JSONObject resume = StubServer.STORE.find("resumes", "id", r.get("id"));
        if (resume == null) {
            return StubServer.fail("该简历不存在");
        }
        if (downloaded(member.getString("id"), resume.getString("id"))) {
            return StubServer.done("您已经下载过该简历");
        }
        JSONObject download = new JSONObject(true);
        download.put("company_uid", member.getString("id"));
        download.put("resume_id", resume.getString("id"));
        download.put("uid", resume.getString("uid"));
        download.put("down_addtime", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        StubServer.STORE.insert("downloads", download);
        return StubServer.done("下载成功");
    }

    /**
     * This company's records of table, newest first, paged: each with its resume's list fields and
     * resume_name; the record's time field is answered as timeKey.
     */
    static Object companyList(StubServer.Request r, String table, String timeField, String timeKey) {
        JSONObject member = r.member();
        if (member == null) {
            return StubServer.fail("请先登录");
        }
        List<JSONObject> list = StubServer.STORE.where(table, "company_uid", member.getString("id"));
        Store.order(list, "id>desc");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject record : Store.page(list, r.getInt("start", 0), r.getInt("row", 5))) {
            JSONObject row = new JSONObject(true);
            JSONObject resume = StubServer.STORE.find("resumes", "id", record.getString("resume_id"));
            if (resume != null) {
                for (String field : ROW) {
                    row.put(field, resume.getString(field));
                }
                row.put("resume_name", resume.getString("title"));
            }
            row.putAll(record);
            row.put(timeKey, record.getString(timeField));
            rows.add(row);
        }
        return StubServer.ok(rows);
    }
}
