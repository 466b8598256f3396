/*
 * Holds the app-wide session singleton and loads the question bank from the bundled
 * question_list.json asset. The constructor starts an asynchronous read, so questions is empty at
 * first and is filled later by the completion handler. Callers such as the test screen must wait
 * for it to become non-empty. getCI creates the instance lazily on first use and returns the
 * inherited static instance cast to this type.
 */
package com.qualevik.vtne.controller;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualevik.vtne.AsyncTaskWithListener;
import com.qualevik.vtne.BaseCurrentSession;
import com.qualevik.vtne.LocalData;
import com.qualevik.vtne.MyApplication;
import com.qualevik.vtne.model.QuestionData;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class CurrentSession extends BaseCurrentSession<LocalData> {
    /**
     * Refilled in place with clear then addAll, so references already taken to this list see the
     * loaded questions.
     */
    public List<QuestionData> questions = new ArrayList<>();

    private CurrentSession() {
        super(new LocalData(), LocalData.class);
        readQuestions();
    }

    private void readQuestions() {
        AsyncTaskWithListener<String, List<QuestionData>> task = new AsyncTaskWithListener<String, List<QuestionData>>(new AsyncTaskWithListener.TaskCompleteHandler<List<QuestionData>>() {
            @Override
            public void onRequestComplete(List<QuestionData> object) {
                questions.clear();
                questions.addAll(object);
            }
        }) {
            @Override
            protected List<QuestionData> doInBackground(String... params) {
                StringBuffer stringBuffer = new StringBuffer();
                BufferedReader bufferedReader = null;
                try {
                    // If opening the asset fails, the reader stays null and the close in finally
                    // throws; the broad catch there absorbs it. The buffer is then empty and an
                    // empty list is returned.
                    bufferedReader = new BufferedReader(new InputStreamReader(MyApplication.getContext().getAssets().open("question_list.json")));
                    String line;
                    while ((line = bufferedReader.readLine()) != null) {
                        // Lines are joined without separators, which keeps JSON valid because line
                        // breaks are only whitespace between its tokens.
                        stringBuffer.append(line);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        bufferedReader.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // An empty read yields an empty list rather than null, so the completion handler's
                // addAll always gets a list.
                if (stringBuffer.length() > 0) {
                    return new Gson().fromJson(stringBuffer.toString(), new TypeToken<List<QuestionData>>() {
                    }.getType());
                }
                return new ArrayList<>();
            }
        };
        task.execute();
    }

    public static CurrentSession getCI() {
        if (instance == null) {
            initiateCurrentSession();
        }
        return (CurrentSession) instance;
    }

    private static void initiateCurrentSession() {
        instance = new CurrentSession();
    }
}
