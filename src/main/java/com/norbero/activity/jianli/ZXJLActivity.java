/*
 * Shows a paged list of resumes fetched from the server ten at a time, with a footer "load more"
 * row that requests the next page. jiazai runs RequestRunnableList on a new thread, and the reply
 * comes back to handler. handler first runs handler2 to reset the footer. It then parses the reply
 * and either creates the adapter on the first page or appends later pages to jianlisList. start is
 * the shared paging offset: a footer tap raises it before a request, and any failed reply lowers
 * it again. Tapping a row stores the resume id in the static jianli_ID and opens JLJSZXActivity.
 */
package com.norbero.activity.jianli;

import android.app.Activity;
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

import com.norbero.activity.R;
import com.norbero.adapter.SSJLAdapter;
import com.norbero.beans.JsonToBean;
import com.norbero.beans.SSJLInfo;
import com.norbero.utils.RequestFactory;
import com.norbero.utils.RequestRunnableList;

import java.util.ArrayList;
import java.util.List;

/***
 * 最新简历
 */
public class ZXJLActivity extends Activity implements AbsListView.OnScrollListener {
    
    /**
     * Static, so it is the only value handed to JLJSZXActivity; the intent carries no extras.
     */
    public static String jianli_ID;
    private ListView gjrc_ListView;
    private ProgressDialog dialog;
    private ImageButton fanhui_button;
    private TextView nulltext_view;
    SSJLAdapter ssjlAdapter;
    private LinearLayout layout;
    private TextView loadMore;
    /**
     * The most recent page parsed from a reply, replaced on every successful response.
     */
    private List<SSJLInfo> lists = new ArrayList<SSJLInfo>();
    /**
     * All rows shown so far; the adapter holds this list, so its indices match the positions used
     * by the item click handler.
     */
    private List<SSJLInfo> jianlisList = new ArrayList<SSJLInfo>();
    /**
     * Row offset of the page being requested; it moves in steps of the literal 10, matching row,
     * so the two must change together.
     */
    private int start = 0;
    private int row = 10;
    /**
     * Adapter position of the last visible row, footer included, updated by onScroll.
     */
    private int visibleLastIndex = 0;
    private int visibleItemCount;
    
