/*
 * Shows a list of stickers, each row with a picture that Picasso loads from the sticker's image
 * value and the sticker's name beneath it. The list passed in is kept as given, not copied, so
 * changes the caller makes to it show once the adapter is notified.
 */
package com.meltaria.vigoapp.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meltaria.vigoapp.R;
import com.meltaria.vigoapp.model.VigoCommentSticker;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class Vigo_CommentStickerAdapter extends RecyclerView.Adapter {
    public Context mContext;
    public ArrayList<VigoCommentSticker> mList;

    public Vigo_CommentStickerAdapter(Context context, ArrayList<VigoCommentSticker> list) {
        this.mContext = context;
        this.mList = list;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.sticker_layout, parent, false));
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Picasso loads the picture off the main thread and sets it into the row's ImageView; the
        // null callback means nothing is told of success or failure.
        Picasso.with(this.mContext).load(this.mList.get(position).image).into(viewHolder.mImageView, null);
        viewHolder.textView.setText(this.mList.get(position).name);
    }

    public int getItemCount() {
        return this.mList.size();
    }

    /**
     * Finds the row's image, name and price views once, so binding does not search the layout
     * again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView mImageView;
        public LinearLayout linearLayout;
        public TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.mImageView = itemView.findViewById(R.id.ivSticker);
            this.textView = itemView.findViewById(R.id.tvStickerName);
            this.linearLayout = itemView.findViewById(R.id.llPrice);
            // The price row takes no space in the layout.
            this.linearLayout.setVisibility(View.GONE);
        }
    }
}
