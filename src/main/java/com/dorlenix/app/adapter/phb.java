/*
 * Shows a ranked list of comics with each row's rank number and title, styling the top three ranks
 * with a filled accent badge. A tap opens vwcomic with the comic's title and id plus one fixed
 * cover URL shared by every row, since this adapter passes no cover from the row itself.
 */
package com.dorlenix.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.dorlenix.app.R;
import com.dorlenix.app.list.list_phb;
import com.dorlenix.app.vwcomic;

import java.util.List;

public class phb extends RecyclerView.Adapter<phb.phbholder> {
    private Context context;
    private List<list_phb> phbList;

    public phb(Context context, List<list_phb> phbList) {
        this.context = context;
        this.phbList = phbList;
    }

    @Override
    public phbholder onCreateViewHolder(ViewGroup parent, int i) {
        return new phbholder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_phb, parent, false));
    }

    @SuppressLint({"RecyclerView", "UseCompatLoadingForColorStateLists"})
    @Override
    public void onBindViewHolder(@NonNull phbholder holder, int position) {
        // The rank text is shown as given but parsed after trimming to choose the style; e.g. " 2
        // " trims to 2 and gets the badge, while 4 does not. It must hold an integer, or parseInt
        // throws.
        String xuhao = phbList.get(position).getXuhao();
        holder.xuhao.setText(phbList.get(position).getXuhao());
        holder.title.setText(phbList.get(position).getTitle());

        // Ranks 1, 2 and 3 get the accent-colored card with white text.
        if (Integer.parseInt(xuhao.trim()) == 1 || Integer.parseInt(xuhao.trim()) == 2 || Integer.parseInt(xuhao.trim()) == 3) {
            holder.bj.setCardBackgroundColor(context.getColor(R.color.zhuse));
            // Both branches set the text color, because recycled holders keep the last one.
            holder.xuhao.setTextColor(Color.parseColor("#ffffff"));
        } else {
            // A transparent card clears any badge a recycled holder may still show from a
            // top-three row.
            holder.bj.setCardBackgroundColor(Color.parseColor("#00000000"));
            holder.xuhao.setTextColor(Color.parseColor("#232323"));
        }

        // Captured so the tap opens the comic bound to this row.
        String comicTitle = phbList.get(position).getTitle();
        String comicID = phbList.get(position).getComicID();
        holder.click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every ranked comic is opened with the same cover URL, whatever its id.
                Intent intent = new Intent(context, vwcomic.class);
                intent.putExtra("comicTitle", comicTitle)
                        .putExtra("comicID", comicID)
                        .putExtra("comicPic", "https://api.comic-service.example/bqgmh/404.png");
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return phbList.size();
    }

    /**
     * Holds the rank and title texts, the card whose background marks the top ranks, and the row's
     * tap target.
     */
    public static class phbholder extends RecyclerView.ViewHolder {
        TextView xuhao, title;
        MaterialCardView bj;
        LinearLayout click;

        public phbholder(@NonNull View itemView) {
            super(itemView);
            xuhao = itemView.findViewById(R.id.xuhao);
            title = itemView.findViewById(R.id.title);
            bj = itemView.findViewById(R.id.bj);
            click = itemView.findViewById(R.id.click);
        }
    }
}
