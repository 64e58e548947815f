/*
 * Grid scroll listener that calls onLoadMore once a downward scroll brings the list close to its
 * end. It then waits until the item count grows past previousTotal before calling again.
 */
package app.story.image;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    public int previousTotal = 0;
    public boolean loading = true;

    public GridLayoutManager layoutManager;

    public EndlessScrollListener(GridLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        int visibleItemCount = recyclerView.getChildCount() - 1;
        int totalItemCount = layoutManager.getItemCount() - 1;
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

        if (dy > 0) {
            if (loading) {
                if (totalItemCount > previousTotal) {
                    loading = false;
                    previousTotal = totalItemCount;
                }
            }
            // Example: 20 items (19 here) and 6 children (5 here) trigger once the first visible
            // position reaches 14.
            if (!loading && (totalItemCount - visibleItemCount) <= firstVisibleItem) {
                loading = true;
                onLoadMore();
            }
        }
    }

    // Called when the list is scrolled near its end
    public abstract void onLoadMore();
}
