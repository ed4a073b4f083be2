/*
 * Drives the quiz screen under Robolectric against the test server, whose request log
 * Player.SERVER.log the tests read from a mark taken just before an action. Each test opens the
 * quiz through the game's "anwser" task action. It then taps answers through a chain of helpers:
 * question finds the shown question's row in the loaded page by its text, answer taps a row that
 * matches or misses the correct answer and returns the result dialog, and next taps a continue
 * button and waits for the question text to change. The checks cover the screen's texts, the
 * dialogs and the logged requests.
 */
package com.ls.rxproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ls.Player;
import com.ls.rxproject.activity.CashEverydayActivity;
import com.ls.rxproject.activity.LuckDrawActivity;
import com.ls.rxproject.activity.ShareActivity;
import com.ls.rxproject.common.ConstData;
import com.ls.rxproject.domain.AnwerModel;
import com.ls.rxproject.manager.RxModelManager;
import com.ls.rxproject.util.ConstUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The quiz (J17): questions from the server, answers paid, revived, streak red packets, hint, sound. */
public class QuizTest extends LoggedIn {

    /**
     * Supplies the running test method's name, which playTheGame writes as the Android ID.
     */
    @Rule
    public final TestName test = new TestName();

    /** Each test plays as a player of its own: the server serves a player each of the day's questions once. */
    @Override
    @Before
    public void playTheGame() {
        // Written before super.playTheGame so the login it starts already sees this test's ID.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, test.getMethodName());
        // The manager is a shared singleton, so a user model left by an earlier test is dropped
        // before the new login.
        RxModelManager.getInstance().userModel = null;
        super.playTheGame();
    }

    /**
     * Throws ClassCastException if the view with this id is not a TextView, and
     * NullPointerException if it is absent.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private Activity openQuiz() {
        ConstData.DOUBLICKINTERVAL = 0; // the test taps answers faster than the 1 s the screen allows
        // The game starts the quiz through its task action, and Player.open then launches the
        // intent that game started.
        ConstUtil.goActionTask(game, "anwser");
        Activity quiz = Player.open(started(game));
        // Drains posted work so the first question and its answer rows are bound before any test
        // reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return quiz;
    }

    /** The first call since the mark to the path (the game's own calls after its login may come between). */
    private static String call(int mark, String path) {
        // On no match it returns "no " plus the path rather than throwing, so a failing assertTrue
        // prints which request was missing.
        return Player.calls(mark).stream().filter(c -> c.startsWith(path)).findFirst().orElse("no " + path);
    }

    private static AnwerModel.RowsBean question(Activity quiz) {
        // Matches on the displayed text only, so when two rows share a question the first in the
        // page wins.
        for (AnwerModel.RowsBean row : RxModelManager.getInstance().anwserModel.getRows()) {
            if (row.getQuestion().equals(text(quiz, R.id.tv_question))) return row;
        }
        throw new AssertionError("no such question");
    }

    /** Taps a right or a wrong answer and gives the result dialog. */
    private static Dialog answer(Activity quiz, boolean right) {
        // The choice depends on right: with rows A, B, C and correct answer B, right=true taps B
        // and right=false taps A, the first row that differs. Only rows currently laid out as
        // RecyclerView children are considered.
        String correct = question(quiz).getCorrect_answer();
        RecyclerView answers = quiz.findViewById(R.id.rv_anwser);
        for (int i = 0; i < answers.getChildCount(); i++) {
            View row = answers.getChildAt(i);
            if (Player.texts(row).get(0).equals(correct) == right) {
                row.performClick();
                // The click's dialog is posted, so the looper must run before the dialog can be
                // checked as showing.
                shadowOf(Looper.getMainLooper()).idle();
                assertTrue(Player.dialog().isShowing());
                return Player.dialog();
            }
        }
        throw new AssertionError("no such answer");
    }

    /** Taps the dialog's button that goes on and waits for the next question (a page's end asks the server for more). */
    private static void next(Activity quiz, View button) {
        // If the next question has exactly the same text, the wait never ends and the test fails
        // on waitUntil.
        String before = text(quiz, R.id.tv_question);
        button.performClick();
        Player.waitUntil("the next question", () -> !before.equals(text(quiz, R.id.tv_question)));
    }

