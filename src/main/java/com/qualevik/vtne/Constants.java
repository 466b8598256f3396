/*
 * Compile-time settings shared by the app, including the score history cap that LocalData reads
 * and the interstitial ad unit id that HomeActivity reads.
 */
package com.qualevik.vtne;

public class Constants {
    public static final int MAX_TEST_HISTORY = 10;
    public static final int LOAD_ADD_INTEGER = 20;
    public static final int DELAY_IN_NEXT_QUESTION = 2000;
    public static final int QUESTIONS_IN_TEST = 30;
    public static final String INTERSTITIAL_ID ="ca-app-pub-0000000000000000/0000000000";
}
