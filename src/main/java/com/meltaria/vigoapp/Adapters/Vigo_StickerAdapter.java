/*
 * Shows stickers as grid cells with image, title and price. The selection lives in each model's
 * isChecked flag: a bound cell is yellow when its sticker is checked and transparent otherwise. A
 * tap clears the flag on every other sticker and sets it on the tapped one. It then redraws all
 * cells and passes the sticker to the OnStickerClick callback.
 */
package com.meltaria.vigoapp.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meltaria.vigoapp.R;
import com.meltaria.vigoapp.model.Vigo_StickerModel;
import com.meltaria.vigoapp.ui.fragement.Vigo_BottomsheetFragment;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * A grid cell per sticker with its image, title and price. A tap marks that sticker alone and
 * hands it on.
 */
public class Vigo_StickerAdapter extends RecyclerView.Adapter {
    public final Context mContext;
    /**
     * The caller's list; the tap handler writes isChecked into these same objects.
     */
    public final ArrayList<Vigo_StickerModel> mList;
    public final Vigo_BottomsheetFragment.OnStickerClick onStickerClick;

    public Vigo_StickerAdapter(Context context, ArrayList<Vigo_StickerModel> list, Vigo_BottomsheetFragment.OnStickerClick onStickerClick) {
        this.mContext = context;
        this.mList = list;
        this.onStickerClick = onStickerClick;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.sticker_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        Vigo_StickerModel sticker = mList.get(position);
        Picasso.with(mContext).load(sticker.image).into(viewHolder.mImageView);
        viewHolder.textView.setText(sticker.title);
        viewHolder.priceView.setText(sticker.price);
        // Both colours are set explicitly, since a recycled cell may still carry the previous
        // sticker's background.
        viewHolder.itemView.setBackgroundColor(sticker.isChecked ? Color.YELLOW : Color.TRANSPARENT);
        viewHolder.itemView.setOnClickListener(v -> {
            // The comparison is by identity. With [A, B, C] and a tap on B, A and C become false
            // and B true. The same instance listed twice would be marked in both places.
            for (Vigo_StickerModel other : mList) {
                other.isChecked = other == sticker;
            }
            // Every cell is redrawn, because the previously marked sticker can sit at any
            // position.
            notifyDataSetChanged();
            // The callback runs after the flags change, so the listener sees the new selection.
            onStickerClick.onStickerClick(sticker);
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Finds the image, title and price views once per inflated cell.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView mImageView;
        public TextView textView, priceView;

        public ViewHolder(View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.ivSticker);
            textView = itemView.findViewById(R.id.tvStickerName);
            priceView = itemView.findViewById(R.id.tvStickerPrice);
        }
    }
}
