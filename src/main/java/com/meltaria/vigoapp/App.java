package com.meltaria.vigoapp;

import android.app.Application;

public class App extends Application {
    /**
     * The running application, for code that has no context of its own at hand.
     */
    public static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
