/*
 * Bottom sheet menu built in steps. builder() inflates the layout and creates the Dialog, the
 * setters and addSheetItem configure it, and show() turns the queued items into 45dp text rows and
 * displays them. builder() must be called first, because setTitle, setCancelable,
 * setCanceledOnTouchOutside and show all use the views and dialog it creates. Items stay in the
 * list between shows, and clicking a row dismisses the sheet before calling that item's listener
 * with its index.
 */
package com.melledex.qizon.tool;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melledex.qizon.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 从屏幕底部弹出的选项菜单: 标题、若干选项和"取消"。
 * 用法: new ActionSheetDialog(context).builder().setTitle(..).addSheetItem(..).show();
 * 点选项时先关闭菜单, 再回调该选项的 OnSheetItemClickListener(which 为选项序号, 从 0 开始)。
 */
public class ActionSheetDialog {

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    public enum SheetItemColor {
        /**
         * The only color defined; show() parses its hex string with Color.parseColor.
         */
        Black("#333333");

        private final String color;

        SheetItemColor(String color) {
            this.color = color;
        }
    }

    private static class SheetItem {
        String name;
        SheetItemColor color;
        OnSheetItemClickListener listener;

        SheetItem(String name, SheetItemColor color, OnSheetItemClickListener listener) {
            this.name = name;
            this.color = color;
            this.listener = listener;
        }
    }

    private Context context;
    private Dialog dialog;
    private TextView txt_title;
    private LinearLayout lLayout_content;
    /**
     * Items in the order they were added; that order gives each row its index.
     */
    private List<SheetItem> sheetItemList = new ArrayList<SheetItem>();

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    public ActionSheetDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.actionsheet_shared1, null);
        txt_title = (TextView) view.findViewById(R.id.actionsheet_title);
        lLayout_content = (LinearLayout) view.findViewById(R.id.actionsheet_items);
        TextView txt_cancel = (TextView) view.findViewById(R.id.actionsheet_cancel);
        txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the sheet, and no item listener is called.
                dialog.dismiss();
            }
        });

        dialog = new Dialog(context, R.style.ActionSheetDialogStyle_shared1);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // Placed at the bottom with MATCH_PARENT width below, the sheet spans the full screen
        // width along the bottom edge.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        return this;
    }

    public ActionSheetDialog setTitle(String title) {
        txt_title.setText(title);
        // Shows the title once one is set; without setTitle, the layout's own visibility for it
        // applies.
        txt_title.setVisibility(View.VISIBLE);
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color,
                                          OnSheetItemClickListener listener) {
        sheetItemList.add(new SheetItem(strItem, color, listener));
        return this;
    }

    public void show() {
        // Rows are rebuilt from sheetItemList on every show(), so calling show() again does not
        // double them.
        lLayout_content.removeAllViews();
        // 45dp converted to pixels, e.g. 135px at density 3.0.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45,
                context.getResources().getDisplayMetrics());
        for (int i = 0; i < sheetItemList.size(); i++) {
            // Copied into a final local so each row's click listener keeps its own index.
            final int which = i;
            final SheetItem item = sheetItemList.get(i);
            TextView textView = new TextView(context);
            textView.setText(item.name);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.parseColor(item.color.color));
            textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Called after the dismiss and without a null check, so every added item must
                    // have a listener.
                    item.listener.onClick(which);
                }
            });
            lLayout_content.addView(textView);
        }
        dialog.show();
    }
}
