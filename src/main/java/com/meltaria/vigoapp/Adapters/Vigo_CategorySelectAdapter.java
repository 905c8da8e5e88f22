/*
 * Shows a list of categories the user can check, in single- or multi-selection mode fixed at
 * construction. Row clicks come back to onItemSelected, which in single mode clears the other
 * selections and redraws every row, then forwards the choice to the outer listener. Selection
 * lives in each category's isSelected flag, which binding and getSelectedItems read.
 */
package com.meltaria.vigoapp.Adapters;

import android.app.Activity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.meltaria.vigoapp.R;
import com.meltaria.vigoapp.model.VigoCategory_data;

import java.util.ArrayList;
import java.util.List;

public class Vigo_CategorySelectAdapter extends RecyclerView.Adapter implements Vigo_SelectableCategoryViewHolder.OnItemSelectedListener {
    /**
     * Holds the same category objects the caller passed, so isSelected changes made here are seen
     * by the caller too.
     */
    public final List<VigoCategory_data> mValues;
    public Vigo_SelectableCategoryViewHolder.OnItemSelectedListener listener;
    /**
     * Chooses the check-mark style and whether one selection clears the others; it is also
     * returned as the view type.
     */
    public boolean isMultiSelectionEnabled = false;

    public Vigo_CategorySelectAdapter(Vigo_SelectableCategoryViewHolder.OnItemSelectedListener listener, List<VigoCategory_data> categorydatas, boolean isMultiSelectionEnabled, Activity mContext) {
        this.listener = listener;
        this.isMultiSelectionEnabled = isMultiSelectionEnabled;
        mValues = new ArrayList<>();
        for (VigoCategory_data category_data : categorydatas) {
            mValues.add(category_data);
        }
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Vigo_SelectableCategoryViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_select, parent, false),
                this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Vigo_SelectableCategoryViewHolder selectableCategoryViewHolder = (Vigo_SelectableCategoryViewHolder) holder;
        VigoCategory_data category_data = mValues.get(position);
        if (category_data == null) {
            throw new NullPointerException();
        }
        // Shows the category's name, replacing text left over from a recycled view.
        selectableCategoryViewHolder.text_view_item_category_item_select.setText(category_data.name);

        if (isMultiSelectionEnabled) {
            // Resolves the theme's multiple-choice indicator to a drawable resource and sets it as
            // the row's check mark; single mode uses the single-choice indicator instead.
            TypedValue outValue = new TypedValue();
            selectableCategoryViewHolder.textView.getContext().getTheme().resolveAttribute(android.R.attr.listChoiceIndicatorMultiple, outValue, true);
            selectableCategoryViewHolder.textView.setCheckMarkDrawable(outValue.resourceId);
        } else {
            TypedValue outValue = new TypedValue();
            selectableCategoryViewHolder.textView.getContext().getTheme().resolveAttribute(android.R.attr.listChoiceIndicatorSingle, outValue, true);
            selectableCategoryViewHolder.textView.setCheckMarkDrawable(outValue.resourceId);
        }

        selectableCategoryViewHolder.mItem = category_data;

        // Restores the stored selection so a recycled row does not keep the previous item's check.
        selectableCategoryViewHolder.setChecked(category_data.isSelected);
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * With A selected and B clicked in single mode, the loop clears A and leaves B's flag as the
     * click set it; notifyDataSetChanged then redraws every row so A's check disappears.
     */
    @Override
    public void onItemSelected(VigoCategory_data category_data) {
        if (!isMultiSelectionEnabled) {
            // update selections

            for (VigoCategory_data entry : mValues) {
                if (!entry.equals(category_data) && entry.isSelected) {
                    entry.isSelected = false;
                } else if (entry.equals(category_data) && category_data.isSelected) {
                    entry.isSelected = true;
                }
            }
            notifyDataSetChanged();
        }

        listener.onItemSelected(category_data);
    }

    /**
     * Returns a new list of the flagged categories in list order, empty when none are selected.
     */
    public List<VigoCategory_data> getSelectedItems() {
        List<VigoCategory_data> selectedItems = new ArrayList<>();
        for (VigoCategory_data category_data : mValues) {
            if (category_data.isSelected) {
                selectedItems.add(category_data);
            }
        }
        return selectedItems;
    }

    @Override
    public int getItemViewType(int position) {
        // 2: multiple selection mode, 1: single selection mode
        return this.isMultiSelectionEnabled ? 2 : 1;
    }
}
