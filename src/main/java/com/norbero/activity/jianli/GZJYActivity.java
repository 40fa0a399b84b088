/*
 * Shows a server-provided category list and lets the user pick one entry. The "from_where" extra
 * selects the category: education, job nature, wage, company type or scale, with work experience
 * for any other value. onCreate picks the request URL and title, starts a RequestRunnableList
 * thread and shows a progress dialog. The handler runs on the UI thread, parses the reply into
 * ZhiWeiInfo rows and sets the adapter. A click stores the chosen name and id in the static
 * fields, then either returns them as an activity result or switches the parent group to
 * SearchResumeActivity.
 */
package com.norbero.activity.jianli;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.norbero.activity.BaseAty;
import com.norbero.activity.R;
import com.norbero.activity.SearchResumeActivity;
import com.norbero.adapter.BaseGroupActivity;
import com.norbero.adapter.ZWLBAdapter;
import com.norbero.beans.JsonToBean;
import com.norbero.beans.ZhiWeiInfo;
import com.norbero.utils.RequestFactory;
import com.norbero.utils.RequestRunnableList;

import java.util.ArrayList;
import java.util.List;

public class GZJYActivity extends BaseAty {
    //协议的  工作经验
    private ImageButton fanhui_button;
    private ListView jingyan_listView;
    /**
     * Empty until a successful reply replaces it in the handler; the click listener indexes it by
     * row position, so it must stay the same list the adapter was built on.
     */
    private List<ZhiWeiInfo> lists = new ArrayList<ZhiWeiInfo>();
    private String mRequestUrl = "http://www.recruit.example/android/classify.php?categorytype=QS_experience";
    /**
     * Static, so the last selection outlives this instance until onDestroy restores the default.
     */
    public static String xianshi = "不限";//界面显示的问题
    public static String gzjy_ID;//item的id

