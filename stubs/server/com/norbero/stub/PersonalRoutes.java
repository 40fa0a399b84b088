/*
 * Part of the stand-in backend (see StubServer): its PersonalRoutes paths, the job seeker's
 * personal centre (profile, password, account status, my resumes, favourites, interview
 * invitations, downloads of my resumes, my applications).
 */
package com.norbero.stub;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSONObject;

class PersonalRoutes {

    private static final String[] PROFILE = {"realname", "sex", "birthday", "addresses", "phone", "qq", "msn", "profile"};

    static void register(Map<String, StubServer.Route> routes) {
        routes.put("/android/personal/personal_user_info.php", PersonalRoutes::userInfo);
        routes.put("/android/personal/personal_password_edit.php", PersonalRoutes::passwordEdit);
        routes.put("/android/personal/personal_user_status.php", PersonalRoutes::userStatus);
        routes.put("/android/personal/personal_resume.php", PersonalRoutes::resumes);
        routes.put("/android/personal/personal_favorites.php", r -> mine(r, "favorites"));
        routes.put("/android/personal/personal_interview.php", r -> mine(r, "interviews"));
        routes.put("/android/personal/personal_down.php", PersonalRoutes::down);
        routes.put("/android/personal/personal_apply_jobs.php", r -> mine(r, "applications"));
    }

    /** Without "realname" the profile is read; with it the profile is saved. */
    private static Object userInfo(StubServer.Request r) {
        JSONObject member = r.member();
        if (member == null) {
            return StubServer.fail("用户名或密码错误");
        }
        JSONObject profile = StubServer.STORE.find("profiles", "uid", member.getString("id"));
        if (profile == null) {
            profile = new JSONObject();
            profile.put("uid", member.getString("id"));
            StubServer.STORE.insert("profiles", profile);
        }
        if (r.get("realname") == null) {
            return StubServer.ok(profile);
        }
        for (String key : PROFILE) {
            profile.put(key, r.get(key));
        }
        return StubServer.reply("1", "保存成功", profile);
    }

    private static Object passwordEdit(StubServer.Request r) {
        JSONObject member = r.member();
        if (member == null) {
            return StubServer.fail("用户名或密码错误");
        }
        if (!member.getString("password").equals(r.get("oldpassword"))) {
            return StubServer.fail("原密码不正确");
        }
        member.put("password", r.get("password"));
        return StubServer.done("密码修改成功");
    }

    /** Without "status" the account's status ("1" normal, "2" suspended) is read; with it, set. */
    private static Object userStatus(StubServer.Request r) {
        JSONObject member = r.member();
        if (member == null) {
            return StubServer.fail("用户名或密码错误");
        }
        String status = r.get("status");
        if (status == null) {
            return StubServer.ok(member.getString("status") == null ? "1" : member.getString("status"));
        }
        member.put("status", status);
        return StubServer.done("保存成功");
    }

    /** My resumes, each with its completeness as the resume editor counts it. */
    private static Object resumes(StubServer.Request r) {
        JSONObject member = r.member();
        if (member == null) {
            return StubServer.fail("用户名或密码错误");
        }
        List<JSONObject> list = StubServer.STORE.where("resumes", "uid", member.getString("id"));
        for (JSONObject resume : list) {
            ResumeEditRoutes.percent(resume);
        }
        return StubServer.ok(list);
    }

    /** The member's records of table (its uid = the member's id), newest first, paged by start/row. */
    private static Object mine(StubServer.Request r, String table) {
        JSONObject member = r.member();
        if (member == null) {
            return StubServer.fail("用户名或密码错误");
        }
        List<JSONObject> list = StubServer.STORE.where(table, "uid", member.getString("id"));
        Store.order(list, "id>desc");
        return StubServer.ok(Store.page(list, r.getInt("start", 0), r.getInt("row", 5)));
    }

    /** Companies that downloaded my resumes, newest first: id is the company's id (company-show.php). */
    private static Object down(StubServer.Request r) {
        JSONObject member = r.member();
        if (member == null) {
            return StubServer.fail("用户名或密码错误");
        }
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject download : StubServer.STORE.where("downloads", "uid", member.getString("id"))) {
            JSONObject company = StubServer.STORE.find("companies", "uid", download.getString("company_uid"));
            JSONObject row = new JSONObject();
            row.put("download_id", download.getString("id"));
            row.put("id", company == null ? null : company.getString("id"));
            row.put("companyname", company == null ? null : company.getString("companyname"));
            row.put("down_addtime", download.getString("down_addtime"));
            list.add(row);
        }
        Store.order(list, "download_id>desc");
        return StubServer.ok(Store.page(list, r.getInt("start", 0), r.getInt("row", 5)));
    }
}
