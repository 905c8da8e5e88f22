/*
 * Shows a two-column staggered grid of statuses fetched page by page from the api's imageAll
 * endpoint for one category and language, with category buttons, pull-to-refresh, a try-again
 * button and infinite scroll. onCreateView wires the views and listeners and makes the first
 * request; loadStatus fetches page 0 and replaces statusList, while the scroll listener appends
 * later pages. Both paths share page, loading, item, cat and loadMoreCall, so loadStatus resets
 * the paging state and cancels any pending load-more before it starts. statusList feeds
 * StatusAdapter, which the recycler shows through a Facebook native ad wrapper adapter.
 */
package com.meltaria.vigoapp.ui.fragement;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.peekandpop.shalskar.peekandpop.PeekAndPop;
import com.meltaria.vigoapp.Adapters.StatusAdapter;
import com.meltaria.vigoapp.Adapters.VigoFBNativeAdAdapter;
import com.meltaria.vigoapp.Provider.Vigo_PrefManager;
import com.meltaria.vigoapp.R;
import com.meltaria.vigoapp.api.apiClient;
import com.meltaria.vigoapp.api.apiRest;
import com.meltaria.vigoapp.model.Status;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Vigo_PopularFragment extends Fragment {

    public View view;
    /**
     * Category buttons; each sets cat and reloads the grid from page 0.
     */
    public TextView sad, funny , love , talent , atitude , friendship , dialogus , status;
    /**
     * Long-press preview helper built in onCreateView and handed to StatusAdapter.
     */
    public PeekAndPop peekAndPop;


    public    RecyclerView recycler_view_popular_fragment;
    public    StatusAdapter statusAdapter;
    public    StaggeredGridLayoutManager staggeredGridLayoutManager;
    public Vigo_PrefManager prefManager;
    /**
     * Language code sent with each request; onCreateView replaces it with the LANGUAGE_DEFAULT
     * preference before the first load.
     */
    public String language = "0";
    /**
     * Category sent with every request: the first load, refresh and load-more alike. The category
     * buttons overwrite it.
     */
    public  String cat= "downloads";
    /**
     * Set once a first page with items arrives or once the fragment becomes visible.
     */
    public boolean loaded = false;
    /**
     * Gate for infinite scroll: while true, a downward scroll that reaches the end of the grid
     * requests a page. The load-more path sets it false before its request and back to true only
     * when that page has items, so an empty or failed page stops paging until loadStatus runs
     * again.
     */
    public boolean loading= true;
    /**
     * Scroll metrics recomputed on each downward scroll; their sum is compared with
     * totalItemCount.
     */
    public int pastVisiblesItems, visibleItemCount , totalItemCount;
    public Button button_try_again;
    public  LinearLayout linear_layout_load_popular_fragment, linear_layout_page_error;
    /**
     * Footer shown while a load-more request is pending.
     */
    public RelativeLayout relative_layout_load_more;
    public SwipeRefreshLayout swipe_refreshl_popular_fragment;
    /**
     * Backing list passed to StatusAdapter; every change to it here is followed by
     * notifyDataSetChanged.
     */
    public List<Status> statusList = new ArrayList<>();
    /**
     * The load-more request in flight, cancelled when loadStatus starts the list again.
     */
    public Call<List<Status>> loadMoreCall;

    /**
     * Index of the next page to request; it advances only after a page that has items.
     */
    public Integer page = 0;
    /**
     * Count of real items added since the last ad placeholder.
     */
    public Integer item = 0;
    /**
     * Spacing for view-type-6 placeholder rows put into statusList, which happens only when
     * native_ads_enabled is true. It is separate from the wrapper adapter's adItemInterval of 7.
     */
    public Integer lines_between_ads = 8;
    public Boolean native_ads_enabled = false;




    /**
     * Replaces the grid with page 0 of the given category. The loading layout and the refresh
     * spinner stay up until the response or failure arrives. statusList is cleared only on a
     * successful response, so the old items stay in the list during the request.
     */
    public void loadStatus(String cat) {
        linear_layout_load_popular_fragment.setVisibility(View.VISIBLE);
        linear_layout_page_error.setVisibility(View.GONE);

        swipe_refreshl_popular_fragment.setRefreshing(true);


        apiRest api = apiClient.getClient().create(apiRest.class);
        // Every caller (first load, a category, refresh, try again) starts from the first page,
        // with paging open again.
        page = 0;
        loading = true;
        // Cancels a pending load-more so that its page, requested for the old category or offset,
        // cannot be appended to the new list. Retrofit then reports the cancelled call through its
        // onFailure, which only hides the footer.
        if (loadMoreCall != null) {
            loadMoreCall.cancel();
        }
        Call<List<Status>> call = api.imageAll(page,cat,language);
        call.enqueue(new Callback<List<Status>>() {
            @Override
            public void onResponse(Call<List<Status>> call, Response<List<Status>> response) {
                apiClient.FormatData(getActivity(),response);
                if(response.isSuccessful()) {
                    // Cleared even when the body is empty, so an empty first page leaves an empty
                    // but visible grid, with page still 0.
                    statusList.clear();
                    if(response.body() != null && response.body().size() != 0) {

                        for (int i = 0; i < response.body().size(); i++) {
                            statusList.add(response.body().get(i));

                            // insert an ad placeholder after every lines_between_ads items
                            if(native_ads_enabled) {
                                // item is a field, not a local, so ad spacing carries across
                                // pages. With lines_between_ads at 8 and 20 items on a page, the
                                // counter ends at 4, and the next page's first placeholder follows
                                // its 4th item. Refresh and try again reset it to 0.
                                item = item + 1;
                                if(item.equals(lines_between_ads)){
                                    item=0;
                                    Status itemAds = new Status();
                                    itemAds.setViewType(6);
                                    statusList.add(itemAds);
                                }
                            }

                        }


                        // Page 0 is consumed, so the next load-more asks for page 1.
                        page = page + 1;
                        loaded = true;
                    }
                    statusAdapter.notifyDataSetChanged();

                    recycler_view_popular_fragment.setVisibility(View.VISIBLE);
                    linear_layout_load_popular_fragment.setVisibility(View.GONE);
                    linear_layout_page_error.setVisibility(View.GONE);



                }else{
                    // A non-2xx response swaps the grid for the error layout with its try-again
                    // button.
                    recycler_view_popular_fragment.setVisibility(View.GONE);
                    linear_layout_load_popular_fragment.setVisibility(View.GONE);
                    linear_layout_page_error.setVisibility(View.VISIBLE);
                }
                swipe_refreshl_popular_fragment.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<List<Status>> call, Throwable t) {

                recycler_view_popular_fragment.setVisibility(View.GONE);
                linear_layout_load_popular_fragment.setVisibility(View.GONE);
                linear_layout_page_error.setVisibility(View.VISIBLE);
                swipe_refreshl_popular_fragment.setRefreshing(false);

            }
        });

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Joins the options menu; onOptionsItemSelected returns false, so selections go on to
        // other handlers.
        this.setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        return false;
    }

    public View onCreateView(LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {



        view = inflater.inflate(R.layout.fragment_popularmitron, container, false);


        prefManager = new Vigo_PrefManager(getActivity().getApplicationContext());
        // Read before the loadStatus call at the end of this method, so every request uses the
        // stored language.
        language = prefManager.getString("LANGUAGE_DEFAULT");



        sad = view.findViewById(R.id.sad);
        funny = view.findViewById(R.id.funny);
        love = view.findViewById(R.id.love);
        talent = view.findViewById(R.id.talent);
        atitude = view.findViewById(R.id.atitude);
        friendship = view.findViewById(R.id.friendship);
        dialogus = view.findViewById(R.id.dialogus);
        status = view.findViewById(R.id.status);



        // Each category listener stores its value in cat before loading, so later load-more and
        // refresh requests stay in that category. The values are sent exactly as written, case
        // included. Unlike refresh and try again, these listeners do not reset item, so ad spacing
        // continues from the previous list.
        sad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cat="SAD";

                loadStatus(cat);
            }
        });

        funny.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cat="Funny";

                loadStatus(cat);
            }
        });

        love.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cat="Love\u2665";

                loadStatus(cat);
            }
        });

        talent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cat="Talent";

                loadStatus(cat);
            }
        });

        atitude.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cat="ATTITUDE";

                loadStatus(cat);
            }
        });

        friendship.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cat="FRIENDSHIP";

                loadStatus(cat);
            }
        });

        dialogus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cat="DIALOGUES";

                loadStatus(cat);
            }
        });

        status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cat="STATUS";

                loadStatus(cat);
            }
        });



        relative_layout_load_more = view.findViewById(R.id.relative_layout_load_more);
        button_try_again = view.findViewById(R.id.button_try_again);
        swipe_refreshl_popular_fragment = view.findViewById(R.id.swipe_refreshl_popular_fragment);
        linear_layout_page_error = view.findViewById(R.id.linear_layout_page_error);
        linear_layout_load_popular_fragment = view.findViewById(R.id.linear_layout_load_popular_fragment);
        recycler_view_popular_fragment = view.findViewById(R.id.recycler_view_popular_fragment);

        // Two vertical columns; findFirstVisibleItemPositions below reports one position per
        // column.
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);


        PeekAndPop.Builder peekBuilder=new PeekAndPop.Builder(getActivity());
        peekBuilder.peekLayout(R.layout.dialog_view);
        // Keeps the recycler from taking the touch stream while a peek is shown.
        peekBuilder.parentViewGroupToDisallowTouchEvents(recycler_view_popular_fragment);
        peekAndPop=peekBuilder.build();

        statusAdapter = new StatusAdapter(statusList,getActivity(),peekAndPop);
        statusAdapter.setFavorites(true);

        // Facebook native ads
        String nativeAdUnitId = getContext().getResources().getString(R.string.Fb_Native);

        // The wrapper places Facebook native ads around statusAdapter every 7 items, inside
        // ad_container of the outline layout. It reloads the ad each time a slot is bound.
        VigoFBNativeAdAdapter.Param param = new VigoFBNativeAdAdapter.Param();
        param.facebookPlacementId = nativeAdUnitId;
        param.adapter = statusAdapter;
        param.adItemInterval = 7;
        param.itemContainerLayoutRes = R.layout.item_facebook_native_ad_outline;
        param.itemContainerId = R.id.ad_container;
        param.forceReloadAdOnBind = true;

        VigoFBNativeAdAdapter vigoFBNativeAdAdapter = new VigoFBNativeAdAdapter(param);

        recycler_view_popular_fragment.setHasFixedSize(true);
        recycler_view_popular_fragment.setAdapter(vigoFBNativeAdAdapter);
        recycler_view_popular_fragment.setLayoutManager(staggeredGridLayoutManager);



        recycler_view_popular_fragment.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {



                // Only downward scrolls can trigger paging.
                if (dy > 0) {
                    // visibleItemCount counts attached child views, and totalItemCount counts the
                    // wrapper adapter's items. Example: 10 children with column 0's first visible
                    // item at position 30 give 40, so paging starts when the total is 40 or less.
                    visibleItemCount = staggeredGridLayoutManager.getChildCount();
                    totalItemCount = staggeredGridLayoutManager.getItemCount();


                    int[] firstVisibleItemPositions = new int[statusList.size()];
                    // Only the first column's position is used.
                    pastVisiblesItems = staggeredGridLayoutManager.findFirstVisibleItemPositions(firstVisibleItemPositions)[0];

                    // load the next page once the end of the list is reached
                    if (loading) {
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount)
                        {


                            // Cleared before the request, so further scroll events while it is
                            // pending cannot send the same page twice.
                            loading = false;

                            relative_layout_load_more.setVisibility(View.VISIBLE);
                            apiRest api = apiClient.getClient().create(apiRest.class);
                            // Stored in loadMoreCall so loadStatus can cancel it.
                            Call<List<Status>> call = loadMoreCall = api.imageAll(page,cat,language);
                            call.enqueue(new Callback<List<Status>>() {
                                @Override
                                public void onResponse(Call<List<Status>> call, Response<List<Status>> response) {
                                    if(response.isSuccessful()) {
                                        if(response.body() != null && response.body().size() != 0) {
                                            for (int i = 0; i < response.body().size(); i++) {

                                                statusList.add(response.body().get(i));

                                                if(native_ads_enabled) {
                                                    item = item + 1;
                                                    if(item.equals(lines_between_ads)){
                                                        item=0;
                                                        Status itemAds = new Status();
                                                        itemAds.setViewType(6);
                                                        statusList.add(itemAds);
                                                    }
                                                }

                                            }

                                            statusAdapter.notifyDataSetChanged();
                                            // page and loading advance only when the page has
                                            // items; otherwise loading stays false.
                                            page = page + 1;
                                            loading= true;
                                        }

                                    }
                                    // The footer is hidden for any response, successful or not.
                                    relative_layout_load_more.setVisibility(View.GONE);
                                }

                                @Override
                                public void onFailure(Call<List<Status>> call, Throwable t) {
                                    relative_layout_load_more.setVisibility(View.GONE);

                                }
                            });

                        }
                    }
                }
            }

        });




        swipe_refreshl_popular_fragment.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Also resets item, so the first placeholder comes after lines_between_ads items.
                // loadStatus resets page and loading itself.
                page = 0;

                loading = true;
                item = 0;
                loadStatus(cat);
            }
        });

        button_try_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same reset as pull-to-refresh, triggered from the error layout.
                page = 0;
                item = 0;
                loading = true;
                loadStatus(cat);
            }
        });




        // First load with the current cat, which is downloads on a new instance.
        loadStatus(cat);

        return view;
    }




    /**
     * Only records the first time the fragment is shown. It starts no request, because
     * onCreateView already loads.
     */
    public void setUserVisibleHint(boolean visible)
    {
        super.setUserVisibleHint(visible);
        if (visible && !loaded) {
            loaded = true;
        }
    }

}
