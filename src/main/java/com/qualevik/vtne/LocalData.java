/*
 * Keeps the latest test scores, oldest first; adding a score beyond Constants.MAX_TEST_HISTORY
 * drops the oldest one.
 */
package com.qualevik.vtne;

import java.util.ArrayList;
import java.util.List;

public class LocalData {
    public List<Integer> scoreList = new ArrayList<>();

    public void addScore(int score) {
        if (scoreList.size() == Constants.MAX_TEST_HISTORY) {
            scoreList.remove(0);
        }
        scoreList.add(score);
    }
}
