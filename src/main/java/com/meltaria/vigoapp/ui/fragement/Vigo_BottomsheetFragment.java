/*
 * Shows a bottom sheet where the user picks a sticker from a grid loaded from the server and posts
 * it to a post, paying with coins when the sticker has a price. onCreateView builds the grid,
 * queues the sticker-list request and getCoinsApi on one Volley queue, then wires the send button.
 * The send button routes by price: a free sticker goes through a confirmation dialog, and a paid
 * one either opens a coin package dialog when the balance is too low or calls sendSticker
 * directly. After a paid sticker is sent, addCoins posts the remaining balance and, on a matching
 * reply, getCoinsApi reloads it. The queue, the chosen sticker, the coin string and both ids are
 * shared fields, so onCreate and onCreateView must run before any of the request methods.
 */
package com.meltaria.vigoapp.ui.fragement;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.meltaria.vigoapp.Adapters.Vigo_StickerAdapter;
import com.meltaria.vigoapp.R;
import com.meltaria.vigoapp.api.apiClient;
import com.meltaria.vigoapp.model.Vigo_StickerModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * onCreate takes the post and user ids from the arguments that getInstance stores; with no
 * arguments both ids stay 0.
 */
public class Vigo_BottomsheetFragment extends BottomSheetDialogFragment {

    /**
     * Both argument keys hold strings, which onCreate parses into the int fields id and userId.
     */
    private static final String KEY_POST_ID = "KEY_POST_ID";
    private static final String KEY_USER_ID = "KEY_USER_ID";

    /**
     * Set in onAttach and used for every toast and dialog, including those shown from network
     * callbacks.
     */
    public Context mContext;

    /**
     * Post id parsed from the arguments and sent as "postid" when a sticker is posted.
     */
    public int id;

    /**
     * Endpoint for the sticker list, built on apiClient.BASE_URL like the other three endpoints.
     */
    public String url = apiClient.BASE_URL + "sticker.php";

    /**
     * The sticker last tapped in the grid; it is null until a tap, and the send button stops with
     * a toast while it is null.
     */
    public Vigo_StickerModel stickerModel;

    /**
     * Replaced by a new list on each sticker-list reply whose Status is "1".
     */
    public ArrayList<Vigo_StickerModel> dataModelArrayList;
    public RecyclerView rvStickers;

    public TextView mTextViewCoin;
    /**
     * Balance kept as the server's string and parsed at each comparison. It starts at "0", so
     * until GetCoins replies every paid sticker counts as unaffordable: price "5" against coins
     * "0" gives 5 > 0 and opens the package dialog.
     */
    public String coins = "0";

    /**
     * -1 when getInstance received a null or blank user id; the send button then only closes the
     * sheet.
     */
    public int userId;

    /**
     * The sheet's one request queue, for the sticker list, the coins and each send.
     */
    public RequestQueue queue;

    /**
     * Empty public constructor, which the framework needs to recreate the fragment; arguments
     * reach it only through setArguments.
     */
    public Vigo_BottomsheetFragment() {
    }

