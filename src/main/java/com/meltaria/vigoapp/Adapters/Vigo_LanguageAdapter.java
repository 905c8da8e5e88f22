/*
 * Shows a list of languages the user can check, in single- or multi-selection mode fixed at
 * construction. Each row holder sends clicks to onItemSelected here, which in single mode clears
 * the other selections before passing the language on to the outer listener. The selected state is
 * each language's own isSelected flag, set by the holder and read by binding and getSelectedItems.
 */
package com.meltaria.vigoapp.Adapters;

import android.app.Activity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.meltaria.vigoapp.R;
import com.meltaria.vigoapp.model.VigoLanguage;

import java.util.ArrayList;
import java.util.List;

public class Vigo_LanguageAdapter extends RecyclerView.Adapter implements Vigo_SelectableLanguageViewHolder.OnItemSelectedListener {
    /**
     * A new list holding the same language objects as the caller's, so later additions to or
     * removals from the caller's list do not change the rows.
     */
    public final List<VigoLanguage> mValues;
    public Vigo_SelectableLanguageViewHolder.OnItemSelectedListener listener;
    public boolean isMultiSelectionEnabled = false;

    public Vigo_LanguageAdapter(Vigo_SelectableLanguageViewHolder.OnItemSelectedListener listener, List<VigoLanguage> languages, boolean isMultiSelectionEnabled, Activity mContext) {
        this.listener = listener;
        this.isMultiSelectionEnabled = isMultiSelectionEnabled;
        mValues = new ArrayList<>();
        mValues.addAll(languages);
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Each row gets this adapter as its listener, so a click updates state here before the
        // outer listener hears of it.
        return new Vigo_SelectableLanguageViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_language, parent, false),
                this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        Vigo_SelectableLanguageViewHolder selectableViewHolder = (Vigo_SelectableLanguageViewHolder) holder;
        VigoLanguage language = mValues.get(position);
        if (language == null) {
            throw new NullPointerException();
        }
        // Shows the language's name, replacing text left over from a recycled view.
        selectableViewHolder.text_view_item_category_item_select.setText(language.getName(null));

        // The theme's multiple- or single-choice indicator is resolved to a drawable resource and
        // set as the check mark, matching the mode.
        if (isMultiSelectionEnabled) {
            TypedValue outValue = new TypedValue();
            selectableViewHolder.textView.getContext().getTheme().resolveAttribute(android.R.attr.listChoiceIndicatorMultiple, outValue, true);
            selectableViewHolder.textView.setCheckMarkDrawable(outValue.resourceId);
        } else {
            TypedValue outValue = new TypedValue();
            selectableViewHolder.textView.getContext().getTheme().resolveAttribute(android.R.attr.listChoiceIndicatorSingle, outValue, true);
            selectableViewHolder.textView.setCheckMarkDrawable(outValue.resourceId);
        }

        // Set before setChecked, which writes the flag on mItem; otherwise the holder would change
        // the previously bound language.
        selectableViewHolder.mItem = language;

        // Applies the stored flag so a recycled row shows this language's state, not the last
        // one's.
        selectableViewHolder.setChecked(language.isSelected);
    }


    @Override
    public int getItemCount() {
        return mValues.size();
    }

    @Override
    public void onItemSelected(VigoLanguage selectedItem) {
        // In single-selection mode every other selected entry is cleared, and all rows are
        // redrawn so the cleared checks show.
        if (!isMultiSelectionEnabled) {
            for (VigoLanguage language : mValues) {
                if (!language.equals(selectedItem) && language.isSelected) {
                    language.isSelected = false;
                }
            }
            notifyDataSetChanged();
        }
        listener.onItemSelected(selectedItem);
    }

    /**
     * Collects the flagged languages in list order into a new list, empty when none are flagged.
     */
    public List<VigoLanguage> getSelectedItems() {
        List<VigoLanguage> selectedItems = new ArrayList<>();
        for (VigoLanguage languageItem : mValues) {
            if (languageItem.isSelected) {
                selectedItems.add(languageItem);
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
