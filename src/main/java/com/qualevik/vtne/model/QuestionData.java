package com.qualevik.vtne.model;

/**
 * One question with four answer variants, answer0 to answer3.
 */
public class QuestionData
{
    public String question = null;
    public String answer0 = null;//variants of answers
    public String answer1 = null;
    public String answer2 = null;
    public String answer3 = null;
    public int correctAnswer = 0;//index of the correct answer variant
}
