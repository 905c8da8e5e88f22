package com.meltaria.vigoapp.Adapters;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.meltaria.vigoapp.R;
import com.meltaria.vigoapp.model.VigoCategory_data;

/**
 * Binds one category row. A click sets the item's isSelected flag and then reports the item.
 */
public class Vigo_SelectableCategoryViewHolder extends RecyclerView.ViewHolder {

    public TextView text_view_item_category_item_select;
    public CardView card_view_category_item_select;
    public VigoCategory_data mItem;
    public CheckedTextView textView;
    public OnItemSelectedListener itemSelectedListener;

    public Vigo_SelectableCategoryViewHolder(final View view, OnItemSelectedListener itemSelectedListener) {
        super(view);
        this.itemSelectedListener = itemSelectedListener;

        card_view_category_item_select = view.findViewById(R.id.card_view_category_item_select);
        textView = view.findViewById(R.id.checked_text_item);
        text_view_item_category_item_select = view.findViewById(R.id.text_view_item_category_item_select);

        // In multiple selection mode (view type 2) a click on a selected item clears it; otherwise
        // it selects.
        card_view_category_item_select.setOnClickListener(view1 -> {
            setChecked(!(mItem.isSelected && getItemViewType() == 2));
            this.itemSelectedListener.onItemSelected(mItem);
        });
    }

    public void setChecked(boolean isChecked) {
        mItem.isSelected = isChecked;
        this.textView.setChecked(isChecked);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(VigoCategory_data category_data);
    }
}
