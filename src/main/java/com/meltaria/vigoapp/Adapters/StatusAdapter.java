/*
 * Binds a list of Status items into item_status rows. Each row gets its thumbnail through Picasso
 * and its title, and is registered with the shared PeekAndPop for a long-press preview. A tap
 * starts Vigo_PlayerActivity with every field of that status as an extra. The list is the caller's
 * own object, so a caller that changes it must notify the adapter before rows and counts follow.
 */
package com.meltaria.vigoapp.Adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meltaria.vigoapp.R;
import com.meltaria.vigoapp.model.Status;
import com.meltaria.vigoapp.ui.Activities.Vigo_PlayerActivity;
import com.peekandpop.shalskar.peekandpop.PeekAndPop;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Shows each status's thumbnail and title. A long press peeks it, a tap opens its player.
 */
public class StatusAdapter extends RecyclerView.Adapter {
    /**
     * Held by reference, not copied: FeedTest adds to this list and calls notifyDataSetChanged,
     * and getItemCount then reports the new size.
     */
    public final List<Status> statusList;
    public final Activity activity;
    /**
     * Each bound row is registered with this controller by its adapter position.
     */
    public final PeekAndPop peekAndPop;
    public boolean favorites;

    public StatusAdapter(List<Status> statusList, Activity activity, PeekAndPop peekAndPop) {
        this.statusList = statusList;
        this.activity = activity;
        this.peekAndPop = peekAndPop;
    }

    public void setFavorites(boolean favorites) {
        this.favorites = favorites;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes from the Status itself; onCreateViewHolder inflates item_status
        // whatever type is passed.
        return statusList.get(position).getViewType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StatusHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_status, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StatusHolder statusHolder = (StatusHolder) holder;
        Status status = statusList.get(position);
        // Picasso loads asynchronously into the holder's ImageView, so a recycled row shows the
        // new status's image once the load finishes.
        Picasso.with(activity).load(status.thumbnail).into(statusHolder.image_view_item_status_thumbnail);
        statusHolder.text_view_item_status_title.setText(status.title);
        // Registration happens at every bind because a recycled holder may now stand for another
        // position. FeedTest shows the peek view stays attached from the long press until
        // ACTION_UP.
        peekAndPop.addLongClickView(holder.itemView, position);
        // The lambda captures this bind's status and replaces the earlier listener, so a tap
        // always opens the item the row shows now.
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(activity, Vigo_PlayerActivity.class);
            // Vigo_PlayerActivity passes these extras unchanged to Vigo_PlayerFragment as its
            // arguments, so a key renamed here must be renamed where the fragment reads it.
            intent.putExtra("id", status.id);
            intent.putExtra("title", status.title);
            intent.putExtra("description", status.description);
            intent.putExtra("thumbnail", status.thumbnail);
            intent.putExtra("userid", status.userid);
            intent.putExtra("user", status.user);
            intent.putExtra("userimage", status.userimage);
            intent.putExtra("type", status.type);
            intent.putExtra("original", status.original);
            intent.putExtra("extension", status.extension);
            intent.putExtra("comment", status.comment);
            intent.putExtra("downloads", status.downloads);
            intent.putExtra("views", status.views);
            intent.putExtra("tags", status.tags);
            intent.putExtra("review", status.review);
            intent.putExtra("comments", status.comments);
            intent.putExtra("created", status.created);
            intent.putExtra("local", status.local);
            intent.putExtra("like", status.like);
            intent.putExtra("kind", status.kind);
            intent.putExtra("color", status.color);
            intent.putExtra("first", true);
            activity.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return statusList.size();
    }

    /**
     * Looks up the two views once when the row is created, so binds only set their contents.
     */
    public static class StatusHolder extends RecyclerView.ViewHolder {
        public ImageView image_view_item_status_thumbnail;
        public TextView text_view_item_status_title;

        public StatusHolder(View view) {
            super(view);
            image_view_item_status_thumbnail = view.findViewById(R.id.image_view_item_status_thumbnail);
            text_view_item_status_title = view.findViewById(R.id.text_view_item_status_title);
        }
    }
}
