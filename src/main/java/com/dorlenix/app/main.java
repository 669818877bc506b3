/*
 * Home screen activity: it loads a horizontal tag strip, a comic grid for the current tag with
 * pull-to-refresh and load-more paging, a latest-updates grid and a ranking list, and checks a
 * remote JSON for a newer app version. Each request is started from a Runnable posted to the
 * main-thread handler and enqueued on the shared OkHttp client; the callbacks run off the main
 * thread and hand results back with runOnUiThread or handler.post before touching views. Client,
 * handler, views and paging state live in static fields, so onCreate must assign them before
 * setTag, getadinfo, setComic or addDownloaditem run, and the static methods can be called without
 * an instance.
 */
package com.dorlenix.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;
import com.dorlenix.app.adapter.comic;
import com.dorlenix.app.adapter.phb;
import com.dorlenix.app.adapter.tag;
import com.dorlenix.app.list.list_comic;
import com.dorlenix.app.list.list_phb;
import com.dorlenix.app.list.list_tag;
import com.dorlenix.app.tool.BrowserUtils;
import com.dorlenix.app.tool.ImageDownloadManager;
import com.dorlenix.app.tool.MaterialDialog;
import com.dorlenix.app.tool.NavigationBarHelper;
import com.dorlenix.app.tool.ProgressDialogUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import es.dmoral.toasty.Toasty;

