/*
 * Displays one guide tip string and fills two native ad slots on the same screen. onCreate sets up
 * and starts loading both ads, then chooses the tip from static indices held by two other
 * activities: Vigo_MainHomeActivity.pos picks one of sixteen id arrays and
 * Vigo_MainActivitynew.poss picks the entry within it. Ad loading is asynchronous, so each ad's
 * onAdLoaded callback later calls its own inflate method to build the view and register it for
 * clicks. Both inflate methods write into one shared ad_choices_container, and onDestroy releases
 * both ads.
 */
package com.meltaria.vigoapp.ui.Activities;

import android.content.Context;
import android.os.Bundle;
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
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.meltaria.vigoapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Fields are public, and the tip arrays are public static, so other code can read or replace them.
 */
public class Vigo_GuideTipsActivity extends AppCompatActivity {
    public TextView textView;

    public Context context;
    /**
     * Both ads are built from the same R.string.Fb_Native placement id; nativeAd goes to
     * native_ad_container and bannerNativeAd to native_ad_containerbanner.
     */
    public NativeAd nativeAd,bannerNativeAd;
    public NativeAdLayout nativeAdLayout,bannerAdLayout;
    /**
     * Assigned afresh each time the matching inflate method runs, so they refer to the most
     * recently inflated ad layout.
     */
    public LinearLayout adView,bannerAdView;
    /**
     * Each tipTextIdsN array holds string resource ids for one topic: the array is chosen by pos
     * (pos 0 selects tipTextIds1, pos 15 selects tipTextIds16) and poss indexes into it. For
     * example, pos=2 and poss=3 select tipTextIds3[3], which is R.string.tt4.
     */
    public static int[] tipTextIds1={
            R.string.hh1,
            R.string.hh2,
            R.string.hh3,
            R.string.hh4,
            R.string.hh5,
            R.string.hh6
    };
    /**
     * Along with tipTextIds1 and tipTextIds7, this array has six entries; the other thirteen have
     * four, so poss values 4 and 5 are in range only for pos 0, 1 and 6.
     */
    public static int[] tipTextIds2={
            R.string.ee1,
            R.string.ee2,
            R.string.ee3,
            R.string.ee4,
            R.string.ee5,
            R.string.ee6
    };
    public static int[] tipTextIds3={
            R.string.tt1,
            R.string.tt2,
            R.string.tt3,
            R.string.tt4

    };
    public static int[] tipTextIds4={
            R.string.tte1,
            R.string.tte2,
            R.string.tte3,
            R.string.tte4
    };
    public static int[] tipTextIds5={
            R.string.pp1,
            R.string.pp2,
            R.string.pp3,
            R.string.pp4
    };
    public static int[] tipTextIds6={
            R.string.mm1,
            R.string.mm2,
            R.string.mm3,
            R.string.mm4

    };
    public static int[] tipTextIds7={
            R.string.gg1,
            R.string.gg2,
            R.string.gg3,
            R.string.gg4,
            R.string.gg5,
            R.string.gg6
    };
    public static int[] tipTextIds8={
            R.string.bb1,
            R.string.bb2,
            R.string.bb3,
            R.string.bb4
    };
    public static int[] tipTextIds9={
            R.string.kk1,
            R.string.kk2,
            R.string.kk3,
            R.string.kk4
    };
    public static int[] tipTextIds10={
            R.string.bhh1,
            R.string.bhh2,
            R.string.bhh3,
            R.string.bhh4
    };
    public static int[] tipTextIds11={
            R.string.maa1,
            R.string.maa2,
            R.string.maa3,
            R.string.maa4
    };
    public static int[] tipTextIds12={
            R.string.uu1,
            R.string.uu2,
            R.string.uu3,
            R.string.uu4
    };
    public static int[] tipTextIds13={
            R.string.hha1,
            R.string.hha2,
            R.string.hha3,
            R.string.hha4
    };
    public static int[] tipTextIds14={
            R.string.rr1,
            R.string.rr2,
            R.string.rr3,
            R.string.rr4
    };
    public static int[] tipTextIds15={
            R.string.oo1,
            R.string.oo2,
            R.string.oo3,
            R.string.oo4
    };
    public static int[] tipTextIds16={
            R.string.aa1,
            R.string.aa2,
            R.string.aa3,
            R.string.aa4
    };
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tipsmitron);
        context=this;
        // The listener is attached before loadAd is called, so the load result is delivered to it;
        // the loaded ad is only shown from onAdLoaded.
        nativeAd = new NativeAd(this, getResources().getString(R.string.Fb_Native));
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The callback acts only if the ad it reports is the instance still held in the
                // field, so a stale or different ad never inflates into this container.
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }

                // Inflate Native Ad into Container
                inflateAd(nativeAd);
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
        // A second, independent request with its own listener fills the banner container; the two
        // loads may finish in either order.
        bannerNativeAd = new NativeAd(this, getResources().getString(R.string.Fb_Native));
        bannerNativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Same identity check as the first listener, scoped to bannerNativeAd, so each
                // listener only fills its own container.
                if (bannerNativeAd == null || bannerNativeAd != ad) {
                    return;
                }

                // Inflate Native Ad into Container
                inflateBannerAd(bannerNativeAd);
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

        // Looked up after setContentView, since findViewById searches the inflated
        // activity_tipsmitron layout.
        textView=findViewById(R.id.txt);

        // pos values outside 0 to 15 match no branch, leaving the text as the layout defines it.
        // Within a branch, poss must be from 0 up to that array's length minus one, or the array
        // access throws ArrayIndexOutOfBoundsException.
        if(Vigo_MainHomeActivity.pos==0){
            textView.setText(tipTextIds1[Vigo_MainActivitynew.poss]);
        }
        else if(Vigo_MainHomeActivity.pos==1){
            textView.setText(tipTextIds2[Vigo_MainActivitynew.poss]);

        }
        else if(Vigo_MainHomeActivity.pos==2){
            textView.setText(tipTextIds3[Vigo_MainActivitynew.poss]);

        }
        else if(Vigo_MainHomeActivity.pos==3){
            textView.setText(tipTextIds4[Vigo_MainActivitynew.poss]);

        }
        else if(Vigo_MainHomeActivity.pos==4){
            textView.setText(tipTextIds5[Vigo_MainActivitynew.poss]);

        }
        else if(Vigo_MainHomeActivity.pos==5){
            textView.setText(tipTextIds6[Vigo_MainActivitynew.poss]);

        }
        else if(Vigo_MainHomeActivity.pos==6){
            textView.setText(tipTextIds7[Vigo_MainActivitynew.poss]);

        }
        else if(Vigo_MainHomeActivity.pos==7){
            textView.setText(tipTextIds8[Vigo_MainActivitynew.poss]);

        }
        else if(Vigo_MainHomeActivity.pos==8){
            textView.setText(tipTextIds9[Vigo_MainActivitynew.poss]);

        }
        else if(Vigo_MainHomeActivity.pos==9){
            textView.setText(tipTextIds10[Vigo_MainActivitynew.poss]);

        }
        else if(Vigo_MainHomeActivity.pos==10){
            textView.setText(tipTextIds11[Vigo_MainActivitynew.poss]);

        }
        else if(Vigo_MainHomeActivity.pos==11){
            textView.setText(tipTextIds12[Vigo_MainActivitynew.poss]);

        }
        else if(Vigo_MainHomeActivity.pos==12){
            textView.setText(tipTextIds13[Vigo_MainActivitynew.poss]);

        }
        else if(Vigo_MainHomeActivity.pos==13){
            textView.setText(tipTextIds14[Vigo_MainActivitynew.poss]);

        }
        else if(Vigo_MainHomeActivity.pos==14){
            textView.setText(tipTextIds15[Vigo_MainActivitynew.poss]);

        }
        else if(Vigo_MainHomeActivity.pos==15){
            textView.setText(tipTextIds16[Vigo_MainActivitynew.poss]);

        }



    }

    // Release memory
    @Override
    public void onDestroy() {
        // Both ads were created in onCreate, so neither field is null here; they are destroyed
        // before super.onDestroy runs.
        nativeAd.destroy();
        bannerNativeAd.destroy();
        super.onDestroy();
    }

    private void inflateAd(NativeAd nativeAd) {

        // Clears any views this ad was registered with before it is registered again with the new
        // layout below.
        nativeAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdLayout = findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(Vigo_GuideTipsActivity.this);
        // Inflate the Ad view.
        adView = (LinearLayout) inflater.inflate(R.layout.mitronnativeadsmitron, nativeAdLayout, false);
        // The ad layout is inflated without attaching to the root and then added, so each call
        // appends another child to native_ad_container instead of replacing what is there.
        nativeAdLayout.addView(adView);

        // Add the AdOptionsView
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        // The options view is bound to this ad and anchored to its NativeAdLayout.
        AdOptionsView adOptionsView = new AdOptionsView(context, nativeAd, nativeAdLayout);
        // This container is looked up on the activity and is shared with inflateBannerAd.
        // Whichever ad loads later clears it and leaves only its own AdOptionsView.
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
        // INVISIBLE hides the button but keeps its space in the layout, so the ad's arrangement
        // does not shift when there is no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // Only the title and the call-to-action button are passed as clickable; the media and icon
        // views are passed to the registration call as separate arguments.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(
                adView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }

    /**
     * Mirrors inflateAd for the banner slot, using a layout without a body text or media view.
     */
    private void inflateBannerAd(NativeAd bannerNativeAd) {

        // As in inflateAd, any earlier view registration is dropped before the ad is bound to the
        // newly inflated banner views.
        bannerNativeAd.unregisterView();

        // Add the Ad view into the ad container.
        bannerAdLayout = findViewById(R.id.native_ad_containerbanner);
        LayoutInflater inflater = LayoutInflater.from(Vigo_GuideTipsActivity.this);
        // Inflate the Ad view.
        bannerAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_unitmitron, bannerAdLayout, false);
        // Like the full ad, the banner layout is appended, so a second load adds a second child to
        // native_ad_containerbanner.
        bannerAdLayout.addView(bannerAdView);

        // Add the AdOptionsView
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        // Anchored to bannerAdLayout but placed in the shared ad_choices_container, replacing any
        // options view the other ad put there.
        AdOptionsView adOptionsView = new AdOptionsView(context, bannerNativeAd, bannerAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = bannerAdView.findViewById(R.id.native_icon_view);
        // IDs are looked up inside bannerAdView, so they resolve against the banner layout even
        // where the names match the full ad layout.
        TextView nativeAdTitle = bannerAdView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = bannerAdView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = bannerAdView.findViewById(R.id.native_ad_sponsored_label);
        // These views must exist in native_banner_ad_unitmitron; a missing id would give null and
        // the setText calls below would throw.
        Button nativeAdCallToAction = bannerAdView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(bannerNativeAd.getAdvertiserName());
        nativeAdSocialContext.setText(bannerNativeAd.getAdSocialContext());
        // Same visibility rule as the full ad: no call to action leaves the button hidden while it
        // still holds its space.
        nativeAdCallToAction.setVisibility(bannerNativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(bannerNativeAd.getAdCallToAction());
        sponsoredLabel.setText(bannerNativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // Only the title and button register clicks for the banner as well.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        bannerNativeAd.registerViewForInteraction(
                bannerAdView,
                nativeAdIcon,
                clickableViews);
    }
}
