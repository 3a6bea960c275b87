package com.sollevia.mytf1vod;

/**
 * Ids of the variables declared in the app's binding layouts, as setVariable takes them. _all
 * stands for every variable at once.
 */
public class BR {
  public static final int _all = 0;

  public static final int item = 1;
}
