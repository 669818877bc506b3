/*
 * Lists downloaded comics and lets the user open or delete each one. A tap starts downvwcomic with
 * the item's title and folder path as extras. A long press asks for confirmation, then deletes the
 * folder with FileUtils.deleteDirectory. Only when that returns true does it call down.updownitems
 * to reload the list; a failed delete leaves the list as it was and just closes the dialog.
 */
package com.dorlenix.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlenix.app.R;
import com.dorlenix.app.down;
import com.dorlenix.app.downvwcomic;
import com.dorlenix.app.list.list_downitem;
import com.dorlenix.app.tool.FileUtils;
import com.dorlenix.app.tool.MaterialDialog;

import java.util.List;

public class downadapter extends RecyclerView.Adapter<downadapter.downadapterholder> {
    private List<list_downitem> downitems;
    private Context context;

    public downadapter(List<list_downitem> downitems, Context context) {
        this.downitems = downitems;
        this.context = context;
    }

    @Override
    public downadapterholder onCreateViewHolder(ViewGroup parent, int i) {
        return new downadapterholder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_downitem, parent, false));
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull downadapterholder holder, int position) {
        holder.title.setText(downitems.get(position).getTitle());

        // Taken as locals so both listeners keep this item's title and folder path.
        String title = downitems.get(position).getTitle();
        String uri = downitems.get(position).getFileuri();
        holder.click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, downvwcomic.class);
                // The item's folder path is passed under the extra key "comicuri".
                intent.putExtra("title", title)
                        .putExtra("comicuri", uri);
                context.startActivity(intent);
            }
        });

        holder.click.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                MaterialDialog m = new MaterialDialog(context);
                m.setMessage("是否删除该下载记录？")
                        .setButton1("删除", view1 -> {
                            FileUtils fileUtils = new FileUtils();
                            // The list is refreshed through down.updownitems when deletion reports
                            // success, rather than by removing the item from this adapter's own
                            // list.
                            if (fileUtils.deleteDirectory(uri)) {
                                down.updownitems(context);
                            }
                            // Dismissed on both outcomes, so a failed delete shows no message.
                            m.dismiss();
                        })
                        .setButton2("取消", view1 -> {
                            m.dismiss();
                        })
                        .show();
                // Consumes the long press so the open-on-tap listener does not also fire.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return downitems.size();
    }

    /**
     * Holds the row's click target and title view, looked up once per inflated row.
     */
    public static class downadapterholder extends RecyclerView.ViewHolder {
        LinearLayout click;
        TextView title;

        public downadapterholder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            click = itemView.findViewById(R.id.click);
        }
    }
}
