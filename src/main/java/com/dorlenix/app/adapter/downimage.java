/*
 * Shows the pages of a downloaded chapter as zoomable PhotoView rows, each filled by Glide from
 * the item's image location. Tapping a page calls downvwcomic.setShowcontrol, so the reader's
 * controls respond to page taps without this adapter holding any reader state.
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
import com.dorlenix.app.downvwcomic;
import com.dorlenix.app.list.list_image;

import java.util.List;

public class downimage extends RecyclerView.Adapter<downimage.imageholder> {
    private Context context;
    private List<list_image> imageList;

    public downimage(Context context, List<list_image> imageList) {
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

        // Glide binds the request to holder.img, so a recycled holder drops its earlier load;
        // unlike the cover list, no crop transform is requested.
        Glide.with(holder.img).load(imageList.get(position).getImgurl())
                .apply(new RequestOptions())
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(holder.img);

        // Every page forwards its tap to the same static method, whatever its position.
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downvwcomic.setShowcontrol();
            }
        });
    }

    /**
     * Returns the live list; a caller that changes it must notify this adapter.
     */
    public List<list_image> getImageList() {
        return imageList;
    }

    @Override
    public int getItemCount() {
        return imageList.size();
    }

    /**
     * One PhotoView per page row.
     */
    public static class imageholder extends RecyclerView.ViewHolder {
        PhotoView img;

        public imageholder(@NonNull View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
        }
    }
}
