/*
 * Lists followers as rows with a circular cover and the username as title. Tapping a row opens
 * that follower's album through AlbumClickListener, which uses this adapter's context. The list is
 * held by reference and counted directly, so changes to it need the usual RecyclerView notify call
 * to show.
 */
package app.story.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.story.model.Follower;

import com.bumptech.glide.request.RequestOptions;
import com.lorbelix.storydownloader.R;

import de.hdodenhof.circleimageview.CircleImageView;

import common.util.AppHelper;

import java.util.List;

public class AlbumAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * One row per follower, in list order.
     */
    public List<Follower> albums;

    public static class AlbumViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView coverView;
        public TextView titleView;

        public AlbumViewHolder(View itemView) {
            super(itemView);

            this.coverView = itemView.findViewById(R.id.civ_cover);
            this.titleView = itemView.findViewById(R.id.tv_title);
        }
    }

    public AlbumAdapter(List<Follower> albums, Context context) {
        this.context = context;
        this.albums = albums;
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AlbumViewHolder vh = (AlbumViewHolder) holder;
        final Follower album = albums.get(position);
        // The cover comes from the follower's profile picture, with the placeholder shown until it
        // loads.
        AppHelper.imageLoader(context).load(album.profilePicUrl)
                .apply(new RequestOptions().placeholder(R.drawable.iv_inflator_default))
                .into(vh.coverView);
        vh.titleView.setText(album.username);
        // A new listener is made on every bind and captures this row's follower, so a recycled
        // holder opens the follower it now shows.
        vh.itemView.setOnClickListener(new AlbumClickListener(this, album));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent supplies layout params, and false leaves attaching the view to RecyclerView.
        View v = LayoutInflater.from(context).inflate(R.layout.item_album, parent, false);
        return new AlbumViewHolder(v);
    }
}
