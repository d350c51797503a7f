package app.adapter;

import com.telrolin.frame.adapter.Section;

/**
 * Section events. All except onSectionChanged also say where in the section the change is.
 */
public interface ItemEventListener
{
    void onItemRangeInserted(Section section, int start, int itemCount);

    void onItemRangeRemoved(Section section, int start, int itemCount);

    void onPayload(Section section, int index, int adapterPos, Object item);

    void onSectionChanged(Section section);

    void onItemChanged(Section section, int index, int adapterPos);
}
