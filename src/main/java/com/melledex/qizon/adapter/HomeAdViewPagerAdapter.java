/*
 * Supplies pages for a carousel ViewPager, one ImageView per path string in dataSource.
 * instantiateRealItem builds each page with a height derived from the screen width and stores the
 * page position in a view tag. It loads the image, or a placeholder when the path is null or
 * empty. The adapter is every page's click listener: onClick reads the tag back and passes the
 * position to the MyAdOnClickListener given at construction.
 */
package com.melledex.qizon.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melledex.qizon.R;
import com.melledex.qizon.tool.ImageUtils;
import com.melledex.qizon.tool.ScreenUtils;
import com.melledex.qizon.ui.CarouselPagerAdapter;
import com.melledex.qizon.ui.CarouselViewPager;

import java.util.List;

/**
 * @Description 广告ViewPager的Adapter
 */
public class HomeAdViewPagerAdapter extends CarouselPagerAdapter<CarouselViewPager> implements View.OnClickListener{

    private List<String> dataSource;

    private MyAdOnClickListener listener;

    private Context context;

    public HomeAdViewPagerAdapter(CarouselViewPager viewPager, List<String> dataSource, MyAdOnClickListener listener, Context context) {
        super(viewPager);
        this.dataSource = dataSource;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public int getCountOfVisual() {
        // A null list counts as zero pages.
        if (dataSource != null){
            return dataSource.size();
        }
        return 0;
    }

    @Override
    public Object instantiateRealItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        int width = ScreenUtils.getScreenWidth(context);
        // Height keeps a 29:75 ratio to width, multiplying first so the integer division loses
        // only the final fraction, e.g. 1080 * 29 / 75 = 31320 / 75 = 417.
        int height = (width * 29 / 75);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(context), height);
        imageView.setLayoutParams(layoutParams);
        imageView.setOnClickListener(this);
        // The position is stored under glide_tag_id so onClick can tell which page was tapped.
        imageView.setTag(R.id.glide_tag_id,position);

        String path = dataSource.get(position);
        // A null path is treated as empty, so it falls through to the placeholder image.
        if (path == null){
            path = "";
        }

        if (!path.equals("")){
            // Non-empty paths are appended to a fixed site prefix to form the image address.
            ImageUtils.showImageNoCrop(context,"https://www.cityportal.example/" + path,imageView);
        }else {
            imageView.setImageResource(R.drawable.camera_no_pictures);
        }
        // The page has to be added to the container before it is returned, as PagerAdapter
        // expects.
        container.addView(imageView);

        return imageView;
    }

    @Override
    public void onClick(View v) {
        // Only an Integer tag triggers the callback; listener is called without a null check, so
        // it must be set.
        if (v.getTag(R.id.glide_tag_id) != null && v.getTag(R.id.glide_tag_id) instanceof Integer){
            Integer position = (Integer)v.getTag(R.id.glide_tag_id);
            listener.myOnClick(position);
        }
    }

    /**
     * Callback that receives the position of the tapped carousel page.
     */
    public interface MyAdOnClickListener{
        public void myOnClick(int position);
    }

}
