/*
 * Adapts a list of education records to rows showing school, speciality and a start~end range.
 * Rows are recycled: a new row is inflated only when convertView is null. Its three TextViews are
 * cached in a ViewHolder stored as the row's tag, so reused rows skip the view lookups. The
 * adapter keeps the list it was given and reads it on every call, so changes made to that list
 * show after the next refresh.
 */
package com.norbero.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.norbero.activity.R;
import com.norbero.beans.JLJSEDUInfo;

import java.util.List;

/**
 * 教育经历列表：学校、专业、起止时间
 */
public class EduExpListAdapter extends BaseAdapter {
	private Context mContext;
	private ListView mListView;

	List<JLJSEDUInfo> mEduInfoBeans;

	public EduExpListAdapter(Context context, List<JLJSEDUInfo> eduInfoBeans,
			ListView listView) {
		mContext = context;
		mEduInfoBeans = eduInfoBeans;
		mListView = listView;
	}

	@Override
	public int getCount() {
		return mEduInfoBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return mEduInfoBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.resume_add_list_item, null);
			viewHolder = new ViewHolder();
			viewHolder.txtOrgItem = (TextView) convertView
					.findViewById(R.id.txtOrgItem);
			viewHolder.txtMajorItem = (TextView) convertView
					.findViewById(R.id.txtMajorItem);
			viewHolder.txtTimeItem = (TextView) convertView
					.findViewById(R.id.txtTimeItem);
			convertView.setTag(viewHolder);
		} else {
			// A recycled row already carries its holder as its tag.
			viewHolder = (ViewHolder) convertView.getTag();
		}

		JLJSEDUInfo tempInfo = mEduInfoBeans.get(position);
		viewHolder.txtOrgItem.setText(tempInfo.getSchool());
		viewHolder.txtMajorItem.setText(tempInfo.getSpeciality());
		// Example: a start of 2010 and an end of 2014 show as 2010~2014.
		viewHolder.txtTimeItem.setText(tempInfo.getStart() + "~" + tempInfo.getEndtime());
		return convertView;
	}

	static class ViewHolder {
		TextView txtOrgItem;
		TextView txtMajorItem;
		TextView txtTimeItem;
	}
}
