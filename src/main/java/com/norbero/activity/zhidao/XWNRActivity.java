/*
 * Shows one news item in full. It takes the item id chosen in XWLBActivity, requests that item
 * from the server on a worker thread, and fills five text views when the reply reaches handler on
 * the main thread.
 */
package com.norbero.activity.zhidao;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.widget.TextView;

import com.norbero.activity.R;
import com.norbero.beans.JsonToBean;
import com.norbero.beans.XWLBInfo;
import com.norbero.utils.RequestFactory;
import com.norbero.utils.RequestRunnableList;

import java.util.List;

public class XWNRActivity extends Activity {
    
    /**
     * Read when the activity is constructed, so XWLBActivity must set xinwenid before starting it.
     */
    private String xinwen_id = XWLBActivity.xinwenid;
    private TextView textView;
    
    private TextView textView2;
    private TextView textView3;
    private TextView textView4;
    private TextView textView5;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xwzxnr);
        textView = (TextView) findViewById(R.id.xwlbmc);
        textView2 = (TextView) findViewById(R.id.xwmc);
        textView3 = (TextView) findViewById(R.id.xwrq);
        textView5 = (TextView) findViewById(R.id.xwcs);
        textView4 = (TextView) findViewById(R.id.xwnr);
        
        // The request starts only after every view has been found, so handler can fill them
        // whenever the reply arrives.
        String jsonString = RequestFactory.ZWJS(xinwen_id);
        
        String url = "http://www.recruit-portal.example/android/news-show.php";
        // 使用线程请求网络
        RequestRunnableList runnable = new RequestRunnableList(jsonString, handler, url);
        Thread thread = new Thread(runnable);
        thread.start();
        
    }
    
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 200:
                    
                    String jsonString = (String) msg.obj;
                    
                    List<Object> list2 = JsonToBean.ZWJSFromJson(jsonString, XWLBInfo.class);
                    
                    // Element 0 is the status and element 2 a single XWLBInfo here, not a list; on
                    // any other status or message code the views keep their layout text.
                    if ("1".equals(list2.get(0).toString())) {
                        XWLBInfo nr = (XWLBInfo) list2.get(2);
                        textView.setText(nr.getCategoryname());
                        textView2.setText(nr.getTitle());
                        textView3.setText(nr.getAddtime());
                        // The content is parsed as HTML and shown as styled text rather than raw
                        // tags.
                        textView4.setText(Html.fromHtml(nr.getContent()));
                        textView5.setText(nr.getClick());
                        
                    }
                    
                    break;
            
            }
            
        }
    };
    
}
