/*
 * Shows one local business's details from the extras of the launching Intent: name, photo, average
 * spend, business type, phone and address. Tapping the phone row lists the numbers in an action
 * sheet and dials the chosen one, asking for CALL_PHONE first when it is not granted. Tapping the
 * address row checks location permission on Android M and above, then opens
 * TongCityAddressActivity with the coordinates; the third row opens TongCityDetailActivity. The
 * checkph flags carry the chosen number across the asynchronous permission request: the sheet
 * handlers set them and onRequestPermissionsResult reads them.
 */
package com.melledex.qizon.cityinfo;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melledex.qizon.R;
import com.melledex.qizon.base.BaseActivity;
import com.melledex.qizon.tool.ActionSheetDialog;
import com.melledex.qizon.tool.CodeNum;
import com.melledex.qizon.tool.ImageUtils;
import com.melledex.qizon.tool.PermissionUtil;
import com.melledex.qizon.ui.WinToast;
import com.sizhiyuan.zydroid.util.ZyInjector;

import java.util.ArrayList;
import java.util.List;

public class TongCityDetailMessActivity extends BaseActivity implements View.OnClickListener {
    private String img;
    private String title;
    private String phone;
    private String address;
    private String content;
    /**
     * Numbers from the comma-separated phone extra, kept in order with blank pieces dropped; the
     * sheets and onRequestPermissionsResult read it by index 0, 1 and 2.
     */
    private List<String> phoneList = new ArrayList<>();
    private String longitude, latitude;//经度，纬度
    /**
     * Each sheet item sets exactly one of checkph1, checkph2 and checkph3 to true, and
     * onRequestPermissionsResult tests them in that order to pick phoneList index 0, 1 or 2.
     */
    private boolean checkph1, checkph2;//判断选择拨打的电话（前端为0，后面为1，2）

    private boolean checkph3 = false;//判断是否电话选择了3
    private String renjun;  //人均信息
    private String jyxm;   //经营项目
    @ZyInjector(id = R.id.iv_smallphoto)
    private ImageView iv_photo;
    /**
     * The annotations on these three rows name onClick for clicks, so each of their ids needs a
     * case in the switch there.
     */
    @ZyInjector(id = R.id.rt_phone, click = "onClick")
    private RelativeLayout rt_phone;
    @ZyInjector(id = R.id.rt_address, click = "onClick")
    private RelativeLayout rt_address;
    @ZyInjector(id = R.id.rt_tuwen, click = "onClick")
    private RelativeLayout rt_tuwen;

