/*
 * Lists search results as plain city rows, reusing the city row layout with its letter heading
 * hidden; setData swaps in a new result list and refreshes.
 */
package com.hm.iou.cityselect.city.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hm.iou.cityselect.R;
import com.hm.iou.cityselect.city.model.CityInfo;

import java.util.List;

/**
 * 城市搜索结果列表
 */
public class CitySearchAdapter extends BaseAdapter {

    private Context mContext;
    private List<CityInfo> mCities;

    public CitySearchAdapter(Context context, List<CityInfo> cities) {
        mContext = context;
        mCities = cities;
    }

    public void setData(List<CityInfo> cities) {
        mCities = cities;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the adapter works before any search has run.
        return mCities == null ? 0 : mCities.size();
    }

    @Override
    public CityInfo getItem(int position) {
        // Positions come from getCount, so the list is non-null whenever this is called.
        return mCities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.cityselect_item_city, parent, false);
            // Hidden only at inflation; recycled views come from this adapter and already have the
            // heading hidden.
            convertView.findViewById(R.id.cityselect_tv_letter).setVisibility(View.GONE);
        }
        ((TextView) convertView.findViewById(R.id.cityselect_tv_city_name)).setText(getItem(position).getName());
        return convertView;
    }
}
