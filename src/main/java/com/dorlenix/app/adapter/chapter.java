/*
 * Lists a comic's chapters and drives chapter switching and chapter caching through static state
 * on vwcomic. Binding highlights the row whose stored position equals vwcomic.chapterposition. A
 * tap writes that chapter's id and position back to vwcomic, reloads its images through
 * vwcomic.setComiclists and redraws the whole list so the highlight moves. A long press asks for
 * confirmation, then fetches the chapter's image list with vwcomic.client and hands the URLs to
 * main.addDownloaditem under the name "comicTitle/chaptertitle". OkHttp runs its callbacks off the
 * UI thread, so each toast and dialog change is posted to vwcomic.handler.
 */
package com.dorlenix.app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlenix.app.R;
import com.dorlenix.app.list.list_chapter;
import com.dorlenix.app.main;
import com.dorlenix.app.tool.MaterialDialog;
import com.dorlenix.app.tool.ProgressDialogUtil;
import com.dorlenix.app.vwcomic;

import es.dmoral.toasty.Toasty;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class chapter extends RecyclerView.Adapter<chapter.chapterholder> {
    private Context context;
    /**
     * Kept by reference, not copied, so the caller's list is this adapter's data and getItemCount
     * reads its current size.
     */
    private List<list_chapter> chapters;
    /**
     * Used only as the argument to vwcomic.setComiclists; colors, dialogs and toasts go through
     * context instead.
     */
    private Activity activity;

    public chapter(Context context, List<list_chapter> chapters, Activity activity) {
        this.context = context;
        this.chapters = chapters;
        this.activity = activity;
    }

    @Override
    public chapterholder onCreateViewHolder(ViewGroup parent, int i) {
        return new chapterholder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.list_chapter, parent,
                        false));
    }

    @SuppressLint({"RecyclerView", "UseCompatLoadingForColorStateLists"})
    @Override
    public void onBindViewHolder(@NonNull chapterholder holder, int position) {
        // Matching uses the chapter's stored position rather than the adapter index; e.g. a row at
        // index 0 whose getPosition() is 5 is highlighted only when vwcomic.chapterposition is 5.
        int thisposition = chapters.get(position).getPosition();
        // Both branches set color and size, since a recycled holder would otherwise keep the
        // styling of the row it showed before.
        if (thisposition == vwcomic.chapterposition) {
            holder.title.setTextColor(context.getColor(R.color.zhuse));
            holder.title.setTextSize(16);
        } else {
            holder.title.setTextColor(Color.parseColor("#9e9e9e"));
            holder.title.setTextSize(15);
        }
        // Captured as locals so the listeners below keep this row's values; chaptertitle is used
        // only to name the download folder.
        String chaptertitle = chapters.get(position).getTitle();
        String chapterid = chapters.get(position).getChapterID();

        holder.title.setText(chapters.get(position).getTitle());

        holder.click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id and position are stored before the redraw, so rows rebound by
                // notifyDataSetChanged highlight the newly chosen chapter.
                vwcomic.chapterid = chapterid;
                vwcomic.chapterposition = thisposition;
                vwcomic.setComiclists(context, chapterid, activity);
                // Redraws every row, since both the previously highlighted row and the new one
                // must change.
                vwcomic.chapterlists.getAdapter().notifyDataSetChanged();
            }
        });

        holder.click.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The confirmation dialog is built inside a Runnable posted to vwcomic.handler
                // rather than directly in the listener.
                vwcomic.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        MaterialDialog m = new MaterialDialog(context);
                        // The first button starts the caching request; the second only closes the
                        // dialog.
                        m.setMessage("是否缓存该章节？")
                                .setButton1("缓存", view1 -> {
                                    // Every path that handles a response dismisses the dialog
                                    // on the handler.
                                    ProgressDialogUtil.showProgress(context, "正在加载漫画中...");

                                    // GET request for the chapter's image list, keyed by chapterid
                                    // in the query string.
                                    Request request = new Request.Builder()
                                            .get()
                                            .url("https://api.comic-service.example/bqgmh/bqgmh.php?type=comicimage&chapterid=" + chapterid)
                                            .build();
                                    // enqueue returns at once, so the code after it runs before
                                    // any callback.
                                    vwcomic.client.newCall(request).enqueue(new Callback() {
                                        @Override
                                        public void onFailure(Call call, IOException e) {
                                            // Network failure: close the progress dialog and ask
                                            // the user to check the connection.
                                            vwcomic.handler.post(() -> {
                                                ProgressDialogUtil.dismissProgress();
                                                Toasty.error(context, "漫画获取失败！请检查网络是否连接！", Toast.LENGTH_SHORT, true).show();
                                            });
                                        }

                                        @Override
                                        public void onResponse(Call call, Response response) throws IOException {
                                            try {
                                                // A malformed reply gives the same error toast and
                                                // closes the progress dialog.
                                                String data = response.body().string();
                                                // A body that is not JSON throws JSONException here
                                                // and lands in the catch below.
                                                JSONObject json = new JSONObject(data);
                                                // optJSONArray yields null instead of throwing when
                                                // "list" is missing or not an array, which the null
                                                // check below handles.
                                                JSONArray jsonArray = json.optJSONArray("list");

                                                if (jsonArray != null) {
                                                    // An empty array counts as a failure, so no download
                                                    // item is added with zero images.
                                                    if (jsonArray.length() > 0) {

                                                        List<String> comicimages = new ArrayList<String>();
                                                        // collect the image urls in reverse order
                                                        int thisposition2 = jsonArray.length() - 1;
                                                        for (int i = 0; i < jsonArray.length(); i++) {
                                                            // Each entry is read as a string and parsed again as
                                                            // an object; e.g. with 3 entries, i = 0, 1, 2 reads
                                                            // indexes 2, 1, 0.
                                                            JSONObject jsonObject = new JSONObject(jsonArray.optString(thisposition2));
                                                            // A missing imgurl does not fail the loop; the entry
                                                            // is still added.
                                                            String imgurl = jsonObject.optString("imgurl");
                                                            comicimages.add(imgurl);

                                                            thisposition2--;
                                                        }


                                                        vwcomic.handler.post(() -> {
                                                            // The download name joins vwcomic.comicTitle as it
                                                            // stands when this Runnable runs with the chapter
                                                            // title captured at bind time.
                                                            main.addDownloaditem(comicimages, vwcomic.comicTitle + "/" + chaptertitle);
                                                            Toasty.success(context, "已添加至下载，可在首页>下载中查看", Toast.LENGTH_SHORT, true).show();
                                                            ProgressDialogUtil.dismissProgress();
                                                        });
                                                    } else {
                                                        vwcomic.handler.post(() -> {
                                                            Toasty.error(context, "漫画获取失败！", Toast.LENGTH_SHORT, true).show();
                                                            ProgressDialogUtil.dismissProgress();
                                                        });
                                                    }

                                                } else {
                                                    vwcomic.handler.post(() -> {
                                                        Toasty.error(context, "漫画获取失败！", Toast.LENGTH_SHORT, true).show();
                                                        ProgressDialogUtil.dismissProgress();
                                                    });
                                                }
                                            } catch (JSONException e) {
                                                // Catches malformed JSON both in the body and in any
                                                // single list entry.
                                                vwcomic.handler.post(() -> {
                                                    Toasty.error(context, "漫画获取失败！", Toast.LENGTH_SHORT, true).show();
                                                    ProgressDialogUtil.dismissProgress();
                                                });
                                            }
                                        }
                                    });
                                    // Closes the confirmation dialog right after enqueue, while
                                    // the progress dialog stays up until a callback dismisses it.
                                    m.dismiss();
                                })
                                .setButton2("取消", view1 -> {
                                    m.dismiss();
                                })
                                .show();
                    }
                });
                // Returning true consumes the long press, so the tap listener does not also fire.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return chapters.size();
    }

    /**
     * Looks up the title view and the click target once for each inflated row.
     */
    public static class chapterholder extends RecyclerView.ViewHolder {
        TextView title;
        LinearLayout click;

        public chapterholder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            click = itemView.findViewById(R.id.click);
        }
    }
}
