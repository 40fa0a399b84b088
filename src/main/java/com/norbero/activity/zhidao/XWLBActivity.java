/*
 * Shows the news items of one category, fetched ten at a time, with a footer "load more" row that
 * asks for the next page. The category id and title are copied from static fields of ZWZXActivity
 * when the activity is constructed. jiazai starts RequestRunnableList on a new thread and shows
 * the base class progress bar. handler resets the footer through handler2, hides the progress bar,
 * then builds the adapter on the first page or appends later pages. start is the paging offset: a
 * footer tap raises it and a failed reply lowers it. Tapping a row copies its fields into static
 * fields and opens XWNRActivity.
 */
package com.norbero.activity.zhidao;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.norbero.activity.BaseAty;
import com.norbero.activity.R;
import com.norbero.activity.ZWZXActivity;
import com.norbero.adapter.XWLBAdapter;
import com.norbero.beans.JsonToBean;
import com.norbero.beans.XWLBInfo;
import com.norbero.utils.RequestFactory;
import com.norbero.utils.RequestRunnableList;

import java.util.ArrayList;
import java.util.List;

/***
 * 新闻列表
 */
public class XWLBActivity extends BaseAty implements AbsListView.OnScrollListener {
    private ListView zwlb_listView;
    private XWLBAdapter adapter;
    /**
     * Read during construction, so ZWZXActivity must set xwzx_type_ID before this activity starts;
     * a later change is not seen here.
     */
    private String type_id = ZWZXActivity.xwzx_type_ID;
    private String xwbt = ZWZXActivity.zwzx_type_mc;
    private TextView biaotiView;
    
    /**
     * These static fields are filled from the tapped row just before XWNRActivity starts; they are
     * the only hand-off, since the intent carries no extras.
     */
    public static String neirongbiaoti;
    public static String xinwenid;
    public static String xinwenbiaoti;
    public static String neirong;
    public static String neirongriqi;
    private TextView null_textView;
    private ImageButton fanhuiButton;
    private List<XWLBInfo> lists = new ArrayList<XWLBInfo>();
    /**
     * Rows shown so far; the adapter holds this same list, so the item click handler can index it
     * directly by position.
     */
    private List<XWLBInfo> xwlblists = new ArrayList<XWLBInfo>();
    /**
     * Offset of the requested page, moved in steps of 10 to match row.
     */
    private int start = 0;
    private int row = 10;
    private LinearLayout layout;
    private TextView loadMore;
    private int visibleLastIndex = 0;
    private int visibleItemCount;
    
