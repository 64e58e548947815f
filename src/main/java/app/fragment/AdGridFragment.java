/*
 * Shows a two-column staggered grid whose adapter reports each bound position back to this
 * fragment, and positions 1, 10, 19 and so on each start one native ad load. A loaded ad is
 * inserted into the shared items list at the index the callback gives, and the whole grid is then
 * redrawn. The items list, the set of used positions and the adapter are all created in
 * onCreateView, so bind reports and ad callbacks depend on the view having been built first.
 */
package app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.lorbelix.storydownloader.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.ads.callback.NativeAdIndexCallback;
import app.ads.loader.NativeAdFragmentLoader;
import app.story.adapter.ReelTrayAdapter;

public class AdGridFragment extends Fragment implements NativeAdIndexCallback, ReelTrayAdapter.PositionListener, StoryListFragment.RefreshListener {

    public Context context;
    public ProgressBar progressBar;
    /**
     * Holds entries and ads mixed together, and is the same instance handed to ReelTrayAdapter, so
     * inserting here changes what the adapter shows once it is notified.
     */
    public List<Object> items;
    public ReelTrayAdapter adapter;
    /**
     * Positions that have already started an ad load; because it is a set, rebinding a position
     * after scrolling back adds no second request.
     */
    public Set<Integer> shownAdPositions;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ad_grid, container, false);

        progressBar = view.findViewById(R.id.progress_bar);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAnimation(null);
        items = new ArrayList<>();
        shownAdPositions = new HashSet<>();

        adapter = new ReelTrayAdapter(items, context, this);
        recyclerView.setAdapter(adapter);

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
    }

    @Override
    public void onNativeAdAtIndex(UnifiedNativeAd ad, int indexToShowAt) {
        // Inserting shifts every later entry down by one; an index greater than items.size()
        // throws IndexOutOfBoundsException.
        items.add(indexToShowAt, ad);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPositionBound(int position) {
        // one native ad request per ninth position, each position only once
        if ((position - 1) % 9 == 0 && !shownAdPositions.contains(position)) {
            // Example: (position - 1) % 9 is 0 for positions 1, 10 and 19, while position 0 gives
            // -1 in Java and is skipped. The position is recorded before the load starts, so a
            // rebind while the request is pending does not start another.
            shownAdPositions.add(position);

            // Only the constructor is called and the object is not kept; this fragment, as the
            // callback, and the bound position are handed to it.
            new NativeAdFragmentLoader("AD_UNIT_ID_1", "AD_UNIT_ID_2", "AD_UNIT_ID_3", this, position);

        }

    }

}
