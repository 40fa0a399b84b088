/*
 * Shows a list of XWLBInfo records in a ListView, each row with a title and content. getView
 * inflates xinwenliebiao for every call, fills two TextViews and tags the row with its holder;
 * setList swaps the backing list.
 */
package com.norbero.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norbero.activity.R;
import com.norbero.beans.XWLBInfo;

import java.util.List;

public class XWLBAdapter extends BaseAdapter {


    public final class ViewHolder {
        public TextView biaoti;
        public TextView neirong;
    }
	public static View convertView;
	public XWLBAdapter(List<XWLBInfo> list,Context context){
		this.list = list;
        inflater = LayoutInflater.from(context);
	}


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
	public View getView(int position, View convertView, ViewGroup parent) {
		// Logs each record's string form as its row is built.
		Log.i("test","----->>"+list.get(position));
		ViewHolder holder = new ViewHolder();
		convertView = inflater.inflate(R.layout.xinwenliebiao, null);
		holder.biaoti = (TextView) convertView.findViewById(R.id.xinwenbiaoti1);
		holder.biaoti.setText(list.get(position).getTitle());
		holder.neirong = (TextView) convertView.findViewById(R.id.xinwenmeirong1);
		holder.neirong.setText(list.get(position).getContent());
		convertView.setTag(holder);
		return convertView;
	}

	private List<XWLBInfo> list;

	private LayoutInflater inflater;

	/**
	 * Replaces the list reference only; the list view shows the new rows once it redraws or is
	 * told the data changed.
	 */
	public void setList(List<XWLBInfo> xwlblists) {
		this.list = xwlblists;
	}
}
