/*
 * Inflates a preview layout and, when arguments are present, loads the media_url image through
 * Glide into the thumbnail view. When the image arrives, the other image view is hidden. The
 * request manager is chosen by the current thread, so on the main thread the load follows this
 * fragment's lifecycle.
 */
package app.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.util.Preconditions;
import com.bumptech.glide.util.Util;
import com.lorbelix.storydownloader.R;

import app.account.AppRequestManager;

public class ImagePreviewFragment extends Fragment {

    /**
     * Hidden by the load target at the moment the thumbnail receives its image.
     */
    public ImageView imageView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image_preview, container, false);

        imageView = view.findViewById(R.id.image_preview);
        ImageView thumbnail = view.findViewById(R.id.image_thumbnail);

        if (getArguments() != null) {
            String mediaUrl = getArguments().getString("media_url");
            RequestManagerRetriever retriever = Glide.get(getContext()).getRequestManagerRetriever();
            // Throws NullPointerException with this message when the fragment currently has no
            // context.
            Preconditions.checkNotNull(getContext(),
                    "You cannot start a load on a fragment before it is attached or after it is destroyed");
            RequestManager requestManager;
            // Off the main thread the request is tied to the application context and not to this
            // fragment's lifecycle.
            if (Util.isOnBackgroundThread()) {
                requestManager = retriever.get(getContext().getApplicationContext());
            } else {
                requestManager = retriever.get(this);
            }
            // The cast requires the app's Glide setup to hand out AppRequestManager instances,
            // otherwise it throws ClassCastException; the raw builder delivers the resource to the
            // target as a plain Object.
            RequestBuilder request = ((AppRequestManager) requestManager).load(mediaUrl);
            // A custom target sets the drawable itself so that it can hide imageView at the same
            // moment; a resource that is not a Drawable fails the cast in setResource.
            ImageViewTarget target = new ImageViewTarget(thumbnail) {
                @Override
                protected void setResource(@Nullable Object resource) {
                    thumbnail.setImageDrawable((Drawable) resource);
                    imageView.setVisibility(View.GONE);
                }
            };
            request.into(target);
        }

        return view;
    }

}
