/*
 * Builds a menu screen of up to six labels, taken from string resource arrays chosen by
 * Vigo_MainHomeActivity.pos, and shows Facebook Audience Network ads around it. onCreate starts an
 * interstitial load first. It then requests two native ads on the same placement, one drawn as a
 * full native unit and one as a banner-style unit, and finally fills the text views. Each btn
 * handler stores its index in the static poss, opens Vigo_GuideTipsActivity, and shows the
 * interstitial only if it has already loaded. The ad objects and their containers are fields
 * shared by onCreate, the listeners and onDestroy, which releases them.
 */
package com.meltaria.vigoapp.ui.Activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.meltaria.vigoapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Its arrays and poss are public static, so other classes can read them without an instance of
 * this activity.
 */
public class Vigo_MainActivitynew extends AppCompatActivity {
    /**
     * Six label ids used when pos is 0; index 0 goes to textView and index 5 to textView5.
     */
    public static int[] name={
            R.string.h1,
            R.string.h2,
            R.string.h3,
            R.string.h4,
            R.string.h5,
            R.string.h6};
    /**
     * Six label ids for pos 1, in the same slot order as name.
     */
    public static int[] name1={
            R.string.e1,
            R.string.e2,
            R.string.e3,
            R.string.e4,
            R.string.e5,
            R.string.e6};
    /**
     * Four label ids for pos 2. Since only indices 0 to 3 exist, onCreate hides textView4 and
     * textView5 instead of reading index 4 or 5, which would throw ArrayIndexOutOfBoundsException.
     */
    public static int[] name2={
            R.string.t1,
            R.string.t2,
            R.string.t3,
            R.string.t4,
    };
    /**
     * Four ids for pos 3; names 2 through 15 follow the same four-entry pattern except name6.
     */
    public static int[] name3={
            R.string.te1,
            R.string.te2,
            R.string.te3,
            R.string.te4
    };
    public static int[] name4={
            R.string.p1,
            R.string.p2,
            R.string.p3,
            R.string.p4
    };
    public static int[] name5={
            R.string.m1,
            R.string.m2,
            R.string.m3,
            R.string.m4
    };
    /**
     * Six ids for pos 6; besides name and name1, it is the only array long enough to fill all six
     * views.
     */
    public static int[] name6={
            R.string.g1,
            R.string.g2,
            R.string.g3,
            R.string.g4,
            R.string.g5,
            R.string.g6
    };
    public static int[] name7={
            R.string.b1,
            R.string.b2,
            R.string.b3,
            R.string.b4
    };
    public static int[] name8={
            R.string.k1,
            R.string.k2,
            R.string.k3,
            R.string.k4
    };
    /**
     * name9 serves pos 9, and name10, declared right after it on the closing line, serves pos 10;
     * each holds four ids.
     */
    public static int[] name9={
            R.string.bh1,
            R.string.bh2,
            R.string.bh3,
            R.string.bh4
    }; public static int[] name10={
            R.string.ma1,
            R.string.ma2,
            R.string.ma3,
            R.string.ma4
    };
    public static int[] name11={
            R.string.u1,
            R.string.u2,
            R.string.u3,
            R.string.u4
    };
    public static int[] name12={
            R.string.ha1,
            R.string.ha2,
            R.string.ha3,
            R.string.ha4
    };
    public static int[] name13={
            R.string.r1,
            R.string.r2,
            R.string.r3,
            R.string.r4
    };
    public static int[] name14={
            R.string.o1,
            R.string.o2,
            R.string.o3,
            R.string.o4
    };
    public static int[] name15={
            R.string.a1,
            R.string.a2,
            R.string.a3,
            R.string.a4
    };
    /**
     * Six label views found in onCreate after setContentView; their order matches array indices 0
     * to 5.
     */
    public TextView textView,textView1,textView2,textView3,textView4,textView5;
    /**
     * Index of the last pressed menu button, 0 for btn1 up to 5 for btn6, and 0 before any press.
     * Because it is static, one value is shared by all instances and outlives this activity.
     */
    public static int poss=0;
    /**
     * Set by loadfbads. It is replaced only when the current one is not loaded. showfbads needs it
     * non-null, which holds once onCreate has called loadfbads.
     */
    public InterstitialAd interstitialAd;

