/*
 * Shows a list of languages as checkable rows in either single-choice or multi-choice mode. The
 * adapter keeps its own list holding the given language objects and binds each row with a
 * check-mark drawable matching the mode. Each row holder reports taps back to this adapter; in
 * single mode it clears other selections and refreshes every row before passing the item on to the
 * outer listener. getSelectedItems reads the isSelected flags back out.
 */
package com.meltaria.vigoapp.Adapters;

import android.app.Activity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.meltaria.vigoapp.R;
import com.meltaria.vigoapp.model.VigoLanguage;

import java.util.ArrayList;
import java.util.List;

public class VigoLanguageSelectAdapter extends RecyclerView.Adapter implements Vigo_SelectableLanguageViewHolder.OnItemSelectedListener {
    public Vigo_SelectableLanguageViewHolder.OnItemSelectedListener listener;
    public boolean isMultiSelectionEnabled = false;
    public final List<VigoLanguage> mValues;

    public VigoLanguageSelectAdapter(Vigo_SelectableLanguageViewHolder.OnItemSelectedListener listener, List<VigoLanguage> items, boolean isMultiSelectionEnabled, Activity activity) {
        this.listener = listener;
        this.isMultiSelectionEnabled = isMultiSelectionEnabled;
        // Only the list is copied; the language objects are shared, so isSelected changes made
        // here are seen by the caller's objects too.
        mValues = new ArrayList<>();
        for (VigoLanguage language : items){
            mValues.add(language);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_category_select, parent, false);
        return new Vigo_SelectableLanguageViewHolder(view, this);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates
        // Vigo_SelectableLanguageViewHolder.
        final Vigo_SelectableLanguageViewHolder vholder = ((Vigo_SelectableLanguageViewHolder) holder);
        VigoLanguage language = mValues.get(position);

        vholder.text_view_item_category_item_select.setText(language.getName(null));

        if(isMultiSelectionEnabled){
            TypedValue typedValue = new TypedValue();
            // Passing true resolves theme references, so resourceId is the drawable id of the
            // platform multi-choice indicator.
            vholder.textView.getContext().getTheme().resolveAttribute(android.R.attr.listChoiceIndicatorMultiple,typedValue,true);

            vholder.textView.setCheckMarkDrawable(typedValue.resourceId);
        }else {
            TypedValue typedValue = new TypedValue();
            vholder.textView.getContext().getTheme().resolveAttribute(android.R.attr.listChoiceIndicatorSingle,typedValue,true);

            vholder.textView.setCheckMarkDrawable(typedValue.resourceId);
        }

        vholder.mItem = language;
        vholder.setChecked(language.isSelected);
    }

    @Override
    public int getItemViewType(int position) {
        // The two modes report different view types, though both inflate the same layout.
        if(isMultiSelectionEnabled){
            return 2;
        }else {
            return 1;
        }
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

   @Override
    public void onItemSelected(VigoLanguage item) {
        // The tapped item's own flag decides the outcome: if it is true it stays selected and all
        // others are cleared; if it is false, the loop leaves nothing selected.
        if(!isMultiSelectionEnabled) {
            for (VigoLanguage language : mValues) {
                if (!language.equals(item) && language.isSelected) {
                    language.isSelected =false;
                } else if (language.equals(item) && item.isSelected) {
                    language.isSelected =true;
                }
            }
            // Every row is refreshed because any of them may have just been unchecked.
            notifyDataSetChanged();
        }
        // The outer listener is called in both modes, after the flags are updated.
        listener.onItemSelected(item);
    }

    public List<VigoLanguage> getSelectedItems(){
        // Returns a new list in display order, empty when nothing is selected.
        List<VigoLanguage> selectedItems = new ArrayList<>();
       for (VigoLanguage language : mValues) {
           if (language.isSelected) {
               selectedItems.add(language);
           }
       }
       return selectedItems;
    }
}
