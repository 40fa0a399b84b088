/*
 * Shows a list of WSDDJLInfo records in a ListView, each row with resume name, sex, specialty,
 * experience, education, job name and apply time. getView inflates wsddjl_center_item for every
 * position, looks up seven TextViews, fills them from the record at that position and tags the row
 * with its holder. The row count is the size of the list given to the constructor.
 */
package com.norbero.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norbero.activity.R;
import com.norbero.beans.WSDDJLInfo;

import java.util.List;

public class WSDDJLAdapter extends BaseAdapter {
	
	public final class ViewHolder {
        public TextView sdjlname;
        public TextView sdjlsex;
        public TextView sdjlgzjy;
        public TextView sdjlxl;
        public TextView sdjljntc;
        public TextView sdjlsqzw;
        public TextView sdjlsqrq;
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
		// Each call inflates a new row, so the holder is rebuilt every time rather than taken from
		// the tag.
		ViewHolder holder = new ViewHolder();
		convertView = inflater.inflate(R.layout.wsddjl_center_item, null);
		holder.sdjlname = (TextView) convertView.findViewById(R.id.sdjlname);
		holder.sdjlsex = (TextView) convertView.findViewById(R.id.sdjlsex);
		// The specialty field goes to the view with id jinengtc, and apply date to sdjlrq, so view
		// ids and holder fields differ in name.
		holder.sdjljntc = (TextView) convertView.findViewById(R.id.jinengtc);
		holder.sdjlgzjy = (TextView) convertView.findViewById(R.id.sdjlgzjy);
		holder.sdjlxl = (TextView) convertView.findViewById(R.id.sdjlxl);
		holder.sdjlsqzw = (TextView) convertView.findViewById(R.id.sdjlsqzw);
		holder.sdjlsqrq = (TextView) convertView.findViewById(R.id.sdjlrq);
		
		holder.sdjlname.setText(list.get(position).getResume_name());
		holder.sdjlsex.setText(list.get(position).getSex_cn());
		holder.sdjljntc.setText(list.get(position).getSpecialty()
				);
		holder.sdjlgzjy.setText(list.get(position).getExperience_cn());
		holder.sdjlxl.setText(list.get(position).getEducation_cn());
		holder.sdjlsqzw.setText(list.get(position).getJobs_name());
		holder.sdjlsqrq.setText(list.get(position).getApply_addtime());
		convertView.setTag(holder);
		return convertView;
	}

	/**
	 * Held by reference from the constructor; getCount and getView both index into it.
	 */
	private List<WSDDJLInfo> list;

	private LayoutInflater inflater;

	public WSDDJLAdapter(List<WSDDJLInfo> list, Context context) {
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	public void setList(List<WSDDJLInfo> list) {
	}
}
