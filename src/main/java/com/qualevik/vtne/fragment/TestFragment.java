/*
 * Runs a multiple-choice test screen on top of a TestController. A test is built in onCreate. If
 * the question bank is still loading, onResume polls it with a Timer and hands the rebuild to a
 * main-thread Handler. Each answer click colours the chosen and correct buttons, locks the answers
 * and unlocks Next. Next advances until the test runs out; the score is then saved through
 * CurrentSession and the start-new-test panel is shown, with ad calls on HomeActivity at the end
 * of a test and at one fixed question index.
 */
package com.qualevik.vtne.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualevik.vtne.Constants;
import com.qualevik.vtne.R;
import com.qualevik.vtne.activity.HomeActivity;
import com.qualevik.vtne.controller.CurrentSession;
import com.qualevik.vtne.controller.TestController;
import com.qualevik.vtne.model.QuestionData;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TestFragment extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    public TestFragment() {
        // Required empty public constructor
    }

    /**
     * Both strings are kept in the arguments so they survive fragment recreation and are read back
     * in onCreate.
     */
    public static TestFragment newInstance(String param1, String param2) {
        TestFragment fragment = new TestFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Created per fragment instance, so a recreated fragment starts with a fresh test and with
     * isTestShow back at true.
     */
    TestController controller = new TestController();
    private Timer loadTimer;
    /**
     * The no-argument Handler binds to the Looper of the thread constructing the fragment,
     * normally the main thread. That lets handleMessage touch views even though the message is
     * sent from the Timer thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Rebuilds the test now that the bank is loaded; the message's what value is not
            // examined.
            controller.createNewTest();
            controller.getTest().newQuestion();
            initViewWithData();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // If the bank has not finished loading, createNewTest leaves the test empty, and the
        // polling in onResume finishes the job.
        controller.createNewTest();
        controller.getTest().newQuestion();
    }

    View rootView;
    TextView question;
    TextView attemptedQuestion;
    TextView score;
    Button answer_one;
    Button answer_two;
    Button answer_three;
    Button answer_four;
    Button btnNewTest;
    TextView last_test_score;
    RelativeLayout lytStartNewTest;
    TextView next;
    TextView newTest;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_test, container, false);
        question = rootView.findViewById(R.id.question);
        attemptedQuestion = rootView.findViewById(R.id.attempted_questions);
        score = rootView.findViewById(R.id.score);
        answer_one = rootView.findViewById(R.id.btn_ans_1);
        answer_two = rootView.findViewById(R.id.btn_ans_2);
        answer_three = rootView.findViewById(R.id.btn_ans_3);
        answer_four = rootView.findViewById(R.id.btn_ans_4);
        btnNewTest = rootView.findViewById(R.id.btn_new_test);
        last_test_score = rootView.findViewById(R.id.last_test_score);
        lytStartNewTest = rootView.findViewById(R.id.lyt_start_new_test);
        next = rootView.findViewById(R.id.next);
        newTest = rootView.findViewById(R.id.new_test);
        next.setEnabled(false);
        // isTestShow is false only after a finished test, and then the panel offering a new test
        // stays visible.
        lytStartNewTest.setVisibility(controller.isTestShow ? View.GONE : View.VISIBLE);
        setLastScore();
        initView();
        initViewWithData();
        return rootView;
    }

    private void setLastScore() {
        List<Integer> scoreList = CurrentSession.getCI().getLocalData().scoreList;
        String score = "0";
        if (scoreList.size() != 0) {
            // The most recently appended score is shown; with none saved, the label shows 0.
            score = "" + scoreList.get(scoreList.size() - 1);
        }

        long timeDiff = (System.currentTimeMillis() - controller.getTest().getTestStartTime()) / 1000;
        // Elapsed seconds become h:m:s with no zero padding and with hours wrapped at 24. For
        // example, 3725 s gives 1:2:5.
        String diff = (timeDiff / 3600) % 24 + ":" + ((timeDiff / 60) % 60) + ":" + (timeDiff % 60);
        last_test_score.setText(getString(R.string.last_test_score, score, diff));
    }

    private void initView() {
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNextClick();
            }
        });

        newTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNewTestClick();
            }
        });

        answer_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index passed matches the answerN field shown on this button, 0 to 3, which
                // is the value checkAnswerCorrect and getCorrectAnswer work with.
                onAnswerButtonClick(0, answer_one);
            }
        });

        answer_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAnswerButtonClick(1, answer_two);
            }
        });

        answer_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAnswerButtonClick(2, answer_three);
            }
        });

        answer_four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAnswerButtonClick(3, answer_four);
            }
        });

        btnNewTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onStartNewTestClick();
            }
        });
    }

    /**
     * Unlike onNewTestClick, this path also resets isTestShow and hides the start panel.
     */
    private void onStartNewTestClick() {
        controller.isTestShow = true;
        controller.createNewTest();
        controller.getTest().newQuestion();
        initViewWithData();
        lytStartNewTest.setVisibility(View.GONE);
    }

    private void initViewWithData() {
        QuestionData questionLocal = controller.getTest().getCurrentQuestion();
        // With no current question, the texts keep their previous values, but the buttons are
        // still re-enabled below.
        if (questionLocal != null) {
            question.setText(questionLocal.question);
            answer_one.setText(questionLocal.answer0);
            answer_two.setText(questionLocal.answer1);
            answer_three.setText(questionLocal.answer2);
            answer_four.setText(questionLocal.answer3);
            // Resets any green or red tint left from the previous answer.
            answer_one.getBackground().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
            answer_four.getBackground().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
            answer_three.getBackground().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
            answer_two.getBackground().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
            // currentIndex is zero-based, so the first question shows as 1.
            attemptedQuestion.setText((controller.getTest().currentIndex + 1) + "");
            score.setText(controller.getTest().score + "");
        }
        changeButtonsState(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // An empty testQuestions means onCreate ran before the bank finished loading.
        if (controller.getTest().testQuestions.size() == 0) {
            // Wait until the question list has been loaded, then build a test
            final Timer timer = loadTimer = new Timer();
            // The first check runs after 400 ms and then every 10 ms until questions appear. The
            // task cancels its own timer once the message is sent, so the rebuild is posted once
            // per polling run.
            timer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    if (CurrentSession.getCI().questions.size() > 0) {
                        handler.sendEmptyMessage(1);
                        timer.cancel();
                        timer.purge();
                    }
                }
            }, 400, 10);
        }
        // Also runs at once, so a test built earlier is shown without waiting for the poll.
        initViewWithData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // onResume polls again if the bank is still not loaded.
        if (loadTimer != null) loadTimer.cancel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void onAnswerButtonClick(int answered, View v) {
        // A correct answer adds to the score. A wrong one tints the chosen button red and the
        // correct button green.
        if (controller.getTest().checkAnswerCorrect(answered)) {
            v.getBackground().setColorFilter(getResources().getColor(R.color.green), PorterDuff.Mode.SRC_ATOP);
            controller.getTest().onRightAnswer();
            score.setText(controller.getTest().score + "");
        } else {
            v.getBackground().setColorFilter(getResources().getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);
            // getCorrectAnswer values 0 to 2 map to the first three buttons; any other value
            // lights the fourth.
            switch (controller.getTest().getCorrectAnswer()) {
                case 0:
                    answer_one.getBackground().setColorFilter(getResources().getColor(R.color.green), PorterDuff.Mode.SRC_ATOP);
                    break;
                case 1:
                    answer_two.getBackground().setColorFilter(getResources().getColor(R.color.green), PorterDuff.Mode.SRC_ATOP);
                    break;
                case 2:
                    answer_three.getBackground().setColorFilter(getResources().getColor(R.color.green), PorterDuff.Mode.SRC_ATOP);
                    break;
                default:
                    answer_four.getBackground().setColorFilter(getResources().getColor(R.color.green), PorterDuff.Mode.SRC_ATOP);
                    break;
            }
        }
        // Answers are locked after one click, so a question can be scored only once, and Next
        // becomes the only way on.
        changeButtonsState(false);
    }

    private void changeButtonsState(boolean state) {
        // Next always takes the opposite state of the answer buttons: enabled and primary-coloured
        // once answered, and disabled and grey while a question is open.
        next.setEnabled(!state);
        if (!state) {
            next.setTextColor(getResources().getColor(R.color.colorPrimary));
        } else {
            next.setTextColor(getResources().getColor(R.color.grey));
        }
        answer_one.setEnabled(state);
        answer_two.setEnabled(state);
        answer_three.setEnabled(state);
        answer_four.setEnabled(state);
    }

    private void createTestCompleteDialog() {
        // The score is appended to the local data and persisted before setLastScore reads it back,
        // so the label shows this test's result.
        CurrentSession.getCI().getLocalData().addScore(controller.getTest().score);
        CurrentSession.getCI().saveDataLocally();
        setLastScore();
        initViewWithData();
        lytStartNewTest.setVisibility(View.VISIBLE);
    }

    private void onNewTestClick() {
        // Confirming rebuilds the test straight away; the current test's score is dropped, not
        // saved.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.create_new_test);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                controller.createNewTest();
                controller.getTest().newQuestion();
                initViewWithData();
            }
        });
        builder.setNegativeButton(R.string.cancle, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.create().show();
    }

    /**
     * Re-renders only the current question, score and counter through initViewWithData; the
     * last-score label is not updated here.
     */
    public void updateLastTestScore() {
        initViewWithData();
    }

    private void onNextClick() {
        // A null from newQuestion marks the end of the test. An ad is shown, the panel flag is
        // cleared and the score is saved.
        if (controller.getTest().newQuestion() == null) {
            ((HomeActivity) getActivity()).showAdd();
            controller.isTestShow = false;
            createTestCompleteDialog();
        } else {
            initViewWithData();
        }
        // Checked after advancing, so the ad load triggers when the test reaches index
        // LOAD_ADD_INTEGER.
        if (controller.getTest().currentIndex == Constants.LOAD_ADD_INTEGER) {
            ((HomeActivity) getActivity()).loadAdd();
        }
    }
}
