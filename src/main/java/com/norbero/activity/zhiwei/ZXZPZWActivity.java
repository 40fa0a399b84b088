/*
 * Lists job search results ten at a time in order "rtime>desc", with a footer that loads the next
 * page. jiazai sends a request at offset start, and handler shows the first page or appends later
 * ones. Before that, it calls handler2 directly so the footer's button is restored on every reply.
 * Tapping a row stores the job id in the static zhiw_ID and opens ZWJSFourActivity.
 */
package com.norbero.activity.zhiwei;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.norbero.activity.R;
import com.norbero.adapter.SSZWAdapter;
import com.norbero.beans.JsonToBean;
import com.norbero.beans.SouSuoInfo;
import com.norbero.utils.RequestFactory;
import com.norbero.utils.RequestRunnableList;

import java.util.ArrayList;
import java.util.List;

public class ZXZPZWActivity extends Activity implements OnScrollListener{

	private ListView gxzpzw_listView;
	SSZWAdapter adapter;
	private ProgressDialog dialog;
	private ImageButton fanhui_button;
	private TextView nulltext_view,title_TextView;
	public static String zhiw_ID;
    private  List<SouSuoInfo> lists=new ArrayList<SouSuoInfo>();
    private  List<SouSuoInfo> jobsList=new ArrayList<SouSuoInfo>();
    private TextView loadMore;
    /**
     * start moves forward by 10 before each next-page request and back by 10 when that request
     * fails, so it stays on the last page that loaded.
     */
    private int start=0,row=10;//设置每页开始和页面容量
    private int visibleLastIndex=0;//最后的可视项索引
    private int visibleItemCount;
    private LinearLayout layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhiwei_job);
		dialog=ProgressDialog.show(ZXZPZWActivity.this, "", "正在加载，请稍候...");
        dialog.setCancelable(true);
		gxzpzw_listView=(ListView) findViewById(R.id.zhiwei_list);
		fanhui_button=(ImageButton) findViewById(R.id.fanhui);
		nulltext_view=(TextView) findViewById(R.id.null_xinwen);
		title_TextView=(TextView) findViewById(R.id.title_text);
		title_TextView.setText("职位搜索结果");
		
	    // The footer holds the load-more text and a loading layout; only one of them is visible at
	    // a time.
	    View view=LayoutInflater.from(this).inflate(R.layout.list_page_load, null);
		loadMore=(TextView) view.findViewById(R.id.loadMoreButton);
		layout=(LinearLayout)view.findViewById(R.id.Linear);
	    loadMore.setOnClickListener(new OnClickListener() {

			
			@Override
			public void onClick(View v) {
				
				loadMore.setVisibility(View.GONE);
				layout.setVisibility(View.VISIBLE);
				start=start+10;
				jiazai();
				
			}
		});
	    gxzpzw_listView.addFooterView(view);
		gxzpzw_listView.setOnScrollListener(this);
		jiazai();
		gxzpzw_listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The footer is the row right after the items, for example position 10 when ten
				// jobs are shown, and it has no job behind it.
				if(position>=jobsList.size()) return;//the footer row
				SouSuoInfo job=jobsList.get(position);
				// The id is passed only through this public static field; the intent carries no
				// extras.
				zhiw_ID=job.getId();
				Intent intent=new Intent(ZXZPZWActivity.this,ZWJSFourActivity.class);
				startActivity(intent);
				
			}
		});
		
		fanhui_button.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		
	}
	private void jiazai(){
		/** 获取职位列表 */
		   String json=RequestFactory.GXZPZW("rtime>desc", start, row);
		   String url="http://www.ptrcw.com.cn/android/jobs.php";
		   Log.i("LJQ", json);
		   Runnable runnable=new RequestRunnableList(json,handler,url);
		   Thread thread=new Thread(runnable);
		   thread.start();
	}
	Handler handler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// handler2 is called directly, not posted, so the footer resets before the code below
			// may hide load-more again on a short page.
			handler2.handleMessage(msg);//请求返回后才恢复“加载更多”
			if(dialog!=null){
				dialog.dismiss();
			}
			switch (msg.what) {
			case 200:
				String json=(String)msg.obj;
				List<Object> list=JsonToBean.ZWSSFromJson(json, SouSuoInfo.class);
				if("1".equals(list.get(0).toString())){
					
		    		lists=(List<SouSuoInfo>) list.get(2);
                   // A page shorter than 10 means there is nothing more to fetch.
                   if(lists.size()<10){
		        		loadMore.setVisibility(View.GONE);
				}
                   if(adapter==null){
					 if(lists.size()!=0){
						// jobsList becomes the same list object, so a later addAll grows the
						// adapter's data in place.
						jobsList=lists;	
						adapter=new SSZWAdapter(jobsList,ZXZPZWActivity.this);
		                gxzpzw_listView.setAdapter(adapter);
		                
					}else{
						nulltext_view.setText("亲，没你想要的职位");
						nulltext_view.setVisibility(View.VISIBLE);
						loadMore.setVisibility(View.GONE);
						
					}
				}else {
					 if(lists.size()!=0){
						jobsList.addAll(lists);
						adapter.setList(jobsList);
						adapter.notifyDataSetChanged();
					} else {
						nulltext_view.setText("已全部加载完毕");
						nulltext_view.setVisibility(View.VISIBLE);
					}
				}
				
				}else{
					// A failed page is undone. For example, start goes from 20 back to 10, so the
					// next tap asks for 20 again; a failed first page gives -10, so the next tap
					// asks for 0.
					start=start-10;//失败的页下次重新请求
					Toast.makeText(ZXZPZWActivity.this, list.get(1).toString(), 3000).show();
				}
		   	break;
			case 400:
				start=start-10;
				break;
			 }
				
						}
					};
					private Handler handler2=new Handler(){
						@Override
						public void handleMessage(Message msg) {
							super.handleMessage(msg);
							if(adapter!=null) adapter.notifyDataSetChanged();
							Log.i("gong","111111111111111111");
							layout.setVisibility(View.GONE);
							loadMore.setVisibility(View.VISIBLE);
							// visibleLastIndex - visibleItemCount + 1 is the first visible row
							// from the last scroll, for example 10 - 6 + 1 = 5, so the list stays
							// in place after the refresh.
							gxzpzw_listView.setSelection(visibleLastIndex -visibleItemCount+1);
							
						}
					};

					@Override
					public void onScroll(AbsListView view, int firstVisibleItem,
							int visibleItemCount, int totalItemCount) {
						this.visibleItemCount=visibleItemCount;
						visibleLastIndex=firstVisibleItem+visibleItemCount-1;
						Log.i("LOADMORE","-----------------------");
					}

					@Override
					public void onScrollStateChanged(AbsListView view,
							int scrollState) {
						//列表数据尚未加载
						if(adapter==null){
							return;
						}
						// lastIndex equals the item count, which is the footer's position.
						// Reaching it while idle only writes a log line and does not trigger a
						// load.
						int itemsLastIndex=adapter.getCount()-1;
						int lastIndex=itemsLastIndex+1;
						if(scrollState==OnScrollListener.SCROLL_STATE_IDLE&&visibleLastIndex==lastIndex){
							Log.i("LOADMORE","loading...++++++++++");
						}
						
					}
				}
