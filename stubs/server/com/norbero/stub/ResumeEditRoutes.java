/*
 * Part of the stand-in backend (see StubServer): its ResumeEditRoutes paths, the job seeker's
 * resume editor (base info, job intent, skills, education / work / training entries, photo,
 * title) over the tables "resumes", "resume_education", "resume_work" and "resume_training".
 */
package com.norbero.stub;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class ResumeEditRoutes {

    static final List<String> BASE = Arrays.asList("title", "fullname", "sex_cn", "education", "education_cn",
            "marriage_cn", "birthdate", "householdaddress", "experience", "experience_cn", "address", "telephone");
    static final List<String> INTENTION = Arrays.asList("nature", "nature_cn", "district", "sdistrict",
            "district_cn", "wage", "wage_cn", "trade", "trade_cn", "category", "subclass", "intention_jobs");
    static final List<String> SPECIALTY = Arrays.asList("specialty");
    static final List<String> EDUCATION = Arrays.asList("school", "speciality", "education", "education_cn",
            "start", "endtime");
    static final List<String> WORK = Arrays.asList("companyname", "jobs", "start", "endtime", "achievements");
    static final List<String> TRAINING = Arrays.asList("agency", "course", "start", "endtime", "description");

    static void register(Map<String, StubServer.Route> routes) {
        String dir = "/android/personal/";
        routes.put(dir + "personal_resume_edit_resume.php", r -> {
            JSONObject resume = resume(r);
            if (resume == null) {
                return StubServer.fail("简历不存在！");
            }
            percent(resume);
            return StubServer.ok(fields(resume, Arrays.asList("title", "complete_percent", "photo_img")));
        });
        routes.put(dir + "personal_resume_add_baseinfo.php", r -> {
            JSONObject member = r.member();
            if (member == null) {
                return StubServer.fail("请先登录！");
            }
            JSONObject resume = resume(r);
            if ("save".equals(r.get("act"))) {
                if (resume == null) {
                    String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                    resume = new JSONObject();
                    resume.put("uid", member.getString("id"));
                    resume.put("addtime", today);
                    resume.put("refreshtime", today);
                    StubServer.STORE.insert("resumes", resume);
                }
                copy(r, resume, BASE);
                percent(resume);
                JSONObject list = new JSONObject();
                list.put("pid", resume.getString("id"));
                return StubServer.ok(list);
            }
            return resume == null ? StubServer.fail("简历不存在！") : StubServer.ok(fields(resume, BASE));
        });
        routes.put(dir + "personal_resume_add_intention.php", r -> section(r, INTENTION));
        routes.put(dir + "personal_resume_add_specialty.php", r -> section(r, SPECIALTY));
        routes.put(dir + "personal_resume_add_education.php", r -> entries(r, "resume_education", EDUCATION));
        routes.put(dir + "personal_resume_add_work.php", r -> entries(r, "resume_work", WORK));
        routes.put(dir + "personal_resume_add_training.php", r -> entries(r, "resume_training", TRAINING));
        routes.put(dir + "personal_resume_settitle.php", r -> {
            JSONObject resume = resume(r);
            if (resume == null) {
                return StubServer.fail("简历不存在！");
            }
            if (r.get("title") == null || r.get("title").trim().isEmpty()) {
                return StubServer.fail("简历名称不能为空！");
            }
            resume.put("title", r.get("title").trim());
            return StubServer.done("修改成功");
        });
        routes.put(dir + "personal_uploadfiles.php", r -> {
            JSONObject resume = resume(r);
            byte[] file = filePart(r);
            if (resume == null || file == null || file.length == 0) {
                return StubServer.fail("上传失败！");
            }
            String name = "resume_" + resume.getString("id") + "_" + System.currentTimeMillis() + ".png";
            StubServer.STORE.putPhoto(name, file);
            resume.put("photo_img", name);
            percent(resume);
            JSONObject list = new JSONObject();
            list.put("thumb_url", name);
            return StubServer.ok(list);
        });
    }

    /** The member's resume named by pid, or null. */
    static JSONObject resume(StubServer.Request r) {
        JSONObject member = r.member();
        JSONObject resume = StubServer.STORE.find("resumes", "id", r.get("pid"));
        return member == null || resume == null || !member.getString("id").equals(resume.getString("uid"))
                ? null : resume;
    }

    /** Loads (act=add) or saves (act=save) one group of the resume's own fields. */
    static Object section(StubServer.Request r, List<String> keys) {
        JSONObject resume = resume(r);
        if (resume == null) {
            return StubServer.fail("简历不存在！");
        }
        if ("save".equals(r.get("act"))) {
            copy(r, resume, keys);
            percent(resume);
            return StubServer.done("保存成功");
        }
        return StubServer.ok(fields(resume, keys));
    }

    /** Lists (act=add), saves (act=save, eid "0" adds) or deletes (act=delete) entries of the resume. */
    static Object entries(StubServer.Request r, String table, List<String> keys) {
        JSONObject resume = resume(r);
        if (resume == null) {
            return StubServer.fail("简历不存在！");
        }
        String pid = resume.getString("id");
        String act = r.get("act");
        JSONObject entry = null;
        for (JSONObject e : StubServer.STORE.where(table, "pid", pid)) {
            if (e.getString("id").equals(r.get("eid"))) {
                entry = e;
            }
        }
        if ("delete".equals(act)) {
            if (entry == null) {
                return StubServer.fail("记录不存在！");
            }
            StubServer.STORE.table(table).remove(entry);
            percent(resume);
            return StubServer.done("删除成功");
        }
        if ("save".equals(act)) {
            if (entry == null) {
                if (!"0".equals(r.get("eid"))) {
                    return StubServer.fail("记录不存在！");
                }
                entry = new JSONObject();
                entry.put("pid", pid);
                entry.put("uid", resume.getString("uid"));
                StubServer.STORE.insert(table, entry);
            }
            copy(r, entry, keys);
            percent(resume);
            return StubServer.done("保存成功");
        }
        JSONArray list = new JSONArray();
        for (JSONObject e : StubServer.STORE.where(table, "pid", pid)) {
            JSONObject item = fields(e, keys);
            item.put("id", e.getString("id"));
            list.add(item);
        }
        return StubServer.ok(list);
    }

    static void copy(StubServer.Request r, JSONObject into, List<String> keys) {
        for (String key : keys) {
            if (r.get(key) != null) {
                into.put(key, r.get(key).trim());
            }
        }
    }

    /** The record's keys, a missing one as "". */
    static JSONObject fields(JSONObject record, List<String> keys) {
        JSONObject out = new JSONObject(true);
        for (String key : keys) {
            out.put(key, record.getString(key) == null ? "" : record.getString(key));
        }
        return out;
    }

    static boolean filled(JSONObject resume, String key) {
        return resume.getString(key) != null && !resume.getString(key).isEmpty();
    }

    /** Sets and answers complete_percent: base info, intent, skills, education 15 each, work 15, training 10, photo 15. */
    static String percent(JSONObject resume) {
        String pid = resume.getString("id");
        int p = (filled(resume, "fullname") ? 15 : 0) + (filled(resume, "intention_jobs") ? 15 : 0)
                + (filled(resume, "specialty") ? 15 : 0)
                + (StubServer.STORE.where("resume_education", "pid", pid).isEmpty() ? 0 : 15)
                + (StubServer.STORE.where("resume_work", "pid", pid).isEmpty() ? 0 : 15)
                + (StubServer.STORE.where("resume_training", "pid", pid).isEmpty() ? 0 : 10)
                + (filled(resume, "photo_img") ? 15 : 0);
        resume.put("complete_percent", String.valueOf(p));
        return String.valueOf(p);
    }

    /** The bytes of the first file part of a multipart/form-data body. */
    static byte[] filePart(StubServer.Request r) {
        int b = r.contentType.indexOf("boundary=");
        if (b < 0) {
            return null;
        }
        byte[] end = ("\r\n--" + r.contentType.substring(b + 9).trim()).getBytes(StandardCharsets.ISO_8859_1);
        String body = new String(r.body, StandardCharsets.ISO_8859_1);
        int name = body.indexOf("filename=");
        int from = name < 0 ? -1 : body.indexOf("\r\n\r\n", name);
        int to = from < 0 ? -1 : body.indexOf(new String(end, StandardCharsets.ISO_8859_1), from + 4);
        return to < 0 ? null : Arrays.copyOfRange(r.body, from + 4, to);
    }
}