    /**
     * Never posted to: handler calls its handleMessage directly on the main thread after every
     * reply, to hide the footer spinner and show the load-more button again.
     */
    private Handler handler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (ssjlAdapter != null) ssjlAdapter.notifyDataSetChanged();
            Log.i("gong", "111111111111111111");
            layout.setVisibility(View.GONE);
            loadMore.setVisibility(View.VISIBLE);
        }
    };
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ssjl_list);
        gjrc_ListView = (ListView) findViewById(R.id.ssjianli_list);
        // Covers the screen during the first request; handler dismisses it on every reply, so
        // later page loads rely only on the footer spinner.
        dialog = ProgressDialog.show(this, "", "正在加载，请稍候...");
        dialog.setCancelable(true);
        fanhui_button = (ImageButton) findViewById(R.id.fanhui);
        nulltext_view = (TextView) findViewById(R.id.null_textjl);
        
        View view = LayoutInflater.from(this).inflate(R.layout.list_page_load, null);
        loadMore = (TextView) view.findViewById(R.id.loadMoreButton);
        layout = (LinearLayout) view.findViewById(R.id.Linear);
        // Swaps the button for the spinner and advances start before requesting, so the first tap
        // asks for rows starting at 10.
        loadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMore.setVisibility(View.GONE);
                layout.setVisibility(View.VISIBLE);
                start = start + 10;
                jiazai();
            }
        });
        // Added before any adapter exists; the footer sits at position jianlisList.size(), one
        // past the last data row.
        gjrc_ListView.addFooterView(view);
        gjrc_ListView.setOnScrollListener(this);
        jiazai();
        
        gjrc_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The footer is also a ListView item, so without this check a tap on it would
                // index past the end of jianlisList.
                if (position >= jianlisList.size()) return; // 底部“加载更多”行
                SSJLInfo ssjlInfo = jianlisList.get(position);
                jianli_ID = ssjlInfo.getId();
                Intent intent = new Intent(ZXJLActivity.this, JLJSZXActivity.class);
                
                startActivity(intent);
                
            }
        });
        
        fanhui_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        
    }
    
    /**
     * Builds the request for row rows from offset start, sorted by "rtime>desc", and runs it on a
     * new thread; the result arrives as a Message on handler.
     */
    private void jiazai() {
        String jsonString = RequestFactory.GXZPZW("rtime>desc", start, row);
        
        String url = "http://www.recruit-portal.example/android/resume.php";
        Log.i("LJQ", jsonString);
        // 使用线程请求网络
        RequestRunnableList runnable = new RequestRunnableList(jsonString, handler, url);
        Thread thread = new Thread(runnable);
        thread.start();
    }
    
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (dialog != null) {
                dialog.dismiss();
            }
            // 页面到达或请求失败后底部才恢复“加载更多”
            handler2.handleMessage(msg);
            switch (msg.what) {
                // 请求成功
                case 200:
                    String resultStr = (String) msg.obj;
                    
                    List<Object> list2 = JsonToBean.ZWSSFromJson(resultStr, SSJLInfo.class);
                    // Element 0 of the parsed list is the status ("1" means success), element 1 is
                    // the text shown on failure, and element 2 is the list of rows.
                    if ("1".equals(list2.get(0).toString())) {
                        lists = (List<SSJLInfo>) list2.get(2);
                        // 小于10条 隐藏footview
                        
                        if (lists.size() < 10) {
                            // A page shorter than 10 rows is taken as the end of the data, so the
                            // button stays hidden and no later tap can request more.
                            loadMore.setVisibility(View.GONE);
                        }
                        // A null adapter means this reply is for the first page.
                        if (ssjlAdapter == null) {
                            if (lists.size() != 0) {
                                // The adapter gets this same list object, so the later addAll
                                // calls change what it shows.
                                jianlisList = lists;
                                ssjlAdapter = new SSJLAdapter(jianlisList, ZXJLActivity.this);
                                gjrc_ListView.setAdapter(ssjlAdapter);
                            } else {
                                
                                nulltext_view.setText("亲，没你想要的简历");
                                nulltext_view.setVisibility(View.VISIBLE);
                                loadMore.setVisibility(View.GONE);
                            }
                            
                        } else {
                            if (lists.size() != 0) {
                                
                                // Appends to the list the adapter already holds; setList passes
                                // the same object back to it.
                                jianlisList.addAll(lists);
                                ssjlAdapter.setList(jianlisList);
                                ssjlAdapter.notifyDataSetChanged();
                            } else {
                                nulltext_view.setText("已全部加载完毕");
                                nulltext_view.setVisibility(View.VISIBLE);
                            }
                        }
                        
                    } else {
                        // Undoes the footer's +10 so the next tap asks for the same page again: a
                        // failed page at 10 drops start to 0, and the next tap raises it back to
                        // 10.
                        start = start - 10; // 失败的页下次重新请求
                        Toast.makeText(ZXJLActivity.this, list2.get(1).toString(), 3000).show();
                    }
                    break;
                // 请求失败
                case 400:
                    // A failed request also rolls the offset back; after a failed first load start
                    // is -10, and the next tap brings it back to 0.
                    start = start - 10;
                    break;
                
            }
        }
    };
    
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.visibleItemCount = visibleItemCount;
        // Example: first visible 3 with 8 rows visible gives 10, which is the footer's position
        // once 10 rows are loaded.
        visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
        
        Log.i("LOADMORE", "-----------------------");
        
    }
    
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (ssjlAdapter == null) {
            return;
        }
        int itemsLastIndex = ssjlAdapter.getCount() - 1; // 数据集最后一项的索引
        // This equals adapter.getCount(), the footer's position; when scrolling stops with the
        // footer as the last visible row, only a log line is written, and loading still waits for
        // a tap.
        int lastIndex = itemsLastIndex + 1;
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && visibleLastIndex == lastIndex) {
            
            Log.i("LOADMORE", "loading...++++++++++");
        }
    }
}
