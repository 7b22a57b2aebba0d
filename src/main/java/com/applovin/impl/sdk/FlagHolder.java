/*
 * Holds a text value and a boolean flag, which starts false.
 */
package com.applovin.impl.sdk;

class FlagHolder {
  
  String text = "";
  boolean flag;
}
