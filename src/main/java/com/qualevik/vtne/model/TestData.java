/*
 * Tracks one quiz run: a list of questions, a cursor and a score. setNewList resets both and
 * stamps the start time; newQuestion then moves the cursor forward, and the getters read the
 * question under it, giving false, null or 0 when the cursor is off the list.
 */
package com.qualevik.vtne.model;

import java.util.ArrayList;
import java.util.List;

public class TestData
{
    public transient List<QuestionData> testQuestions = new ArrayList<>();
    public int score = 0;
    public int currentIndex = -1;
    private long testStartTime = 0;

    public QuestionData newQuestion()
    {
        // The cursor moves even past the end: with 3 questions the fourth call makes it 3 and
        // returns null.
        currentIndex++;
        if (currentIndex < testQuestions.size()) return testQuestions.get(currentIndex);
        else return null;
    }

    public void setNewList(List<QuestionData> testQuestions)
    {
        testStartTime = System.currentTimeMillis();
        // A null list keeps the old questions, but score and cursor are still reset, so the same
        // set runs again.
        if (testQuestions != null)
        {
            this.testQuestions.clear();
            this.testQuestions.addAll(testQuestions);
        }
        score = 0;
        currentIndex = -1;
    }

    public boolean checkAnswerCorrect(int n)
    {
        if (currentIndex < 0 || currentIndex >= testQuestions.size()) return false;
        return n == testQuestions.get(currentIndex).correctAnswer;
    }

    public void onRightAnswer()
    {
        score++;
    }

    public QuestionData getCurrentQuestion()
    {
        if (currentIndex > -1 && currentIndex < testQuestions.size())
        {
            return testQuestions.get(currentIndex);
        }
        return null;
    }

    public int getCorrectAnswer()
    {
        if (currentIndex > -1 && currentIndex < testQuestions.size())
        {
            return testQuestions.get(currentIndex).correctAnswer;
        }
        // This 0 looks the same as a real answer at index 0.
        return 0;
    }

    public long getTestStartTime()
    {
        return testStartTime;
    }

}
