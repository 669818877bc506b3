/*
 * Search screen: the query in the edit field is sent to the comic source when the search text is
 * tapped, and the results fill a three-column grid. The request is posted to the main-thread
 * handler and enqueued on the activity's own OkHttp client, and its callbacks return to the UI
 * thread with runOnUiThread. A progress dialog covers the request and is dismissed on every
 * outcome; a network failure and a JSON error show the same warning toast.
 */
package com.dorlenix.app;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlenix.app.adapter.comic;
import com.dorlenix.app.list.list_comic;
import com.dorlenix.app.tool.ProgressDialogUtil;

import es.dmoral.toasty.Toasty;

import java.io.IOException;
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

public class search extends AppCompatActivity {
    private Handler handler;
    private OkHttpClient client;
    private RecyclerView comiclists;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        setContentView(R.layout.search);
        // setclick can run before handler and client are set because they are only read inside the
        // click listener.
        setclick();
        handler = new Handler(Looper.getMainLooper());
        client = new OkHttpClient();
        comiclists = findViewById(R.id.comiclist);

    }

    private void setclick() {
        findViewById(R.id.end).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.searchtext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time, so the latest text is used; an empty field shows a warning and
                // sends no request.
                String searchdedit = String.valueOf(((EditText)findViewById(R.id.searchedit)).getText());
                if (!searchdedit.isEmpty()){
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ProgressDialogUtil.showProgress(search.this,"正在搜索中...");
                            // Uri.encode percent-escapes the query, so a space becomes %20 and
                            // non-ASCII text is sent as escaped UTF-8 bytes.
                            Request request = new Request.Builder().get().url("https://api.comicsource.example/bqgmh/bqgmh.php?type=search&text="+Uri.encode(searchdedit)).build();
                            client.newCall(request).enqueue(new Callback() {
                                @Override
                                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                                    runOnUiThread(()-> {
                                        ProgressDialogUtil.dismissProgress();
                                        Toasty.warning(search.this,"请检查网络是否有误！！", Toasty.LENGTH_SHORT,true).show();
                                    });
                                }

                                @Override
                                public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                                    try {
                                        ResponseBody body = response.body();
                                        JSONObject jsonObject = new JSONObject(body.string());
                                        JSONArray jsonArray = jsonObject.optJSONArray("list");
                                        // No results empty the grid, so earlier results do not
                                        // stay on screen.
                                        if (jsonArray != null && jsonArray.length()>0){
                                            // Only title, image and comicid are read per item; an
                                            // element that is not an object throws and lands in
                                            // the JSON catch.
                                            List<list_comic> list_comics = new ArrayList<>();
                                            for (int i = 0;i<jsonArray.length();i++){
                                                JSONObject jsonObject1 = new JSONObject(jsonArray.optString(i));
                                                list_comics.add(new list_comic(jsonObject1.optString("title"),jsonObject1.optString("image"),jsonObject1.optString("comicid")));
                                            }
                                            runOnUiThread(()->{
                                                comic comic = new comic(search.this, list_comics);
                                                comiclists.setAdapter(comic);
                                                comiclists.setLayoutManager(new GridLayoutManager(search.this,3));
                                            });
                                        }else{
                                            runOnUiThread(()->{
                                                // An empty adapter replaces the old one, and the
                                                // layout manager from an earlier search stays in
                                                // place.
                                                comiclists.setAdapter(new comic(search.this, new ArrayList<>()));
                                                Toasty.warning(search.this,"没有搜索到相关漫画！", Toasty.LENGTH_SHORT,true).show();
                                            });
                                        }
                                        // The dialog is closed after the results are posted,
                                        // whether or not the list was empty.
                                        runOnUiThread(()-> ProgressDialogUtil.dismissProgress());
                                    } catch (JSONException e) {
                                        // A JSON error shows the same message as a network
                                        // failure, and the dialog is dismissed here because the
                                        // dismiss after the results is skipped.
                                        runOnUiThread(()-> {
                                            ProgressDialogUtil.dismissProgress();
                                            Toasty.warning(search.this,"请检查网络是否有误！！", Toasty.LENGTH_SHORT,true).show();
                                        });
                                    }
                                }
                            });
                        }
                    });

                }else {
                    Toasty.warning(search.this,"请输入搜索关键词！", Toasty.LENGTH_SHORT,true).show();
                }
            }
        });
    }
}