    /**
     * Unlike btn2 to btn6, this handler calls loadfbads first, so a press can start a fresh
     * interstitial request when none is loaded. Loading is asynchronous, so showfbads in this same
     * call shows only an ad that was loaded before the press.
     */
    public void btn1(View view) {
        poss=0;
        loadfbads();
        // The Intent carries no extras; the chosen index is left in poss. startActivity runs
        // before showfbads, so a loaded interstitial is shown after the new screen is requested.
        startActivity(new Intent(Vigo_MainActivitynew.this, Vigo_GuideTipsActivity.class));
        showfbads();
    }

    /**
     * This handler starts no load of its own. It shows an ad only if one was loaded by onCreate,
     * an earlier btn1 press or a reload after dismissal.
     */
    public void btn2(View view) {
        poss=1;
        startActivity(new Intent(Vigo_MainActivitynew.this, Vigo_GuideTipsActivity.class));
        showfbads();
    }

    /**
     * btn3 to btn6 repeat this pattern, setting poss to 2, 3, 4 and 5 in turn.
     */
    public void btn3(View view) {
        poss=2;
        startActivity(new Intent(Vigo_MainActivitynew.this, Vigo_GuideTipsActivity.class));
        showfbads();
    }

    public void btn4(View view) {
        poss=3;
        startActivity(new Intent(Vigo_MainActivitynew.this, Vigo_GuideTipsActivity.class));
        showfbads();
    }

    public void btn5(View view) {
        poss=4;
        startActivity(new Intent(Vigo_MainActivitynew.this, Vigo_GuideTipsActivity.class));
        showfbads();
    }

