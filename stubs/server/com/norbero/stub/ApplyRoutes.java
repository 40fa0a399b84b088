/*
 * Part of the stand-in backend (see StubServer): applying to a job with a resume
 * (user_apply_jobs.php: act=app lists my resumes, act=app_save stores the application).
 */
package com.norbero.stub;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class ApplyRoutes {

    static void register(Map<String, StubServer.Route> routes) {
        routes.put("/android/plus/user_apply_jobs.php", ApplyRoutes::apply);
    }

    static Object apply(StubServer.Request request) {
        JSONObject member = request.member();
        if (member == null) {
            return StubServer.fail("请先登录");
        }
        if (!"2".equals(member.getString("utype"))) {
            return StubServer.fail("企业会员不能投递简历");
        }
        Store store = StubServer.STORE;
        List<JSONObject> resumes = store.where("resumes", "uid", member.getString("id"));
        if ("app".equals(request.get("act"))) {
            if (resumes.isEmpty()) {
                return StubServer.fail("您还没有简历，请先创建简历");
            }
            JSONArray list = new JSONArray();
            for (JSONObject resume : resumes) {
                JSONObject item = new JSONObject(true);
                item.put("id", resume.getIntValue("id"));
                item.put("title", resume.getString("title"));
                list.add(item);
            }
            return StubServer.ok(list);
        }
        JSONObject job = store.find("jobs", "id", request.get("jid"));
        if (job == null) {
            return StubServer.fail("职位不存在");
        }
        JSONObject resume = null;
        for (JSONObject mine : resumes) {
            if (mine.getString("id").equals(request.get("rid"))) {
                resume = mine;
            }
        }
        if (resume == null) {
            return StubServer.fail("请选择您的简历");
        }
        for (JSONObject done : store.where("applications", "uid", member.getString("id"))) {
            if (done.getString("jobs_id").equals(job.getString("id"))) {
                return StubServer.fail("您已经投递过该职位");
            }
        }
        JSONObject application = new JSONObject(true);
        application.put("uid", member.getString("id"));
        application.put("resume_id", resume.getString("id"));
        application.put("resume_name", resume.getString("title"));
        application.put("jobs_id", job.getString("id"));
        application.put("jobs_name", job.getString("jobs_name"));
        application.put("company_id", job.getString("company_id"));
        application.put("company_uid", job.getString("uid"));
        application.put("companyname", job.getString("companyname"));
        application.put("apply_addtime", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        store.insert("applications", application);
        return StubServer.done("投递成功");
    }
}
