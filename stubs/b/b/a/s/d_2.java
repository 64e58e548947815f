// Stand-in for Glide's RequestListener under its shrunk name: a served
// com.bumptech.glide.request.RequestListener.
package b.b.a.s;

import com.bumptech.glide.request.RequestListener;

public interface d_2<R> extends RequestListener<R> {
}