    @Test
    public void aRightAnswerIsPaidDoubleAfterAVideo() {
        // Requests logged before this point, including those of the login, are ignored by call.
        int mark = Player.SERVER.log.size();
        Activity quiz = openQuiz();
        String page = call(mark, "GET /question/list/");
        // The logged page entry must contain the displayed question, which ties the screen to what
        // the server served.
        assertTrue(page, page.contains(text(quiz, R.id.tv_question)));

        double balance = Double.parseDouble(text(quiz, R.id.tv_user_money));
        Dialog result = answer(quiz, true);
        double amount = Double.parseDouble(((TextView) result.findViewById(R.id.tv_answer_success_money)).getText().toString());
        String before = text(quiz, R.id.tv_question);
        mark = Player.SERVER.log.size();
        result.findViewById(R.id.ll_anwser_success_content).performClick();
        // calls(0) is the whole log, so this waits until the most recent request of all mentions
        // "anwser".
        Player.waitUntil("the credit", () -> Player.calls(0).size() > 0 && Player.calls(0).get(Player.calls(0).size() - 1).contains("anwser"));
        String credit = call(mark, "POST /moneytimeline/creatMoneyTimeLine");
        // The expected string comes from Java's double formatting: an amount of 0.05 gives "0.1".
        assertTrue(credit, credit.contains("\"type\":\"anwser\",\"money\":\"" + amount * 2 + "\""));
        assertFalse(result.isShowing());
        assertNotEquals(before, text(quiz, R.id.tv_question));
        // The streak counter shows one right answer in a row.
        assertEquals("1", text(quiz, R.id.tv_answer_company_num));
        // The 0.001 tolerance absorbs double rounding in the sum.
        assertEquals(balance + amount * 2, Double.parseDouble(text(quiz, R.id.tv_user_money)), 0.001);
    }

    @Test
    public void aWrongAnswerIsRevivedAfterAVideoKeepingTheStreakOrEndsIt() {
        Activity quiz = openQuiz();
        // A right answer first, so the streak is 1 before the wrong answers.
        answer(quiz, true).findViewById(R.id.ll_anwser_success_content).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", text(quiz, R.id.tv_answer_company_num));

        int mark = Player.SERVER.log.size();
        Dialog wrong = answer(quiz, false);
        // The texts of the whole dialog window are searched, not one view.
        assertTrue(Player.texts(wrong.getWindow().getDecorView()).contains("回答错误"));
        String before = text(quiz, R.id.tv_question);
        // The revive button closes the dialog and moves to a new question without resetting the
        // streak.
        wrong.findViewById(R.id.ll_anwser_fail_resurrection).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(wrong.isShowing());
        assertNotEquals(before, text(quiz, R.id.tv_question));
        assertEquals("1", text(quiz, R.id.tv_answer_company_num));

        TextView next = answer(quiz, false).findViewById(R.id.tv_next);
        // The next-question button only takes its final label after a while, so the test waits for
        // that label before tapping.
        Player.waitUntil("the next question button", () -> next.getText().toString().equals("开始下一题"));
        next.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Going on without reviving resets the streak to 0.
        assertEquals("0", text(quiz, R.id.tv_answer_company_num));
        // Neither wrong answer produced a money credit since the mark.
        assertFalse(Player.calls(mark).toString().contains("creatMoneyTimeLine"));
    }

    @Test
    public void every10RightGiveADrawCouponAndEvery20ARedPacketThatClosesOrPays() {
        Activity quiz = openQuiz();
        int mark = Player.SERVER.log.size();
        // Each answer goes through next, so a page's end makes the screen fetch more questions and
        // the loop waits for them.
        for (int i = 1; i <= 20; i++) {
            next(quiz, answer(quiz, true).findViewById(R.id.ll_anwser_success_content));
        }
        // After the 20th right answer the newest dialog is the streak packet, not the answer
        // result.
        Dialog packet = Player.dialog();
        assertEquals("连对红包", ((TextView) packet.findViewById(R.id.tv_redpackage_tips)).getText().toString());
        View close = packet.findViewById(R.id.ib_close_button);
        // The close button is not visible at first, so the test waits before tapping it.
        Player.waitUntil("the close button", () -> close.getVisibility() == View.VISIBLE);
        close.performClick();
        assertFalse(packet.isShowing());
        // Split on the word, the joined log gives 3 pieces exactly when it holds two coupon
        // requests: one at 10 and one at 20 right answers.
        Player.waitUntil("the coupons", () -> Player.calls(mark).toString().split("luckydrawcoupon").length == 3);
        // a wrong answer revived keeps the streak of 20 but brings no second packet for it
        answer(quiz, false).findViewById(R.id.ll_anwser_fail_resurrection).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the revive, the newest dialog is either closed or not a packet dialog.
        assertFalse(Player.dialog().isShowing() && Player.dialog().findViewById(R.id.tv_redpackage_tips) != null);

        // Twenty more right answers bring the streak to 40, which earns the second packet.
        for (int i = 1; i <= 20; i++) {
            next(quiz, answer(quiz, true).findViewById(R.id.ll_anwser_success_content));
        }
        Dialog second = Player.dialog();
        View secondClose = second.findViewById(R.id.ib_close_button);
        Player.waitUntil("the second packet's close button", () -> secondClose.getVisibility() == View.VISIBLE);
        // The shown amount is read before opening, because the credit must carry the same string.
        String amount = ((TextView) second.findViewById(R.id.tv_redpackage_money)).getText().toString();
        int paid = Player.SERVER.log.size();
        second.findViewById(R.id.iv_icon_open).performClick();
        // Waits for the redpackage credit that carries the shown amount among the requests made
        // after the tap.
        Player.waitUntil("the red packet", () -> Player.calls(paid).toString().contains("\"type\":\"redpackage\",\"money\":\"" + amount + "\""));
        assertFalse(second.isShowing());
    }

