/*
 * Turns YQMSInfo records into zwsc_center_item rows, each showing one record's job name, company
 * name and add time. The list comes from the constructor and can be swapped with setList; after
 * that, notifyDataSetChanged is needed for the view to show it. getView builds a fresh row on
 * every call rather than reusing convertView.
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
 * One row per favourite job: job name, company name and the time it was saved.
 */
public class SCJAdapter extends BaseAdapter{

	/**
	 * The three views of one row, saved as the row's tag.
	 */
	public final class ViewHolder {
		public TextView zhiweiname;
		public TextView gongsiname;
		public TextView shoucangtime;
	}
	private LayoutInflater inflater;
	public static View convertView;
	public SCJAdapter(List<YQMSInfo> lists,Context context){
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
		// Inflated with no parent, so the root element's layout params are not applied.
		convertView = inflater.inflate(R.layout.zwsc_center_item, null);
		holder.zhiweiname = (TextView) convertView.findViewById(R.id.scj_zwmc);
		holder.gongsiname = (TextView) convertView.findViewById(R.id.scj_gsmc);
		holder.shoucangtime = (TextView) convertView.findViewById(R.id.scj_scsj);
		holder.zhiweiname.setText(list.get(position).getJobs_name());
		holder.gongsiname.setText(list.get(position).getCompanyname());
		// Shows getAddtime. SDYQMSAdapter reads the same record type but shows
		// getInterview_addtime instead.
		holder.shoucangtime.setText(list.get(position).getAddtime());
		convertView.setTag(holder);
		return convertView;
	}

	/**
	 * Only swaps the reference. The new list is used from the next getCount and getView calls.
	 */
	public void setList(List<YQMSInfo> list) {
		this.list = list;
	}
}
