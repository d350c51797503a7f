package holder;

import android.content.Context;
import android.view.ViewGroup;

/** Makes the banner's page holders and fills them with the item of their page. */
public interface DimenUtils<T> {
    int getViewType(int position);

    ConvertCallback3 createHolder(Context context, ViewGroup parent, int position, int viewType);

    void bindHolder(Context context, ConvertCallback3 holder, int position, T item);
}
