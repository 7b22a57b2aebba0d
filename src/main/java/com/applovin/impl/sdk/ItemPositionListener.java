/*
 * Reports position changes, either per item or from a starting index.
 */
package com.applovin.impl.sdk;

interface ItemPositionListener<T> {
  void onPositionChanged(T item, int position);

  void onPositionChanged(int fromIndex);
}
