/*
 * A reader screen for one comic. It takes the comic ID, title and picture from the Intent, fetches
 * the chapter list, builds the chapter adapter and then fetches the page images of the current
 * chapter into a second list. Reading progress is restored from a per-title text file under the
 * app's external files directory, and a main-looper loop rewrites that file while the activity
 * lives. Handler, HTTP client, list views, chapter id, position and panel flags are static so that
 * setComiclists and the adapters can reach them without an instance. onDestroy resets them. The
 * previous/next buttons index chapterList, so they rely on setchapter having filled it.
 */
package com.dorlenix.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlenix.app.adapter.chapter;
import com.dorlenix.app.adapter.image;
import com.dorlenix.app.list.list_chapter;
import com.dorlenix.app.list.list_image;
import com.dorlenix.app.tool.AnimationUtils;
import com.dorlenix.app.tool.FileUtils;
import com.dorlenix.app.tool.MaterialDialog;
import com.dorlenix.app.tool.ProgressDialogUtil;
import com.dorlenix.app.tool.StringExtractor;
import com.yinli.sspad.sdk.YLAdSdk;
import com.yinli.sspad.sdk.bean.AdInfo;
import com.yinli.sspad.sdk.listener.YLRewardAdAdapter;

import es.dmoral.toasty.Toasty;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class vwcomic extends AppCompatActivity {
    public static Handler handler;
    public static RecyclerView comiclists;
    public static RecyclerView chapterlists;
    /**
     * Id of the chapter whose images are shown. It stays null until restored from the progress
     * file or chosen by setchapter, and the save loop writes it only when it is non-null and does
     * not contain "null".
     */
    public static String chapterid;
    /**
     * True while the chapter panel is shown; the close view, a tap on the panel and the back key
     * clear it.
     */
    public static boolean showchapter;
    public static String comicTitle;
    public String comicID;
    public String comicPic;
    private TextView comicbt;
    private FileUtils fileUtils;
    private String pnuri;
    /**
     * Index into chapterList after reversal, so 0 is the first chapter; the previous/next handlers
     * keep it within 0 to size-1 and the save loop persists it.
     */
    public static int chapterposition;
    private LinearLayout chapterlayout;
    private ImageView close;
    public static OkHttpClient client;
    /**
     * Starts true, matching a visible control bar; setShowcontrol flips it together with the bar's
     * visibility.
     */
    public static boolean showcontrol = true;
    public static LinearLayout control;
    private MaterialDialog materialDialog;
    /**
     * Rewarded ads completed in this activity instance; getad compares it with main.adcs.
     */
    private int thisads=0;

    /**
     * Filled by setchapter in reverse of the response order, so each entry's index equals the
     * number passed to its list_chapter.
     */
    public static List<list_chapter> chapterList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 允许窗口布局延伸到屏幕边界之外
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        setContentView(R.layout.vwcomic);
        materialDialog=new MaterialDialog(this);
        setad(this);
        // Base directory; progress files live under its "/ls/" subfolder, one per comic title.
        pnuri = String.valueOf(getExternalFilesDir(null));
        fileUtils=new FileUtils();
        comicbt=findViewById(R.id.comicbt);
        control=findViewById(R.id.control);
        close=findViewById(R.id.close);
        chapterlayout=findViewById(R.id.chapterlayout);
        chapterlists=findViewById(R.id.chapterlists);
        comiclists=findViewById(R.id.comiclist);
        client = new OkHttpClient.Builder().build();
        handler = new Handler(Looper.getMainLooper());
        if (getIntent() != null) {
            // 获取 Intent 中的漫画数据并显示标题
            comicID = getIntent().getStringExtra("comicID");
            comicPic = getIntent().getStringExtra("comicPic");
            comicTitle=getIntent().getStringExtra("comicTitle");
            // The file holds markers like title(..)img(..)id(..)chapterid(..)position(..) as
            // written by the save loop; extract returns the text between a marker and the next
            // ")". For example "…chapterid(42)position(3)" yields chapterid "42" and position 3.
            if (FileUtils.fileExists(pnuri+"/ls/"+comicTitle+".txt")){
                chapterid = StringExtractor.extract(FileUtils.readFileToString(pnuri+"/ls/"+comicTitle+".txt"),"chapterid(",")");
                // A stored "null" text is treated as unset, so setchapter will pick the first
                // chapter instead.
                if (chapterid==null || chapterid.contains("null")){
                    chapterid=null;
                }
                chapterposition= Integer.parseInt(StringExtractor.extract(FileUtils.readFileToString(pnuri+"/ls/"+comicTitle+".txt"),"position(",")"));
            }
            comicbt.setText(comicTitle);
            Log.d("mainlog","漫画id"+comicID+"\n漫画图片"+comicPic);
        }else{
            Toasty.error(vwcomic.this,"该漫画不存在！", Toast.LENGTH_SHORT,true).show();
            finish();
        }
        // setchapter needs client, handler and comicID assigned above, since its runnable reads
        // them when the main looper runs it.
        setchapter(this);
        setclick();

        // 定时保存阅读进度
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The save loop runs only while comicID is non-empty; it reschedules itself every
                // 1024 ms on the main looper and ends once the activity is destroyed. A null
                // comicID throws here.
                if (!isDestroyed() && !comicID.isEmpty()){
                    if (chapterid!=null && !chapterid.contains("null")){
                        // The whole file is overwritten on each tick, so a chapter change from the
                        // buttons or the adapter is saved within about one second.
                        fileUtils.createFile(pnuri+"/ls/"+comicTitle+".txt","title("+comicTitle+")" +
                                "img("+comicPic+")" +
                                "id("+comicID+")" +
                                "chapterid("+chapterid+")" +
                                "position("+chapterposition+")");
                    }
                    handler.postDelayed(this, 1024);
                }
            }
        });
    }
    /**
     * Offers the ad dialog only when main.adswitch contains "ok" and main.YmdFile does not exist
     * yet; the dialog button starts the ad chain in getad.
     */
    private void setad(Activity context){
        if (main.adswitch.contains("ok")){
            if (!FileUtils.fileExists(main.YmdFile)){
                materialDialog.setMessage(main.adtext).setButton1(main.adbtn, v -> {
                    getad(context);
                }).show();
            }
        }
    }
    /**
     * Loads one rewarded ad per call and chains itself. Each granted reward adds one to thisads.
     * When the count reaches main.adcs the dialog closes and "ok" is written to main.YmdFile,
     * after which setad skips the dialog while that file exists. For example, with adcs 3, rewards
     * one and two request another ad, and the third writes the file. A reward that is not granted
     * requests again without counting.
     */
    private void getad(Activity activity){
        Toasty.warning(activity,"正在请求广告...第"+(thisads+1)+"次", Toast.LENGTH_SHORT,true).show();
        YLAdSdk.loadRewardAd(activity, "1277", new YLRewardAdAdapter() {
            @Override
            public void onReward(AdInfo adInfo, boolean isReward, Map<String, Object> maps) {
                super.onReward(adInfo, isReward, maps);
                if (isReward){
                    thisads=thisads+1;
                    // The test is equality, which works because the count only ever grows by one.
                    if (thisads==main.adcs){
                        runOnUiThread(() -> {
                            materialDialog.dismiss();
                            Toasty.success(activity,"今日无广告权益解锁成功！", Toast.LENGTH_SHORT,true).show();
                            fileUtils.createFile(main.YmdFile,"ok");
                        });
                    }else{
                        runOnUiThread(() -> {
                            getad(activity);
                        });
                    }
                }else{
                    getad(activity);
                }
            }
        });
    }
    /**
     * Static toggle that needs control assigned by onCreate. It fades the bar over 150 ms and sets
     * its visibility to match the new flag.
     */
    public static void setShowcontrol(){
        if (showcontrol){
            AnimationUtils.fadeOut(control,150,true);
            control.setVisibility(View.GONE);
            showcontrol=false;
        }else{
            AnimationUtils.fadeIn(control,150,true);
            control.setVisibility(View.VISIBLE);
            showcontrol=true;
        }
    }

    /**
     * Posts to the main handler, shows a progress dialog and enqueues the request on OkHttp. The
     * callbacks arrive off the UI thread, so all view work goes through runOnUiThread. A network
     * failure closes the activity.
     */
    private void setchapter(Context context) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ProgressDialogUtil.showProgress(context, "正在获取章节中...");
                Request request = new Request.Builder()
                        .get()
                        .url("https://api.comic-service.example/bqgmh/bqgmh.php?type=chapterlist&comicid="+comicID)
                        .build();
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {
                        runOnUiThread(() -> {
                            ProgressDialogUtil.dismissProgress();
                            Toasty.error(context,"章节获取失败！请检查网络是否连接！", Toast.LENGTH_SHORT,true).show();
                            finish();
                        });
                    }
                    @Override
                    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                        try {
                            JSONObject json = new JSONObject(response.body().string());
                            JSONArray list = json.optJSONArray("list");
                            // An empty or missing list, or a JSON error below, closes the progress
                            // dialog with an error toast and loads no images.
                            if (list!=null && list.length()>0){
                                // 接口返回倒序，从末尾开始读取
                                int position=list.length()-1;
                                // Example of the reversal: a response [c, b, a] starts at position
                                // 2, so chapterList becomes a with index 0, b with 1 and c with 2.
                                chapterList=new ArrayList<>();
                                for (int i=0; i<list.length(); i++){
                                    JSONObject list_second = new JSONObject(list.optString(position));
                                    // Without a saved chapter, the first entry after reversal
                                    // becomes current. chapterposition is not touched here, so it
                                    // keeps its restored value or 0.
                                    if (chapterid==null){
                                        chapterid=list_second.optString("chapterid");
                                    }
                                    chapterList.add(new list_chapter(list_second.optString("title"),
                                            list_second.optString("chapterid"),
                                            i));
                                    position--;
                                }
                                runOnUiThread(() -> {
                                    chapter thischapter=new chapter(context,chapterList,vwcomic.this);
                                    chapterlists.setAdapter(thischapter);
                                    chapterlists.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
                                    ProgressDialogUtil.dismissProgress();
                                    // Images are requested only after the chapter list and its
                                    // adapter are in place, so the previous/next buttons and the
                                    // panel have data to index.
                                    setComiclists(context,chapterid,vwcomic.this);
                                });
                            }else{
                                runOnUiThread(() -> {
                                    ProgressDialogUtil.dismissProgress();
                                    Toasty.error(context,"章节获取失败！", Toast.LENGTH_SHORT,true).show();
                                });
                            }
                        } catch (JSONException e) {
                            runOnUiThread(() -> {
                                ProgressDialogUtil.dismissProgress();
                                Toasty.error(context,"章节获取失败！", Toast.LENGTH_SHORT,true).show();
                            });
                        }
                    }
                });
            }
        });
    }

    /**
     * Static so that other classes can switch chapters too. It uses the static main-looper handler
     * for UI work, because no activity instance is at hand for runOnUiThread. Each success
     * installs a fresh image adapter, which replaces the previous chapter's pages.
     */
    public static void setComiclists(Context context, String chapterid, Activity activity) {
        Log.d("mainlog","获取id"+chapterid);
        handler.post(new Runnable() {
            @Override
            public void run() {
                ProgressDialogUtil.showProgress(context, "正在加载漫画中...");
                Request request = new Request.Builder()
                        .get()
                        .url("https://api.comic-service.example/bqgmh/bqgmh.php?type=comicimage&chapterid="+chapterid)
                        .build();
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {
                        handler.post(() -> {
                            ProgressDialogUtil.dismissProgress();
                            Toasty.error(context,"漫画获取失败！请检查网络是否连接！", Toast.LENGTH_SHORT,true).show();
                        });
                    }
                    @Override
                    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                        try {
                            JSONObject json = new JSONObject(response.body().string());
                            JSONArray list = json.optJSONArray("list");
                            // A missing list, an empty list and a JSON error all show the same
                            // toast and leave the current image adapter in place.
                            if (list!=null){
                                if (list.length()>0){
                                    // Image entries arrive in reverse as well, so reading from the
                                    // end puts the pages in display order.
                                    int position=list.length()-1;
                                    List<list_image> imageList=new ArrayList<>();
                                    for (int i=0; i<list.length(); i++){
                                        JSONObject list_second = new JSONObject(list.optString(position));
                                        imageList.add(new list_image(list_second.optString("imgurl")));
                                        position--;
                                    }
                                    handler.post(() -> {
                                        image image=new image(context,imageList);
                                        comiclists.setAdapter(image);
                                        comiclists.setLayoutManager(new LinearLayoutManager(context,RecyclerView.VERTICAL,false));
                                        ProgressDialogUtil.dismissProgress();
                                    });
                                }else{
                                    handler.post(() -> {
                                        Toasty.error(context,"漫画获取失败！", Toast.LENGTH_SHORT,true).show();
                                        ProgressDialogUtil.dismissProgress();
                                    });
                                }
                            }else{
                                handler.post(() -> {
                                    Toasty.error(context,"漫画获取失败！", Toast.LENGTH_SHORT,true).show();
                                    ProgressDialogUtil.dismissProgress();
                                });
                            }
                        } catch (JSONException e) {
                            handler.post(() -> {
                                Toasty.error(context,"漫画获取失败！", Toast.LENGTH_SHORT,true).show();
                                ProgressDialogUtil.dismissProgress();
                            });
                        }
                    }
                });
            }
        });
    }

    private void setclick() {
        findViewById(R.id.end).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Both the close view and a tap on the panel's own layout hide the panel with the same 350
        // ms slide-down used by the back key.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vwcomic.showchapter=false;
                AnimationUtils.fadeOutSlideDown(chapterlayout,350,true);
            }
        });
        chapterlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vwcomic.showchapter=false;
                AnimationUtils.fadeOutSlideDown(chapterlayout,350,true);
            }
        });
        findViewById(R.id.syz).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 0 is the first chapter once the response order is reversed, so there is
                // nothing before it.
                if (chapterposition==0){
                    Toasty.warning(vwcomic.this,"没有上一章了！", Toast.LENGTH_SHORT,true).show();
                }else{
                    chapterposition=chapterposition-1;
                    // Updating the static chapterid lets the save loop record the new chapter.
                    // notifyDataSetChanged rebinds the chapter rows so they reflect the new
                    // position.
                    chapterid=chapterList.get(chapterposition).getChapterID();
                    chapterlists.getAdapter().notifyDataSetChanged();
                    setComiclists(vwcomic.this,chapterList.get(chapterposition).getChapterID(),vwcomic.this);
                }
            }
        });
        findViewById(R.id.xyz).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The last valid index is size-1. The list is read here, so this handler assumes
                // setchapter has already filled chapterList.
                if (chapterposition==(chapterList.size()-1)){
                    Toasty.warning(vwcomic.this,"没有下一章了！", Toast.LENGTH_SHORT,true).show();
                }else{
                    chapterposition=chapterposition+1;
                    chapterid=chapterList.get(chapterposition).getChapterID();
                    chapterlists.getAdapter().notifyDataSetChanged();
                    setComiclists(vwcomic.this,chapterList.get(chapterposition).getChapterID(),vwcomic.this);
                }
            }
        });
        // Opens the chapter panel and sets the flag that the back key and close handlers check.
        findViewById(R.id.more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vwcomic.showchapter=true;
                AnimationUtils.fadeInSlideUp(chapterlayout,350,true);
            }
        });

    }

    /**
     * The back key closes an open chapter panel first and leaves the activity only on a second
     * press. Both paths return true so the default handling does not run as well.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 处理返回键点击事件
            if (showchapter){
                showchapter=false;
                AnimationUtils.fadeOutSlideDown(chapterlayout,350,true);
            }else{
                finish();
            }
            return true; // 返回 true 表示已处理该事件
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // These statics outlive the activity, so without this reset the next comic opened would
        // start from this comic's chapter id, position and panel state.
        chapterid=null;
        chapterposition=0;
        showchapter=false;
        showcontrol=true;
        if (chapterList!=null){
            chapterList.clear();
            chapterList=null;
        }
    }
}
