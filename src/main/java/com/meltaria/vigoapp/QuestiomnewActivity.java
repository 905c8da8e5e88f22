package com.meltaria.vigoapp;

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

import com.meltaria.vigoapp.ui.Activities.Vigo_GuideTipsActivity;
import com.meltaria.vigoapp.ui.Activities.Vigo_MainActivitynew;
import com.meltaria.vigoapp.ui.Activities.Vigo_MainHomeActivity;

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

import java.util.ArrayList;
import java.util.List;

/**
 * Screen that shows four choices in the language picked earlier. Each choice opens
 * Vigo_GuideTipsActivity and may show an interstitial ad. Two native ads fill the ad containers in the
 * layout.
 */
public class QuestiomnewActivity extends AppCompatActivity {
    public TextView textView, textView1, textView2, textView3;

    public InterstitialAd interstitialAd;
    public NativeAdLayout nativeAdLayout,bannerAdLayout;
    public LinearLayout adView,bannerAdView;
    public NativeAd nativeAd,bannerNativeAd;
    public Context context;

    /**
     * Each array holds four string resources for text, text1, text2 and text3, in that order. The
     * suffix (none, then 1 to 15) matches the pos value that onCreate reads.
     */
    public static int[] name = {R.string.h1,R.string.h2,R.string.h3,R.string.h4};
    public static int[] name1 = {R.string.e1,R.string.e2,R.string.e3,R.string.e4};
    public static int[] name2 = {R.string.t1,R.string.t2,R.string.t3,R.string.t4};
    public static int[] name3 = {R.string.te1,R.string.te2,R.string.te3,R.string.te4};
    public static int[] name4 = {R.string.p1,R.string.p2,R.string.p3,R.string.p4};
    public static int[] name5 = {R.string.m1,R.string.m2,R.string.m3,R.string.m4};
    public static int[] name6 = {R.string.g1,R.string.g2,R. string.g3,R.string.g4};
    public static int[] name7 = {R.string.b1,R.string.b2,R.string.b3,R.string.b4};
    public static int[] name8 = {R.string.k1,R.string.k2,R.string.k3,R.string.k4};
    public static int[] name9 = {R.string.bh1,R.string.bh2,R.string.bh3,R.string.bh4};
    public static int[] name10 = {R.string.ma1,R.string.ma2,R.string.ma3,R.string.ma4};
    public static int[] name11 = {R.string.u1,R.string.u2,R.string.u3,R.string.u4};
    public static int[] name12 = {R.string.ha1,R.string.ha2,R.string.ha3,R.string.ha4};
    public static int[] name13 = {R.string.r1,R.string.r2,R.string.r3,R.string.r4};
    public static int[] name14 = {R.string.o1,R.string.o2,R.string.o3,R.string.o4};
    public static int[] name15 = {R.string.a1,R.string.a2,R.string.a3,R.string.a4};


    /**
     * Each btnN handler sets Vigo_MainActivitynew.poss, which the tips screen reads, to N-1,
     * starts Vigo_GuideTipsActivity, then tries to show the interstitial. startActivity only queues the launch, so the ad can still be shown from here.
     */
    public void btn1(View view) {
        Vigo_MainActivitynew.poss = 0;
        loadfbads();
        startActivity(new Intent(this, Vigo_GuideTipsActivity.class));
        showfbads();
    }
    public void btn2(View view) {
        Vigo_MainActivitynew.poss = 1;
        startActivity(new Intent(this, Vigo_GuideTipsActivity.class));
        showfbads();
    }
    public void btn3(View view) {
        Vigo_MainActivitynew.poss = 2;
        startActivity(new Intent(this, Vigo_GuideTipsActivity.class));
        showfbads();
    }
    public void btn4(View view) {
        Vigo_MainActivitynew.poss = 3;
        startActivity(new Intent(this, Vigo_GuideTipsActivity.class));
        showfbads();
    }