    public void btn6(View view) {
        poss=5;
        startActivity(new Intent(Vigo_MainActivitynew.this, Vigo_GuideTipsActivity.class));
        showfbads();
    }
    /**
     * Makes sure an interstitial for the fb_inertia placement is loaded or loading. If a loaded
     * one already exists it does nothing; otherwise it creates one, attaches a listener and starts
     * an asynchronous request. The method returns before onAdLoaded or onError fires.
     */
    public void loadfbads(){

            // A loaded interstitial is kept for showfbads; one still loading or failed is released
            // before a new InterstitialAd takes the field. The dismissal reload and onDestroy
            // therefore act on whichever instance was created last.
            if (interstitialAd != null) {
                if (interstitialAd.isAdLoaded()) {
                    return;
                }
                interstitialAd.destroy();
            }
            // The new instance takes the field before its listener is attached, so the listener's
            // own references to interstitialAd point at this instance.
            interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fb_inertia));
            // Create listeners for the Interstitial Ad
            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    Log.e("adslog", "Interstitial ad displayed.");
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    Log.e("adslog", "Interstitial ad dismissed.");
                    // Reloading after each dismissal lets the next showfbads call find a loaded ad
                    // without waiting for a btn1 press.
                    interstitialAd.loadAd();
                }

                // A failure is only logged and nothing retries. The failed instance stays in the
                // field until loadfbads runs again and destroys it.
                @Override
                public void onError(Ad ad, AdError adError) {
                    // Interstitial ad failed to load
                    Log.e("adslog", "Interstitial ad failed to load: " + adError.getErrorMessage());
                }

                // The callback only logs. showfbads checks isAdLoaded at press time instead, so an
                // ad that finishes loading after a press is shown at the next press.
                @Override
                public void onAdLoaded(Ad ad) {
                    // Interstitial ad is loaded and ready to be displayed
                    Log.d("adslog", "Interstitial ad is loaded and ready to be displayed!");

                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                    Log.d("adslog", "Interstitial ad clicked!");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                    Log.d("adslog", "Interstitial ad impression logged!");
                }
            };
            // The listener is set before loadAd on the next line, so callbacks for this request
            // reach it.
            interstitialAd.setAdListener(interstitialAdListener);
            interstitialAd.loadAd();

    }
    /**
     * The full native ad and its views. nativeAdLayout and adView are assigned only inside
     * onAdLoaded, so they stay null until an ad arrives.
     */
    public NativeAd nativeAd;
    public com.facebook.ads.NativeAdLayout nativeAdLayout;
    public LinearLayout adView;
    /**
     * Set in onCreate before either native load starts, so both onAdLoaded callbacks can pass it
     * to AdOptionsView.
     */
    public Context context;

    /**
     * Second native ad, drawn in the smaller banner layout; it uses the same Fb_Native placement
     * as nativeAd.
     */
    public NativeAd bannerNativeAd;
    public com.facebook.ads.NativeAdLayout bannerAdLayout;
    public LinearLayout bannerAdView;

    /**
     * Order matters here. setContentView must come first, so the findViewById calls in the
     * callbacks and in the text setup can find the views. loadfbads runs next, so interstitialAd
     * is non-null before any button can reach showfbads.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mainnewmitron);
        loadfbads();
        context = Vigo_MainActivitynew.this;
        // The placement id is read from the Fb_Native string resource, and bannerNativeAd reuses
        // the same id.
        nativeAd = new NativeAd(this, getResources().getString(R.string.Fb_Native));
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            // Load errors are ignored, so on failure native_ad_container simply receives no ad
            // view.
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            // Runs when the load succeeds. It inflates mitronnativeadsmitron into
            // native_ad_container, fills the view from the ad's metadata and registers it for
            // interaction.
            @Override
            public void onAdLoaded(final Ad ad) {
                        // Ignore callbacks for any ad other than the current one
                        if (nativeAd == null || nativeAd != ad) {
                            return;
                        }
                        // Unregister last ad
                        nativeAd.unregisterView();
                        // Add the Ad view into the ad container.
                nativeAdLayout = findViewById(R.id.native_ad_container);
                LayoutInflater inflater =LayoutInflater.from(Vigo_MainActivitynew.this);
                adView = (LinearLayout) inflater.inflate(R.layout.mitronnativeadsmitron, nativeAdLayout, false);
                nativeAdLayout.addView(adView);

                        // Add the AdOptionsView
                LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
                AdOptionsView adOptionsView = new AdOptionsView(context, nativeAd, nativeAdLayout);
                // Both listeners write into the same ad_choices_container and clear it first. The
                // container therefore ends up holding the options view of whichever native ad
                // loaded last.
                adChoicesContainer.removeAllViews();
                adChoicesContainer.addView(adOptionsView, 0);

                // Create native UI using the ad metadata.
                AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
                MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
                TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
                Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

                        // Set the Text.
                        nativeAdTitle.setText(nativeAd.getAdvertiserName());
                        nativeAdBody.setText(nativeAd.getAdBodyText());
                nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                        // With no call to action the button becomes INVISIBLE rather than GONE, so
                        // it still takes up its space in the layout.
                        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

                        // Create a list of clickable views
                        List<View> clickableViews = new ArrayList<>();
                        // Only the title and the call-to-action button are passed as clickable
                        // views. Body, social context and sponsored label are not.
                        clickableViews.add(nativeAdTitle);
                        clickableViews.add(nativeAdCallToAction);

                        // Register the Title and CTA button to listen for clicks.
                nativeAd.registerViewForInteraction(
                        adView,
                        nativeAdMedia,
                        nativeAdIcon,
                        clickableViews);

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }


        });

        // Request an ad
        nativeAd.loadAd();


        // Second request on the same placement. Its listener mirrors nativeAd's but renders
        // native_banner_ad_unitmitron with no body text or MediaView, and passes only the icon to
        // registerViewForInteraction.
        bannerNativeAd = new NativeAd(this, getResources().getString(R.string.Fb_Native));
        bannerNativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(final Ad ad) {
                // Ignore callbacks for any ad other than the current one
                if (bannerNativeAd == null || bannerNativeAd != ad) {
                    return;
                }
                // Unregister last ad
                bannerNativeAd.unregisterView();
                // Add the Ad view into the ad container.
                bannerAdLayout = findViewById(R.id.native_ad_containerbanner);
                LayoutInflater inflater =LayoutInflater.from(Vigo_MainActivitynew.this);
                // The banner layout is inflated against bannerAdLayout only for its layout
                // params, and the next line attaches it.
                bannerAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_unitmitron, bannerAdLayout, false);
                bannerAdLayout.addView(bannerAdView);

                // Add the AdOptionsView
                LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
                // The options view is tied to bannerNativeAd and bannerAdLayout, then placed in
                // the container that the full native ad also uses.
                AdOptionsView adOptionsView = new AdOptionsView(context, bannerNativeAd, bannerAdLayout);
                adChoicesContainer.removeAllViews();
                adChoicesContainer.addView(adOptionsView, 0);

                // Create native UI using the ad metadata.
                AdIconView nativeAdIcon = bannerAdView.findViewById(R.id.native_icon_view);
                TextView nativeAdTitle = bannerAdView.findViewById(R.id.native_ad_title);
                TextView nativeAdSocialContext = bannerAdView.findViewById(R.id.native_ad_social_context);
                TextView sponsoredLabel = bannerAdView.findViewById(R.id.native_ad_sponsored_label);
                Button nativeAdCallToAction = bannerAdView.findViewById(R.id.native_ad_call_to_action);

                // Set the Text.
                nativeAdTitle.setText(bannerNativeAd.getAdvertiserName());
                nativeAdSocialContext.setText(bannerNativeAd.getAdSocialContext());
                // Same visibility rule as the full native unit: a missing call to action leaves an
                // invisible button that still takes its space.
                nativeAdCallToAction.setVisibility(bannerNativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdCallToAction.setText(bannerNativeAd.getAdCallToAction());
                sponsoredLabel.setText(bannerNativeAd.getSponsoredTranslation());

                // Create a list of clickable views
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);

                // Register the Title and CTA button to listen for clicks.
                bannerNativeAd.registerViewForInteraction(
                        bannerAdView,
                        nativeAdIcon,
                        clickableViews);

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }


        });

        // Request an ad
        bannerNativeAd.loadAd();
        // All six ids must exist in activity_mainnewmitron. Otherwise findViewById returns null
        // and the setText or setVisibility calls below throw NullPointerException.
        textView=findViewById(R.id.text);
        textView1=findViewById(R.id.text1);
        textView2=findViewById(R.id.text2);
        textView3=findViewById(R.id.text3);
        textView4=findViewById(R.id.text4);
        textView5=findViewById(R.id.text5);
        // Vigo_MainHomeActivity.pos picks the array: pos 0 uses name, and pos n uses name followed
        // by n, up to 15. Entry i goes to the i-th text view, so index 0 fills textView and index
        // 5 fills textView5; a four-entry array hides textView4 and textView5. Any other pos leaves
        // the six text views with whatever text the layout gives them.
        if (Vigo_MainHomeActivity.pos==0){
            textView.setText(name[0]);
            textView1.setText(name[1]);
            textView2.setText(name[2]);
            textView3.setText(name[3]);
            textView4.setText(name[4]);
            textView5.setText(name[5]);
        }
        else if (Vigo_MainHomeActivity.pos==1){
            textView.setText(name1[0]);
            textView1.setText(name1[1]);
            textView2.setText(name1[2]);
            textView3.setText(name1[3]);
            textView4.setText(name1[4]);
            textView5.setText(name1[5]);
        }
        else if (Vigo_MainHomeActivity.pos==2){
            textView.setText(name2[0]);
            textView1.setText(name2[1]);
            textView2.setText(name2[2]);
            textView3.setText(name2[3]);
            // GONE takes the two unused slots out of the layout, so the four labels close up.
            // These views keep whatever text the layout gave them.
            textView4.setVisibility(View.GONE);
            textView5.setVisibility(View.GONE);
        }else if (Vigo_MainHomeActivity.pos==3){
            textView.setText(name3[0]);
            textView1.setText(name3[1]);
            textView2.setText(name3[2]);
            textView3.setText(name3[3]);
            textView4.setVisibility(View.GONE);
            textView5.setVisibility(View.GONE);
        } else if (Vigo_MainHomeActivity.pos==4){
            textView.setText(name4[0]);
            textView1.setText(name4[1]);
            textView2.setText(name4[2]);
            textView3.setText(name4[3]);
            textView4.setVisibility(View.GONE);
            textView5.setVisibility(View.GONE);
        } else if (Vigo_MainHomeActivity.pos==5){
            textView.setText(name5[0]);
            textView1.setText(name5[1]);
            textView2.setText(name5[2]);
            textView3.setText(name5[3]);
            textView4.setVisibility(View.GONE);
            textView5.setVisibility(View.GONE);
        } else if (Vigo_MainHomeActivity.pos==6){
            // name6 has six entries, so unlike the branches around it, this one fills all six
            // views.
            textView.setText(name6[0]);
            textView1.setText(name6[1]);
            textView2.setText(name6[2]);
            textView3.setText(name6[3]);
            textView4.setText(name6[4]);
            textView5.setText(name6[5]);
        }else if (Vigo_MainHomeActivity.pos==7){
            textView.setText(name7[0]);
            textView1.setText(name7[1]);
            textView2.setText(name7[2]);
            textView3.setText(name7[3]);
            textView4.setVisibility(View.GONE);
            textView5.setVisibility(View.GONE);
        }else if (Vigo_MainHomeActivity.pos==8){
            textView.setText(name8[0]);
            textView1.setText(name8[1]);
            textView2.setText(name8[2]);
            textView3.setText(name8[3]);
            textView4.setVisibility(View.GONE);
            textView5.setVisibility(View.GONE);
        }else if (Vigo_MainHomeActivity.pos==9){
            textView.setText(name9[0]);
            textView1.setText(name9[1]);
            textView2.setText(name9[2]);
            textView3.setText(name9[3]);
            textView4.setVisibility(View.GONE);
            textView5.setVisibility(View.GONE);
        }else if (Vigo_MainHomeActivity.pos==10){
            textView.setText(name10[0]);
            textView1.setText(name10[1]);
            textView2.setText(name10[2]);
            textView3.setText(name10[3]);
            textView4.setVisibility(View.GONE);
            textView5.setVisibility(View.GONE);
        }else if (Vigo_MainHomeActivity.pos==11){
            textView.setText(name11[0]);
            textView1.setText(name11[1]);
            textView2.setText(name11[2]);
            textView3.setText(name11[3]);
            textView4.setVisibility(View.GONE);
            textView5.setVisibility(View.GONE);
        }else if (Vigo_MainHomeActivity.pos==12){
            textView.setText(name12[0]);
            textView1.setText(name12[1]);
            textView2.setText(name12[2]);
            textView3.setText(name12[3]);
            textView4.setVisibility(View.GONE);
            textView5.setVisibility(View.GONE);
        }else if (Vigo_MainHomeActivity.pos==13){
            textView.setText(name13[0]);
            textView1.setText(name13[1]);
            textView2.setText(name13[2]);
            textView3.setText(name13[3]);
            textView4.setVisibility(View.GONE);
            textView5.setVisibility(View.GONE);
        }else if (Vigo_MainHomeActivity.pos==14){
            textView.setText(name14[0]);
            textView1.setText(name14[1]);
            textView2.setText(name14[2]);
            textView3.setText(name14[3]);
            textView4.setVisibility(View.GONE);
            textView5.setVisibility(View.GONE);
        }
        else if (Vigo_MainHomeActivity.pos==15){
            textView.setText(name15[0]);
            textView1.setText(name15[1]);
            textView2.setText(name15[2]);
            textView3.setText(name15[3]);
            textView4.setVisibility(View.GONE);
            textView5.setVisibility(View.GONE);
        }
    }



    @Override
    public void onDestroy() {
        // This releases the interstitial last created by loadfbads and both native ads before the
        // activity itself is torn down.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        // Both native ads are created unconditionally in onCreate, so they are non-null here. The
        // interstitial, in contrast, is checked before it is destroyed.
        nativeAd.destroy();
        bannerNativeAd.destroy();
        super.onDestroy();
    }
    /**
     * Shows the interstitial only when isAdLoaded is true. Otherwise it does nothing: the press
     * navigates without an ad, and no load is started here.
     */
    public void showfbads(){
        if (interstitialAd.isAdLoaded()){
            interstitialAd.show();}
    }
}