import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class main extends AppCompatActivity {


    /**
     * Incremented once per tag parsed in setTag and never reset in the shown code, so it counts
     * tags over every load in the process.
     */
    public static int tags;//标签
    /**
     * Filled in onCreate from the current date only on API 26 and above; below that they keep
     * their earlier values, which start at 0.
     */
    public static int day,year,month;
    /**
     * Path of a per-day text file under the app's external files directory, built in onCreate from
     * year, month and day.
     */
    public static String YmdFile;
    public static RecyclerView taglists;
    public static int checktag;
    private RecyclerView zjgxlist;
    private RecyclerView phblists;
    /**
     * Shared by every request in this class and by the static helpers; assigned in onCreate.
     */
    public static OkHttpClient client;
    /**
     * Bound to the main looper, so posted work runs on the UI thread; network callbacks use it to
     * get back there.
     */
    public static Handler handler;
    /**
     * Tag id sent with every comic list request; setTag fills it from the first tag it parses and
     * keeps any value already set.
     */
    public static String oneTagid;
    public static ImageDownloadManager downloadManager;
    /**
     * 1-based page of the comic grid: refresh resets it to 1, and load more increments it before
     * requesting.
     */
    public static int page = 1;
    public static SmartRefreshLayout smart;//下拉刷新加载
    public static RecyclerView comiclists;
    /**
     * Adapter and list captured by setComic when appending a page; the list is the adapter's own
     * data, so adding to it and notifying shows the new items.
     */
    public static comic xadapter;
    public static List<list_comic> list_comicLists;
    public static int tagposition;

    public static String adswitch,adtext,adbtn;
    /**
     * Build version compared with the server's ver value in getadinfo; adcs holds a number read
     * from the same JSON.
     */
    public static int Appver = 102,adcs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the window extend past the screen edges, behind the system bars; setnav adds the
        // bottom margin that keeps the bottom bar clear of them.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        setContentView(R.layout.main);
        zjgxlist = findViewById(R.id.zjgxlist);
        phblists = findViewById(R.id.phblist);

        downloadManager = ImageDownloadManager.getInstance(this);
        smart = findViewById(R.id.smart);
        taglists = findViewById(R.id.taglist);
        comiclists = findViewById(R.id.comiclist);

        // client and handler must exist before setTag and getadinfo below, which post to the
        // handler and enqueue on the client.
        client = new OkHttpClient();
        handler = new Handler(Looper.getMainLooper());
        // setTag is posted first and shows its progress dialog; getadinfo and the two home lists
        // are posted after it and their requests run alongside.
        setTag(main.this);
        findViewById(R.id.uigosearch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(main.this,search.class);
                startActivity(intent);
            }
        });
        findViewById(R.id.history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(main.this,ls.class);
                startActivity(intent);
            }
        });
        getadinfo(this);
        //获取当前日期
        LocalDate todays = null;
        // Each date read is guarded separately; below API 26 todays stays null and none of the
        // fields is touched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            todays = LocalDate.now();
        }
        //获取年份
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            year = todays.getYear();
        }
        //获取月
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            month = todays.getMonthValue();
        }
        //获取日
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            day = todays.getDayOfMonth();
        }
        // The parts are joined without zero padding, so month 3 and day 7 put 37 after the year
        // digits, ending in 37.txt.
        YmdFile = getExternalFilesDir(null)+"/Ymd/"+String.valueOf(year)+String.valueOf(month)+String.valueOf(day)+".txt";

        setnav();
        BottomNavigationView bnav = findViewById(R.id.bnav);
        // A fully transparent colour hides the indicator pill behind the selected item.
        bnav.setItemActiveIndicatorColor(ColorStateList.valueOf(Color.parseColor("#00000000")));
        int color_zhuse = getColor(R.color.zhuse);
        int color_huise = getColor(R.color.huise);
        int[] colors = new int[]{color_zhuse,color_huise};
        // ColorStateList uses the first state set that matches, so the checked entry must come
        // first; the empty set at index 1 matches every other state and gives the grey tint.
        int[][] state = new int[2][];
        state[0] = new int[]{android.R.attr.state_checked};
        state[1] = new int[]{};
        ColorStateList colorStateList = new ColorStateList(state,colors);
        bnav.setItemIconTintList(colorStateList);
        sethomeclick();
        setZjgxlist(main.this);
        setPhblist(main.this);
    }

    /**
     * Switches the home page between the latest-updates grid and the ranking list: the chosen
     * label gets dark 18sp text, the other grey 17sp, and only the matching list stays visible.
     */
    private void sethomeclick() {
        TextView zjgx = findViewById(R.id.zjgx);
        TextView phb = findViewById(R.id.phb);
        zjgx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zjgx.setTextColor(Color.parseColor("#232323"));
                phb.setTextColor(Color.parseColor("#9e9e9e"));
                zjgx.setTextSize(18);
                phb.setTextSize(17);
                zjgxlist.setVisibility(View.VISIBLE);
                phblists.setVisibility(View.GONE);
            }
        });
        phb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phb.setTextColor(Color.parseColor("#232323"));
                zjgx.setTextColor(Color.parseColor("#9e9e9e"));
                zjgx.setTextSize(17);
                phb.setTextSize(18);
                zjgxlist.setVisibility(View.GONE);
                phblists.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Loads the ranking list into phblists as a vertical list. On a network failure it calls
     * itself again on the UI thread, with no delay or limit, until a response arrives; a JSON
     * error leaves the list as it was.
     */
    private void setPhblist(Context context) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Request request = new Request.Builder().get().url("https://api.comicsource.example/bqgmh/bqgmh.php?type=phb").build();
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {
                        runOnUiThread(()-> setPhblist(context));
                    }

                    @Override
                    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                        try {
                            ResponseBody body = response.body();
                            List<list_phb> list_phbs = new ArrayList<>();
                            // A "list" key that is missing or not an array makes jsonArray null,
                            // which gives an empty list.
                            JSONObject jsonObject = new JSONObject(body.string());
                            JSONArray jsonArray = jsonObject.optJSONArray("list");
                            for (int i = 0;jsonArray != null && i<jsonArray.length();i++){
                                // Each element is turned back into a string and parsed again, so
                                // an element that is not an object throws and the whole list is
                                // dropped.
                                JSONObject jsonObject1 = new JSONObject(jsonArray.optString(i));
                                list_phbs.add(new list_phb(jsonObject1.optString("rank"),jsonObject1.optString("name"),jsonObject1.optString("comicid")));
                            }
                            // Adapter and layout manager are replaced on the UI thread each time a
                            // reply arrives.
                            runOnUiThread(()->{
                                phb phb = new phb(context,list_phbs);
                                phblists.setAdapter(phb);
                                phblists.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));
                            });
                        } catch (JSONException e) {
                        }
                    }
                });
            }
        });
    }

    /**
     * Same flow as setPhblist for the latest-updates grid: items use name, image and comicid and
     * are shown three per row, and a network failure retries the same way.
     */
    private void setZjgxlist(Context context) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Request request = new Request.Builder().get().url("https://api.comicsource.example/bqgmh/bqgmh.php?type=updatecomic").build();
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {
                        runOnUiThread(()-> setZjgxlist(context));
                    }

                    @Override
                    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                        try {
                            ResponseBody body = response.body();
                            List<list_comic> list_comics = new ArrayList<>();
                            JSONObject jsonObject = new JSONObject(body.string());
                            JSONArray jsonArray = jsonObject.optJSONArray("list");
                            for (int i = 0;jsonArray != null && i<jsonArray.length();i++){
                                JSONObject jsonObject1 = new JSONObject(jsonArray.optString(i));
                                list_comics.add(new list_comic(jsonObject1.optString("name"),jsonObject1.optString("image"),jsonObject1.optString("comicid")));
                            }
                            runOnUiThread(()->{
                                comic comic = new comic(context,list_comics);
                                zjgxlist.setAdapter(comic);
                                zjgxlist.setLayoutManager(new GridLayoutManager(context,3));
                            });
                        } catch (JSONException e) {
                        }
                    }
                });
            }
        });
    }

    /**
     * Queues every URL in one batch saved under Download/ plus the comic name, each batch with its
     * own logging listener.
     */
    public static void addDownloaditem(List<String> urls, String comicName) {
        ImageDownloadManager.DownloadListener listener = createDownloadListener();
        downloadManager.batchDownload(urls, "Download/" + comicName, listener);
    }
    /**
     * Each callback only logs, posted to the main handler; no view is updated.
     */
    public static ImageDownloadManager.DownloadListener createDownloadListener() {
        return new ImageDownloadManager.DownloadListener() {
            @Override
            public void onProgress(String url, int progress) {
                handler.post(() -> {
                    Log.d("mainlog", "Url " + url + " onProgress: "+progress);
                });
            }

            @Override
            public void onCompleted(String url, String filePath) {
                handler.post(() -> {
                    Log.d("mainlog", "Url " + url + " 下载完成: " + filePath); // 显示保存路径
                });
            }

            @Override
            public void onError(String url, String message) {
                handler.post(() -> {
                    Log.d("mainlog", "Url " + url + " 下载失败: " + message);
                });
            }

            @Override
            public void onPaused(String url) {
                handler.post(() -> {
                    Log.d("mainlog", "Url " + url + " 暂停:");
                });
            }

            @Override
            public void onCancelled(String url) {
                handler.post(() -> {
                    Log.d("mainlog", "Url " + url + " 取消 ");
                });
            }
        };
    }


    /**
     * Moves the bottom bar up by the system navigation bar height and routes its items.
     */
    private void setnav() {
        int daohlang = NavigationBarHelper.getNavigationBarHeight(this);
        Log.d("daohlang",String.valueOf(daohlang));
        BottomNavigationView bnav = findViewById(R.id.bnav);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bnav.getLayoutParams();
        // Because the window draws behind the system bars, this margin keeps the bottom bar above
        // the system navigation bar; a reported height of 48 gives a bottom margin of 48.
        layoutParams.setMargins(0, 0, 0, daohlang);
        bnav.setOnItemSelectedListener(new NavigationBarView.OnItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Search, download and history open other activities and return false, so the
                // selection stays where it was; comic and homes swap the two page layouts in place
                // and return true so they show as selected.
                if (item.getItemId() == R.id.sou){
                    Intent intent = new Intent(main.this,search.class);
                    startActivity(intent);

                }else if (item.getItemId() == R.id.download){
                    Intent intent = new Intent(main.this,down.class);
                    startActivity(intent);

                }else if (item.getItemId() == R.id.jilu){
                    Intent intent = new Intent(main.this,ls.class);
                    startActivity(intent);

                }else if (item.getItemId() == R.id.comic) {
                    LinearLayout lhome = findViewById(R.id.lhome);
                    LinearLayout lcomic = findViewById(R.id.lcomic);
                    lhome.setVisibility(View.GONE);
                    lcomic.setVisibility(View.VISIBLE);
                    return true;
                }else if (item.getItemId() == R.id.homes) {
                    LinearLayout lhome = findViewById(R.id.lhome);
                    LinearLayout lcomic = findViewById(R.id.lcomic);
                    lhome.setVisibility(View.VISIBLE);
                    lcomic.setVisibility(View.GONE);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Posts two independent requests in order: the first only pings and closes its response, the
     * second reads the app config. Failures of either are ignored.
     */
    public static void getadinfo(Context context){
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The response to this request is not read, only closed.
                Request request = new Request.Builder().get().url("https://app.appupdates.example/mhdcomic/qd.php").build();
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {

                    }

                    @Override
                    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                        response.close();
                    }
                });
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                Request request = new Request.Builder().get().url("https://app.appupdates.example/mhdcomic/app.json").build();
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                        try {
                            ResponseBody body = response.body();
                            // The ad fields are stored in statics for other code; the opt getters
                            // do not throw on missing keys.
                            JSONObject jsonObject = new JSONObject(body.string());
                            adtext =  jsonObject.optString("adtext");
                            adcs = jsonObject.optInt("adcs");
                            adswitch = jsonObject.optString("ad");
                            adbtn = jsonObject.optString("adbtn");
                            // With Appver 102, a server ver of 103 shows the update dialog, while
                            // 102 or a missing ver, which optInt reads as 0, does not.
                            if (jsonObject.optInt("ver") > Appver){
                                // The dialog is built on the main thread through the handler; its
                                // button opens the link field in a browser.
                                handler.post(()->{
                                    MaterialDialog materialDialog = new MaterialDialog(context);
                                    materialDialog.setMessage(jsonObject.optString("text")).setButton1("更新",v -> {
                                        BrowserUtils.openBrowser(context,jsonObject.optString("link"));
                                    }).show();
                                });

                            }
                        } catch (JSONException e) {
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {

                    }
                });
            }
        });
    }
    /**
     * Loads the tags, fills the horizontal strip, then loads page 1 of comics for oneTagid and
     * registers refresh and load more. The progress dialog shown before the request is dismissed
     * on failure, on an empty list, on a JSON error and after success.
     */
    private void setTag(Context context) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ProgressDialogUtil.showProgress(context,"正在加载中...");
                Request request = new Request.Builder().get().url("https://api.comicsource.example/bqgmh/bqgmh.php?type=tags").build();
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {
                        runOnUiThread(()-> {
                            ProgressDialogUtil.dismissProgress();
                            Toasty.error(context, "请求失败！无网络或服务器未响应！", Toasty.LENGTH_SHORT).show();
                        });

                    }

                    @Override
                    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                        try {
                            ResponseBody body = response.body();
                            JSONObject jsonObject = new JSONObject(body.string());
                            JSONArray jsonArray = jsonObject.optJSONArray("list");
                            if (jsonArray != null && jsonArray.length() > 0){
                                List<list_tag> list_tags = new ArrayList<>();
                                int libiao = 0;
                                //倒序读取标签，序号从0递增
                                for(int i = jsonArray.length()-1;i>=0;i--){
                                    JSONObject jsonObject1 = new JSONObject(jsonArray.optString(i));
                                    tags++;
                                    // Reading backwards makes the last tag in the JSON the
                                    // default; because oneTagid is static, a value already set is
                                    // kept.
                                    if (oneTagid == null){
                                        oneTagid = jsonObject1.optString("tagid");
                                    }
                                    // libiao gives the position in the strip: the JSON's last tag
                                    // gets 0, the one before it 1, and so on.
                                    list_tags.add(new list_tag(jsonObject1.optString("tagtitle"),jsonObject1.optString("tagid"),libiao));
                                    libiao++;
                                }
                                runOnUiThread(()->{
                                    tag tag = new tag(context, list_tags);
                                    taglists.setAdapter(tag);
                                    taglists.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false));
                                    ProgressDialogUtil.dismissProgress();
                                    // The first page is requested, and the refresh and load-more
                                    // listeners registered, only after the tags have loaded.
                                    setComic(context,oneTagid,false,1);
                                    smart.setOnRefreshListener(new OnRefreshListener() {
                                        @Override
                                        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                                            // Refresh restarts at page 1 and replaces the grid,
                                            // since hasnext is false.
                                            page = 1;
                                            setComic(context,oneTagid,false,page);
                                        }
                                    });
                                    smart.setOnLoadMoreListener(new OnLoadMoreListener() {
                                        @Override
                                        public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                                            // The page moves on before the request, from 1 to 2
                                            // for example, and is not moved back if that page
                                            // fails.
                                            page++;
                                            setComic(context,oneTagid,true,page);

                                        }
                                    });
                                });
                            }else{
                                runOnUiThread(()-> ProgressDialogUtil.dismissProgress());
                            }
                        } catch (JSONException e) {
                            runOnUiThread(()-> {
                                ProgressDialogUtil.dismissProgress();
                                Toasty.error(context, "请求失败！无网络或服务器未响应！", Toasty.LENGTH_SHORT).show();
                            });
                        }
                    }
                });
            }
        });
    }

    /**
     * Requests one page of comics. With hasnext it appends to the grid's current adapter,
     * otherwise it installs a new one. The URL reads main.oneTagid, not the oneTagid parameter,
     * and both the refresh and load-more indicators are finished on each outcome.
     */
    public static void setComic(Context context, String oneTagid, boolean hasnext, int page) {
        // The adapter and its list are captured on the calling thread before the request, so the
        // later append writes into them.
        if (hasnext && comiclists.getAdapter() != null){
            xadapter = (comic) comiclists.getAdapter();
            list_comicLists = xadapter.getComicList();
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // page is the argument, so a load more after page 1 asks for page=2.
                Request request = new Request.Builder().get().url("https://api.comicsource.example/bqgmh/bqgmh.php?type=comiclist&tagid="+main.oneTagid+"&page="+page).build();
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {
                        // Both finish calls are made because the caller may have been either a
                        // refresh or a load more.
                        handler.post(()->{
                            smart.finishLoadMore();
                            smart.finishRefresh();
                            Toasty.error(context,"漫画加载失败！请点击其他分类重试！", Toasty.LENGTH_SHORT, true).show();
                        });

                    }

                    @Override
                    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                        try {
                            ResponseBody body = response.body();
                            JSONObject jsonObject = new JSONObject(body.string());
                            JSONArray jsonArray = jsonObject.optJSONArray("list");
                            // An empty or missing list adds nothing and only finishes the refresh
                            // indicators.
                            if (jsonArray != null && jsonArray.length() > 0){
                                List<list_comic> comicListsappend = new ArrayList<>();
                                for (int i=0;i<jsonArray.length();i++){
                                    // Items here read title, where the latest-updates list reads
                                    // name; a non-object element throws and goes to the JSON
                                    // catch.
                                    JSONObject jsonObject1 = new JSONObject(jsonArray.optString(i));
                                    comicListsappend.add(new list_comic(jsonObject1.optString("title"),jsonObject1.optString("image"),jsonObject1.optString("comicid")));
                                }
                                handler.post(()->{
                                    // When appending, list_comicLists and xadapter are the ones
                                    // captured at the top of this call. They are static, so a
                                    // later call replaces them. With no grid shown yet (its first
                                    // page failed), this page starts a new one.
                                    if (hasnext && xadapter != null && comiclists.getAdapter() == xadapter){
                                        // addAll changes the adapter's own list, so
                                        // notifyDataSetChanged redraws every item, including the
                                        // new page.
                                        list_comicLists.addAll(comicListsappend);
                                        xadapter.notifyDataSetChanged();
                                    }else {
                                        comic comic = new comic(context, comicListsappend);
                                        comiclists.setAdapter(comic);
                                        comiclists.setLayoutManager(new GridLayoutManager(context, 3));
                                    }
                                    smart.finishLoadMore();
                                    smart.finishRefresh();

                                });
                            }else{
                                handler.post(()->{
                                    smart.finishLoadMore();
                                    smart.finishRefresh();
                                });
                            }
                        } catch (JSONException e) {
                            // Bad JSON is handled like a network failure: indicators stop and the
                            // same toast is shown.
                            handler.post(()->{
                                smart.finishLoadMore();
                                smart.finishRefresh();
                                Toasty.error(context,"漫画加载失败！请点击其他分类重试！", Toasty.LENGTH_SHORT, true).show();
                            });
                        }
                    }
                });
            }
        });


    }

}
