/*
 * A callback that receives the data index of a clicked page.
 */
package com.cylavio.wenldbanner;

public interface OnItemClickListener2 {
    void onItemClick(int position);
}
