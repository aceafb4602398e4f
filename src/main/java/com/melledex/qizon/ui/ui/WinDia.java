/*
 * Builds and shows modal dialogs from inflated layouts. One is a title-and-message dialog with one
 * or two buttons. The other is a titled list dialog in two variants, one of which passes a text
 * colour to the list adapter. Each method creates an AlertDialog, shows it, replaces its window
 * content with the inflated layout, then finds the views by id and fills them. Every click first
 * calls the caller's optional callback and then dismisses the dialog, so the callback runs while
 * the dialog is still showing.
 */
package com.melledex.qizon.ui.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melledex.qizon.R;

import java.util.List;

public class WinDia {
    public static void showCommenDialog(final Context contxt, String tile, String stitle,
                                        String sstitle, String bnLeftStr, String bnRightStr,
                                        final OnCommonDiaClick comClick, boolean isSigle) {
        final RelativeLayout layout = (RelativeLayout) LayoutInflater.from(contxt).inflate(R.layout.dialog_common, null);
        final Dialog dialog = new AlertDialog.Builder(contxt).create();
        // show() must come before setContentView on the window, because AlertDialog installs its
        // own content while showing and would replace a layout set earlier.
        dialog.show();
        // The transparent window background leaves the inflated layout's own background as the
        // only visible frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        dialog.getWindow().setContentView(layout);
        TextView tv_title = (TextView) layout.findViewById(R.id.tv_title1);
        TextView tv_stitle = (TextView) layout.findViewById(R.id.tv_stitle);
        TextView tv_sstitle = (TextView) layout.findViewById(R.id.tv_sstitle);
        TextView tv_left = (TextView) layout.findViewById(R.id.tv_left);
        TextView tv_right = (TextView) layout.findViewById(R.id.tv_right);
        View view_line = layout.findViewById(R.id.view_line);
        tv_title.setText(tile);
        // A null subtitle hides its TextView with GONE, so it takes no space; an empty string
        // keeps the view visible but blank.
        if (stitle != null) {
            tv_stitle.setText(stitle);
        } else {
            tv_stitle.setVisibility(View.GONE);
        }
        if (sstitle != null) {
            tv_sstitle.setText(sstitle);
        } else {
            tv_sstitle.setVisibility(View.GONE);
        }
        tv_left.setText(bnLeftStr);
        // With isSigle true only the left button remains: the right button and the divider line
        // are removed, and bnRightStr is ignored.
        if (!isSigle) {
            tv_right.setText(bnRightStr);
        } else {
            tv_right.setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
        }
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // comClick may be null, in which case either button only closes the dialog.
                if (comClick != null) {
                    comClick.onleftClick();
                }
                dialog.dismiss();
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (comClick != null) {
                    comClick.onRightClick();
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Callbacks for the two buttons of the message dialog; the dialog is dismissed after either
     * one returns.
     */
    public interface OnCommonDiaClick {
        void onleftClick();

        void onRightClick();
    }

    // 列表选项弹出框
    public static void showCommenDialog(final Activity contxt, String tile, List<DiaItem> arraydialist,
                                        final OnListDiaClick itemClick) {
        final LinearLayout layout = (LinearLayout) LayoutInflater.from(contxt).inflate(R.layout.dialog_list, null);
        final Dialog dialog = new AlertDialog.Builder(contxt).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(layout);
        TextView tv_title = (TextView) layout.findViewById(R.id.tv_title1);
        ListView dia_list = (ListView) layout.findViewById(R.id.dia_list);

        // The adapter gets arraydialist as given, so the position reported on a click is the index
        // into that same list.
        final DiaAdapter diaAdapter = new DiaAdapter(contxt, arraydialist);
        dia_list.setAdapter(diaAdapter);
        tv_title.setText(tile);

        dia_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (itemClick != null) {
                    // position is the row index, so tapping the third row passes 2.
                    itemClick.onItemClick(position);
                }
                dialog.dismiss();
            }
        });
    }
    // 列表选项弹出框
    public static void showCommenDialog(final Activity contxt, String tile, int texcolorId,List<DiaItem> arraydialist,
                                        final OnListDiaClick itemClick) {
        final LinearLayout layout = (LinearLayout) LayoutInflater.from(contxt).inflate(R.layout.dialog_list, null);
        final Dialog dialog = new AlertDialog.Builder(contxt).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(layout);
        TextView tv_title = (TextView) layout.findViewById(R.id.tv_title1);
        ListView dia_list = (ListView) layout.findViewById(R.id.dia_list);
        final DiaAdapter diaAdapter = new DiaAdapter(contxt, arraydialist);
        // The colour id is set on the adapter before setAdapter, so the first rows drawn can
        // already use it.
        diaAdapter.setTextcloresId(texcolorId);
        dia_list.setAdapter(diaAdapter);
        tv_title.setText(tile);
        dia_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (itemClick != null) {
                    itemClick.onItemClick(position);
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Receives the index of the tapped row of a list dialog; the dialog is dismissed right after
     * the call.
     */
    public interface OnListDiaClick {
        void onItemClick(int pos);
    }
}
