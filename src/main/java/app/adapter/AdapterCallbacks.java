package app.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.telrolin.frame.adapter.Section;

/**
 * Hooks an adapter delegates to. getItem and getSectionViewType take a view type; the others take
 * an adapter position.
 */
public interface AdapterCallbacks {
    void attachRecyclerView(RecyclerView recyclerView);

    int getStickyHeaderPosition(int adapterPosition);

    boolean isHeader(int adapterPosition);

    Section getItem(int viewType);

    void bindHeaderView(View view, int adapterPosition);

    View createHeaderView(ViewGroup parent, int adapterPosition);

    Section getItemHolder(int position);

    int getSize();

    int getIndexInSection(int adapterPosition);

    int getSectionViewType(int viewType);
}
