/*
 * Screen for viewing and saving an employer's company profile. On creation it copies the shared
 * user map into mParamMap, binds the views and posts a request; when the status is "1", the JSON
 * at index 2 of the reply fills the form. Picker screens return selections through
 * onActivityResult, which stores both the display text and the ID. Saving copies the widget text
 * into string fields, validates it in a fixed order and posts sixteen profile keys with the user
 * parameters; a "1" status closes the screen. Both requests share mParamMap, so the save also
 * carries the "act"="add" entry put in by the load request.
 */
package com.norbero.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.norbero.activity.jianli.GZJYActivity;
import com.norbero.activity.zhiwei.HYMCActivity;
import com.norbero.activity.zhiwei.WorkAreaActivity;
import com.norbero.beans.ZWJSInfo;
import com.norbero.net.HttpCallBack;
import com.norbero.net.HttpRequesterTask;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PostJobQYAty extends Activity implements View.OnClickListener {

    /**
     * Parameters for both requests. onCreate replaces this map and refills it from the user map,
     * and each request then adds its own keys without removing earlier ones.
     */
    private Map<String, String> mParamMap = new HashMap<String, String>();

    private static String TAG = "PostJobLianXianAty";

    /**
     * Holds only the most recently started request, because each request overwrites it, so
     * onDestroy can cancel only that one.
     */
    private HttpRequesterTask mhttpRequesterTask;

    private Button lianxibaocun_btn;
    private TextView mqiyexingzhi_text, mhangye_text, mdiqu_text, mgongsiguimo_text;
    private EditText mgongsiname_edit, mgongsijieshao_edit, mlianxiren_edit, mmail_edit, mqq_edit, mphone_edit, mdizhi_edit;
    private Intent mqyxingzhi_Intent, mqyhangye_Intent, mdiqu_Intent, mguimo_Intent;
    /**
     * Display strings and IDs sent by the save request. The IDs are set only by onActivityResult
     * or fillData, so an ID the user never picked and the server never returned stays null and is
     * put into the map as null.
     */
    private String mqyxingzhi_string, mhangye_string, mdiqu_string, mgongsiguimo_string, mgongsijieshao_string, lianxiren_string,
            lianxiemail_string, lianxiaddress_string, lianxiqq_string,

            lianxiphone_string, mgongsiname_string, mhangyeID_string, mqyxingzhiID_string, mdiqudaID_string,
            mdiquxiaoID_string, mgongsiguimoID_string;

    private Button postqyfanhui_btn, bianji_btn;

    /**
     * A new dialog is created on each show. The hide branch calls cancel on this field, so every
     * hide must follow a show.
     */
    private ProgressDialog progressDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.post_job_aty_qiye);

        mParamMap = new HashMap<String, String>();

        // The entries are copied, not shared, so the keys this screen adds later, such as "act"
        // and the company fields, go into its own map and not into the app-wide user map.
        Iterator<Map.Entry<String, String>> mIterator = MyApp.getInstance().sUserMap.entrySet().iterator();
        while (mIterator.hasNext()) {
            Map.Entry<String, String> mEntry = mIterator.next();
            mParamMap.put(mEntry.getKey(), mEntry.getValue());
        }
        // The views are bound before the request starts, because its callbacks write into them.
        initView();
        requestData();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.postqy_fanhui:
            finish();
            break;
        case R.id.postqy_bianji:
            // This only reveals the save button. Apart from this, the button is made visible only
            // when the load request reports a non-"1" status.
            lianxibaocun_btn.setVisibility(View.VISIBLE);
            break;
        case R.id.qiyexingzhi_text:
            mqyxingzhi_Intent = new Intent(PostJobQYAty.this, GZJYActivity.class);
            mqyxingzhi_Intent.putExtra("from_where", "qiyexingzhi");
            // The view ID doubles as the request code, so onActivityResult can switch on the same
            // R.id constants to tell the four pickers apart.
            startActivityForResult(mqyxingzhi_Intent, R.id.qiyexingzhi_text);

            break;
        case R.id.suoshuhangye_text:
            mqyhangye_Intent = new Intent(PostJobQYAty.this, HYMCActivity.class);
            mqyhangye_Intent.putExtra("from_where", "JobIntentAty");
            startActivityForResult(mqyhangye_Intent, R.id.suoshuhangye_text);

            break;
        case R.id.suozaidiqu_text:

            mdiqu_Intent = new Intent(PostJobQYAty.this, WorkAreaActivity.class);
            mdiqu_Intent.putExtra("from_where", "JobIntentAty");
            startActivityForResult(mdiqu_Intent, R.id.suozaidiqu_text);

            break;
        case R.id.gongsiguimo_text:
            // The same picker activity is also used for company nature. The two calls differ only
            // in the from_where extra and the request code, which routes the result.
            mguimo_Intent = new Intent(PostJobQYAty.this, GZJYActivity.class);
            mguimo_Intent.putExtra("from_where", "qiyeguimo");
            startActivityForResult(mguimo_Intent, R.id.gongsiguimo_text);
            break;
        case R.id.qylianxibaocun_btn:
            // prepareView must run first, because baocunData sends the string fields it fills.
            // checkItems reads the widgets directly and does not depend on it.
            prepareView();

            if (checkItems()) {
                baocunData();
            }
            break;

        }
    }

    /**
     * Validates the fields in a fixed order: company name, nature, industry, region, scale,
     * introduction, contact, email, phone, address. Only the first field that is empty after
     * trimming shows its toast, and the method returns false. For example, with a name but an
     * empty nature, only the nature message appears. QQ is not checked, so it may be empty.
     */
    private boolean checkItems() {
        boolean result = false;
        if ((mgongsiname_edit.getText() != null) && (!mgongsiname_edit.getText().toString().trim().equals(""))) {
            if ((mqiyexingzhi_text.getText() != null) && (!mqiyexingzhi_text.getText().toString().trim().equals(""))) {
                if ((mhangye_text.getText() != null) && (!mhangye_text.getText().toString().trim().equals(""))) {
                    if ((mdiqu_text.getText() != null) && (!mdiqu_text.getText().toString().trim().equals(""))) {
                        if ((mgongsiguimo_text.getText() != null) && (!mgongsiguimo_text.getText().toString().trim().equals(""))) {
                            if ((mgongsijieshao_edit.getText() != null) && (!mgongsijieshao_edit.getText().toString().trim().equals(""))) {
                                if ((mlianxiren_edit.getText() != null) && (!mlianxiren_edit.getText().toString().trim().equals(""))) {
                                    if ((mmail_edit.getText() != null) && (!mmail_edit.getText().toString().trim().equals(""))) {
                                        if ((mphone_edit.getText() != null) && (!mphone_edit.getText().toString().trim().equals(""))) {
                                            if ((mdizhi_edit.getText() != null) && (!mdizhi_edit.getText().toString().trim().equals(""))) {
                                                result = true;
                                            } else {
                                                Toast.makeText(this, " 联系地址不能为空！", Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            Toast.makeText(this, " 联系电话不能为空！", Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        Toast.makeText(this, " 联系邮箱不能为空！", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(this, " 联系人不能为空！", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(this, " 公司介绍不能为空！", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(this, " 公司规模不能为空！", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, " 所属地区不能为空！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, " 所属行业不能为空！", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, " 企业性质不能为空！", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, " 公司名称不能为空！", Toast.LENGTH_SHORT).show();
        }

        return result;
    }

    /**
     * Puts the sixteen profile keys into the shared map and posts it to the save endpoint. The
     * callback closes the screen on success and otherwise shows the server's message.
     */
    private void baocunData() {
        HttpCallBack<Object> httpCallBack = new HttpCallBack<Object>() {

            @Override
            public void OnStart() {
                showProgressBar(true, "正在加载数据，请稍候...");
            }

            @Override
            public void OnException(Exception e) {
                showProgressBar(false, "" + e.getMessage());
                Toast.makeText(PostJobQYAty.this, "操作异常", 1000).show();
            }

            @Override
            public void onDoing() {

            }

            @Override
            public Object OnComplete(List<Object> list) {
                showProgressBar(false, "操作完成...");
                if ((list != null) && (list.size() != 0)) {
                    // Element 0 is the status. Any value other than "1" is treated as a failure,
                    // and element 1 is read as the message, so a failure reply needs at least two
                    // elements.
                    if (list.get(0).toString().equals("1")) {
                        Toast.makeText(PostJobQYAty.this, "保存成功", 3000).show();
                        PostJobQYAty.this.finish();

                    } else {
                        Toast.makeText(PostJobQYAty.this, list.get(1).toString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(PostJobQYAty.this, "操作失败", Toast.LENGTH_SHORT).show();
                }

                return null;
            }
        };

        String url = "https://www.jobsite.example/android1_1/company/company_info_save.php";
        // Keys and values are parallel arrays matched by index. For example, index 3 pairs "trade"
        // with mhangyeID_string, and index 4 pairs "trade_cn" with mhangye_string. Adding a key
        // without a value at the same index shifts every later pair.
        String qiyeziliaokey[] = { "companyname", "nature", "nature_cn", "trade", "trade_cn", "district", "sdistrict", "district_cn",
                "scale", "scale_cn", "contents", "contact", "email", "address", "qq", "telephone" };
        String qiyeziliaovalue[] = { mgongsiname_string, mqyxingzhiID_string, mqyxingzhi_string, mhangyeID_string, mhangye_string,
                mdiqudaID_string, mdiquxiaoID_string, mdiqu_string, mgongsiguimoID_string, mgongsiguimo_string, mgongsijieshao_string,
                lianxiren_string, lianxiemail_string, lianxiaddress_string, lianxiqq_string, lianxiphone_string };
        // The loop is bounded by the key array, so the value array must be at least as long.
        for (int i = 0; i < qiyeziliaokey.length; i++) {
            mParamMap.put(qiyeziliaokey[i], qiyeziliaovalue[i]);
        }

        // A new task is built for each save, which replaces the reference to the load task.
        mhttpRequesterTask = new HttpRequesterTask(httpCallBack, mParamMap);
        mhttpRequesterTask.execute(url);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // requestCode is the R.id of the clicked TextView, as set in onClick.
        switch (requestCode) {
        case R.id.qiyexingzhi_text:
            // When no result intent arrives, the previous selection and ID stay unchanged.
            if (data != null) {
                mqyxingzhi_string = data.getStringExtra("item_select");
                mqyxingzhiID_string = data.getStringExtra("item_select_id");

                mqiyexingzhi_text.setText(mqyxingzhi_string);

            }
            break;

        case R.id.suoshuhangye_text:
            if (data != null) {
                mhangye_string = data.getStringExtra("industry");
                mhangyeID_string = data.getStringExtra("industry_id");

                mhangye_text.setText(mhangye_string);

            }
            break;
        case R.id.suozaidiqu_text:
            if (data != null) {
                // The region shows as "city/sub_city"; for example, "A" and "B" give "A/B". The
                // big and small region IDs are kept in separate fields because the save sends them
                // as "district" and "sdistrict".
                mdiqu_string = data.getStringExtra("city") + "/" + data.getStringExtra("sub_city");
                mdiqu_text.setText(mdiqu_string);
                mdiqudaID_string = data.getStringExtra("city_id");
                mdiquxiaoID_string = data.getStringExtra("sub_city_id");


            }
            break;
        case R.id.gongsiguimo_text:
            if (data != null) {
                mgongsiguimo_string = data.getStringExtra("item_select");
                mgongsiguimoID_string = data.getStringExtra("item_select_id");

                mgongsiguimo_text.setText(mgongsiguimo_string);

            }
            break;

        }
    }

    /**
     * Posts the user parameters with "act"="add". When the status is "1", it parses element 2 as a
     * ZWJSInfo and fills the form. On another status it reveals the save button and shows the
     * message at element 1.
     */
    public void requestData() {
        HttpCallBack<Object> httpCallback = new HttpCallBack<Object>() {

            @Override
            public void OnStart() {
                showProgressBar(true, "正在加载数据，请稍候...");
            }

            @Override
            public void OnException(Exception e) {
                showProgressBar(false, "" + e.getMessage());
                Toast.makeText(PostJobQYAty.this, "操作异常", 1000).show();
            }

            @Override
            public void onDoing() {

            }

            @Override
            public Object OnComplete(List<Object> list) {
                showProgressBar(false, "操作完成...");
                if ((list != null) && (list.size() != 0)) {
                    if (list.get(0).toString().equals("1")) {
                        // A parse that yields null leaves the form as the user sees it.
                        ZWJSInfo zwjsInfo = JSON.parseObject(list.get(2).toString(), ZWJSInfo.class);
                        if (zwjsInfo != null) {
                            fillData(zwjsInfo);
                        }

                    } else {
                        // A non-"1" status still lets the user enter and save the profile, by
                        // showing the save button.
                        lianxibaocun_btn.setVisibility(View.VISIBLE);
                        Toast.makeText(PostJobQYAty.this, list.get(1).toString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(PostJobQYAty.this, "操作失败", Toast.LENGTH_SHORT).show();
                }

                return null;
            }
        };

        String url = "https://www.jobsite.example/android1_1/company/company_jobs_add.php";

        // This entry stays in mParamMap, so the later save request sends it too.
        mParamMap.put("act", "add");

        mhttpRequesterTask = new HttpRequesterTask(httpCallback, mParamMap);
        mhttpRequesterTask.execute(url);
    }

    private void initView() {
        mgongsiname_edit = (EditText) findViewById(R.id.gongsiname_edit);
        mgongsijieshao_edit = (EditText) findViewById(R.id.qyjieshao_edit);
        mlianxiren_edit = (EditText) findViewById(R.id.qylianxiren_edit);
        mmail_edit = (EditText) findViewById(R.id.qylianxiyouxiang_edit);
        mqq_edit = (EditText) findViewById(R.id.qylianxirenqqhao_edit);
        mphone_edit = (EditText) findViewById(R.id.qylianxidianhua_edit);
        mdizhi_edit = (EditText) findViewById(R.id.qylianxidizhi_edit);

        mqiyexingzhi_text = (TextView) findViewById(R.id.qiyexingzhi_text);
        mqiyexingzhi_text.setOnClickListener(this);
        mhangye_text = (TextView) findViewById(R.id.suoshuhangye_text);
        mhangye_text.setOnClickListener(this);
        mdiqu_text = (TextView) findViewById(R.id.suozaidiqu_text);
        mdiqu_text.setOnClickListener(this);
        mgongsiguimo_text = (TextView) findViewById(R.id.gongsiguimo_text);
        mgongsiguimo_text.setOnClickListener(this);

        lianxibaocun_btn = (Button) findViewById(R.id.qylianxibaocun_btn);
        lianxibaocun_btn.setOnClickListener(this);

        postqyfanhui_btn = (Button) findViewById(R.id.postqy_fanhui);
        postqyfanhui_btn.setOnClickListener(this);
        bianji_btn = (Button) findViewById(R.id.postqy_bianji);
        bianji_btn.setOnClickListener(this);

    }

    /**
     * Reads the picker fields back from their TextViews, so the display strings sent match
     * whatever fillData or a picker last wrote there. The IDs are not touched here.
     */
    private void prepareView() {

        mgongsiname_string = mgongsiname_edit.getText().toString().trim();
        mqyxingzhi_string = mqiyexingzhi_text.getText().toString().trim();
        mhangye_string = mhangye_text.getText().toString().trim();
        mdiqu_string = mdiqu_text.getText().toString().trim();
        mgongsiguimo_string = mgongsiguimo_text.getText().toString().trim();
        mgongsijieshao_string = mgongsijieshao_edit.getText().toString().trim();
        lianxiren_string = mlianxiren_edit.getText().toString().trim();
        lianxiemail_string = mmail_edit.getText().toString().trim();
        lianxiqq_string = mqq_edit.getText().toString().trim();
        lianxiphone_string = mphone_edit.getText().toString().trim();
        lianxiaddress_string = mdizhi_edit.getText().toString().trim();

    }

    /**
     * Each field is overwritten only when the server value is not the empty string. A null value
     * passes this check and is handed to setText.
     */
    public void fillData(ZWJSInfo zwjsInfo) {

        if (!"".equals(zwjsInfo.getCompanyname())) {
            mgongsiname_edit.setText(zwjsInfo.getCompanyname());
        }
        // For nature, only the ID field is updated here. Its display string is taken from the
        // TextView later by prepareView.
        if (!"".equals(zwjsInfo.getNature_cn())) {
            mqiyexingzhi_text.setText(zwjsInfo.getNature_cn());
            mqyxingzhiID_string = zwjsInfo.getNature();
        }
        if (!"".equals(zwjsInfo.getTrade_cn())) {
            mhangyeID_string = zwjsInfo.getTrade();
            mhangye_string = zwjsInfo.getTrade_cn();
            mhangye_text.setText(mhangye_string);
        }
        // The server's district_cn is shown as is, while a picker selection rebuilds it as
        // "city/sub_city".
        if (!"".equals(zwjsInfo.getDistrict_cn())) {
            mdiqudaID_string = zwjsInfo.getDistrict();
            mdiquxiaoID_string = zwjsInfo.getSdistrict();
            mdiqu_text.setText(zwjsInfo.getDistrict_cn());
        }
        if (!"".equals(zwjsInfo.getScale_cn())) {
            mgongsiguimoID_string = zwjsInfo.getScale();
            mgongsiguimo_text.setText(zwjsInfo.getScale_cn());
        }
        if (!"".equals(zwjsInfo.getContents())) {
            mgongsijieshao_edit.setText(zwjsInfo.getContents());
        }
        if (!"".equals(zwjsInfo.getContact())) {
            mlianxiren_edit.setText(zwjsInfo.getContact());
        }
        if (!"".equals(zwjsInfo.getEmail())) {
            mmail_edit.setText(zwjsInfo.getEmail());
        }
        if (!"".equals(zwjsInfo.getAddress())) {
            mdizhi_edit.setText(zwjsInfo.getAddress());
        }
        if (!"".equals(zwjsInfo.getQq())) {
            mqq_edit.setText(zwjsInfo.getQq());
        }
        if (!"".equals(zwjsInfo.getTelephone())) {
            mphone_edit.setText(zwjsInfo.getTelephone());
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the last task started is cancelled here, with interruption allowed. A load task
        // replaced by a save is not cancelled.
        if (mhttpRequesterTask != null) {
            if (!mhttpRequesterTask.isCancelled()) {
                mhttpRequesterTask.cancel(true);
            }
        }
    }

    /**
     * Showing creates a fresh, cancelable, indeterminate dialog with the given message. Hiding
     * cancels and dismisses the current one, and the message is ignored in that branch.
     */
    private void showProgressBar(boolean visiable, String message) {
        if (visiable) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(message);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(true);
            progressDialog.show();
        } else {
            progressDialog.cancel();
            progressDialog.dismiss();
        }
    }
}
