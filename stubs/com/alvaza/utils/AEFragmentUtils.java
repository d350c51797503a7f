// Stand-in for the AlvaZa editing engine SDK (com.alvaza): loads AE template fragments.
package com.alvaza.utils;

import com.alvaza.models.AEFragmentInfo;
import com.alvaza.models.internal.AEFragmentInternal;

public class AEFragmentUtils {
    public static AEFragmentInfo loadSync(String jsonPath) {
        return new AEFragmentInternal(jsonPath);
    }
}
