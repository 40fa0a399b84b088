/*
 * Feeds a ListView with rows from a list of JLJSWORKInfo records, each row showing company name,
 * job and a start~end span. getView reuses a recycled row when its tag holds a ViewHolder,
 * otherwise inflates resume_add_list_item and caches its three TextViews. Item ids are positions
 * and getItem returns the record.
 */
package com.norbero.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.norbero.activity.R;
import com.norbero.beans.JLJSWORKInfo;

import java.util.List;

public class WorkExpListAdapter extends BaseAdapter {
	private Context mContext;
	private ListView mListView;

	List<JLJSWORKInfo> mWorkInfoBeans;

	public WorkExpListAdapter(Context context, List<JLJSWORKInfo> workInfoBeans,
            ListView listView) {
		mContext = context;
		mWorkInfoBeans = workInfoBeans;
		mListView = listView;
	}

	public void setmListView(ListView mListView) {
		this.mListView = mListView;
	}

	@Override
	public int getCount() {

		return mWorkInfoBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return mWorkInfoBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;
		// An untagged recycled row cannot yield a ViewHolder, so it is treated like a missing row
		// and inflated anew.
		if (convertView == null || convertView.getTag() == null) {
			Log.d("kui", "getView() position = " + position);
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
			viewHolder = (ViewHolder) convertView.getTag();
		}

		JLJSWORKInfo tempInfo = mWorkInfoBeans.get(position);

		viewHolder.txtOrgItem.setText(tempInfo.getCompanyname());
		viewHolder.txtMajorItem.setText(tempInfo.getJobs());
		// Start and end are joined with a tilde, so A and B show as A~B; a null value prints as
		// null.
		viewHolder.txtTimeItem.setText(tempInfo.getStart() + "~" + tempInfo.getEndtime());
		return convertView;
	}

	static class ViewHolder {
		TextView txtOrgItem;
		TextView txtMajorItem;
		TextView txtTimeItem;
	}
}
