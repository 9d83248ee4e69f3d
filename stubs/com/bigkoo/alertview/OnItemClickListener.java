// Replacement for com.bigkoo:alertview's OnItemClickListener (not served here).
package com.bigkoo.alertview;

public interface OnItemClickListener {
    /** position: the destructive buttons first, then the others, from 0. */
    void onItemClick(Object o, int position);
}
