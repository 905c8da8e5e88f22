package com.meltaria.vigoapp.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.rockerhieu.rvadapter.RecyclerViewAdapterWrapper;
import com.meltaria.vigoapp.R;

/**
 * Wraps another adapter and inserts a Facebook native ad after every adItemInterval items. Ad
 * slots hold no data in the wrapped adapter, so positions are remapped in both directions.
 */
public class VigoFBNativeAdAdapter extends RecyclerViewAdapterWrapper {
    public final Param mParam;

    public VigoFBNativeAdAdapter(Param param) {
        super(param.adapter);
        mParam = param;
        if (mParam.gridLayoutManager != null) {
            // We will need to handle empty space resulted from GridLayoutManager
            int spanCount = mParam.gridLayoutManager.getSpanCount();
            // For example, 3 columns with an interval of 6 puts each ad after two full rows. An
            // interval of 4 would fail here.
            if (mParam.adItemInterval % spanCount != 0) {
                throw new IllegalArgumentException(String.format(
                        "The adItemInterval (%d) is not divisible by number of columns " +
                                "in GridLayoutManager (%d)", mParam.adItemInterval, spanCount));
            }
        }

        // Set the SpanSizeLookup to fill the space originally designated for ads
        if (mParam.gridLayoutManager != null) {
            final GridLayoutManager layoutManager = mParam.gridLayoutManager;
            // The previous lookup is captured before it is replaced, so the other positions still
            // get whatever span it reports, and an ad row takes the whole width.
            final GridLayoutManager.SpanSizeLookup spanSizeLookup =
                    layoutManager.getSpanSizeLookup();
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Same ad-slot test as getItemViewType. The two must stay in step, or the grid
                    // and the view types disagree.
                    if (((position + 1) % (mParam.adItemInterval + 1)) == 0) {
                        return layoutManager.getSpanCount();
                    }
                    return spanSizeLookup.getSpanSize(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        int wrapped_count = super.getItemCount();
        // Example: 10 wrapped items with an interval of 3 give 10 + 3 = 13 rows, with ads at 3, 7
        // and 11. An interval of 0 throws ArithmeticException here.
        return wrapped_count + wrapped_count / mParam.adItemInterval;
    }

    @Override
    public int getItemViewType(int position) {
        if ((position + 1) % (mParam.adItemInterval + 1) == 0) {
            return ItemViewType.AD;
        } else {
            // Subtracts the ads that come before this position. With an interval of 3, position 5
            // maps to 5 - 6/4 = 4.
            position -= (position + 1) / (mParam.adItemInterval + 1);
            return super.getItemViewType(position);
        }
    }

    public static class Param {
        /**
         * The original adapter
         */
        public RecyclerView.Adapter adapter;

        /**
         * The original adapter has {@code adItemInterval} items before a ad container.
         * If a GridLayoutManager is used, the {@code adItemInterval} must be
         * divisible by the column count.
         */
        public int adItemInterval;

        /**
         * The GridLayoutManager used if it is set.
         */
        public GridLayoutManager gridLayoutManager;

        public String facebookPlacementId;

        /**
         * The id of R.layout that will be used as the base of the item view
         */
        public int itemContainerLayoutRes;

        /**
         * The id of view whose container (or itself) contains the ad content
         */
        public int itemContainerId;

        public boolean forceReloadAdOnBind;
    }

    private static class ItemViewType {
        /**
         * Must not equal any view type returned by the wrapped adapter, or its rows would be
         * treated as ads.
         */
        static final int AD = 900;
    }

    public static class AdViewHolder extends RecyclerView.ViewHolder {
        public boolean loaded;
        public LinearLayout nativeAdContainer;
        public TextView nativeAdTitle;
        public ImageView nativeAdIcon;
        public LinearLayout adChoicesContainer;
        public MediaView nativeAdMedia;
        public TextView nativeAdSocialContext;
        public TextView nativeAdBody;
        public Button nativeAdCallToAction;
        public NativeAd nativeAd;

        public AdViewHolder(View view) {
            super(view);
            nativeAdContainer = view.findViewById(R.id.fb_native_ad_container);
            nativeAdIcon = view.findViewById(R.id.native_ad_icon);
            nativeAdTitle = view.findViewById(R.id.native_ad_title);
            nativeAdMedia = view.findViewById(R.id.native_ad_media);
            nativeAdSocialContext = view.findViewById(R.id.native_ad_social_context);
            nativeAdBody = view.findViewById(R.id.native_ad_body);
            nativeAdCallToAction = view.findViewById(R.id.native_ad_call_to_action);
            adChoicesContainer = view.findViewById(R.id.ad_choices_container);
            loaded = false;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == ItemViewType.AD) {
            Context context = viewGroup.getContext();
            LayoutInflater inflater = LayoutInflater.from(context);

            View itemContainer = inflater.inflate(
                    mParam.itemContainerLayoutRes,
                    viewGroup, false);

            // itemContainerId must exist inside itemContainerLayoutRes. Otherwise findViewById
            // gives null and addView throws.
            final ViewGroup adContainer = itemContainer.findViewById(mParam.itemContainerId);
            final LinearLayout adView = (LinearLayout) inflater.inflate(
                    R.layout.item_facebook_native_admitron, viewGroup, false);
            adContainer.addView(adView);
            return new AdViewHolder(itemContainer);
        }
        return super.onCreateViewHolder(viewGroup, viewType);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (getItemViewType(position) == ItemViewType.AD) {
            final AdViewHolder adHolder = (AdViewHolder) viewHolder;
            // loaded only turns true in onAdLoaded, so rebinding before the ad arrives starts
            // another request.
            if (mParam.forceReloadAdOnBind || adHolder.loaded == false) {
                // Load a new ad if reloading on bind is forced or none is loaded yet
                final NativeAd nativeAd = new NativeAd(adHolder.nativeAdContainer.getContext(), mParam.facebookPlacementId);
                // The row's previous ad is released before this one takes its place.
                if (adHolder.nativeAd != null) {
                    adHolder.nativeAd.destroy();
                }
                adHolder.nativeAd = nativeAd;
                nativeAd.setAdListener(new NativeAdListener() {
                    @Override
                    public void onMediaDownloaded(Ad ad) {
                        // Native ad finished downloading all assets
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Native ad failed to load
                        adHolder.nativeAdContainer.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Ignores callbacks for any ad other than the one this listener was
                        // created for.
                        if (ad != nativeAd) {
                            return;
                        }
                        adHolder.nativeAdContainer.setVisibility(View.VISIBLE);

                        // Set the Text
                        adHolder.nativeAdTitle.setText(nativeAd.getAdvertiserName());
                        adHolder.nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                        adHolder.nativeAdBody.setText(nativeAd.getAdBodyText());
                        adHolder.nativeAdCallToAction.setText(nativeAd.getAdCallToAction());

                        // Add adChoices icon
                        AdOptionsView adOptionsView = new AdOptionsView(adHolder.nativeAdContainer
                                .getContext(), nativeAd, null);
                        // Clears the previous AdChoices view so a reload does not stack icons.
                        adHolder.adChoicesContainer.removeAllViews();
                        adHolder.adChoicesContainer.addView(adOptionsView);

                        // Move the Title and Calltoaction into the media view
                        ((ViewGroup) adHolder.nativeAdTitle.getParent()).removeView(adHolder.nativeAdTitle);
                        adHolder.nativeAdMedia.addView(adHolder.nativeAdTitle);
                        ((ViewGroup) adHolder.nativeAdCallToAction.getParent()).removeView(adHolder.nativeAdCallToAction);
                        adHolder.nativeAdMedia.addView(adHolder.nativeAdCallToAction);

                        // Register the views to be clickable for ad click
                        nativeAd.registerViewForInteraction(
                                adHolder.nativeAdContainer,
                                adHolder.nativeAdMedia,
                                adHolder.nativeAdIcon);

                        adHolder.loaded = true;
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Native ad clicked
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        // Native ad impression
                    }
                });
                nativeAd.loadAd();
            }
        } else {
            // Same mapping as getItemViewType, so the wrapped adapter sees only its own positions.
            int wrapped_pos = position - (position + 1) / (mParam.adItemInterval + 1);
            wrapped.onBindViewHolder(viewHolder, wrapped_pos);
        }
    }
}
