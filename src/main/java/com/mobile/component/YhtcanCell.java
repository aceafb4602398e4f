/*
 * Holds two specification-value labels and the frame around the second one. Callers run init()
 * once the child views exist; it looks each one up by ID among this layout's children and stores
 * it in a public field.
 */
package com.mobile.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melledex.qizon.R;

public class YhtcanCell extends LinearLayout {

    private Context mContext;

    public YhtcanCell(Context context,AttributeSet attrs) {
        super(context,attrs);
    }

    public TextView specOne;
    public TextView specTwo;

    public FrameLayout specification_layout_two;

    /**
     * Each lookup runs only while its field is still null, so repeated calls keep the first
     * references. The second frame is looked up only together with specTwo.
     */
    public void init() {
        if(specOne == null) {
            specOne = (TextView)findViewById(R.id.specification_value_text_one);
            specOne.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }

        if(specTwo == null) {
            specTwo = (TextView)findViewById(R.id.specification_value_text_two);
            specification_layout_two = (FrameLayout) findViewById(R.id.specification_layout_two);

            specTwo.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }
}
