package app.adapter;

import com.telrolin.frame.adapter.Section;

/**
 * Section events. All except onSectionChanged also receive the data type and position.
 */
public interface ItemEventListener
{
    void onItemRangeInserted(Section section, int dataType, int position);

    void onItemRangeRemoved(Section section, int dataType, int position);

    void onPayload(Section section, int dataType, int position, Object item);

    void onSectionChanged(Section section);

    void onItemChanged(Section section, int dataType, int position);
}
