/*
 * Current and previous selection indices, both -1 until set.
 */
package com.applovin.impl.sdk;

class SelectionIndices {
  
  int selectedIndex = -1;
  int previousIndex = -1;
}
