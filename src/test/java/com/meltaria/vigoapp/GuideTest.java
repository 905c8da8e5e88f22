/*
 * Robolectric tests of the guide path. Choosing a language on the home screen opens the six- or
 * four-topic screen. That screen shows exactly its topic views and one child in each of its two ad
 * containers. Tapping a topic opens Vigo_GuideTipsActivity with that topic's text. Other tests set
 * the static pos directly, check the interstitial, and check single and multiple selection in the
 * category and language adapters.
 */
package com.meltaria.vigoapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meltaria.vigoapp.Adapters.Vigo_CategorySelectAdapter;
import com.meltaria.vigoapp.Adapters.Vigo_LanguageAdapter;
import com.meltaria.vigoapp.model.VigoCategory_data;
import com.meltaria.vigoapp.model.VigoLanguage;
import com.meltaria.vigoapp.ui.Activities.Vigo_GuideTipsActivity;
import com.meltaria.vigoapp.ui.Activities.Vigo_MainActivitynew;
import com.meltaria.vigoapp.ui.Activities.Vigo_MainHomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class GuideTest extends AppTestCase {

    /**
     * Chooses a language on the home screen, then a topic, and returns the tips screen.
     */
    Vigo_GuideTipsActivity tip(int language, Class<? extends Activity> topicScreen, int topicCount, int topic) {
        // The home screen is not made visible; rows are reached by scrolling and waiting for their
        // holders.
        Vigo_MainHomeActivity home = Robolectric.buildActivity(Vigo_MainHomeActivity.class).setup().get();
        RecyclerView languages = home.findViewById(R.id.recycler_view_home_languages);
        // Scrolling first makes sure the row at this position gets laid out before its holder is
        // requested.
        languages.scrollToPosition(language);
        waitFor(() -> languages.findViewHolderForAdapterPosition(language) != null);
        // The card view is the selectable holder's click target. It marks the language and reports
        // it to the home screen's onItemSelected.
        languages.findViewHolderForAdapterPosition(language).itemView.findViewById(R.id.card_view_category_item_select).performClick();
        // Robolectric records the started intent without launching it, so the test builds the next
        // screen from it.
        Intent intent = nextStartedActivity();
        assertEquals(topicScreen.getName(), intent.getComponent().getClassName());

        Activity topics = Robolectric.buildActivity(topicScreen, intent).setup().get();
        // Idles the main looper so the work posted during setup, including the ad containers'
        // filling, runs before the checks.
        shadowIdle();
        int[] ids = {R.id.text, R.id.text1, R.id.text2, R.id.text3, R.id.text4, R.id.text5};
        for (int i = 0; i < ids.length; i++) {
            // Ids past topicCount are absent from the layout: with topicCount 4, text4 and text5
            // find nothing.
            assertEquals(i < topicCount, topics.findViewById(ids[i]) != null);
        }
        assertEquals(1, ((ViewGroup) topics.findViewById(R.id.native_ad_container)).getChildCount());
        assertEquals(1, ((ViewGroup) topics.findViewById(R.id.native_ad_containerbanner)).getChildCount());
        // topic is 1-based: topic 5 taps ids[4], which is text4.
        topics.findViewById(ids[topic - 1]).performClick();
        Intent tipIntent = nextStartedActivity();
        assertEquals(Vigo_GuideTipsActivity.class.getName(), tipIntent.getComponent().getClassName());
        return Robolectric.buildActivity(Vigo_GuideTipsActivity.class, tipIntent).setup().get();
    }

    static void shadowIdle() {
        waitFor(() -> true);
    }

    @Test
    public void sixTopicLanguageShowsTheTappedTip() {
        // Language 0 has six topics; tapping topic 5 shows the hh5 text.
        Vigo_GuideTipsActivity tips = tip(0, Vigo_MainActivitynew.class, 6, 5);
        assertEquals(tips.getString(R.string.hh5), ((TextView) tips.findViewById(R.id.txt)).getText().toString());
        // Pins the test resource text behind h5, so a change to the resources shows up here.
        assertEquals("Hindi topic 5", tips.getString(R.string.h5));
    }

    @Test
    public void fourTopicLanguageShowsTheTappedTip() {
        // Language 2 has four topics; tapping topic 3 shows the tt3 text.
        Vigo_GuideTipsActivity tips = tip(2, QuestiomnewActivity.class, 4, 3);
        assertEquals(tips.getString(R.string.tt3), ((TextView) tips.findViewById(R.id.txt)).getText().toString());
    }

    @Test
    public void topicScreenShowsTheInterstitialOnATap() {
        // The home screen passes no extras, so setting pos has the same effect as choosing
        // language 1 there.
        Vigo_MainHomeActivity.pos = 1;
        Vigo_MainActivitynew topics = Robolectric.buildActivity(Vigo_MainActivitynew.class).setup().get();
        shadowIdle();
        assertEquals(topics.getString(R.string.e6), ((TextView) topics.findViewById(R.id.text5)).getText().toString());
        // The interstitial is loaded by setup and is no longer loaded after a topic tap has shown
        // it.
        assertTrue(topics.interstitialAd.isAdLoaded());
        topics.findViewById(R.id.text1).performClick();
        assertFalse(topics.interstitialAd.isAdLoaded());
    }

    @Test
    public void fourTopicLanguageShowsItsOwnTopicsOnEitherScreen() {
        // Language 4 has four topics. Both screens show its third topic, and the six-topic screen
        // hides text4 and text5.
        Vigo_MainHomeActivity.pos = 4;
        QuestiomnewActivity questions = Robolectric.buildActivity(QuestiomnewActivity.class).setup().get();
        assertEquals(questions.getString(R.string.p3), ((TextView) questions.findViewById(R.id.text2)).getText().toString());
        Vigo_MainActivitynew topics = Robolectric.buildActivity(Vigo_MainActivitynew.class).setup().get();
        assertEquals(topics.getString(R.string.p3), ((TextView) topics.findViewById(R.id.text2)).getText().toString());
        assertEquals(View.VISIBLE, topics.findViewById(R.id.text3).getVisibility());
        assertEquals(View.GONE, topics.findViewById(R.id.text4).getVisibility());
        assertEquals(View.GONE, topics.findViewById(R.id.text5).getVisibility());
    }

    /**
     * Hosts an adapter's rows in a list and returns the row views' click targets.
     */
    static List<View> rows(RecyclerView.Adapter adapter, int count) {
        // A bare Activity hosts the list, so the adapters are tested without any of the app's
        // screens.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        shadowIdle();
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Returns the card views, the click targets that the selectable holders listen on.
            rows.add(list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.card_view_category_item_select));
        }
        return rows;
    }

    @Test
    public void categoryListSelectsOneOrMany() {
        List<VigoCategory_data> reported = new ArrayList<>();
        List<VigoCategory_data> items = List.of(new VigoCategory_data(), new VigoCategory_data(), new VigoCategory_data());
        items.get(2).name = "Funny";
        // false selects single mode; reported::add records every item the adapter reports.
        Vigo_CategorySelectAdapter single = new Vigo_CategorySelectAdapter(reported::add, items, false, null);
        List<View> rows = rows(single, 3);
        assertEquals("Funny", ((TextView) rows.get(2).findViewById(R.id.text_view_item_category_item_select)).getText().toString());
        // Taps rows 0, 2 and 2. In single mode a second tap on a selected row keeps it selected,
        // so only item 2 stays selected, and all three taps are reported.
        rows.get(0).performClick();
        rows.get(2).performClick();
        rows.get(2).performClick();
        assertEquals(List.of(items.get(2)), single.getSelectedItems());
        assertEquals(3, reported.size());

        // The same items are reused and item 2 is still selected from the single run. Tapping rows
        // 0 and 1 selects them, and tapping row 2 clears it, since multiple mode toggles a
        // selected row off.
        Vigo_CategorySelectAdapter multiple = new Vigo_CategorySelectAdapter(reported::add, items, true, null);
        rows = rows(multiple, 3);
        rows.get(0).performClick();
        rows.get(1).performClick();
        rows.get(2).performClick();
        assertEquals(List.of(items.get(0), items.get(1)), multiple.getSelectedItems());
    }

    @Test
    public void languageListSelectsOneOrManyAndShowsNames() {
        List<VigoLanguage> items = new ArrayList<>();
        for (String name : new String[]{"Hindi", "English", "Tamil"}) {
            VigoLanguage language = new VigoLanguage();
            language.name = name;
            items.add(language);
        }
        List<VigoLanguage> reported = new ArrayList<>();
        // Single mode: tapping row 1 and then row 0 leaves only item 0 selected, and both taps are
        // reported in order.
        Vigo_LanguageAdapter single = new Vigo_LanguageAdapter(reported::add, items, false, null);
        List<View> rows = rows(single, 3);
        assertEquals("Tamil", ((TextView) ((View) rows.get(2)).findViewById(R.id.text_view_item_category_item_select)).getText().toString());
        rows.get(1).performClick();
        rows.get(0).performClick();
        assertEquals(List.of(items.get(0)), single.getSelectedItems());
        assertEquals(List.of(items.get(1), items.get(0)), reported);

        // The reused items still have item 0 selected. Tapping rows 1 and 2 adds them for all
        // three, and tapping row 0 clears item 0.
        Vigo_LanguageAdapter multiple = new Vigo_LanguageAdapter(reported::add, items, true, null);
        rows = rows(multiple, 3);
        rows.get(1).performClick();
        rows.get(2).performClick();
        assertEquals(List.of(items.get(0), items.get(1), items.get(2)), multiple.getSelectedItems());
        rows.get(0).performClick();
        assertEquals(List.of(items.get(1), items.get(2)), multiple.getSelectedItems());
    }
}
