/*
 * Shows comics as rows with a cover loaded by Glide and a title, and opens vwcomic for the tapped
 * comic. The comic's id, cover URL and title travel to it as the intent extras comicID, comicPic
 * and comicTitle.
 */
package com.dorlenix.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.card.MaterialCardView;
import com.dorlenix.app.R;
import com.dorlenix.app.list.list_comic;
import com.dorlenix.app.vwcomic;

import java.util.List;

public class comic extends RecyclerView.Adapter<comic.comicholder> {
    private Context context;
    private List<list_comic> comicList;

    public comic(Context context, List<list_comic> comicList) {
        this.context = context;
        this.comicList = comicList;
    }

    @Override
    public comicholder onCreateViewHolder(ViewGroup parent, int i) {
        return new comicholder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_comic, parent, false));
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull comicholder holder, int position) {
        // Glide ties the load to holder.pic, so rebinding a recycled holder replaces any earlier
        // request for that view; centerCrop fills the view by cropping the cover's overflow.
        Glide.with(holder.pic).load(comicList.get(position).getPic())
                .apply(new RequestOptions())
                .transition(DrawableTransitionOptions.withCrossFade())
                .centerCrop()
                .into(holder.pic);

        holder.title.setText(comicList.get(position).getTitle());

        // Copied into locals at bind time so the click opens the comic bound to this row, not
        // whatever the list holds at that index later.
        String comicID = comicList.get(position).getComicID();
        String comicPic = comicList.get(position).getPic();
        String comicTitle = comicList.get(position).getTitle();
        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts vwcomic from the adapter's context with this row's data attached as
                // extras.
                Intent intent = new Intent(context, vwcomic.class);
                intent.putExtra("comicID", comicID)
                        .putExtra("comicPic", comicPic)
                        .putExtra("comicTitle", comicTitle);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return comicList.size();
    }

    /**
     * Returns the live list, not a copy, so a caller that adds items must then notify this adapter
     * for them to appear.
     */
    public List<list_comic> getComicList() {
        return comicList;
    }

    /**
     * Holds the card that takes taps, the cover view and the title view.
     */
    public static class comicholder extends RecyclerView.ViewHolder {
        ImageView pic;
        TextView title;
        MaterialCardView card;

        public comicholder(@NonNull View itemView) {
            super(itemView);
            card = itemView.findViewById(R.id.card);
            pic = itemView.findViewById(R.id.pic);
            title = itemView.findViewById(R.id.title);
        }
    }
}
