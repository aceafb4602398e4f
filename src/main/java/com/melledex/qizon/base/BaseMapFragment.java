package com.melledex.qizon.base;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.melledex.qizon.R;
import com.melledex.qizon.tool.LoadingDialog;

/**
 * Base of the map fragments, which hold their own map view: the hosting activity as mcontext and
 * the shared loading dialog.
 */
public class BaseMapFragment extends Fragment {

    public Activity mcontext;
    LoadingDialog dialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mcontext = getActivity();
    }

    public void showProgress() {
        if (dialog == null) {
            dialog = new LoadingDialog(getActivity(), R.style.selectorDialog);
        }
        dialog.showDialog(null);
    }

    public void dismissProgress() {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissProgress();
    }
}
