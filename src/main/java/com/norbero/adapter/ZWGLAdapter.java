/*
 * Backs an expandable job list for a company account: each group row shows a job name, and in data
 * built by handlerrefreshData each group has one child row showing that job's audit state, times
 * and click count, with refresh, edit and delete buttons. Button taps build a request with
 * RequestFactory, run a RequestRunnableList on a new thread and get the reply back on a Handler.
 * handler toasts the refresh result and, on success, asks for the full job list again, which
 * handlerrefreshData uses to rebuild grouplist and childrenlist in place. handler1 removes a
 * deleted job. The adapter shares both list objects with the caller, so these handlers change the
 * caller's data too.
 */
package com.norbero.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.norbero.activity.MemberCenterActivity;
import com.norbero.activity.PostJobAty;
import com.norbero.activity.QYCenterActivity;
import com.norbero.activity.R;
import com.norbero.beans.JsonToBean;
import com.norbero.beans.SouSuoInfo;
import com.norbero.utils.RequestFactory;
import com.norbero.utils.RequestRunnableList;

import java.util.ArrayList;
import java.util.List;

/**
 * @title :职位管理Adapter
 */
public class ZWGLAdapter extends BaseExpandableListAdapter {
	private Context context=null;
	LayoutInflater layoutInflater = null;
	/**
	 * Group titles (job names); index i lines up with childrenlist index i, and getGroupCount and
	 * the delete handler rely on that pairing.
	 */
	List<String> grouplist;
	List<List<SouSuoInfo>> childrenlist;
	public static int flag = 0;
	public static View convertView;
	public boolean isExpanded=false;
	/**
	 * Positions of the row whose delete was confirmed, saved before the request starts so
	 * handler1, which runs later, knows which group to remove.
	 */
	private int groupPosition=0;
	private int childPosition=0;
	/**
	 * Handles the reply to the refresh-button request; built with the no-argument constructor, it
	 * runs on the looper of the thread that creates the adapter, so the Toast and list reload
	 * happen there.
	 */
	Handler handler=new Handler(){

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			switch (msg.what) {
			case 200:
				// 刷新
				String jsonString=(String) msg.obj;
				List<Object> refelist=JsonToBean.shuaxin(jsonString);
				// As read here, item 0 of the parsed list is the status: "1" means success and
				// item 2 holds the message to show, otherwise item 1 does.
				if("1".equals(refelist.get(0).toString())){
					Toast.makeText(context,refelist.get(2).toString(),Toast.LENGTH_LONG).show();
					// On success the job list is requested again and rebuilt by
					// handlerrefreshData.
					refreshData();
				}else{
					Toast.makeText(context,refelist.get(1).toString(),Toast.LENGTH_LONG).show();
				}
				break;

			}
		}
		
