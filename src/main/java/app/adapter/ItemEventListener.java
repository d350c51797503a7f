package app.adapter;

import com.telrolin.frame.adapter.Section;

/**
 * Section events. All except onRemove also receive the data type and position.
 */
public interface ItemEventListener
{
    void onFocus(Section section, int dataType, int position);

    void onRelease(Section section, int dataType, int position);

    void onPayload(Section section, int dataType, int position, Object item);

    void onRemove(Section section);

    void onHold(Section section, int dataType, int position);
}
