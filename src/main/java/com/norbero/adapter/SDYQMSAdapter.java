/*
 * Lists YQMSInfo records as sdms_center_item rows showing company name, job name and interview
 * time, in that order. Data enters through the constructor or setList and is read by position in
 * getCount and getView. setList does not notify, so the caller triggers the redraw. Each getView
 * call inflates its own row and tags it with a new ViewHolder.
 */
package com.norbero.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norbero.activity.R;
import com.norbero.beans.YQMSInfo;

import java.util.List;

/**
 * One row per interview invitation: company name, job name and the invitation time.
 */
public class SDYQMSAdapter extends BaseAdapter{

	/**
	 * The views of one row. They are set as the row's tag but not read back here.
	 */
	public final class ViewHolder {
		public TextView gongsiname;
		public TextView zhiweiname;
		public TextView yaoqingtime;
	}
	private LayoutInflater inflater;
	public static View convertView;
	public SDYQMSAdapter(List<YQMSInfo> lists,Context context){
		this.list = lists;
		inflater = LayoutInflater.from(context);
	}
	private List<YQMSInfo> list;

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
		ViewHolder holder = new ViewHolder();
		convertView = inflater.inflate(R.layout.sdms_center_item, null);
		holder.gongsiname = (TextView) convertView.findViewById(R.id.sdms_gsmc);
		holder.zhiweiname = (TextView) convertView.findViewById(R.id.sdms_zwmc);
		holder.yaoqingtime = (TextView) convertView.findViewById(R.id.sdms_yqsj);
		holder.gongsiname.setText(list.get(position).getCompanyname());
		holder.zhiweiname.setText(list.get(position).getJobs_name());
		// Shows the interview add time, not the addtime field that SCJAdapter shows for the same
		// record type.
		holder.yaoqingtime.setText(list.get(position).getInterview_addtime());
		convertView.setTag(holder);
		return convertView;
	}

	/**
	 * Swaps the reference only. The list must not be null, since getCount calls size on it.
	 */
	public void setList(List<YQMSInfo> list) {
		this.list = list;
	}
}