    public void loadfbads() {
        // Keeps a loaded interstitial for showfbads, and releases one still loading or failed
        // before replacing it. The listener below always reloads whatever instance the field holds
        // when it is dismissed.
        if (interstitialAd != null) {
            if (interstitialAd.isAdLoaded()) {
                return;
            }
            interstitialAd.destroy();
        }
        interstitialAd = new InterstitialAd(this,getResources().getString(R.string.fb_inertia));
        // Set listeners for the Interstitial Ad
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
                Log.e("adslog", "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e("adslog", "Interstitial ad dismissed.");
                // Reloads right after dismissal so a later button tap has a loaded ad to show.
                // Without this, each instance would be shown at most once.
                interstitialAd.loadAd();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e("adslog", "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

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
        // The listener must be set before loadAd so no load or error callback is missed.
        interstitialAd.setAdListener(interstitialAdListener);

        // load the ad
        interstitialAd.loadAd();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wuestionnew);
        // Started first in onCreate to give the interstitial the most time to load before the
        // first button tap.
        loadfbads();
        // Must be set before either native ad loads, because both onAdLoaded callbacks pass it to
        // AdOptionsView.
        context = QuestiomnewActivity.this;
        nativeAd = new NativeAd(this,getResources().getString( R.string.Fb_Native));

        nativeAd.setAdListener(new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                if (nativeAd == null || nativeAd != ad) {
                    // Ignore callbacks for any other ad
                    return;
                }
                // Inflate Native Ad into Container
                // Unregister last ad
                nativeAd.unregisterView();

                // Add the Ad view into the ad container.
                nativeAdLayout = findViewById(R.id.native_ad_container);
                LayoutInflater inflater = LayoutInflater.from(QuestiomnewActivity.this);
                // Inflate the Ad view.
                adView = (LinearLayout) inflater.inflate(R.layout.mitronnativeadsmitron, nativeAdLayout, false);
                nativeAdLayout.addView(adView);

                // Add the AdOptionsView
                LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
                AdOptionsView adOptionsView = new AdOptionsView(QuestiomnewActivity.this.context, nativeAd, nativeAdLayout);
                // Both native ads share ad_choices_container. Clearing it first means only the
                // options view of the ad that loaded last stays there.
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
                // INVISIBLE rather than GONE keeps the button's space, so the layout does not
                // shift when there is no call to action.
                nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

                // Register the Title and CTA button to listen for clicks.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);

                // Only the title and call-to-action are clickable. The media and icon views are
                // passed separately so the SDK can fill them.
                nativeAd.registerViewForInteraction(
                        adView,
                        nativeAdMedia,
                        nativeAdIcon,
                        clickableViews);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad was clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }
        });

        // Request an ad
       nativeAd.loadAd();


        // Second native ad, shown in native_ad_containerbanner with the banner layout. It uses the
        // same placement id as nativeAd but is a separate instance with its own listener.
        bannerNativeAd = new NativeAd(this,getResources().getString( R.string.Fb_Native));

        bannerNativeAd.setAdListener(new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                if (bannerNativeAd == null || bannerNativeAd != ad) {
                    // Ignore callbacks for any other ad
                    return;
                }
                // Inflate Native Ad into Container
                // Unregister last ad
                bannerNativeAd.unregisterView();

                // Add the Ad view into the ad container.
                bannerAdLayout = findViewById(R.id.native_ad_containerbanner);
                LayoutInflater inflater = LayoutInflater.from(QuestiomnewActivity.this);
                // Inflate the Ad view.
                bannerAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_unitmitron, bannerAdLayout, false);
                bannerAdLayout.addView(bannerAdView);

