/*
 * Shows a list of WFQDMSYQInfo records in a ListView, each row with fullname, job name, interview
 * time and personal_look text. getView inflates wfqdmsyq_center_item anew on every call, whatever
 * row is passed in, fills the four TextViews and stores the holder in the tag. The row count
 * follows the list given to the constructor.
 */
package com.norbero.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norbero.activity.R;
import com.norbero.beans.WFQDMSYQInfo;

import java.util.List;

public class WFQDMSAdapter extends BaseAdapter {
    public final class ViewHolder {
        public TextView fqmsname;    
        public TextView fqmsjobname;    
        public TextView fqmstime;    
        public TextView fqmslook;    
    }    
    public static View convertView;
	@Override
	public int getCount() {
		return list.size();
	}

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

		// Every call builds a fresh holder and row, so the tag set below is never read back here.
		ViewHolder holder = new ViewHolder();
		convertView = inflater.inflate(R.layout.wfqdmsyq_center_item, null);
		holder.fqmsname = (TextView) convertView.findViewById(R.id.wfqdmsyq_name);
		holder.fqmsjobname = (TextView) convertView.findViewById(R.id.wfqdmsyq_zw);
		holder.fqmstime = (TextView) convertView.findViewById(R.id.wfqdmsyq_time);
		holder.fqmslook = (TextView) convertView.findViewById(R.id.wfqdmsyq_ck);
		holder.fqmsname.setText(list.get(position).getFullname());
		holder.fqmsjobname.setText(list.get(position).getJobs_name());
		holder.fqmstime.setText(list.get(position).getInterview_addtime());
		holder.fqmslook.setText(list.get(position).getPersonal_look());
		convertView.setTag(holder);
		return convertView;
	}

	private List<WFQDMSYQInfo> list;

	private LayoutInflater inflater;

	public WFQDMSAdapter(List<WFQDMSYQInfo> list,Context context){
		this.list = list;
        inflater = LayoutInflater.from(context);
	}

	public void setList(List<WFQDMSYQInfo> list) {
	}
}