    @Test
    public void aPlayerWhoLeavesOpensTheQuizAgainOnAQuestionNotShownBefore() {
        Activity quiz = openQuiz();
        // Collects three questions: the first, the one after a right answer, and the one after a
        // wrong answer.
        Set<String> shown = new HashSet<>();
        shown.add(text(quiz, R.id.tv_question));
        next(quiz, answer(quiz, true).findViewById(R.id.ll_anwser_success_content));
        shown.add(text(quiz, R.id.tv_question));
        TextView wrong = answer(quiz, false).findViewById(R.id.tv_next);
        Player.waitUntil("the next question button", () -> wrong.getText().toString().equals("开始下一题"));
        next(quiz, wrong);
        shown.add(text(quiz, R.id.tv_question));
        // Finishing the activity is the player leaving.
        quiz.finish();

        Activity again = openQuiz();
        // The reopened quiz must start on a question that is none of the three already shown.
        assertFalse(shown.contains(text(again, R.id.tv_question)));
    }

    @Test
    public void onceTheDaysQuestionsAreUsedUpTheLastOneStaysUp() {
        // her other phone was served all but one of the day's questions, and she answered one of them wrong
        String token = RxModelManager.getInstance().userModel.getUser().getToken();
        // The loop runs with served at 0, 10, 20, 30 and 40 and asks for 10, 10, 10, 10 and 9
        // questions, 49 in all.
        for (int served = 0; served < 49; served += 10) OtherPlayer.call("GET", "question/list/1?limit=" + Math.min(10, 49 - served), token, null);
        // 48 answers credited out of the 49 served leaves one of them answered wrong, as the
        // comment above says.
        for (int i = 0; i < 48; i++) OtherPlayer.earn(token, "anwser", "0.01");
        Activity quiz = openQuiz();
        assertEquals(1, RxModelManager.getInstance().anwserModel.getRows().size()); // none of hers comes again

        TextView next = answer(quiz, false).findViewById(R.id.tv_next);
        Player.waitUntil("the next question button", () -> next.getText().toString().equals("开始下一题"));
        next.performClick();
        // Waits for the toast saying there are no more questions, the sign that the server's page
        // came back empty.
        Player.waitUntil("the empty page", () -> "暂无更多答题...".equals(ShadowToast.getTextOfLatestToast()));
        String last = text(quiz, R.id.tv_question);
        ((RecyclerView) quiz.findViewById(R.id.rv_anwser)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(last, text(quiz, R.id.tv_question));
        quiz.findViewById(R.id.ib_getanwser).performClick(); // the hint after its video, no crash either
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theHintShowsTheAnswerAfterAVideoAndTheSoundSwitchStopsTheQuestionAudio() {
        List<DataSource> played = new ArrayList<>();
        // Records each data source the shadow media player is given and reports every clip as 1000
        // ms long.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
        Activity quiz = openQuiz();
        // Opening the quiz plays the shown question's audio.
        assertTrue(played.contains(DataSource.toDataSource(question(quiz).getAnswer_audio())));

        quiz.findViewById(R.id.ib_getanwser).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog hint = Player.dialog();
        // The hint dialog's text is a fixed prefix followed by the correct answer.
        assertEquals("正确答案:" + question(quiz).getCorrect_answer(), ((TextView) hint.findViewById(R.id.tv_yes_anwser)).getText().toString());
        hint.findViewById(R.id.bt_invation_confirm).performClick();
        assertFalse(hint.isShowing());

        waitSeconds(5); // the app's last sound effect is 5 s ago
        // The first tap on the sound switch turns sound off, so the next question's audio must not
        // be played.
        quiz.findViewById(R.id.iv_soul).performClick();
        answer(quiz, true).findViewById(R.id.ll_anwser_success_content).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(played.contains(DataSource.toDataSource(question(quiz).getAnswer_audio())));
        // A second tap turns sound back on, and the question after it is played.
        quiz.findViewById(R.id.iv_soul).performClick();
        answer(quiz, true).findViewById(R.id.ll_anwser_success_content).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(played.contains(DataSource.toDataSource(question(quiz).getAnswer_audio())));
        // the two right answers came within 5 s: the success sound plays once
        String success = "http://media.example/richest_man/audio_effect/quiz_answer_success.mp3";
        assertEquals(1, Collections.frequency(played, DataSource.toDataSource(success)));
    }

    @Test
    public void theButtonsOpenShareDailyCashAndTheLuckyDraw() {
        Activity quiz = openQuiz();
        quiz.findViewById(R.id.ib_share).performClick();
        // The share screen is opened for real, and the two other buttons are only checked by the
        // class of the activity they start.
        Activity share = Player.open(started(quiz));
        assertTrue(share instanceof ShareActivity);
        quiz.findViewById(R.id.ib_answer_daycash).performClick();
        assertEquals(CashEverydayActivity.class.getName(), started(quiz).getComponent().getClassName());
        quiz.findViewById(R.id.ib_makemoney_pan).performClick();
        assertEquals(LuckDrawActivity.class.getName(), started(quiz).getComponent().getClassName());
    }
}
