// Stand-in for the AlvaZa editing engine SDK (com.alvaza): the broadcast telling that a caption label changed.
package com.alvaza.models.internal;

import android.content.Intent;

public class LabelStatusUpdatedIntent extends Intent {
}
