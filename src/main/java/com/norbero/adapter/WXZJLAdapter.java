/*
 * Shows a list of XZJLInfo records in a ListView, each row with fullname, sex, intended jobs,
 * experience, education, add time and refresh time. getView inflates xzjl_center_item for every
 * call, looks up seven TextViews, fills them from the record at that position and sets the holder
 * as the row's tag. The row count is the size of the constructor's list.
 */
package com.norbero.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norbero.activity.R;
import com.norbero.beans.XZJLInfo;

import java.util.List;

public class WXZJLAdapter extends BaseAdapter {
	 public final class ViewHolder {
	        public TextView jianliname;
	        public TextView jianlisex;
	        public TextView jianliyixiang;
	        public TextView jianlijingyan;
	        public TextView jianlixueli;
	        public TextView jianliaddtime;
	        public TextView jianliretime;

	    }
	@Override
	public int getCount() {
		return list.size();
	}
    public static View convertView;

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Every call inflates afresh, so the tag stored below is not read on later calls.
		ViewHolder holder = new ViewHolder();
		convertView = inflater.inflate(R.layout.xzjl_center_item,null);
		holder.jianliname = (TextView) convertView.findViewById(R.id.xzjlname);
		holder.jianlisex = (TextView) convertView.findViewById(R.id.xzjlsex);
		holder.jianliyixiang = (TextView) convertView.findViewById(R.id.qiuzyx);
		// The experience view id ends with an underscore, xzjlgzjy_, and must match the layout
		// exactly.
		holder.jianlijingyan = (TextView) convertView.findViewById(R.id.xzjlgzjy_);
		holder.jianlixueli = (TextView) convertView.findViewById(R.id.xzjlxl);
		holder.jianliaddtime = (TextView) convertView.findViewById(R.id.xzjlrq);
		holder.jianliretime = (TextView) convertView.findViewById(R.id.gxjlrq);
		
		holder.jianliname.setText(list.get(position).getFullname());
		holder.jianlisex.setText(list.get(position).getSex_cn());
		holder.jianliyixiang.setText(list.get(position).getIntention_jobs());
		holder.jianlijingyan.setText(list.get(position).getExperience_cn());
		holder.jianlixueli.setText(list.get(position).getEducation_cn());
		holder.jianliaddtime.setText(list.get(position).getAddtime());
		// The refresh time goes to the gxjlrq view, kept apart from the add time in xzjlrq.
		holder.jianliretime.setText(list.get(position).getRefreshtime());
		convertView.setTag(holder);
		return convertView;
	}

	private List<XZJLInfo> list;

	private LayoutInflater inflater; 
	    
	public WXZJLAdapter(List<XZJLInfo> list,Context context){       
        this.list = list;
        inflater = LayoutInflater.from(context);    
	 }   
	
	public void setList(List<XZJLInfo> list) {		
	}
}