    private TextView title_TextView;
    private String mFromWhere;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zhiwei_job);

        if (getIntent() != null) {
            mFromWhere = getIntent().getStringExtra("from_where");
        }

        // The six listed callers run this screen on its own, so the dialog uses this activity; any
        // other caller is taken to be hosted in a group activity, and the dialog is built on
        // getParent().
        if ("workexperience".equals(mFromWhere) || "education".equals(mFromWhere)
                || "JobProperty".equals(mFromWhere) || "JobWage".equals(mFromWhere)
                || "qiyexingzhi".equals(mFromWhere) || "qiyeguimo".equals(mFromWhere)) {
            mProgressDialog = new ProgressDialog(this);
        } else {
            mProgressDialog = new ProgressDialog(getParent());
        }


        jingyan_listView = (ListView) findViewById(R.id.zhiwei_list);
        fanhui_button = (ImageButton) findViewById(R.id.fanhui);
        title_TextView = (TextView) this.findViewById(R.id.title_text);

        // For example, "JobWage" selects the wage category and its title; null, "workexperience"
        // or any unlisted value falls through to the work-experience default.
        if (mFromWhere != null && "education".equals(mFromWhere)) {
            mRequestUrl = "http://www.recruit.example/android/classify.php?categorytype=QS_education";
            title_TextView.setText("请选择学历");
        } else if (mFromWhere != null && "JobProperty".equals(mFromWhere)) {
            mRequestUrl = "http://www.recruit.example/android/classify.php?categorytype=QS_jobs_nature";
            title_TextView.setText("请选择工作性质");
        } else if (mFromWhere != null && "JobWage".equals(mFromWhere)) {
            mRequestUrl = "http://www.recruit.example/android/classify.php?categorytype=QS_wage";
            title_TextView.setText("请选择期望工资");
        } else if (mFromWhere != null && "qiyexingzhi".equals(mFromWhere)) {
            mRequestUrl = "http://www.recruit.example/android/classify.php?categorytype=QS_company_type";
            title_TextView.setText("请选择期企业性质");
        } else if (mFromWhere != null && "qiyeguimo".equals(mFromWhere)) {
            mRequestUrl = "http://www.recruit.example/android/classify.php?categorytype=QS_scale";
            title_TextView.setText("请选择期公司规模");
        } else {
            mRequestUrl = "http://www.recruit.example/android/classify.php?categorytype=QS_experience";
            title_TextView.setText("请选择工作经验");
        }

        // The request body is the same for every category; only the URL decides which list comes
        // back.
        String jsonStr = RequestFactory.HangYeSouSuo();
        Log.i("GZJYActivity", jsonStr);
        RequestRunnableList runnable = new RequestRunnableList(
                jsonStr, handler, mRequestUrl);
        // Starting the thread before showing the progress bar is harmless: the handler's hide call
        // cannot run until onCreate returns and the UI thread processes messages.
        Thread thread = new Thread(runnable);
        thread.start();
        showProgressBar(true, "正在加载数据，请稍候");
        jingyan_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The row position indexes the field list that backs the adapter.
                ZhiWeiInfo item = lists.get(position);
                xianshi = item.getCategoryname();
                gzjy_ID = item.getId();

                if ("workexperience".equals(mFromWhere) || "education".equals(mFromWhere)
                        || "JobProperty".equals(mFromWhere) || "JobWage".equals(mFromWhere)
                        || "qiyexingzhi".equals(mFromWhere) || "qiyeguimo".equals(mFromWhere)) {
                    Intent intent = new Intent();
                    intent.putExtra("item_select", xianshi);
                    intent.putExtra("item_select_id", gzjy_ID);
                    // The result code is the layout id R.layout.resume_base_info_aty, so the
                    // caller's onActivityResult must compare against that value.
                    setResult(R.layout.resume_base_info_aty, intent);
                    finish();
                } else {
                    // This path requires getParent() to be a BaseGroupActivity; otherwise the cast
                    // throws ClassCastException.
                    Intent intent = new Intent(GZJYActivity.this,
                            SearchResumeActivity.class);   //跳转到搜索简历的页面
                    ((BaseGroupActivity) getParent()).switchActivity(
                            "SearchResumeActivity", intent, R.anim.right_in,
                            R.anim.left_out);
                }
            }
        });

        fanhui_button.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {
                // The six standalone callers finish directly; inside the group back() returns.
                if ("workexperience".equals(mFromWhere) || "education".equals(mFromWhere)
                        || "JobProperty".equals(mFromWhere) || "JobWage".equals(mFromWhere)
                        || "qiyexingzhi".equals(mFromWhere) || "qiyeguimo".equals(mFromWhere)) {
                    finish();
                } else {
                    // back() lets the hosting group leave this screen instead of finishing the
                    // whole group.
                    BaseGroupActivity parent = (BaseGroupActivity) getParent();
                    parent.back();
                }
            }
        });
    }

    /**
     * Created on the UI thread, so handleMessage runs there and may touch views. Every reply hides
     * the progress bar; only what == 200 fills the list.
     */
    Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            showProgressBar(false, "加载完成");
            switch (msg.what) {
                case 200:

                    String result2 = (String) msg.obj;
                    // This local list hides the field, so the field is reached through
                    // GZJYActivity.this. Index 0 holds the status flag and index 2 holds the
                    // parsed rows.
                    List<Object> lists = JsonToBean.DiQuFromJson(result2, ZhiWeiInfo.class);
                    //判断返回数据的第一项是否为1，为1则显示列表，否则不执行

                    if ("1".equals(lists.get(0).toString())) {
                        // The cast is unchecked; it relies on DiQuFromJson putting a List of
                        // ZhiWeiInfo at index 2. If the status is anything other than "1", the
                        // list stays empty.
                        GZJYActivity.this.lists = (List<ZhiWeiInfo>) lists.get(2);

                        ZWLBAdapter adapter = new ZWLBAdapter(
                                GZJYActivity.this.lists, GZJYActivity.this);

                        jingyan_listView.setAdapter(adapter);
                    }

                    break;
                default:
                    break;
            }
        }
    };

    protected void onDestroy() {
        // Clearing both statics means the next opening starts with "不限" and no id rather than the
        // previous pick.
        xianshi = "不限";
        gzjy_ID = null;
        super.onDestroy();
    }
}
