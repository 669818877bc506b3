/*
 * Shows the pages of an online chapter as zoomable PhotoView rows loaded by Glide from each item's
 * image URL. A tap on any page calls vwcomic.setShowcontrol, which lets the reader screen react to
 * page taps while this adapter keeps no state besides its list.
 */
package com.dorlenix.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.github.chrisbanes.photoview.PhotoView;
import com.dorlenix.app.R;
import com.dorlenix.app.list.list_image;
import com.dorlenix.app.vwcomic;

import java.util.List;

public class image extends RecyclerView.Adapter<image.imageholder> {
    private Context context;
    private List<list_image> imageList;

    public image(Context context, List<list_image> imageList) {
        this.context = context;
        this.imageList = imageList;
    }

    @Override
    public imageholder onCreateViewHolder(ViewGroup parent, int i) {
        return new imageholder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_image, parent, false));
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull imageholder holder, int position) {

        // Loading into holder.img lets Glide cancel the previous request on a recycled holder
        // before this page's image arrives.
        Glide.with(holder.img).load(imageList.get(position).getImgurl())
                .apply(new RequestOptions())
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(holder.img);

        // The page's position plays no part in the tap; all pages call the same static method.
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vwcomic.setShowcontrol();
            }
        });
    }

    /**
     * Hands out the live list rather than a copy, so edits must be followed by a notify call.
     */
    public List<list_image> getImageList() {
        return imageList;
    }

    @Override
    public int getItemCount() {
        return imageList.size();
    }

    /**
     * Holds the single zoomable image view of a page row.
     */
    public static class imageholder extends RecyclerView.ViewHolder {
        PhotoView img;

        public imageholder(@NonNull View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
        }
    }
}
