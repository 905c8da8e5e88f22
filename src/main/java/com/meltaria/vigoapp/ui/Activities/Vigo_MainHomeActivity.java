/*
 * The start screen. It builds a horizontal language list from the languages string array and hosts
 * Vigo_PopularFragment in the feed frame. Choosing a language stores the language's index in the
 * static pos. It then starts a topic screen picked by the size of that language's topic array. The
 * started intent carries no extras, so the topic screens and GuideTest rely on pos.
 */
package com.meltaria.vigoapp.ui.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meltaria.vigoapp.Adapters.VigoLanguageSelectAdapter;
import com.meltaria.vigoapp.Adapters.Vigo_SelectableLanguageViewHolder;
import com.meltaria.vigoapp.QuestiomnewActivity;
import com.meltaria.vigoapp.R;
import com.meltaria.vigoapp.model.VigoLanguage;
import com.meltaria.vigoapp.ui.fragement.Vigo_PopularFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The start screen: the guide's languages, the video feed and the way to the upload screen.
 */
public class Vigo_MainHomeActivity extends AppCompatActivity implements Vigo_SelectableLanguageViewHolder.OnItemSelectedListener {
    /**
     * The guide's language, 0 to 15 in the order of the topic arrays name, name1 … name15.
     */
    public static int pos;
    /**
     * Kept in the string array's order, so an item's index here is the value stored in pos.
     */
    public final List<VigoLanguage> languages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_home);
        // One VigoLanguage per array entry, with only its name set.
        for (String name : getResources().getStringArray(R.array.languages)) {
            VigoLanguage language = new VigoLanguage();
            language.name = name;
            languages.add(language);
        }
        RecyclerView recycler_view_home_languages = findViewById(R.id.recycler_view_home_languages);
        recycler_view_home_languages.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recycler_view_home_languages.setAdapter(new VigoLanguageSelectAdapter(this, languages, false, this));
        // The fragment is added only on first creation. After recreation the fragment manager
        // restores it, and adding it again would stack a second feed.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.frame_layout_home_feed, new Vigo_PopularFragment()).commit();
        }
    }

    /**
     * Opens the topics of the chosen language: the six-topic screen where its topic array holds
     * six entries, the four-topic screen otherwise.
     */
    @Override
    public void onItemSelected(VigoLanguage language) {
        // The reported item is one of the objects created above, so indexOf finds it; an item from
        // elsewhere would give -1.
        pos = languages.indexOf(language);
        int[][] topics = {Vigo_MainActivitynew.name, Vigo_MainActivitynew.name1, Vigo_MainActivitynew.name2,
                Vigo_MainActivitynew.name3, Vigo_MainActivitynew.name4, Vigo_MainActivitynew.name5,
                Vigo_MainActivitynew.name6, Vigo_MainActivitynew.name7, Vigo_MainActivitynew.name8,
                Vigo_MainActivitynew.name9, Vigo_MainActivitynew.name10, Vigo_MainActivitynew.name11,
                Vigo_MainActivitynew.name12, Vigo_MainActivitynew.name13, Vigo_MainActivitynew.name14,
                Vigo_MainActivitynew.name15};
        // In GuideTest, language 0 opens Vigo_MainActivitynew with six topics, and language 2
        // opens QuestiomnewActivity with four.
        startActivity(new Intent(this, topics[pos].length == 6 ? Vigo_MainActivitynew.class : QuestiomnewActivity.class));
    }

    public void upload(View view) {
        startActivity(new Intent(this, UploadVideoActivity.class));
    }
}