    /**
     * Called directly by handler, never posted to: after each reply it refreshes the adapter,
     * hides the footer spinner and shows the load-more button again.
     */
    private Handler handler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (adapter != null) adapter.notifyDataSetChanged();
            Log.i("gong", "111111111111111111");
            layout.setVisibility(View.GONE);
            loadMore.setVisibility(View.VISIBLE);
        }
    };
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zhiwei_job);
        // Set up before the first jiazai call, which shows the progress indicator through
        // showProgressBar.
        mProgressDialog = new ProgressDialog(this);
        biaotiView = (TextView) findViewById(R.id.title_text);
        biaotiView.setText(xwbt);
        null_textView = (TextView) findViewById(R.id.null_xinwen);
        zwlb_listView = (ListView) findViewById(R.id.zhiwei_list);
        
        fanhuiButton = (ImageButton) findViewById(R.id.fanhui);
        fanhuiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        View view = LayoutInflater.from(this).inflate(R.layout.list_page_load, null);
        loadMore = (TextView) view.findViewById(R.id.loadMoreButton);
        layout = (LinearLayout) view.findViewById(R.id.Linear);
        loadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMore.setVisibility(View.GONE);
                layout.setVisibility(View.VISIBLE);
                // Raises start before the request, so a second tap asks for rows starting at 20.
                start = start + 10;
                jiazai();
            }
        });
        // The footer sits at position xwlblists.size(), one past the last data row.
        zwlb_listView.addFooterView(view);
        zwlb_listView.setOnScrollListener(this);
        jiazai();
        
        zwlb_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The footer is also a ListView item, so without this check a tap on it would
                // index past the end of xwlblists.
                if (position >= xwlblists.size()) return; // the footer row
                XWLBInfo news = xwlblists.get(position);
                // XWNRActivity reads xinwenid when it is constructed, so this must be set before
                // startActivity.
                xinwenid = news.getId();
                xinwenbiaoti = news.getCategoryname();
                neirongbiaoti = news.getTitle();
                neirongriqi = news.getAddtime();
                neirong = news.getContent();
                Intent intent = new Intent(XWLBActivity.this, XWNRActivity.class);
                startActivity(intent);
            }
        });
        
    }
    
    /**
     * Requests row rows from offset start for category type_id; the reply arrives on handler from
     * the worker thread.
     */
    public void jiazai() {
        String jsonString = RequestFactory.XWZX(type_id, start, row);
        
        String url = "http://www.recruit-portal.example/android/news-list.php";
        // 使用线程请求网络
        RequestRunnableList runnable = new RequestRunnableList(jsonString, handler, url);
        Thread thread = new Thread(runnable);
        thread.start();
        showProgressBar(true, "数据正在加载");
    }
    
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 请求返回（成功或失败）后才恢复“加载更多”
            handler2.handleMessage(msg);
            showProgressBar(false, "加载完毕");
            switch (msg.what) {
                case 200:
                    
                    String json = (String) msg.obj;
                    
                    List<Object> list2 = JsonToBean.ZhiWeiFromJson(json, XWLBInfo.class);
                    // Element 0 is the status ("1" for success), element 1 the error text shown in
                    // the toast, and element 2 the list of rows.
                    if ("1".equals(list2.get(0).toString())) {
                        lists = (List<XWLBInfo>) list2.get(2);
                        if (lists.size() < 10) {
                            // Fewer than 10 rows marks the last page, so the button stays hidden
                            // and no later tap can request more.
                            loadMore.setVisibility(View.GONE);
                            
                        }
                        // A null adapter means this reply is for the first page.
                        if (adapter == null) {
                            
                            if (lists.size() != 0) {
                                // The adapter shares this list object, so the later addAll calls
                                // change what it shows.
                                xwlblists = lists;
                                adapter = new XWLBAdapter(xwlblists, XWLBActivity.this);
                                zwlb_listView.setAdapter(adapter);
                            } else {
                                
                                null_textView.setText("亲，没你要你的内容");
                                null_textView.setVisibility(View.VISIBLE);
                                loadMore.setVisibility(View.GONE);
                            }
                            
                        } else {
                            if (lists.size() != 0) {
                                
                                // This is the same list object the adapter holds; setList passes
                                // it back to it.
                                xwlblists.addAll(lists);
                                adapter.setList(xwlblists);
                                adapter.notifyDataSetChanged();
                            } else {
                                // An empty later page only shows this notice; the button is
                                // already hidden by the size check above.
                                null_textView.setText("已全部加载完毕");
                                null_textView.setVisibility(View.VISIBLE);
                            }
                        }
                        
                    } else {
                        // Undoes the footer's +10 so the next tap re-requests this page: 20 drops
                        // to 10, and the next tap makes it 20 again.
                        start = start - 10; // 失败的页下次重新请求
                        showProgressBar(false, "加载完毕");
                        Toast.makeText(XWLBActivity.this, list2.get(1).toString(), 3000).show();
                    }
                    
                    break;
                case 400:
                    // A network failure rolls the offset back too; after a failed first load start
                    // becomes -10, and the next tap restores 0.
                    start = start - 10;
                    break;
            
            }
            
        }
    };
    
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.visibleItemCount = visibleItemCount;
        // Adapter position of the last visible row, footer included; for example, first 4 with 7
        // visible gives 10.
        visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
        
        Log.i("LOADMORE", "-----------------------");
        
    }
    
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (adapter == null) {
            return;
        }
        int itemsLastIndex = adapter.getCount() - 1; // 数据集最后一项的索引
        // This equals adapter.getCount(), the footer position; when scrolling stops with the
        // footer as the last visible row, only a log line is written, and loading still waits for
        // a tap.
        int lastIndex = itemsLastIndex + 1;
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && visibleLastIndex == lastIndex) {
            
            Log.i("LOADMORE", "loading...++++++++++");
        }
    }
    
}
