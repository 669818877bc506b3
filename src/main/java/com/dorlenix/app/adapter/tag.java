/*
 * Shows each list_tag as a card from R.layout.list_tag and highlights the card whose stored
 * position equals the static main.tagposition. Tapping a card records its position and tag id in
 * main's static fields, resets main.page to 1, calls main.setComic and main.smart.autoRefresh,
 * then notifies main.taglists so every card rebinds with the new highlight. The tap ends by
 * scrolling main.taglists about two places past the tapped tag in the direction of movement, with
 * main.checktag holding the last non-zero selection and main.tags as the upper bound.
 */
package com.dorlenix.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.dorlenix.app.R;
import com.dorlenix.app.list.list_tag;
import com.dorlenix.app.main;

import java.util.List;

public class tag extends RecyclerView.Adapter<tag.tagholder> {
	
	private Context context;
	private List<list_tag> tagList;
	
	public tag(Context context,List<list_tag> listTag){
		this.context = context;
		this.tagList = listTag;
	}
	
	@NonNull
	@Override
	public tagholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		return new tagholder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_tag,parent,false));
	}

	@Override
	public void onBindViewHolder(@NonNull tagholder holder, int position) {
		// Highlighting and scrolling use the position stored in the item, not the adapter index;
		// it is final so the click listener can capture it.
		final int thispotition = tagList.get(position).getPosition();
		holder.tagtext.setText(tagList.get(position).getTag_name());
		
		//当前选中的标签高亮显示，其余恢复默认颜色
		if(thispotition == main.tagposition){
			holder.tagtext.setTextColor(Color.parseColor("#ffffff"));
			holder.card.setCardBackgroundColor(context.getColor(R.color.zhuse));
		}else{
			holder.tagtext.setTextColor(Color.parseColor("#2c2c2c"));
			holder.card.setCardBackgroundColor(Color.parseColor("#00000000"));
		}

		final String tagid = tagList.get(position).getTag_id();
		holder.card.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				main.tagposition = thispotition;
				main.page = 1;
				main.setComic(context,tagid,false,1);
				main.oneTagid = tagid;
				main.smart.autoRefresh();
				main.taglists.getAdapter().notifyDataSetChanged();
				// Position 0 scrolls to the start and leaves main.checktag unchanged.
				if(thispotition == 0){
					main.taglists.smoothScrollToPosition(thispotition);
				}else if(thispotition != 0 && main.checktag == 0){
					if(thispotition+2 > main.tags){
						main.taglists.smoothScrollToPosition(thispotition+(main.tags-thispotition));
					}else{
						main.taglists.smoothScrollToPosition(thispotition+2);
					}
					main.checktag = thispotition;
				}else if(thispotition != 0 && main.checktag != 0){
					// Moving left scrolls two back, clamped at 0: going from 5 to 3 scrolls to 1,
					// and going to 2 scrolls to 0.
					if(main.checktag > thispotition){
						if(thispotition-2 <= 0){
							main.taglists.smoothScrollToPosition(0);
						}else{
							main.taglists.smoothScrollToPosition(thispotition-2);
						}
					}else{
						if(thispotition+2 > main.tags){
							main.taglists.smoothScrollToPosition(thispotition+(main.tags-thispotition));
						}else{
							main.taglists.smoothScrollToPosition(thispotition+2);
						}
					}
					main.checktag = thispotition;
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		return tagList.size();
	}
	
	public static class tagholder extends RecyclerView.ViewHolder{
		TextView tagtext;
		MaterialCardView card;
		public tagholder(@NonNull View itemView) {
			super(itemView);
			card = itemView.findViewById(R.id.card);
			tagtext = itemView.findViewById(R.id.tagtext);
		}
	}
	
}
