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
import androidx.fragment.app.FragmentManager;

import com.lorbelix.storydownloader.R;

import b.b.a.c_2;
import b.b.a.k;
import b.b.a.p.l;
import b.b.a.u.j;
import app.account.AppRequestManager;

/**
 * Shows the image named by the "media_url" argument.
 */
public class ImagePreviewFragment extends Fragment {

    public ImageView imageView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image_preview, container, false);

        imageView = view.findViewById(R.id.image_preview);
        ImageView thumbnail = view.findViewById(R.id.image_thumbnail);

        // Without arguments the view is returned with no image loaded.
        if (getArguments() != null) {
            String mediaUrl = getArguments().getString("media_url");
            l retriever = c_2.b(getContext());
            // Checked before a request manager is chosen. Loading must happen while the fragment
            // is attached.
            b.b.a.o.f.a(getContext(),
                    "You cannot start a load on a fragment before it is attached or after it is destroyed");
            k requestManager;
            // When j.b() holds, the request is tied to the application context and not to this
            // fragment's lifecycle.
            if (j.b()) {
                requestManager = retriever.a(getContext().getApplicationContext());
            } else {
                FragmentManager childFragmentManager = getChildFragmentManager();
                requestManager = retriever.a(getContext(), childFragmentManager, this, isVisible());
            }
            b.b.a.j request = ((AppRequestManager) requestManager).a(mediaUrl);
            // The resource is cast to Drawable, so the request must yield one. On arrival it fills
            // the thumbnail and hides imageView.
            b.b.a.s.h.f target = new b.b.a.s.h.f(thumbnail) {
                @Override
                public void a(@Nullable Object resource) {
                    thumbnail.setImageDrawable((Drawable) resource);
                    imageView.setVisibility(View.GONE);
                }
            };
            request.a(target, null, request, b.b.a.u.e.a);
        }

        return view;
    }

}
