/*
 * Holds one language row: a clickable card, a name label and a check-marked text view, tied to the
 * language currently bound. A click sets or clears that language's isSelected flag and the check
 * mark, then reports the language to the listener.
 */
package com.meltaria.vigoapp.Adapters;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.meltaria.vigoapp.R;
import com.meltaria.vigoapp.model.VigoLanguage;

public class Vigo_SelectableLanguageViewHolder extends RecyclerView.ViewHolder {

    public TextView text_view_item_category_item_select;
    public CardView card_view_category_item_select;
    /**
     * Set by the adapter on each bind; clicks and setChecked act on it.
     */
    public VigoLanguage mItem;
    public CheckedTextView textView;
    public OnItemSelectedListener itemSelectedListener;

    public Vigo_SelectableLanguageViewHolder(final View view, OnItemSelectedListener itemSelectedListener) {
        super(view);
        this.itemSelectedListener = itemSelectedListener;

        card_view_category_item_select = view.findViewById(R.id.card_view_category_item_select);
        textView = view.findViewById(R.id.checked_text_item);
        text_view_item_category_item_select = view.findViewById(R.id.text_view_item_category_item_select);

        // Clicking a checked row in multi mode unchecks it; in single mode a checked row stays
        // checked, and any unchecked row becomes checked.
        card_view_category_item_select.setOnClickListener(view1 -> {
            // item is already selected in multiple selection mode (view type 2).
            if (mItem.isSelected && getItemViewType() == 2) {
                setChecked(false);
            } else {
                setChecked(true);
            }
            this.itemSelectedListener.onItemSelected(mItem);
        });
    }

    /**
     * Keeps the model flag and the check mark in step.
     */
    public void setChecked(boolean isChecked) {
        mItem.isSelected = isChecked;
        this.textView.setChecked(isChecked);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(VigoLanguage language);
    }
}