                // Add the AdOptionsView
                LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
                AdOptionsView adOptionsView = new AdOptionsView(QuestiomnewActivity.this.context, bannerNativeAd, bannerAdLayout);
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
                nativeAdCallToAction.setVisibility(bannerNativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdCallToAction.setText(bannerNativeAd.getAdCallToAction());
                sponsoredLabel.setText(bannerNativeAd.getSponsoredTranslation());

                // Register the Title and CTA button to listen for clicks.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);

                // The banner layout has no MediaView, so this overload takes only the icon view
                // alongside the clickable views.
                bannerNativeAd.registerViewForInteraction(
                        bannerAdView,
                        nativeAdIcon,
                        clickableViews);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad was clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }
        });

        // Request an ad
        bannerNativeAd.loadAd();


        textView=findViewById(R.id.text);
        textView1=findViewById(R.id.text1);
        textView2=findViewById(R.id.text2);
        textView3=findViewById(R.id.text3);
        // Language index chosen in Vigo_MainHomeActivity. Values 0 to 15 pick name through name15.
        // Any other value sets no text, so the four views keep the text from the layout.
        int pos = Vigo_MainHomeActivity.pos;
        if (pos==0){
            textView.setText(name[0]);
            textView1.setText(name[1]);
            textView2.setText(name[2]);
            textView3.setText(name[3]);
        }else if (pos==1){
            textView.setText(name1[0]);
            textView1.setText(name1[1]);
            textView2.setText(name1[2]);
            textView3.setText(name1[3]);
        }else if (pos==2){
            textView.setText(name2[0]);
            textView1.setText(name2[1]);
            textView2.setText(name2[2]);
            textView3.setText(name2[3]);
        }else if (pos==3){
            textView.setText(name3[0]);
            textView1.setText(name3[1]);
            textView2.setText(name3[2]);
            textView3.setText(name3[3]);
        }
        else if (pos==4){
            textView.setText(name4[0]);
            textView1.setText(name4[1]);
            textView2.setText(name4[2]);
            textView3.setText(name4[3]);
        }
        else if (pos==5){
            textView.setText(name5[0]);
            textView1.setText(name5[1]);
            textView2.setText(name5[2]);
            textView3.setText(name5[3]);
        }
        else if (pos==6){
            textView.setText(name6[0]);
            textView1.setText(name6[1]);
            textView2.setText(name6[2]);
            textView3.setText(name6[3]);
        }
            else if (pos==7){
                textView.setText(name7[0]);
                textView1.setText(name7[1]);
                textView2.setText(name7[2]);
                textView3.setText(name7[3]);

            }
            else if (pos==8){
                textView.setText(name8[0]);
                textView1.setText(name8[1]);
                textView2.setText(name8[2]);
                textView3.setText(name8[3]);

            }
            else if (pos==9){
                textView.setText(name9[0]);
                textView1.setText(name9[1]);
                textView2.setText(name9[2]);
                textView3.setText(name9[3]);

            }
        else if (pos==10){
            textView.setText(name10[0]);
            textView1.setText(name10[1]);
            textView2.setText(name10[2]);
            textView3.setText(name10[3]);

        }
        else if (pos==11){
            textView.setText(name11[0]);
            textView1.setText(name11[1]);
            textView2.setText(name11[2]);
            textView3.setText(name11[3]);

        }
        else if (pos==12){
            textView.setText(name12[0]);
            textView1.setText(name12[1]);
            textView2.setText(name12[2]);
            textView3.setText(name12[3]);

        }
        else if (pos==13){
            textView.setText(name13[0]);
            textView1.setText(name13[1]);
            textView2.setText(name13[2]);
            textView3.setText(name13[3]);

        }
        else if (pos==14){
            textView.setText(name14[0]);
            textView1.setText(name14[1]);
            textView2.setText(name14[2]);
            textView3.setText(name14[3]);

        }

        else if (pos==15){
            textView.setText(name15[0]);
            textView1.setText(name15[1]);
            textView2.setText(name15[2]);
            textView3.setText(name15[3]);

        }

        }
    // Release memory
    @Override
    public void onDestroy() {
        // Checked because onDestroy can run without a loaded interstitial. destroy releases the
        // ad's resources before the activity goes away.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        nativeAd.destroy();
        bannerNativeAd.destroy();
        super.onDestroy();
    }
    public void showfbads() {
        // Shows only an ad that has finished loading. If it is still loading or failed, the tap
        // just navigates and nothing is retried here. This requires interstitialAd to be non-null,
        // which onCreate ensures.
        if (interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
    }
    }
