/*
 * Puts a Vigo_PlayerFragment into the activity's content view and gives it the launching intent's
 * extras, as StatusAdapter fills them, as its arguments.
 */
package com.meltaria.vigoapp.ui.Activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.meltaria.vigoapp.ui.fragement.Vigo_PlayerFragment;

/**
 * Hosts one Vigo_PlayerFragment for the status whose fields the intent carries.
 */
public class Vigo_PlayerActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is added only on first creation. After recreation the fragment manager
        // restores it with its arguments, so adding it again would show two players.
        if (savedInstanceState == null) {
            Vigo_PlayerFragment fragment = new Vigo_PlayerFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
