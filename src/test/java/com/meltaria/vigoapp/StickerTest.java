/*
 * Tests the sticker bottom sheet inside the player of Status 1. sheet() signs in a user through
 * preferences and opens the sheet, choose() and send() tap its rows and its send button, and the
 * results are read from the sheet's views, its dialogs and toasts, and the stub's users and gifts.
 * The stub's user "1" starts with 30 coins and its three stickers are tried at positions 0 to 2.
 */
package com.meltaria.vigoapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.meltaria.vigoapp.Provider.Vigo_PrefManager;
import com.meltaria.vigoapp.ui.fragement.Vigo_BottomsheetFragment;
import com.meltaria.vigoapp.ui.fragement.Vigo_PlayerFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class StickerTest extends AppTestCase {

    /**
     * Opens the player of Status 1 as the given user and its sticker sheet.
     */
    Vigo_BottomsheetFragment sheet(String userId) {
        // An empty id means no user is signed in. "1" matches the stub's user key "1".
        new Vigo_PrefManager(RuntimeEnvironment.getApplication()).setString("ID_USER", userId);
        Vigo_PlayerFragment player = PlayerTest.player();
        // The sheet opens as a child fragment of the player, so the test waits for one to appear
        // and takes the first.
        player.getView().findViewById(R.id.image_view_sticker).performClick();
        waitFor(() -> !player.getChildFragmentManager().getFragments().isEmpty());
        Vigo_BottomsheetFragment sheet = (Vigo_BottomsheetFragment) player.getChildFragmentManager().getFragments().get(0);
        // Waits until the adapter is set, the coin balance is shown and the third row is bound, so
        // any of the three stickers can be tapped.
        waitFor(() -> sheet.rvStickers.getAdapter() != null && sheet.mTextViewCoin.getText().length() > 0
                && sheet.rvStickers.findViewHolderForAdapterPosition(2) != null);
        return sheet;
    }

    static void choose(Vigo_BottomsheetFragment sheet, int position) {
        sheet.rvStickers.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The condition is true from the start, so this is a single pass through waitFor with no
        // real wait.
        waitFor(() -> true);
    }

    static void send(Vigo_BottomsheetFragment sheet) {
        sheet.getView().findViewById(R.id.textview_send).performClick();
        waitFor(() -> true);
    }

    int coins() {
        // Reads the balance stored on the stub, not the number the sheet shows.
        return backend.users.getAsJsonObject("1").get("coins").getAsInt();
    }

    @Test
    public void sheetListsStickersAndCoinsAndAsksForAChoice() {
        Vigo_BottomsheetFragment sheet = sheet("1");
        assertEquals(3, sheet.rvStickers.getAdapter().getItemCount());
        assertEquals("30", sheet.mTextViewCoin.getText().toString());
        send(sheet);
        // Sending with no sticker chosen only toasts, and no gift reaches the stub.
        assertEquals("Please select sticker", ShadowToast.getTextOfLatestToast());
        assertEquals(0, backend.gifts.size());
    }

    @Test
    public void sheetClosesForAUserNotSignedIn() {
        Vigo_BottomsheetFragment sheet = sheet("");
        send(sheet);
        // With no signed-in user, sending closes the sheet.
        assertFalse(sheet.isAdded());
    }

    @Test
    public void freeStickerIsSentAfterConfirmingAndShowsInTheGiftList() {
        Vigo_BottomsheetFragment sheet = sheet("1");
        Vigo_PlayerFragment player = (Vigo_PlayerFragment) sheet.getParentFragment();
        choose(sheet, 0);
        assertTrue(sheet.dataModelArrayList.get(0).isChecked);
        choose(sheet, 1);
        choose(sheet, 0);
        // Choosing row 1 and then row 0 again clears row 1, so only one sticker is checked at a
        // time.
        assertFalse(sheet.dataModelArrayList.get(1).isChecked);
        send(sheet);
        // Sending the chosen sticker brings up a confirmation dialog before anything is sent.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_ok).performClick();
        waitFor(() -> backend.gifts.size() == 1);
        waitFor(() -> !sheet.isAdded());
        // The balance stays at 30, so sticker 0 cost nothing.
        assertEquals(30, coins());

        player.image_view_fragment_player_comment_sticker.performClick();
        waitFor(() -> player.recycle_view_comment_sticker.getVisibility() == View.VISIBLE
                && player.recycle_view_comment_sticker.findViewHolderForAdapterPosition(0) != null);
        View row = player.recycle_view_comment_sticker.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Rose", ((TextView) row.findViewById(R.id.tvStickerName)).getText().toString());
        // The gift list shows the Rose row, and the gift counter goes from 0 to 1.
        assertEquals("1", player.text_view_fragment_player_comment_sticker.getText().toString());
    }

    @Test
    public void paidStickerSpendsCoins() {
        Vigo_BottomsheetFragment sheet = sheet("1");
        choose(sheet, 1);
        send(sheet);
        // The stub stores the coin value it is sent as the new total, so 20 means the app sent 30
        // - 10 = 20 for this sticker.
        waitFor(() -> coins() == 20);
        waitFor(() -> sheet.mTextViewCoin.getText().toString().equals("20"));
        assertEquals("Star", backend.gifts.get(0).getAsJsonObject().get("title").getAsString());
    }

    @Test
    public void tooFewCoinsOfferPacksAndGrantNone() {
        Vigo_BottomsheetFragment sheet = sheet("1");
        choose(sheet, 2);
        send(sheet);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Sticker 2 costs more than the 30 coins held, so a coin dialog opens that shows the
        // balance.
        assertEquals("30", ((TextView) dialog.findViewById(R.id.dialog_coin_text_view_coin)).getText().toString());
        dialog.findViewById(R.id.dialog_coin_text_view_coin20).performClick();
        // The chosen pack is shown in yellow and the other packs stay white.
        assertEquals(Color.YELLOW, ((ColorDrawable) dialog.findViewById(R.id.dialog_coin_text_view_coin20).getBackground()).getColor());
        assertEquals(Color.WHITE, ((ColorDrawable) dialog.findViewById(R.id.dialog_coin_text_view_coin10).getBackground()).getColor());
        dialog.findViewById(R.id.dialog_coin_button_purchase).performClick();
        assertFalse(dialog.isShowing());
        // Pressing purchase closes the dialog but adds no coins and sends no gift.
        assertEquals(30, coins());
        assertEquals(0, backend.gifts.size());
    }
}