    @ZyInjector(id = R.id.tv_phone)
    private TextView tv_phone;
    @ZyInjector(id = R.id.tv_address)
    private TextView tv_address;
    @ZyInjector(id = R.id.tv_name)
    private TextView tv_name;
    @ZyInjector(id = R.id.tv_type)
    private TextView tv_type;
    @ZyInjector(id = R.id.tv_xiaofei)
    private TextView tv_xiaofei;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before initView, which writes into the view fields.
        setContentView(R.layout.activity_shangmessdetail);
        title = getIntent().getStringExtra("title");
        setTitle(title);
        initView();
    }

    private void initView() {
        renjun = getIntent().getStringExtra("renjun");
        img = getIntent().getStringExtra("img");
        phone = getIntent().getStringExtra("phone");
        address = getIntent().getStringExtra("address");
        content = getIntent().getStringExtra("content");
        longitude = getIntent().getStringExtra("longitude");
        latitude = getIntent().getStringExtra("latitude");
        jyxm = getIntent().getStringExtra("type");
        // The photo view is only filled when the img extra is non-empty; otherwise it keeps
        // whatever the layout gives it.
        if (!img.equals("")) {
            ImageUtils.showImageNoCropSmall(mcontext, img, iv_photo);
        }
        if (phone != null && !phone.equals("")) {
            // For example "123, ,456" splits into "123", " " and "456"; the blank piece is
            // skipped, so phoneList becomes ["123", "456"].
            String[] phones = phone.split(",");
            for (int i = 0; i < phones.length; i++) {
                // The test trims, but the untrimmed piece is stored, so "123, 456" keeps " 456"
                // with its leading space as the label and dial string.
                if (!phones[i].toString().trim().equals("")) {
                    phoneList.add(phones[i]);
                }
            }
        }

        tv_xiaofei.setText("人均 " + renjun);
        // The label shows the raw extra, commas included, not the cleaned phoneList.
        tv_phone.setText("电话  " + phone);
        tv_address.setText("地址  " + address);
        // Reads the title extra again rather than reusing the field set in onCreate; both hold the
        // same value.
        tv_name.setText(getIntent().getStringExtra("title"));
        tv_type.setText(jyxm);

    }

    /**
     * 检测用户有没有通话权限
     *
     * @param phone 传递过来的用户所选择的电话
     */
    public void checkPermission(String phone) {

        // Below Android M, CALL_PHONE is granted at install, so this check passes and the call
        // starts at once. Otherwise the grant arrives later in onRequestPermissionsResult with
        // code TO_CALL, which has to match the case there.
        if (ActivityCompat.checkSelfPermission(mcontext,
                Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CALL_PHONE},
                    CodeNum.TO_CALL);
        } else {
            // phone here is the parameter, a single number taken from phoneList, and it hides the
            // comma-joined field of the same name.
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
            startActivity(intent);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 地址定位
     */
    public void location() {
        //这几行地图的代码
        if (latitude != null && !latitude.equals("") && longitude != null && !longitude.equals("")) {
            // Both coordinates must be non-null and non-empty; they are forwarded as the same
            // strings, together with the title.
            Intent intent = new Intent(mcontext, TongCityAddressActivity.class);
            intent.putExtra("latitude", latitude);
            intent.putExtra("longitude", longitude);
            intent.putExtra("title", title);
            startActivity(intent);
        } else {
            WinToast.makeText(mcontext, "后台暂无该位置坐标").show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rt_phone:

                // Only lists of one, two or three numbers open a sheet; an empty list or one with
                // more than three numbers does nothing on tap.
                if (phoneList.size() > 0) {
                    // A single entry of "无" is not offered for dialing, so no sheet appears for
                    // it.
                    if (phoneList.size() == 1 && (!phoneList.get(0).equals("无") && !phoneList.get(0).equals(""))) {
                        new ActionSheetDialog(mcontext).builder().setTitle("商家电话")
                                .setCancelable(false)
                                .setCanceledOnTouchOutside(false)
                                .addSheetItem(phoneList.get(0), ActionSheetDialog.SheetItemColor.Black,
                                        new ActionSheetDialog.OnSheetItemClickListener() {
                                            @Override
                                            public void onClick(int which) {
                                                //单个电话的时候 默认拨打第一个电话
                                                checkPermission(phoneList.get(0));
                                                // Setting the flags after checkPermission still
                                                // works for the runtime request, because the grant
                                                // comes back later through
                                                // onRequestPermissionsResult, after this handler has
                                                // returned.
                                                checkph1 = true;
                                                checkph2 = false;
                                                checkph3 = false;
                                            }
                                        }).show();
                    }
                    // Each number gets its own sheet item, and that item's handler records its
                    // index in the flags.
                    if (phoneList.size() == 2) {
                        //两个电话时 选择拨打那个
                        new ActionSheetDialog(mcontext).builder().setTitle("商家电话")
                                .setCancelable(false)
                                .setCanceledOnTouchOutside(false)
                                .addSheetItem(phoneList.get(0), ActionSheetDialog.SheetItemColor.Black,
                                        new ActionSheetDialog.OnSheetItemClickListener() {
                                            @Override
                                            public void onClick(int which) {
                                                //第1个电话
                                                checkPermission(phoneList.get(0));
                                                checkph1 = true;
                                                checkph2 = false;
                                                checkph3 = false;
                                            }
                                        }).addSheetItem(phoneList.get(1), ActionSheetDialog.SheetItemColor.Black,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        //第2个电话
                                        checkPermission(phoneList.get(1));
                                        checkph2 = true;
                                        checkph1 = false;
                                        checkph3 = false;
                                    }
                                }).show();
                    }
                    // Same as the two-number case with a third item; the flag set by each item
                    // matches its phoneList index.
                    if (phoneList.size() == 3) {

                        new ActionSheetDialog(mcontext).builder().setTitle("商家电话")
                                .setCancelable(false)
                                .setCanceledOnTouchOutside(false)
                                .addSheetItem(phoneList.get(0), ActionSheetDialog.SheetItemColor.Black,
                                        new ActionSheetDialog.OnSheetItemClickListener() {
                                            @Override
                                            public void onClick(int which) {
                                                checkPermission(phoneList.get(0));
                                                checkph1 = true;
                                                checkph2 = false;
                                                checkph3 = false;

                                            }
                                        }).addSheetItem(phoneList.get(1), ActionSheetDialog.SheetItemColor.Black,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        checkPermission(phoneList.get(1));
                                        checkph2 = true;
                                        checkph1 = false;
                                        checkph3 = false;
                                    }
                                }).addSheetItem(phoneList.get(2), ActionSheetDialog.SheetItemColor.Black,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        checkPermission(phoneList.get(2));
                                        checkph3 = true;
                                        checkph2 = false;
                                        checkph1 = false;
                                    }
                                }).show();
                    }
                }


                break;
            case R.id.rt_address:
                // Before Android M, location permissions are granted at install, so location()
                // runs at once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Only ACCESS_FINE_LOCATION is checked, but the request asks for both fine and
                    // coarse location.
                    if(ActivityCompat.checkSelfPermission(mcontext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        // Request code TO_LOCATION has to match the location case in
                        // onRequestPermissionsResult.
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},CodeNum.TO_LOCATION);
                    }else {
                        location();
                    }
                }else {
                    location();
                }

                break;
            case R.id.rt_tuwen:
                //跳转到图文详情
                Intent intent = new Intent(mcontext, TongCityDetailActivity.class);
                // Passes the photo, title, phone, address and content on; the spend, type and
                // coordinates are not forwarded.
                intent.putExtra("img", img);
                intent.putExtra("title", title);
                intent.putExtra("phone", phone);
                intent.putExtra("address", address);
                intent.putExtra("content", content);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handles only the two request codes used in this class; any other code still reaches the
        // super call above.
        switch (requestCode) {
            //拨打电话请求码
            case CodeNum.TO_CALL:
                // The grant results are judged by PermissionUtil.verifyPermissions; when it
                // accepts them, the number picked in the sheet is dialed now.
                if (PermissionUtil.verifyPermissions(grantResults)) {
                    // Stays empty when no flag is set, which gives the dial URI "tel:"; this local
                    // hides the phone field.
                    String phone = "";
                    if (checkph1 == true) {
                        phone = phoneList.get(0);
                    } else if (checkph2 == true) {
                        phone = phoneList.get(1);
                    } else if (checkph3 == true) {
                        phone = phoneList.get(2);
                    }

                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                    startActivity(intent);
                } else {
                    Toast.makeText(mcontext, "您拒绝了通讯功能,请到设置里面开启权限", Toast.LENGTH_SHORT).show();
                }
                break;
            //访问手机位置权限请求码
            case CodeNum.TO_LOCATION:
                // When the location grant is accepted, location() runs, so the coordinate check
                // there still applies.
                if (PermissionUtil.verifyPermissions(grantResults)) {
                    location();
                    break;
                } else {
                    // On refusal the user only gets a toast, and nothing is opened.
                    Toast.makeText(mcontext,"您拒绝了访问位置,请到设置里面开启权限",Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
