/*
 * Feeds a ListView with rows built from a list of JLJSTRAInfo records, each row showing agency,
 * course and a start~end span. getView reuses a recycled row when it carries a ViewHolder tag;
 * otherwise it inflates resume_add_list_item and caches the row's three TextViews in the tag. Item
 * ids are list positions, and getItem returns the record itself.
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
import com.norbero.beans.JLJSTRAInfo;

import java.util.List;

public class TrainExpListAdapter extends BaseAdapter {

    private Context mContext;
    private ListView mListView;

    /**
     * The backing list, kept as the reference passed in, so the caller's later edits show once the
     * list view redraws.
     */
    List<JLJSTRAInfo> mTrainInfoBeans;

    public TrainExpListAdapter(Context context,
            List<JLJSTRAInfo> trainInfoBeans, ListView listView) {
        mContext = context;
        mTrainInfoBeans = trainInfoBeans;
        mListView = listView;
    }

    public void setmListView(ListView listView) {
        this.mListView = listView;
    }

    @Override
    public int getCount() {

        return mTrainInfoBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return mTrainInfoBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        // A recycled row with no tag cannot be cast to a ViewHolder, so it is inflated again like
        // a fresh row.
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

        JLJSTRAInfo tempInfo = mTrainInfoBeans.get(position);

        viewHolder.txtOrgItem.setText(tempInfo.getAgency());
        viewHolder.txtMajorItem.setText(tempInfo.getCourse());
        // Joins the two values with a tilde, so start A and end B show as A~B; a null value prints
        // as the text null.
        viewHolder.txtTimeItem.setText(tempInfo.getStart() + "~" + tempInfo.getEndtime());
        return convertView;
    }

    /**
     * Holds the three lookups so a reused row skips findViewById.
     */
    static class ViewHolder {
        TextView txtOrgItem;
        TextView txtMajorItem;
        TextView txtTimeItem;
    }
}
