/*
 * Shows a list of YQMSInfo records in a ListView, each row with company name, job name, resume
 * name and apply time. getView inflates wtddjl_center_item on every call, fills four TextViews
 * from the record at that position and tags the row with its holder. The count is the size of the
 * list passed in.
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

public class WTDDJLAdapter  extends BaseAdapter{

	public final class ViewHolder {    
        public TextView gongsiname;    
        public TextView zhiweiname;    
        public TextView toudijianli;    
        public TextView touditime;    
    }    
	private LayoutInflater inflater;    
    public static View convertView;
	/**
	 * Keeps the list reference and builds the inflater once from the context so getView can
	 * inflate rows.
	 */
	public WTDDJLAdapter(List<YQMSInfo> lists,Context context){       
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
		// A new holder and row are made for each position; the passed-in row is replaced, not
		// reused.
		ViewHolder holder = new ViewHolder();
		convertView = inflater.inflate(R.layout.wtddjl_center_item, null);
		holder.gongsiname = (TextView) convertView.findViewById(R.id.tdjl_gsmc);
		holder.zhiweiname = (TextView) convertView.findViewById(R.id.tdjl_zwmc);
		holder.toudijianli = (TextView) convertView.findViewById(R.id.tdjl_wdjl);
		holder.touditime = (TextView) convertView.findViewById(R.id.tdjl_tdsj);
		holder.gongsiname.setText(list.get(position).getCompanyname());
		holder.zhiweiname.setText(list.get(position).getJobs_name());
		holder.toudijianli.setText(list.get(position).getResume_name());
		holder.touditime.setText(list.get(position).getApply_addtime());
		convertView.setTag(holder);
		return convertView;
	}

	public void setList(List<YQMSInfo> list) {		
	}
}