    /**
     * Stores both ids as strings under the two keys. A null or blank user id such as "  " is
     * replaced by "-1", so onCreate parses it to -1 rather than failing on blank text.
     */
    public static Vigo_BottomsheetFragment getInstance(String postId, String userId) {

        Vigo_BottomsheetFragment fragment = new Vigo_BottomsheetFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_POST_ID, postId);
        bundle.putString(KEY_USER_ID, userId == null || userId.trim().length() == 0 ? "-1" : userId);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The post id must be a decimal integer string, because Integer.parseInt throws for
            // anything else, null included.
            id = Integer.parseInt(getArguments().getString(KEY_POST_ID));
            String session_id = getArguments().getString(KEY_USER_ID) == null &&
                    getArguments().getString(KEY_USER_ID).trim().length() == 0 ? "-1" : getArguments().getString(KEY_USER_ID);
            userId = Integer.parseInt(session_id);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_bottomsheet, container, false);

        mTextViewCoin = v.findViewById(R.id.bottomsheet_textview_coin);
        rvStickers = v.findViewById(R.id.rvStickers);

        // Fixed size lets RecyclerView skip re-measuring itself when the adapter changes; the grid
        // has four columns.
        rvStickers.setHasFixedSize(true);
        rvStickers.setLayoutManager(new GridLayoutManager(getActivity(), 4));

        // The queue is created here, so sendSticker, getCoinsApi and addCoins, which all add to
        // it, only work once the view exists.
        queue = Volley.newRequestQueue(getActivity());
        // Sticker list request with no body parameters; the reply is expected as an object with a
        // "Status" string and a "Sticker" array.
        StringRequest sr = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            Log.d("strrrrr", ">>" + response);
                            JSONObject jsonObj = new JSONObject(response);
                            Log.d("strrrrr1", ">>" + response);
                            // optString returns "" when Status is missing, so such a reply leaves
                            // the grid without an adapter instead of throwing.
                            if (jsonObj.optString("Status").equals("1")) {
                                dataModelArrayList = new ArrayList<>();
                                // getJSONArray and getString throw when a key is missing, and the
                                // catch below then skips the adapter line, so one incomplete entry
                                // leaves the whole grid empty.
                                JSONArray stickers = jsonObj.getJSONArray("Sticker");
                                for (int i = 0; i < stickers.length(); i++) {
                                    JSONObject dataobj = stickers.getJSONObject(i);
                                    Vigo_StickerModel sticker = new Vigo_StickerModel();
                                    String id = dataobj.getString("id");
                                    sticker.title = dataobj.getString("title");
                                    sticker.image = dataobj.getString("image");
                                    sticker.price = dataobj.getString("price");

                                    dataModelArrayList.add(sticker);

                                }

                                // The adapter's callback only records the tapped sticker; nothing
                                // is sent until the send button is pressed.
                                rvStickers.setAdapter(new Vigo_StickerAdapter(getContext(), dataModelArrayList, new OnStickerClick() {
                                    @Override
                                    public void onStickerClick(Vigo_StickerModel sticker) {
                                        stickerModel = sticker;
                                    }
                                }));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.e("exception", e.toString());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });

        queue.add(sr);

        // Queued right after the sticker request on the same queue; which reply arrives first is
        // not fixed.
        getCoinsApi();

        v.findViewById(R.id.textview_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // -1 comes from getInstance when no user id was given, so without a user the sheet
                // just closes.
                if (userId == -1) {
                    dismiss();
                    return;
                }

                if (stickerModel == null) {
                    Toast.makeText(mContext, "Please select sticker", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Prices arrive as whole numbers in string form; a price of 0 takes the free path,
                // which asks for confirmation before sending.
                if (Integer.parseInt(stickerModel.price) == 0) {

                    final Dialog dialog = new Dialog(mContext);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_confirmationmitron);
                    // Not cancelable, so only the two buttons close it: cancel just closes, OK
                    // closes and then sends.
                    dialog.setCancelable(false);

                    final TextView textview_message = dialog.findViewById(R.id.textview_message);
                    Button button_ok = dialog.findViewById(R.id.button_ok);
                    Button button_cancel = dialog.findViewById(R.id.button_cancel);

                    button_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.cancel();
                        }
                    });
                    button_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            sendSticker();
                        }
                    });

                    dialog.show();

                } else {

                    // Compares price with the cached balance. With price 30 and coins "20", 30 >
                    // 20 opens the package dialog; with coins "50" the sticker is sent at once and
                    // the 20 left is stored after the send succeeds.
                    if (Integer.parseInt(stickerModel.price) > Integer.parseInt(coins)) {

                        // Not enough coins: offer the coin packages
                        final Dialog dialog = new Dialog(mContext);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.dialog_coin_purchase);
                        // Unlike the confirmation dialog, this one can be closed with back or an
                        // outside tap.
                        dialog.setCancelable(true);

                        final TextView textview_coin10 = dialog.findViewById(R.id.dialog_coin_text_view_coin10);
                        final TextView textview_coin20 = dialog.findViewById(R.id.dialog_coin_text_view_coin20);
                        final TextView textview_coin50 = dialog.findViewById(R.id.dialog_coin_text_view_coin50);
                        final TextView textview_coin80 = dialog.findViewById(R.id.dialog_coin_text_view_coin80);
                        final TextView textview_coin99 = dialog.findViewById(R.id.dialog_coin_text_view_coin99);
                        final TextView textview_coin299 = dialog.findViewById(R.id.dialog_coin_text_view_coin299);
                        final TextView textview_coin499 = dialog.findViewById(R.id.dialog_coin_text_view_coin499);

                        Button button_purchase = dialog.findViewById(R.id.dialog_coin_button_purchase);

                        ((TextView) dialog.findViewById(R.id.dialog_coin_text_view_coin)).setText(String.valueOf(coins));

                        // Each package row paints itself yellow and the other six white, so one
                        // row at a time looks selected; the choice exists only in those colours.
                        textview_coin10.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                textview_coin10.setBackgroundColor(Color.YELLOW);
                                textview_coin20.setBackgroundColor(Color.WHITE);
                                textview_coin50.setBackgroundColor(Color.WHITE);
                                textview_coin80.setBackgroundColor(Color.WHITE);
                                textview_coin99.setBackgroundColor(Color.WHITE);
                                textview_coin299.setBackgroundColor(Color.WHITE);
                                textview_coin499.setBackgroundColor(Color.WHITE);
                            }
                        });

                        textview_coin20.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                textview_coin10.setBackgroundColor(Color.WHITE);
                                textview_coin20.setBackgroundColor(Color.YELLOW);
                                textview_coin50.setBackgroundColor(Color.WHITE);
                                textview_coin80.setBackgroundColor(Color.WHITE);
                                textview_coin99.setBackgroundColor(Color.WHITE);
                                textview_coin299.setBackgroundColor(Color.WHITE);
                                textview_coin499.setBackgroundColor(Color.WHITE);
                            }
                        });

                        textview_coin50.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                textview_coin10.setBackgroundColor(Color.WHITE);
                                textview_coin20.setBackgroundColor(Color.WHITE);
                                textview_coin50.setBackgroundColor(Color.YELLOW);
                                textview_coin80.setBackgroundColor(Color.WHITE);
                                textview_coin99.setBackgroundColor(Color.WHITE);
                                textview_coin299.setBackgroundColor(Color.WHITE);
                                textview_coin499.setBackgroundColor(Color.WHITE);
                            }
                        });

                        textview_coin80.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                textview_coin10.setBackgroundColor(Color.WHITE);
                                textview_coin20.setBackgroundColor(Color.WHITE);
                                textview_coin50.setBackgroundColor(Color.WHITE);
                                textview_coin80.setBackgroundColor(Color.YELLOW);
                                textview_coin99.setBackgroundColor(Color.WHITE);
                                textview_coin299.setBackgroundColor(Color.WHITE);
                                textview_coin499.setBackgroundColor(Color.WHITE);
                            }
                        });

                        textview_coin99.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                textview_coin10.setBackgroundColor(Color.WHITE);
                                textview_coin20.setBackgroundColor(Color.WHITE);
                                textview_coin50.setBackgroundColor(Color.WHITE);
                                textview_coin80.setBackgroundColor(Color.WHITE);
                                textview_coin99.setBackgroundColor(Color.YELLOW);
                                textview_coin299.setBackgroundColor(Color.WHITE);
                                textview_coin499.setBackgroundColor(Color.WHITE);
                            }
                        });

                        textview_coin299.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                textview_coin10.setBackgroundColor(Color.WHITE);
                                textview_coin20.setBackgroundColor(Color.WHITE);
                                textview_coin50.setBackgroundColor(Color.WHITE);
                                textview_coin80.setBackgroundColor(Color.WHITE);
                                textview_coin99.setBackgroundColor(Color.WHITE);
                                textview_coin299.setBackgroundColor(Color.YELLOW);
                                textview_coin499.setBackgroundColor(Color.WHITE);
                            }
                        });

                        textview_coin499.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                textview_coin10.setBackgroundColor(Color.WHITE);
                                textview_coin20.setBackgroundColor(Color.WHITE);
                                textview_coin50.setBackgroundColor(Color.WHITE);
                                textview_coin80.setBackgroundColor(Color.WHITE);
                                textview_coin99.setBackgroundColor(Color.WHITE);
                                textview_coin299.setBackgroundColor(Color.WHITE);
                                textview_coin499.setBackgroundColor(Color.YELLOW);
                            }
                        });

                        button_purchase.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.cancel();
                            }
                        });

                        dialog.show();

                    } else {

                        sendSticker();
                    }

                }
            }
        });

        return v;
    }

    /**
     * Sends the chosen sticker to the post; a paid one also stores the coins left.
     */
    public void sendSticker() {
        StringRequest sr = new StringRequest(Request.Method.POST, apiClient.BASE_URL + "stickeradd.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObj = new JSONObject(response);
                            // Status is compared ignoring case; any other value, or a reply that
                            // fails to parse, shows the same error toast and leaves the sheet open
                            // for another try.
                            if (jsonObj.getString("Status").equalsIgnoreCase("1")) {
                                Toast.makeText(mContext, "Sticker sent", Toast.LENGTH_SHORT).show();
                                // The length check keeps an empty price away from parseInt, and
                                // free stickers skip the coin update. With coins "50" and price
                                // "30", addCoins receives 20.
                                if (stickerModel.price.length() > 0 && Integer.parseInt(stickerModel.price) > 0) {
                                    // Store the balance left after paying for the sticker
                                    addCoins(Integer.parseInt(coins) - Integer.parseInt(stickerModel.price));
                                }
                                // dismiss runs right after addCoins is queued, so the balance
                                // update finishes after the sheet has closed.
                                dismiss();
                            } else {
                                Toast.makeText(mContext, "Something went wrong", Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {
                            Toast.makeText(mContext, "Something went wrong", Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(mContext, "Something went wrong", Toast.LENGTH_SHORT).show();
                    }
                }) {
            // Volley calls getParams when it builds the request body, so userId, id and
            // stickerModel.image are read at send time, not when sendSticker was called.
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("userid", String.valueOf(userId));
                params.put("postid", String.valueOf(id));
                params.put("add_post", "comment");
                params.put("image", stickerModel.image);
                return params;
            }
        };

        queue.add(sr);
    }

    /**
     * Fetches the balance for userId into coins and the coin label. An empty "Coins" value becomes
     * "0", so later parseInt calls still get a number; a failed parse or a missing key leaves the
     * previous value in place.
     */
    public void getCoinsApi() {

        StringRequest sr = new StringRequest(Request.Method.POST, apiClient.BASE_URL + "GetCoins.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObj = new JSONObject(response);
                            coins = jsonObj.getString("Coins").isEmpty() ? "0" : jsonObj.getString("Coins");
                            // Label and field are set together, so what the sheet shows matches
                            // what the price checks use.
                            mTextViewCoin.setText(coins);
                        } catch (Exception e) {
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }) {
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("userid", String.valueOf(userId));
                return params;
            }
        };

        queue.add(sr);
    }

    /**
     * Posts the new total, not a difference: the caller passes balance minus price, such as 50 -
     * 30 = 20 sent as "coins".
     */
    void addCoins(final int remainingCoins) {

        StringRequest sr = new StringRequest(Request.Method.POST, apiClient.BASE_URL + "AddCoin.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObj = new JSONObject(response);

                            // The Message must match this text apart from case; only then is the
                            // balance reloaded through getCoinsApi, and otherwise coins keeps the
                            // value from before the purchase.
                            if (jsonObj.getString("Message").equalsIgnoreCase("Coins added successfully")) {
                                getCoinsApi();
                            }
                        } catch (Exception e) {

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }) {
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("userid", String.valueOf(userId));
                params.put("coins", String.valueOf(remainingCoins));
                return params;
            }
        };

        queue.add(sr);
    }

    /**
     * Callback that the adapter receives; this fragment's implementation stores the tapped sticker
     * in stickerModel for the send button to use.
     */
    public interface OnStickerClick {
        void onStickerClick(Vigo_StickerModel stickerModel);
    }
}
