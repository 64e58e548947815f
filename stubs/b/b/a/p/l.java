// Stand-in for Glide's RequestManagerRetriever under its shrunk name; hands on to a served
// com.bumptech.glide.manager.RequestManagerRetriever whose factory makes AppRequestManager (the
// part the app's generated Glide module plays). a(Context), a(Activity) = get,
// a(Context, FragmentManager, Fragment, boolean) = supportFragmentGet.
package b.b.a.p;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.manager.RequestManagerRetriever;

import app.account.AppRequestManager;
import b.b.a.c_2;
import b.b.a.k;

public final class l {

    private final RequestManagerRetriever retriever;

    // The served retriever reads its GlideExperiments only on API 26 to 28 (first-frame waiter),
    // and no public call makes one, so none is passed.
    public l(c_2 glide) {
        retriever = new RequestManagerRetriever(
                (served, lifecycle, treeNode, context) ->
                        new AppRequestManager(glide, new h(lifecycle), new m(treeNode), context),
                null);
    }

    public k a(Context context) {
        return (k) retriever.get(context);
    }

    public k a(Activity activity) {
        return (k) retriever.get(activity);
    }

    // The served get(Fragment) is supportFragmentGet with the fragment's own context, child
    // manager and visibility, the arguments callers pass.
    public k a(Context context, FragmentManager fragmentManager, Fragment fragment,
            boolean isParentVisible) {
        return (k) retriever.get(fragment);
    }
}
