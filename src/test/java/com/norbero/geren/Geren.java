/*
 * Sets up a logged-in job seeker without the login screen: it starts the stub server and writes
 * the name and password straight into the static fields of MemberCenterActivity and the MyApp user
 * map.
 */
package com.norbero.geren;

import android.app.Application;
import android.widget.EditText;

import com.norbero.activity.MemberCenterActivity;
import com.norbero.activity.MyApp;
import com.norbero.stub.StubServer;

import org.robolectric.RuntimeEnvironment;

/** The job seeker's session as the login form leaves it. */
class Geren {

    static void login(String name, String pwd) throws Exception {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        MemberCenterActivity.username = new EditText(app);
        MemberCenterActivity.username.setText(name);
        MemberCenterActivity.password = new EditText(app);
        MemberCenterActivity.password.setText(pwd);
        MemberCenterActivity.usernameValue = name;
        MemberCenterActivity.passwordValue = pwd;
        MemberCenterActivity.sp = app.getSharedPreferences("userInfo", 0);
        // Cleared first so keys left by an earlier login don't remain.
        MyApp.sUserMap.clear();
        MyApp.sUserMap.put("username", name);
        MyApp.sUserMap.put("userpwd", pwd);
    }
}
