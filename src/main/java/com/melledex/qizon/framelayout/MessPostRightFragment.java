/*
 * Shows one grid of the five seeking categories and sends each tapped cell to its posting
 * activity, with no network check or verification gate. It inflates the same layout as
 * MessPostLeftFragment but fills only R.id.gridview. Its labels, icons and click targets match
 * that fragment's second grid position for position, including type "1" for the rent-seeking house
 * entry and type "4" for exchange.
 */
package com.melledex.qizon.framelayout;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dawan.mobileshop.util.UrlUtil;
import com.melledex.qizon.R;
import com.melledex.qizon.base.BaseFragment;
import com.melledex.qizon.base.BaseViewHolder;
import com.melledex.qizon.message.H5DetailActivity;
import com.melledex.qizon.message.HouseMessageActivity;
import com.melledex.qizon.message.OtherMessageActivity;
import com.melledex.qizon.message.PubOfferActivity;
import com.melledex.qizon.message.QiuBuyMessageActivity;
import com.melledex.qizon.ui.MyGridView;

public class MessPostRightFragment extends BaseFragment implements OnClickListener {  
    private View view;  
    private MyGridView gridView; 
    /**
     * Labels and icons are paired by index and initView hard-codes positions 0 to 4, so all three
     * must change together.
     */
    public String[] img_text={"求职信息","求购信息","求租信息","求助信息","换物信息"};
    public int[] imgs={R.drawable.icon_mess_qiuzhi,R.drawable.icon_mess_qiugou,
            R.drawable.icon_mess_qiuzu,R.drawable.icon_mess_qiuzhu,
            R.drawable.icon_mess_huanwu};
    @Override  
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {  
        view = inflater.inflate(R.layout.activity_mainmessagepost, container, false);  
        initView();  
        return view;  
    }  
    
    /**
     * Backs getCount; set from img_text before the adapter is attached.
     */
    private int size=0;
    public void initView(){
        size = img_text.length;
        gridView = (MyGridView)view.findViewById(R.id.gridview);  
        gridView.setAdapter(new MyGridAdapter(mcontext));
        gridView.setOnItemClickListener(new OnItemClickListener() {  
             @Override  
             public void onItemClick(AdapterView<?> parent, View itemView, int position,  
                     long id) {  
                 // A fresh bundle per tap keeps extras from one tap out of the next.
                 Bundle bundle = new Bundle();
                 if(position==0){
                     gotoActivity(PubOfferActivity.class);
                 }
                 if(position==1){
                     gotoActivity(QiuBuyMessageActivity.class);
                 }
                 if(position==2){
                     // Opens HouseMessageActivity directly with type "1", without the RemindExceed
                     // check used by the other fragment's offering grid.
                     bundle.putString("type", "1");
                     gotoActivity(HouseMessageActivity.class, bundle);
                 }
                 if(position==3){
                     bundle.putString("title", "求助信息");
                     bundle.putString("url", UrlUtil.questPath);
                     gotoActivity(H5DetailActivity.class, bundle);
                 }
                 if(position==4){
                     bundle.putString("type", "4");
                     gotoActivity(OtherMessageActivity.class, bundle);
                 }
                
              }  
        });
    }
    /**
     * Serves size cells, each drawn from imgs and img_text at the same position; getItem and
     * getItemId return the position.
     */
    class MyGridAdapter extends BaseAdapter {
        private Context mContext;  

        public MyGridAdapter(Context context){  
            mContext=context;  
        }  
     
        @Override  
        public int getCount() {  
            return size;  
        }  
     
        @Override  
        public Object getItem(int position) {  
            return position;
        }  
     
        @Override  
        public long getItemId(int position) {  
            return position;  
        }  
     
        @Override  
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled convertView still shows its old position, so the icon and text are always
            // reset below.
            if(convertView==null){
                convertView=LayoutInflater.from(mContext).inflate(R.layout.grid_item, parent, false);
            }
            TextView tv=BaseViewHolder.get(convertView, R.id.tv_item);
            ImageView iv=BaseViewHolder.get(convertView, R.id.iv_item);
            iv.setBackgroundResource(imgs[position]);
            tv.setText(img_text[position]);
             
            return convertView;
        }  
     
    }  
    
    @Override  
    public void onClick(View v) {  
        // The switch has only a default branch, so clicks routed here do nothing.
        int id = view.getId();  
        switch (id) {  
        
        default:  
            break;  
        }  
    }  
}
