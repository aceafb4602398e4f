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
import com.melledex.qizon.bean.CarSearchBean;
import com.melledex.qizon.bean.CityBean;
import com.melledex.qizon.bean.ItemExpBean;
import com.melledex.qizon.tool.ImageUtils;
import com.melledex.qizon.ui.MyGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * Car brand index list (the City1Adapter layout, fed from CarSearchBean). Row 0 is a header with
 * the "all brands" entry and a grid of hot brands; rows 1..n are mDatas entries with contact-list
 * style letter headings.
 */
public class CityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private MyOnClickListener listener;
    private Context mContext;
    private List<CityBean> mDatas;
    /**
     * Hot brands in the order they were given to setHotCity, so a grid position is also an index
     * into the caller's own hot-brand list.
     */
    private List<ItemExpBean> hotCity = new ArrayList<>();

    public CityAdapter(Context context, List<CityBean> mDatas, MyOnClickListener listener) {
        this.mContext = context;
        this.mDatas = mDatas;
        this.listener = listener;
    }

    // 前面的头（特例）
    public void setHotCity(List<CarSearchBean.ResultBean.CommonBrandBean> data) {
        // Null keeps the current hot brands. The header shows new entries when row 0 is bound
        // again, which the callers' notifyDataSetChanged after filling mDatas does.
        if (data != null) {
            hotCity.clear();
            for (int i = 0; i < data.size(); i++) {
                CarSearchBean.ResultBean.CommonBrandBean brand = data.get(i);
                ItemExpBean item = new ItemExpBean();
                item.setId(brand.getCode());
                item.setName(brand.getName());
                item.setImg(brand.getImg());
                hotCity.add(item);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return (position == 0) ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View itemView;
        if (viewType == 0) {
            itemView = LayoutInflater.from(mContext).inflate(R.layout.item_city_top, parent, false);
            holder = new ViewHolderHeader(itemView, listener);
        } else {
            itemView = LayoutInflater.from(mContext).inflate(R.layout.item_city, parent, false);
            holder = new ViewHolder(itemView, listener);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (getItemViewType(position) == 1) {
            ViewHolder holder = (ViewHolder) viewHolder;
            // Positions count the header, so the brand index is position - 1.
            final CityBean cityBean = mDatas.get(position - 1);
            holder.tvCity.setText(cityBean.getName());
            ImageUtils.showImage(mContext, "https://www.cityportal.example/" + cityBean.getImg(), holder.img);
            // Headings come from the brand's own letter (CarSearchBean alphabet), the key the list
            // and the index bar are ordered by.
            if (position == 1) {
                holder.initials.setVisibility(View.VISIBLE);
                holder.initials.setText(getLetter(cityBean.getCityPin()));
            } else {
                // A heading shows only where the initial changes from the previous brand.
                String currentLetter = getLetter(cityBean.getCityPin());
                String previousLetter = getLetter(mDatas.get(position - 2).getCityPin());
                // 相同的字母前缀无需多次显示（类似通讯录）
                if (currentLetter.equals(previousLetter)) {
                    holder.initials.setVisibility(View.GONE);
                } else {
                    holder.initials.setVisibility(View.VISIBLE);
                    holder.initials.setText(currentLetter);
                }
            }
        } else {
            ViewHolderHeader holderHeader = (ViewHolderHeader) viewHolder;
            holderHeader.gridView.setAdapter(new AnliSc2Adapter(hotCity));
            holderHeader.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (listener != null) {
                        listener.onHotCityClick(view, position);
                    }
                }
            });
        }
    }

    // 获取拼音的首字母
    private String getLetter(String content) {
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
            // The adapter position is passed as it is: the callers' brand lists start with a
            // "全部品牌" entry at index 0, so position n is their entry n.
            if (listener != null) {
                listener.onCityItemClick(v, getAdapterPosition());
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
            if (listener != null) {
                listener.onLocationCityClick(v);
            }
        }
    }

    public interface MyOnClickListener {
        void onLocationCityClick(View v);

        void onHotCityClick(View v, int position);

        void onCityItemClick(View v, int position);
    }
}
