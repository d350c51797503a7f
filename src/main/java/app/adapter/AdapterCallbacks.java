package app.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.telrolin.frame.adapter.Section;

/**
 * Hooks an adapter delegates to. Most methods are keyed by data type, while getItemHolder takes a
 * position.
 */
public interface AdapterCallbacks {
    void attachRecyclerView(RecyclerView recyclerView);

    int getStickyHeaderPosition(int dataType);

    boolean isHeader(int dataType);

    Section getItem(int dataType);

    void bindHeaderView(View view, int dataType);

    View createHeaderView(ViewGroup parent, int viewType);

    Section getItemHolder(int position);

    int getSize();

    int getIndexInSection(int dataType);

    int getSectionViewType(int dataType);
}
