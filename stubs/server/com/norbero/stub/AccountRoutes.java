/*
 * Part of the stand-in backend (see StubServer): register and log in. Every other path checks
 * its account through Request.member().
 */
package com.norbero.stub;

import java.util.Map;

import com.alibaba.fastjson.JSONObject;

class AccountRoutes {

    static void register(Map<String, StubServer.Route> routes) {
        routes.put("/android/register.php", AccountRoutes::register);
        routes.put("/android/login.php", AccountRoutes::login);
    }

    /** A new member from username, password, email and member_type ("1" company, "2" job seeker). */
    static Object register(StubServer.Request request) {
        String[] keys = {"username", "password", "email", "member_type"};
        for (String key : keys) {
            if (request.get(key) == null || request.get(key).trim().isEmpty()) {
                return StubServer.fail("用户名、密码、邮箱和会员类型不能为空");
            }
        }
        if (StubServer.STORE.find("members", "username", request.get("username")) != null) {
            return StubServer.fail("注册失败,用户名或手机号已存在");
        }
        JSONObject member = new JSONObject(true);
        member.put("username", request.get("username"));
        member.put("password", request.get("password"));
        member.put("email", request.get("email"));
        member.put("utype", request.get("member_type"));
        StubServer.STORE.insert("members", member);
        return StubServer.done("注册成功");
    }

    /** Checks username and userpwd; the list carries the member's utype and uid. */
    static Object login(StubServer.Request request) {
        String username = request.get("username");
        String userpwd = request.get("userpwd");
        if (username == null || username.isEmpty() || userpwd == null || userpwd.isEmpty()) {
            return StubServer.fail("用户名和密码不能为空！");
        }
        JSONObject member = StubServer.STORE.find("members", "username", username);
        if (member == null) {
            return StubServer.fail("用户不存在");
        }
        if (!member.getString("password").equals(userpwd)) {
            return StubServer.fail("密码不正确，请重新输入");
        }
        JSONObject list = new JSONObject(true);
        list.put("utype", member.getString("utype"));
        list.put("uid", member.getString("id"));
        return StubServer.ok(list);
    }
}
