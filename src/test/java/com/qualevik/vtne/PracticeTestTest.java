/*
 * Robolectric tests of the practice-test tab and the score-history chart, together with the test
 * and question models behind them. Setup clears the session singleton, opens the test page and
 * waits for the first question. The helpers find a question's correct answer by looking up its
 * text in the session's bank, and they click and then idle the main looper. The tests check
 * marking and scoring, a full thirty-question test, the confirm dialog for starting a new test,
 * the chart with and without scores, the ten-score history cap, the fallback on unreadable saved
 * data, and how TestData draws questions.
 */
package com.qualevik.vtne;

import static com.qualevik.vtne.HomeActivityTest.pageView;
import static com.qualevik.vtne.HomeActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarDataSet;
import com.qualevik.vtne.activity.HomeActivity;
import com.qualevik.vtne.controller.CurrentSession;
import com.qualevik.vtne.controller.TestController;
import com.qualevik.vtne.model.QuestionData;
import com.qualevik.vtne.model.TestData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PracticeTestTest {
    /**
     * The order must match the index in QuestionData.correctAnswer, 0 to 3, because answers are
     * clicked by that index.
     */
    static final int[] BUTTONS = {R.id.btn_ans_1, R.id.btn_ans_2, R.id.btn_ans_3, R.id.btn_ans_4};
    HomeActivity activity;
    ViewPager pager;
    View test;

    @Before
    public void launch() throws InterruptedException {
        BaseCurrentSession.instance = null;
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        pager = activity.findViewById(R.id.container);
        pager.setCurrentItem(1);
        test = pageView(pager, 1);
        // The first question arrives only after loading on another thread hands it back, so setup
        // waits for its text.
        waitFor(() -> text(R.id.question).length() > 0);
    }

    String text(int id) {
        return ((TextView) test.findViewById(id)).getText().toString();
    }

    int correctAnswer() {
        for (QuestionData q : CurrentSession.getCI().questions) {
            // Matching is by text, so if two bank entries share a question's text, the first
            // entry's answer is used.
            if (q.question.equals(text(R.id.question))) return q.correctAnswer;
        }
        throw new AssertionError("question not in the bank");
    }

    void assertTint(int color, int button) {
        assertEquals(new PorterDuffColorFilter(activity.getResources().getColor(color), PorterDuff.Mode.SRC_ATOP),
                test.findViewById(BUTTONS[button]).getBackground().getColorFilter());
    }

    void click(int id) {
        test.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rightAndWrongAnswersAreMarkedAndScored() {
        // The counter shows the number of the current question, starting at 1. Next stays disabled
        // until an answer is given.
        assertEquals("1", text(R.id.attempted_questions));
        assertFalse(test.findViewById(R.id.next).isEnabled());
        int right = correctAnswer();
        click(BUTTONS[right]);
        assertTint(R.color.green, right);
        assertEquals("1", text(R.id.score));
        assertTrue(test.findViewById(R.id.next).isEnabled());
        // Every answer button is disabled once one answer is given, so a question can be answered
        // only once.
        for (int id : BUTTONS) assertFalse(test.findViewById(id).isEnabled());

        click(R.id.next);
        assertEquals("2", text(R.id.attempted_questions));
        right = correctAnswer();
        // Adding one modulo 4 always gives a different button in the range 0 to 3; for example, a
        // right answer of 3 gives 0.
        int wrong = (right + 1) % 4;
        click(BUTTONS[wrong]);
        assertTint(R.color.red, wrong);
        // A wrong pick is tinted red and the right answer is shown green, while the score stays at
        // the single earlier point.
        assertTint(R.color.green, right);
        assertEquals("1", text(R.id.score));
    }

    @Test
    public void finishedTestIsScoredSavedChartedAndRestartedFromThePanel() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            assertEquals(String.valueOf(i + 1), text(R.id.attempted_questions));
            // Even rounds are answered right and odd rounds wrong, so 15 of the 30 questions
            // score. That is the 15 expected in the text, the list, the saved JSON and the chart.
            click(BUTTONS[i % 2 == 0 ? correctAnswer() : (correctAnswer() + 1) % 4]);
            click(R.id.next);
        }
        View panel = test.findViewById(R.id.lyt_start_new_test);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // The test's time is shown as h:m:s.
        assertTrue(text(R.id.last_test_score).matches(activity.getString(R.string.last_test_score, "15", "0:0:\\d+")));
        assertEquals(Arrays.asList(15), CurrentSession.getCI().getLocalData().scoreList);
        String saved = activity.getSharedPreferences("com.qualevik.vtne.prefFile", Context.MODE_PRIVATE)
                .getString("saved_data", "");
        // The saved preference holds only the score list, as JSON.
        assertEquals("{\"scoreList\":[15]}", saved);

        click(R.id.btn_new_test);
        // Starting a new test hides the panel and resets the counter to 1 and the score to 0.
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals("1", text(R.id.attempted_questions));
        assertEquals("0", text(R.id.score));

        // The chart tab draws the saved score; coming back, the running test is not covered.
        pager.setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        BarChart chart = pageView(pager, 3).findViewById(R.id.chart);
        BarDataSet bars = chart.getData().getDataSets().get(0);
        assertEquals(1, bars.getValues().size());
        assertEquals(15f, bars.getValues().get(0).getY(), 0);
        assertEquals("15", chart.getData().getValueFormatter().getFormattedValue(15f, null, 0, null));
        // The value 15 is labelled as a whole number, and the axis top is 30, the number of
        // questions in a test.
        assertEquals(30f, chart.getAxisLeft().getAxisMaximum(), 0);
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        // Returning to the test tab must not bring the finished-test panel back over the new test
        // that is now running.
        assertEquals(View.GONE, pageView(pager, 1).findViewById(R.id.lyt_start_new_test).getVisibility());

        // After a restart the history is still there.
        BaseCurrentSession.instance = null;
        assertEquals(Arrays.asList(15), CurrentSession.getCI().getLocalData().scoreList);
    }

    @Test
    public void newTestAsksFirstAndCancelKeepsTheTest() {
        click(BUTTONS[correctAnswer()]);
        click(R.id.next);
        String question = text(R.id.question);
        click(R.id.new_test);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Cancel must leave the second question, its counter and the score as they were.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2", text(R.id.attempted_questions));
        assertEquals("1", text(R.id.score));
        assertEquals(question, text(R.id.question));

        click(R.id.new_test);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", text(R.id.attempted_questions));
        assertEquals("0", text(R.id.score));
    }

    @Test
    public void chartHasNoDataWithoutScores() {
        pager.setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        BarChart chart = pageView(pager, 3).findViewById(R.id.chart);
        // With no saved scores the chart gets no data at all, rather than an empty data set.
        assertNull(chart.getData());
    }

    @Test
    public void historyKeepsTheLastTenAndFallsBackOnBadSavedData() {
        LocalData data = CurrentSession.getCI().getLocalData();
        // Eleven scores go into a history capped at ten, so the oldest score, 1, is dropped.
        for (int score = 1; score <= 11; score++) data.addScore(score);
        assertEquals(Arrays.asList(2, 3, 4, 5, 6, 7, 8, 9, 10, 11), data.scoreList);

        RuntimeEnvironment.getApplication().getSharedPreferences("com.qualevik.vtne.prefFile", Context.MODE_PRIVATE)
                .edit().putString("saved_data", "{scoreList:[1,").commit();
        BaseCurrentSession.instance = null;
        assertTrue(CurrentSession.getCI().getLocalData().scoreList.isEmpty());
    }

    @Test
    public void testsDrawThirtyDistinctQuestionsAndEndAfterTheLast() {
        TestController controller = new TestController();
        controller.createNewTest();
        TestData data = controller.getTest();
        // The set's size proves that the thirty drawn questions are distinct objects under equals.
        assertEquals(30, new HashSet<>(data.testQuestions).size());
        QuestionData first = data.newQuestion();
        assertTrue(data.checkAnswerCorrect(first.correctAnswer));
        assertFalse(data.checkAnswerCorrect((first.correctAnswer + 1) % 4));
        for (int i = 1; i < 30; i++) data.newQuestion();
        // After the thirtieth question, newQuestion returns null and the current question becomes
        // null too.
        assertNull(data.newQuestion());
        assertNull(data.getCurrentQuestion());

        QuestionData last = new QuestionData();
        last.correctAnswer = 3;
        TestData two = new TestData();
        two.setNewList(Arrays.asList(first, last));
        assertFalse(two.checkAnswerCorrect(1));
        two.newQuestion();
        two.newQuestion();
        // After two calls the current question is the second one, whose answer 3 is accepted.
        assertTrue(two.checkAnswerCorrect(3));
    }
}
