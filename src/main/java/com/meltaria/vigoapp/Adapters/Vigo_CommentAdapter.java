/*
 * Shows a list of comments, one item_comment row each. A row holds the author name, the creation
 * text as given, and the avatar loaded through Picasso. The content is decoded from Base64 into
 * UTF-8 text before it is shown. getItemCount reads the caller's list size at each call, so
 * changes to that list appear once the adapter is notified.
 */
package com.meltaria.vigoapp.Adapters;

import android.app.Application;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meltaria.vigoapp.R;
import com.meltaria.vigoapp.model.VigoComment;
import com.squareup.picasso.Picasso;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * One row a comment. The app sends a comment's content as Base64 of UTF-8, so it is decoded here.
 */
public class Vigo_CommentAdapter extends RecyclerView.Adapter {
    /**
     * The caller's list, not a copy; rows read from it at bind time.
     */
    public final ArrayList<VigoComment> commentList;
    public final Application application;

    public Vigo_CommentAdapter(ArrayList<VigoComment> commentList, Application application) {
        this.commentList = commentList;
        this.application = application;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommentHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CommentHolder commentHolder = (CommentHolder) holder;
        // Read at each bind, so a recycled holder takes the comment now at this position.
        VigoComment comment = commentList.get(position);
        commentHolder.text_view_item_comment_user.setText(comment.user);
        // Base64.DEFAULT accepts line breaks in the encoded text. Malformed Base64 makes
        // Base64.decode throw IllegalArgumentException, which escapes this bind. The decoded bytes
        // are read as UTF-8, so non-Latin text in the content comes out intact.
        commentHolder.text_view_item_comment_content.setText(new String(Base64.decode(comment.content, Base64.DEFAULT), StandardCharsets.UTF_8));
        commentHolder.text_view_item_comment_created.setText(comment.created);
        // Loads use the Application context passed to the constructor, not the parent view's
        // context.
        Picasso.with(application).load(comment.image).into(commentHolder.image_view_item_comment_user);
    }

    @Override
    public int getItemCount() {
        return commentList.size();
    }

    /**
     * Finds the four views once when the row is inflated, so each bind only sets their contents.
     */
    public static class CommentHolder extends RecyclerView.ViewHolder {
        public TextView text_view_item_comment_user, text_view_item_comment_content, text_view_item_comment_created;
        public ImageView image_view_item_comment_user;

        public CommentHolder(View view) {
            super(view);
            text_view_item_comment_user = view.findViewById(R.id.text_view_item_comment_user);
            text_view_item_comment_content = view.findViewById(R.id.text_view_item_comment_content);
            text_view_item_comment_created = view.findViewById(R.id.text_view_item_comment_created);
            image_view_item_comment_user = view.findViewById(R.id.image_view_item_comment_user);
        }
    }
}
