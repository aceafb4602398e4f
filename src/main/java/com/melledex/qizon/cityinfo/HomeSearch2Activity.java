/*
 * Runs the first search screen: a text box, a flow of tappable keyword chips loaded once from the
 * server, and a suggestion list that refreshes as the user types. Entering text sends a suggestion
 * request per edit, and the responses refill tishiList, which backs the adapter. Pressing Enter,
 * tapping a chip and tapping a suggestion all end by putting the chosen text in the box and
 * calling search(). search() opens HomeSearch3Activity with the trimmed box text under "keyword".
 */
package com.melledex.qizon.cityinfo;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.melledex.qizon.R;
import com.melledex.qizon.adapter.SearchList2Adapter;
import com.melledex.qizon.base.BaseActivity;
import com.melledex.qizon.bean.SearchGridBean;
import com.melledex.qizon.bean.SearchList2Bean;
import com.melledex.qizon.ui.FlowRadioGroup;
import com.sizhiyuan.zydroid.util.ZyInjector;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索一级页面
 */
public class HomeSearch2Activity extends BaseActivity{
    @ZyInjector(id = R.id.btnBack)
    TextView btnBack;
    @ZyInjector(id=R.id.sousuo_edit)
    EditText sousuoEdit;
    /**
     * Unlike the annotated fields, gridView is assigned by findViewById in onCreate after
     * setContentView, so it is null before then.
     */
    FlowRadioGroup gridView;
    @ZyInjector(id = R.id.listview)
    ListView listview;
    /**
     * Holds the keywords from the last successful chip load; initGridView clears and refills it on
     * every status-200 response.
     */
    List<SearchGridBean.ResultBean> dataSource;
    /**
     * Mutated in place, never replaced, because the adapter built in onCreate keeps this same list
     * reference.
     */
    List<SearchList2Bean.ResultBean> tishiList;
    SearchList2Adapter adapter;
    /**
     * The lists are created here, before onCreate, so the adapter receives a non-null list.
     */
    public HomeSearch2Activity()
    {
        dataSource=new ArrayList<>();
        tishiList=new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search2);
        gridView=(FlowRadioGroup)findViewById(R.id.gridView);

        sousuoEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter produces both a down and an up event; acting only on ACTION_UP gives one
                // search per key press.
                if((keyCode == KeyEvent.KEYCODE_ENTER)&(event.getAction()==KeyEvent.ACTION_UP)) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    /* 隐藏软键盘*/

                    imm.hideSoftInputFromWindow(HomeSearch2Activity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);


                    HomeSearch2Activity.this.search();

                }


                // Returning false leaves the event unconsumed, so the EditText still gets its
                // default key handling.
                return false;
            }
        });


        sousuoEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-blank trimmed text sends one suggestion request per edit, while blank
                // text hides the list. Responses that arrive out of order are discarded in
                // loadSuggestions.
                if(sousuoEdit.getText().toString().trim().length()>0)
                {
                    loadSuggestions(sousuoEdit.getText().toString().trim());
                }else
                {
                    listview.setVisibility(View.GONE);
                }
            }
        });
        adapter=new SearchList2Adapter(this,tishiList);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // setText fires afterTextChanged, which sends one more suggestion request, and
                // then search() reads the text just set.
                sousuoEdit.setText(tishiList.get(position).getKeyword());
                search();
            }
        });

        initGridView();





        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Empty text is not filtered out here, so a blank box still opens the next screen with keyword
     * "".
     */
    private void search() {
        String searchContext=sousuoEdit.getText().toString().trim();
        Bundle bundle=new Bundle();
        bundle.putString("keyword",searchContext);
        gotoActivity(HomeSearch3Activity.class,bundle);

    }



    /**
     * Posts with no parameters. On status 200 it rebuilds the chip row. Any other status or a
     * parse exception leaves the existing chips untouched, and a network failure only dismisses
     * the progress dialog.
     */
    public void initGridView() {
        showProgress();
        RequestParams params = new RequestParams();


        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://www.cityinfo.example/App/Pub/RSearch",
                params,
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        dismissProgress();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.e("search--", responseInfo.result);
                        dismissProgress();

                        try {
                            SearchGridBean bean = SearchGridBean.objectFromData(responseInfo.result);
                            if (bean.getStatus() == 200) {
                                dataSource.clear();

                                // Removing the old chips first keeps a repeated load from showing
                                // each keyword twice.
                                gridView.removeAllViews();
                                dataSource.addAll(bean.getResult());

                                for(int i=0;i<dataSource.size();i++)
                                {
                                    addBlackView(HomeSearch2Activity.this,gridView,dataSource.get(i).getKeyword());
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * key is final so the callback can compare it with the box text when the response arrives.
     */
    public void loadSuggestions(final String key) {

        RequestParams params = new RequestParams();
        params.addBodyParameter("key",key);

        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://www.cityinfo.example/App/search/searchKeyList",
                params,
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        dismissProgress();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.e("search--", responseInfo.result);

                        try {
                            SearchList2Bean bean = SearchList2Bean.objectFromData(responseInfo.result);
                            // Applies a response only if it still matches the current text. For
                            // example, if "ab" was sent and the box now reads "abc", the late "ab"
                            // result is dropped.
                            if (bean.getStatus() == 200 && key.equals(sousuoEdit.getText().toString().trim())) {
                                tishiList.clear();
                                tishiList.addAll(bean.getResult());



                                // Only shows the list. An empty result clears the rows but leaves
                                // the list's current visibility as it is.
                                if(tishiList.size()>0)
                                {
                                    listview.setVisibility(View.VISIBLE);
                                }



                                adapter.notifyDataSetChanged();

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * Builds one chip as a TextView. Tapping it behaves like choosing a suggestion: it fills the
     * box and calls search().
     */
    public void addBlackView(Context context,FlowRadioGroup gridView, final String text) {
        TextView textView = new TextView(context);

        textView.setText(text);
        textView.setTextColor(Color.parseColor("#666666"));
        textView.setBackground(context.getResources().getDrawable(R.drawable.sousuo_remen));


        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sousuoEdit.setText(text);
                search();
            }
        });


        // setPadding takes raw pixels, so the chip's spacing changes with screen density.
        textView.setPadding(50, 10, 50, 10);

        gridView.addView(textView);
    }



}
