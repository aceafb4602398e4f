/*
 * Drives a RecyclerView city picker. Position 0 is a header with a location-city label and a grid
 * of hot cities, and every later position p shows mDatas[p-1]. Each city row shows its name and
 * image, plus an initial-letter heading that appears only when the city's pinyin initial differs
 * from the previous city's. Clicks go to one MyOnClickListener: the location label, a hot-city
 * grid cell (grid index) and a city row (adapter position, which includes the header). Hot cities
 * come from setHotCity and are read each time the header is bound.
 */
package com.melledex.qizon.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.promeg.pinyinhelper.Pinyin;
import com.melledex.qizon.R;
import com.melledex.qizon.bean.CityBean;
import com.melledex.qizon.bean.ItemExpBean;
import com.melledex.qizon.tool.ImageUtils;
import com.melledex.qizon.ui.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class City1Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private MyOnClickListener listener;
    private Context mContext;
    private List<CityBean> mDatas;
    /**
     * This is a separate list, filled by copying elements in setHotCity.
     */
    private List<ItemExpBean> hotCity = new ArrayList<>();

    public City1Adapter(Context context, List<CityBean> mDatas, MyOnClickListener listener) {
        this.mContext = context;
        this.mDatas = mDatas;
        this.listener = listener;
    }

    // 前面的头（特例）
    public void setHotCity(List<ItemExpBean> data) {
        // Null input is ignored and keeps the current hot cities. The list is only replaced in
        // place, and no rebind is triggered here; the header shows the new data on its next bind.
        if (data != null) {
            hotCity.clear();
            hotCity.addAll(data);
        }
    }

    /**
     * This returns the internal list, so a caller's changes to it show up on the next header bind.
     */
    public List<ItemExpBean> getHotCity() {
        return hotCity;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first position is the header type; all others are city rows.
        return (position == 0) ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View itemView;
        switch (viewType) {
            case 0:
                itemView = LayoutInflater.from(mContext).inflate(R.layout.item_city_top, parent, false);
                holder = new ViewHolderHeader(itemView, listener);
                break;
            case 1:
                itemView = LayoutInflater.from(mContext).inflate(R.layout.item_city, parent, false);
                holder = new ViewHolder(itemView, listener);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 1:
                ViewHolder holder = (ViewHolder) viewHolder;
                // Positions are shifted by one for the header, so position 1 binds mDatas[0] and
                // position 5 binds mDatas[4].
                final CityBean cityBean = mDatas.get(position - 1);
                holder.tvCity.setText(cityBean.getName());
                ImageUtils.showImage(mContext, "https://www.cityportal.example/" + cityBean.getImg(), holder.img);
                // The first city has no predecessor, so its heading is always shown.
                if (position == 1) {
                    holder.initials.setVisibility(View.VISIBLE);
                    holder.initials.setText(getLetter(cityBean.getName()));
                } else {
                    // For example, position 3 compares the pinyin initials of mDatas[2] and
                    // mDatas[1]. The heading text itself is taken from the city's name, not from
                    // its pinyin field.
                    String currentPinyin = cityBean.getCityPin();
                    String previousPinyin = mDatas.get(position - 2).getCityPin();
                    String currentLetter = getLetter(currentPinyin);
                    String previousLetter = getLetter(previousPinyin);
                    // 相同的字母前缀无需多次显示（类似通讯录）
                    if (currentLetter.equals(previousLetter)) {
                        holder.initials.setVisibility(View.GONE);
                    } else {
                        holder.initials.setVisibility(View.VISIBLE);
                        holder.initials.setText(getLetter(cityBean.getName()));
                    }
                }
                break;
            case 0:
                ViewHolderHeader holderHeader = (ViewHolderHeader) viewHolder;
                // Each header bind builds a new grid adapter over the current hotCity list.
                AnliSc2Adapter adapter = new AnliSc2Adapter(hotCity);
                holderHeader.gridView.setAdapter(adapter);
                holderHeader.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (listener != null) {
                            listener.onHotCityClick(view, position);
                        }
                    }
                });
                break;
        }
    }

    // 获取拼音的首字母
    private String getLetter(String content) {
        // Each character is converted with Pinyin.toPinyin and uppercased, then only the first
        // character of the joined result is kept. For example, a result starting with "B" gives
        // "B", and one starting with a digit gives "#". content must be non-null and non-empty, or
        // substring fails.
        StringBuilder pySb = new StringBuilder();
        char[] charArray = content.toCharArray();
        for (int i = 0; i < charArray.length; i++) {
            pySb.append(Pinyin.toPinyin(charArray[i]).toUpperCase());
        }
        String tagString = pySb.toString().substring(0, 1);
        // 非大写字母转为#
        if (!tagString.matches("[A-Z]")) {
            tagString = "#";
        }
        return tagString;
    }

    @Override
    public int getItemCount() {
        // One extra item is counted for the header. With null data the count is 0, so not even the
        // header is shown.
        return mDatas != null ? mDatas.size() + 1 : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvCity;
        TextView initials;
        ImageView img;

        private MyOnClickListener listener;

        public ViewHolder(View itemView, MyOnClickListener listener) {
            super(itemView);
            this.listener = listener;
            tvCity = (TextView) itemView.findViewById(R.id.tvCity);
            initials = (TextView) itemView.findViewById(R.id.initials);
            img = (ImageView) itemView.findViewById(R.id.img);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // The adapter position includes the header, so the matching city is
                // mDatas[position - 1].
                listener.onCityItemClick(v, getAdapterPosition()); //不要减1
            }
        }
    }

    public static class ViewHolderHeader extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView tv_location_city;
        private MyGridView gridView;

        private MyOnClickListener listener;

        public ViewHolderHeader(View itemView, MyOnClickListener listener) {
            super(itemView);
            this.listener = listener;
            tv_location_city = (TextView) itemView.findViewById(R.id.tv_location_city);
            gridView = (MyGridView) itemView.findViewById(R.id.gridView);
            tv_location_city.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Only the location label is registered with this handler, so this case is the only
            // one that fires.
            switch (v.getId()) {
                case R.id.tv_location_city:
                    if (listener != null) {
                        listener.onLocationCityClick(v);
                    }
                    break;
            }
        }
    }

    /**
     * Callbacks for the three click targets; the adapter checks for a null listener before each
     * call.
     */
    public interface MyOnClickListener {
        void onLocationCityClick(View v);

        void onHotCityClick(View v, int position);

        void onCityItemClick(View v, int position);
    }
}
