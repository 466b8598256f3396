/*
 * Builds a test by drawing QUESTIONS_IN_TEST distinct questions at random from the session's
 * question bank and handing them to the held TestData.
 */
package com.qualevik.vtne.controller;

import com.qualevik.vtne.Constants;
import com.qualevik.vtne.model.QuestionData;
import com.qualevik.vtne.model.TestData;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class TestController {
    private TestData test = new TestData();
    /**
     * Read by TestFragment to decide whether the start-new-test panel is hidden.
     */
    public boolean isTestShow = true;

    public void createNewTest() {
        List<QuestionData> list = new ArrayList<>();
        List<Integer> usedIndexes = new ArrayList<>();
        List<QuestionData> localList = CurrentSession.getCI().questions;
        // With an empty bank nothing changes and the previous test is kept.
        if (localList.size() > 0) {
            for (int index = 0; index < localList.size(); index++) {
                usedIndexes.add(index);
            }
            Random random = new Random();
            for (int i = 0; i < Constants.QUESTIONS_IN_TEST; i++) {
                // Picking a position and then removing it from usedIndexes samples without
                // replacement, so no question repeats within one test.
                int index = random.nextInt(usedIndexes.size());
                list.add(localList.get(usedIndexes.get(index)));
                usedIndexes.remove(index);
            }
            test.setNewList(list);
        }
    }

    public TestData getTest() {
        return test;
    }

    public void setTest(TestData test) {
        this.test = test;
    }

}
