/*
 * Shows saved media files as a grid of square thumbnails loaded straight from their paths. Paths
 * ending in ".mp4" get a video badge. Tapping a cell hands its path to LocalPreviewClickListener,
 * which starts a preview for a result through this adapter's context.
 */
package app.story.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorbelix.storydownloader.R;

import common.util.AppHelper;

import java.util.List;

public class LocalMediaAdapter extends RecyclerView.Adapter {

    /**
     * File paths, one cell each, in list order, passed directly to the image loader as the source.
     */
    public List<String> paths;
    public Context context;

    public static class LocalMediaViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnailView;
        public ImageView videoIcon;

        public LocalMediaViewHolder(@NonNull View itemView, LocalPreviewClickListener listener) {
            super(itemView);

            videoIcon = itemView.findViewById(R.id.iv_video);
            thumbnailView = itemView.findViewById(R.id.iv_thumb);
        }
    }

    public LocalMediaAdapter(List<String> paths, Context context) {
        this.context = context;
        this.paths = paths;
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        LocalMediaViewHolder vh = (LocalMediaViewHolder) holder;
        final String path = paths.get(vh.getAdapterPosition());
        AppHelper.imageLoader(context).load(path).into(vh.thumbnailView);

        // The test is a case-sensitive suffix match: "clip.mp4" shows the badge, while "clip.MP4"
        // or a ".mov" file does not. Both branches set visibility because holders are recycled.
        if (path.endsWith(".mp4"))
            vh.videoIcon.setVisibility(View.VISIBLE);
        else vh.videoIcon.setVisibility(View.GONE);
        vh.itemView.setOnClickListener(new LocalPreviewClickListener(this, path));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_local_preview,
                parent, false);
        LocalMediaViewHolder vh = new LocalMediaViewHolder(view, null);

        // The screen width in pixels is read from the default display's metrics each time a holder
        // is created.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetric = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetric);
        int screenWidth = outMetric.widthPixels;
        ViewGroup.LayoutParams thumbnailParams = vh.thumbnailView.getLayoutParams();
        // Each cell is a square a third of the width. For example, 1080 px gives 360 px; with a
        // width of 1081 the remainder is dropped, leaving 1 px unused across three cells.
        thumbnailParams.width = screenWidth / 3;
        thumbnailParams.height = screenWidth / 3;
        vh.thumbnailView.setLayoutParams(thumbnailParams);
        return vh;
    }
}