		private void refreshData(){
			String requestURLString="";
			// Sends the company uid, the trimmed user name and password read from
			// MemberCenterActivity, 0 and the current group count; the reply goes to
			// handlerrefreshData.
			requestURLString=RequestFactory.YHDL(QYCenterActivity.qiye_Uid, MemberCenterActivity.username.getText().toString().trim(), MemberCenterActivity.password.getText().toString().trim(),0,grouplist.size());
			String url="https://www.jobsite.example/android/company/company_jobs.php";
			Runnable runnable=new RequestRunnableList(requestURLString,handlerrefreshData,url);
			new Thread(runnable).start();
		}
		
	};
	/**
	 * Rebuilds both lists from the job list in the reply.
	 */
	Handler handlerrefreshData=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
			case 200:
				String jsonString=(String) msg.obj;
				List<Object> refelist=JsonToBean.ZWSSFromJson(jsonString, SouSuoInfo.class);
				if("1".equals(refelist.get(0).toString())){
					List<SouSuoInfo> list=(List<SouSuoInfo>) refelist.get(2);
					// A null or empty job list leaves the current groups untouched.
					if((list!=null)&&(list.size()!=0)){
						// Cleared in place rather than replaced, so the list objects passed to the
						// constructor receive the new contents.
						grouplist.clear();
						childrenlist.clear();
						List<String> group=new ArrayList<String>();
						List<List<SouSuoInfo>> children=new ArrayList<List<SouSuoInfo>>();
						 // Each job becomes one group named after it with a one-item child list;
						 // group and children are temporaries that are added and then cleared on
						 // each pass, so each pass appends exactly one entry to each list. For
						 // jobs A, B, C: grouplist = [A, B, C], childrenlist = [[A], [B], [C]].
						 for (int i = 0; i < list.size(); i++) {
							 List<SouSuoInfo> child =new ArrayList<SouSuoInfo>();
							 SouSuoInfo ssif=list.get(i);
							 String jobname=ssif.getJobs_name();
							 group.add(jobname);
							 child.add(0,ssif);
							 children.add(child);
							 grouplist.addAll(group);
							 childrenlist.addAll(children);
							 group.clear();
							 children.clear();
						}
						notifyDataSetChanged();
					}
					
				}
				
				break;
				
			}
			
		}
		
	};
	/**
	 * 构造方法
	 * 
	 * @param group
	 * @param children
	 * @param context
	 * @param handler
	 */
	public ZWGLAdapter(List<String> group, List<List<SouSuoInfo>> children,
			Context context,Handler handler) {

		super();
		this.context = context;
		this.grouplist = group;
		this.childrenlist = children;
		layoutInflater = LayoutInflater.from(context);
	}

	/**
	 * Returns null; getChildView reads child data straight from childrenlist.
	 */
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		// A new row is inflated on every call; the recycled convertView is not used.
		View view = layoutInflater.inflate(
				R.layout.qyhy_list_item_2, null);
		TextView qyglsh = (TextView) view.findViewById(R.id.qyglsh);
		TextView view1 = (TextView) view.findViewById(R.id.qyglypjlgs);
		TextView qygltjsj = (TextView) view.findViewById(R.id.qygltjsj);
		TextView qyglsxsj = (TextView) view.findViewById(R.id.qyglsxsj);
		TextView qygldqsj = (TextView) view.findViewById(R.id.qygldqsj);
		TextView qyglllcs = (TextView) view.findViewById(R.id.qyglllcs);
		
		//刷新
		Button btn_shuaxin=(Button) view.findViewById(R.id.btn_refresh);
		btn_shuaxin.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				
				String requestURLString="";
				// Uses the id of the job in this row; groupPosition and childPosition are final so
				// the listener captures them.
				requestURLString=RequestFactory.shuaxin(QYCenterActivity.qiye_Uid, MemberCenterActivity.username.getText().toString().trim(), MemberCenterActivity.password.getText().toString().trim(), childrenlist.get(groupPosition).get(childPosition).getId());
				String url="https://www.jobsite.example/android/company/company_jobs_refresh.php";
				Runnable runnable=new RequestRunnableList(requestURLString,handler,url);
				new Thread(runnable).start();
				// what 0 matches no case in handler's switch, so this message causes no action
				// there; flag is static and shared by every adapter instance.
				handler.sendEmptyMessage(0);
				flag = 1;
			}
			
		});
		
		
		
			// 修改点击事件
			Button but_xiugai = (Button) view.findViewById(R.id.xiugaibut);
			but_xiugai.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent=new Intent(context,PostJobAty.class);
					intent.putExtra("editjobs", "editjobs");
					intent.putExtra("zhiweiID", childrenlist.get(groupPosition).get(childPosition).getId());
					context.startActivity(intent);
					
				}
			});
			// 删除点击事件
			Button but_delete = (Button) view.findViewById(R.id.but_delete);
			but_delete.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {	
							// Delete asks for confirmation first; nothing is sent if the user
							// cancels.
							new AlertDialog.Builder(context).setTitle("确认删除该条职位吗")
							.setPositiveButton("确认", new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
									String requestURLString="";
									// Built with the same RequestFactory.shuaxin parameters as
									// refresh; only the URL and the reply handler differ.
									requestURLString=RequestFactory.shuaxin(QYCenterActivity.qiye_Uid, MemberCenterActivity.username.getText().toString().trim(), MemberCenterActivity.password.getText().toString().trim(), childrenlist.get(groupPosition).get(childPosition).getId());
									String url="https://www.jobsite.example/android/company/company_jobs_del.php";
									System.out.println("====="+childrenlist.size()+"=========");
									System.out.println("====="+grouplist.size()+"=========");
									Runnable runnable=new RequestRunnableList(requestURLString,handler1,url);
									// Saved before the thread starts so handler1 can remove this
									// row when the reply arrives.
									ZWGLAdapter.this.groupPosition=groupPosition;
									ZWGLAdapter.this.childPosition=childPosition;
									new Thread(runnable).start();
								}
							}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
								
					 			@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
					 		}).show();
					}
			});
			
			// Fills the row from the job at [groupPosition][childPosition]; an index past either
			// list throws IndexOutOfBoundsException.
			qyglsh.setText(childrenlist.get(groupPosition).get(childPosition).getAudit());
			qygltjsj.setText(childrenlist.get(groupPosition).get(childPosition).getAddtime());
			qyglsxsj.setText(childrenlist.get(groupPosition).get(childPosition).getRefreshtime());
			qygldqsj.setText(childrenlist.get(groupPosition).get(childPosition).getDeadline());
			qyglllcs.setText(childrenlist.get(groupPosition).get(childPosition).getClick());
		return view;
	}
	/**
	 * Handles the delete reply, reading the same status layout as handler.
	 */
	Handler handler1=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			switch (msg.what) {
			case 200:
				// 删除成功
				String jsonString=(String) msg.obj;
				List<Object> refelist=JsonToBean.shuaxin(jsonString);
				if("1".equals(refelist.get(0).toString())){
					Toast.makeText(context,refelist.get(2).toString(),Toast.LENGTH_LONG).show();
					System.out.println("====="+childrenlist.size()+"=========");
					System.out.println("====="+grouplist.size()+"=========");
					// Removes the saved group from both lists to keep them aligned; since each
					// group holds one job in rebuilt data, this drops the whole row.
					grouplist.remove(groupPosition);
					childrenlist.remove(groupPosition);
					notifyDataSetChanged();
					// 刷新
				}else{
					Toast.makeText(context,refelist.get(1).toString(),Toast.LENGTH_LONG).show();
				}
				break;

			}
		}
		
	};

	@Override
	public int getChildrenCount(int groupPosition) {
		// Throws if groupPosition is outside childrenlist.
		int count = childrenlist.get(groupPosition).size();
		return count;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return null;
	}

	@Override
	public int getGroupCount() {
		int count = grouplist.size();
		return count;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
			ViewGroup parent) {
		// Keeps the last expansion state passed in; the arrow icon below is chosen from the same
		// flag.
		this.isExpanded=isExpanded;
		View view = layoutInflater.inflate(R.layout.qyhy_center_item, null);
		
		TextView qyglzwmc = (TextView) view.findViewById(R.id.qyglzwmc);
		qyglzwmc.setText(grouplist.get(groupPosition).toString());
		ImageView imageView = (ImageView) view.findViewById(R.id.imageview);
		if (isExpanded) {
			imageView.setImageResource(R.drawable.list_item_down_icon);
		} else {
			imageView.setImageResource(R.drawable.list_item_next_icon);
		}
		return view;
	}

	@Override
	public boolean hasStableIds() {
		// false, which matches the constant 0 ids from getGroupId and getChildId.
		return false;
	}
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		
		Log.i("jobadapter", "21321313");
		
		// Child rows are not selectable; their buttons handle taps instead.
		return false;
	}

	public void setList(List<SouSuoInfo> jobsList) {

	}

}
