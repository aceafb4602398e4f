/*
 * Lets the user pick an .mp4 file from external storage and hands its path back to the screen that
 * started this one. initView sets up the list and starts ReadVideoFile. ReadVideoFile uses
 * listFiles to walk the storage tree on an IO thread, and each readable .mp4 is collected as a
 * FileInfo in fileInfos on the main thread. When the walk completes, the matches are copied into
 * classFileList, which the adapter displays. Tapping an item calls oneOpera, which asks for
 * confirmation and, on confirm, returns the path with result code 111 and closes the screen.
 */
package com.melledex.qizon.message;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.melledex.qizon.R;
import com.melledex.qizon.adapter.ChooseAdapter;
import com.melledex.qizon.base.BaseActivity;
import com.melledex.qizon.bean.FileInfo;
import com.melledex.qizon.callback.OnCommonDiaClick;
import com.melledex.qizon.callback.OneCallBack;
import com.melledex.qizon.tool.FileUtils;
import com.melledex.qizon.ui.ui.WinDialog;
import com.sizhiyuan.zydroid.util.ZyInjector;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ChooVideoOrMediaActivity extends BaseActivity implements OneCallBack{
    @ZyInjector(id = R.id.rlv_av)
    private RecyclerView rlv_av;
    private ChooseAdapter adapter;
    //文件列表
    private List<FileInfo> fileInfos = new ArrayList<>();
    /**
     * The list the adapter shows; it only grows in onCompleted, so it stays empty until the whole
     * scan has finished.
     */
    private List<FileInfo> classFileList = new ArrayList<>();
    /**
     * Kept so onDestroy can stop a scan that is still running.
     */
    private Subscription scanSubscription;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
           setContentView(R.layout.activity_choosemeorvio);
          initView();
    }
/**
 * 初始化控件
 * */
public void  initView(){
    setTitle("选择视频");
    Tmsg("扫描手机文件时间可能有点长，耐心等待下...");
    fileInfos.clear();
    rlv_av.setLayoutManager(new LinearLayoutManager(mcontext));
        adapter=  new ChooseAdapter(mcontext,classFileList,this);
        rlv_av.setAdapter(adapter);
        // The progress shown here is dismissed in onCompleted or onError, whichever ends the scan.
        showProgress();
        ReadVideoFile();
}
/**
 * 开始读取视频文件
 * */
public void ReadVideoFile(){
    List<File> dirs = new ArrayList<>();
    // The only root scanned is the external storage directory, with a trailing slash appended.
    dirs.add(new File(Environment.getExternalStorageDirectory()+"/"));
    // flatMap expands the root into a stream of matching files. subscribeOn puts the disk walk on
    // the IO scheduler, and observeOn delivers every callback on the main thread, so fileInfos and
    // the adapter are touched from one thread only.
    scanSubscription = Observable.from(dirs).flatMap(new Func1<File, Observable<File>>() {
        @Override
        public Observable<File> call(File dir) {
            return  listFiles(dir);
        }
    })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Subscriber<File>() {
                @Override
                public void onCompleted() {
                    dismissProgress();
                    Log.e("onCompleted", "onCompleted()");
                    // If the scan found nothing, the user gets a toast and the list stays empty.
                    if (fileInfos.size() > 0) {
                        for(int j=0;j<fileInfos.size();j++){
                            String houzhui="mp4";
                           if( FileUtils.checkSuffix(fileInfos.get(j).getFilePath(),new String[]{houzhui})){
                               classFileList.add(fileInfos.get(j));
                           }
                        }
                        // The adapter is refreshed once, after all matches have been added, not
                        // per file.
                        adapter.notifyDataSetChanged();
                    }else{
                         Tmsg("sorry,没有读取到文件!");
                    }
                }

                @Override
                public void onError(Throwable e) {
                    dismissProgress();
                    Log.e("onError", "onError()", e);
                    Tmsg("读取文件失败!");
                }

                @Override
                public void onNext(File file) {
                    Log.e("onNext", "onNext()");
                    // FileUtils turns each emitted File into the FileInfo whose path and name the
                    // list and oneOpera use later.
                    FileInfo fileInfo = FileUtils.getFileInfoFromFile(file);
                    Log.e("文件路径","文件路径：：："+fileInfo.getFilePath());
                    fileInfos.add(fileInfo);
                }
            });
}
    /**
     * Recursively turns a file into an Observable of files. A directory becomes the merged streams
     * of its children, and a plain file becomes one item only if it exists, is readable and has
     * the mp4 suffix; otherwise it becomes an empty stream. For example, under root/DCIM/a.mp4 and
     * root/b.txt, only a.mp4 is emitted. The recursion depth follows the directory nesting.
     */
    public static  Observable<File> listFiles(File file) {
        // unreadable directories list as null; treat them as empty
        File[] children = file.isDirectory() ? file.listFiles() : null;
        //if child is directory call recursively else emit the file.
        return file.isDirectory() ? Observable.from(children != null ? children : new File[0])
                .flatMap(new Func1<File, Observable<File>>() {
                    @Override
                    public Observable<File> call(File file) {

                        return listFiles(file);
                    }
                }) :
                Observable.just(file).filter(new Func1<File, Boolean>() {
                    @Override
                    public Boolean call(File file) {
                        //check file exists and readable and accept extension
                        return file.exists() && file.canRead() && FileUtils.checkSuffix(file.getAbsolutePath(),new String[]{"mp4"});
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing stops delivery, so callbacks do not reach this activity after it is
        // destroyed.
        if (scanSubscription != null && !scanSubscription.isUnsubscribed()) {
            scanSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void oneOpera(int position) {
        // position indexes classFileList, the same list the adapter displays.
        final String filename= classFileList.get(position).getFileName();
          final String  filePath= classFileList.get(position).getFilePath();
       String tishi="确定要将选中的"+filename+" 上传吗？";
        // The left button's handler is empty; only the right button returns a result.
        WinDialog.showCommenDialog(mcontext,tishi, "再想想", "确定", new OnCommonDiaClick() {
    @Override
    public void onleftClick() {

   }

    @Override
    public void onRightClick() {
        Intent intent=new Intent();
        intent.putExtra("videopath",filePath);
                       // A caller must check result code 111 and read the "videopath" extra to get
                       // the chosen file.
                       setResult(111,intent);
                       finish();
         }
        },false);
    }
}
