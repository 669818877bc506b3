/*
 * Lists the chapters of a downloaded comic and switches the reader between them through static
 * state on downvwcomic. Binding highlights the row whose stored position equals
 * downvwcomic.chapterposition. A tap stores the new position, redraws the whole list and loads the
 * chapter from its uri with downvwcomic.setcomic.
 */
package com.dorlenix.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlenix.app.R;
import com.dorlenix.app.downvwcomic;
import com.dorlenix.app.list.list_downchapter;

import java.util.List;

public class downchapter extends RecyclerView.Adapter<downchapter.downchapterholder> {
    private List<list_downchapter> downchapters;
    private Context context;

    public downchapter(List<list_downchapter> downchapters, Context context) {
        this.downchapters = downchapters;
        this.context = context;
    }

    @Override
    public downchapterholder onCreateViewHolder(ViewGroup parent, int i) {
        return new downchapterholder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_downchapter, parent, false));
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull downchapterholder holder, int position) {
        holder.title.setText(downchapters.get(position).getTitle());

        // Compared by the chapter's stored position, not the adapter index: a row at index 2 with
        // getPosition() 7 is highlighted only when chapterposition is 7.
        int thisposition = downchapters.get(position).getPosition();
        // Both branches set color and size so a recycled row never keeps an earlier highlight.
        if (thisposition == downvwcomic.chapterposition) {
            holder.title.setTextColor(context.getColor(R.color.zhuse));
            holder.title.setTextSize(16);
        } else {
            holder.title.setTextColor(Color.parseColor("#9e9e9e"));
            holder.title.setTextSize(15);
        }

        // Captured so the tap loads the chapter bound to this row.
        String uri = downchapters.get(position).getUri();
        holder.click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is stored before notifyDataSetChanged so the rebound rows move the
                // highlight; the chapter content is loaded after that redraw.
                downvwcomic.chapterposition = thisposition;
                downvwcomic.chapterlists.getAdapter().notifyDataSetChanged();
                downvwcomic.setcomic(uri, context);
            }
        });
    }

    @Override
    public int getItemCount() {
        return downchapters.size();
    }

    /**
     * Holds the row's click target and title view.
     */
    public static class downchapterholder extends RecyclerView.ViewHolder {
        LinearLayout click;
        TextView title;

        public downchapterholder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            click = itemView.findViewById(R.id.click);
        }
    }
}
