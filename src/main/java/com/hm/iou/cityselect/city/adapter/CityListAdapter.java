/*
 * Feeds a ListView with three fixed header rows before one row per city, so a city's row is its
 * list index plus HEADER_COUNT. getGroupView builds the headers as button grids through
 * addCityButton, and city rows show a letter heading on the first city of each pinyin letter.
 * Setters for the location state and the recent and hot lists refresh the list, and
 * getLetterPosition turns an index-bar label into a row to scroll to.
 */
package com.hm.iou.cityselect.city.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hm.iou.cityselect.R;
import com.hm.iou.cityselect.city.model.CityInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市列表：前三行依次为定位城市、最近访问、热门城市，其后为按拼音排列的全部城市
 */
public class CityListAdapter extends BaseAdapter {

    /**
     * onCityClick fires for any city row or button; onLocateClick fires only for the location
     * button when no city has been located.
     */
    public interface OnCityClickListener {

        void onCityClick(CityInfo city);

        void onLocateClick();
    }

    //定位状态：111定位中，666定位失败，888定位成功
    private static final int STATE_SUCCESS = 888;
    private static final int HEADER_COUNT = 3;

    private Context mContext;
    private List<CityInfo> mCities;
    private List<CityInfo> mHistoryCities;
    private List<CityInfo> mHotCities;
    private int mLocateState = 111;
    private CityInfo mLocatedCity;
    private OnCityClickListener mListener;

    public CityListAdapter(Context context, List<CityInfo> cities) {
        mContext = context;
        mCities = cities == null ? new ArrayList<CityInfo>() : cities;
    }

    public void setOnCityClickListener(OnCityClickListener listener) {
        mListener = listener;
    }

    public void setHistoryCities(List<CityInfo> cities) {
        mHistoryCities = cities;
        notifyDataSetChanged();
    }

    public void setHotCities(List<CityInfo> cities) {
        mHotCities = cities;
        notifyDataSetChanged();
    }

    /**
     * With 888 the city must be non-null, because its name is read when row 0 is drawn; with other
     * states it is stored but never read.
     */
    public void updateLocateState(int state, CityInfo city) {
        mLocateState = state;
        mLocatedCity = city;
        notifyDataSetChanged();
    }

    /**
     * 字母（或“定位”“最近”“热门”）在列表中的位置，没有则返回-1
     */
    public int getLetterPosition(String letter) {
        // The header labels map to fixed rows; 最近 gives -1 with no recent cities because that row
        // is then collapsed.
        if ("定位".equals(letter)) {
            return 0;
        }
        if ("最近".equals(letter)) {
            return isEmpty(mHistoryCities) ? -1 : 1;
        }
        if ("热门".equals(letter)) {
            return 2;
        }
        // Relies on the cities being sorted by pinyin, so the first match is the letter's first
        // row; e.g. with the first B city at index 5, B gives 5 + 3 = 8.
        for (int i = 0; i < mCities.size(); i++) {
            if (getLetter(mCities.get(i)).equals(letter)) {
                return i + HEADER_COUNT;
            }
        }
        return -1;
    }

    private static String getLetter(CityInfo city) {
        // Takes the upper-cased first pinyin character, so pinyin must be non-empty; e.g.
        // "beijing" gives "B".
        return city.getPinyin().substring(0, 1).toUpperCase();
    }

    private static boolean isEmpty(List<CityInfo> list) {
        return list == null || list.isEmpty();
    }

    @Override
    public int getCount() {
        return mCities.size() + HEADER_COUNT;
    }

    @Override
    public CityInfo getItem(int position) {
        return position < HEADER_COUNT ? null : mCities.get(position - HEADER_COUNT);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two row kinds keep recycling apart, so getGroupView only ever receives group layouts and
        // city rows only city layouts.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position < HEADER_COUNT ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position < HEADER_COUNT) {
            return getGroupView(position, convertView, parent);
        }
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.cityselect_item_city, parent, false);
        }
        final CityInfo city = getItem(position);
        TextView tvLetter = convertView.findViewById(R.id.cityselect_tv_letter);
        TextView tvName = convertView.findViewById(R.id.cityselect_tv_city_name);
        String letter = getLetter(city);
        //每个字母的第一个城市上显示字母
        boolean first = position == HEADER_COUNT || !letter.equals(getLetter(getItem(position - 1)));
        // E.g. if Baoding precedes Beijing, both give "B" and only Baoding shows the heading; the
        // first city row has no city above it and always shows its letter.
        tvLetter.setVisibility(first ? View.VISIBLE : View.GONE);
        tvLetter.setText(letter);
        tvName.setText(city.getName());
        // A fresh listener on every bind makes a recycled row report the city it now shows.
        tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onCityClick(city);
                }
            }
        });
        return convertView;
    }

    private View getGroupView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.cityselect_item_city_group, parent, false);
        }
        TextView tvTitle = convertView.findViewById(R.id.cityselect_tv_group_title);
        LinearLayout llCities = convertView.findViewById(R.id.cityselect_ll_group_cities);
        // A recycled group row still holds the buttons from its last use, so they are removed
        // before refilling.
        llCities.removeAllViews();
        convertView.setVisibility(View.VISIBLE);
        if (position == 0) {
            tvTitle.setText("当前定位城市");
            // Any state other than 888 and 666 falls to the locating text, not only the starting
            // 111.
            String text = mLocateState == STATE_SUCCESS ? mLocatedCity.getName() : (mLocateState == 666 ? "定位失败" : "正在定位…");
            addCityButton(llCities, text, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener == null) {
                        return;
                    }
                    if (mLocateState == STATE_SUCCESS) {
                        mListener.onCityClick(mLocatedCity);
                    } else {
                        mListener.onLocateClick();
                    }
                }
            });
            return convertView;
        }
        // Row 0 has returned above, so only row 1 (recent) and row 2 (hot) reach here.
        List<CityInfo> cities = position == 1 ? mHistoryCities : mHotCities;
        tvTitle.setText(position == 1 ? "最近访问城市" : "热门城市");
        //没有最近访问的城市时不显示该组
        if (isEmpty(cities)) {
            // An empty hot list collapses row 2 the same way; a collapsed row still counts in
            // getCount.
            convertView.setVisibility(View.GONE);
            return convertView;
        }
        for (final CityInfo city : cities) {
            addCityButton(llCities, city.getName(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onCityClick(city);
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * 每行三个城市按钮
     */
    private void addCityButton(LinearLayout container, String text, View.OnClickListener listener) {
        LinearLayout row;
        int count = container.getChildCount();
        // Fills the last row until it holds three buttons, then opens a new one; e.g. the fourth
        // city finds row one full and starts row two, and the seventh starts row three.
        if (count > 0 && ((LinearLayout) container.getChildAt(count - 1)).getChildCount() < 3) {
            row = (LinearLayout) container.getChildAt(count - 1);
        } else {
            row = new LinearLayout(mContext);
            row.setWeightSum(3);
            container.addView(row);
        }
        TextView button = (TextView) LayoutInflater.from(mContext).inflate(R.layout.cityselect_item_grid_city, row, false);
        button.setText(text);
        button.setOnClickListener(listener);
        row.addView(button);
    }
}
