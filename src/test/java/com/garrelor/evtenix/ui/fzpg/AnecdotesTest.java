/*
 * Exercises the anecdote screens for principal, director, parent and teacher accounts against a
 * stub backend started by SignInTesting.launch. Each test opens a screen from a home tab with
 * openFromTab, reads the loaded rows as bean lists with rows, and follows taps into the next
 * screen with openRow or nextStarted. It then checks the names, counts and states the seeded data
 * should produce. Likes, comments and replies are checked on the same bean lists after waiting for
 * them to change. The gifts screen is started directly from a hand-built intent.
 */
package com.garrelor.evtenix.ui.fzpg;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.DirReportRspBean;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.EvStoryBean;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.MyGiftBean;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.ParentChatRspBean;
import com.garrelor.evtenix.stub.BackendServer;
import com.garrelor.evtenix.ui.czzj_V1_2.FootprintBrowseActivity;
import com.garrelor.evtenix.ui.czzj_new.content.SelectChildActivity;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.DirLookEvlauteActivity;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.DirectorEvaluteStoryActivity;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.DirectorEvaluteStoryActivity2;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.EvaluateStoryFromChildActivity;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.EvaluteStoryChatActivity;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.MyReciveGiftActivity;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.ParentEvaluteStoryActivity;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.ParentEvaluteStoryChatActivity;
import com.garrelor.evtenix.ui.home.HomeScreensTest;
import com.garrelor.evtenix.ui.login.SignInTesting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.garrelor.evtenix.ui.fzpg.EvalTabTesting.openRow;
import static com.garrelor.evtenix.ui.fzpg.EvalTabTesting.row;
import static com.garrelor.evtenix.ui.fzpg.EvalTabTesting.sendComment;
import static com.garrelor.evtenix.ui.fzpg.EvalTabTesting.tapRow;
import static com.garrelor.evtenix.ui.fzpg.FzpgTesting.openFromTab;
import static com.garrelor.evtenix.ui.fzpg.FzpgTesting.rows;
import static com.garrelor.evtenix.ui.login.SignInTesting.idleUntil;
import static com.garrelor.evtenix.ui.login.SignInTesting.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Anecdotes: how far classes and schools have written them, the family's likes and comments, the teacher's reply, gifts. */
@RunWith(RobolectricTestRunner.class)
public class AnecdotesTest {
    /**
     * Sign-in accounts the parent and teacher tests open their tabs as; the principal and director
     * tests pass theirs inline.
     */
    private static final String PARENT = "13800002001";
    private static final String TEACHER = "13800003001";
    /**
     * Set from launch() before each test and stopped after it.
     */
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = SignInTesting.launch();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The current term comes first (a class row lists its children for it); choosing another term shows who has anecdotes there. */
    @Test
    public void principalSeesEachClasssShareForTheChosenTerm() throws Exception {
        DirectorEvaluteStoryActivity2 screen = openFromTab("13800003002", R.id.plys_lin, DirectorEvaluteStoryActivity2.class);
        // The data list is kept and re-read later, after the term changes.
        List<DirReportRspBean> classes = rows(screen, R.id.recyclerview);
        assertEquals("2026下学期", ((TextView) screen.findViewById(R.id.term_name_tv)).getText().toString());
        // Name, number and student count are joined into one string so that a mismatch shows all
        // three values: number 0 and student count 3.
        assertEquals("大一班 0 3", classes.get(0).getClassname() + " " + classes.get(0).getNumber() + " " + classes.get(0).getStudentnum());
        // Adapter position 1 is tapped although the class is element 0 of the data list; the tap
        // lands on the row's left_lin area.
        tapRow((RecyclerView) screen.findViewById(R.id.recyclerview), 1, R.id.left_lin);
        Intent children = nextStarted();
        assertEquals(SelectChildActivity.class.getName(), children.getComponent().getClassName());
        // The term goes on as its number, 2, not as its name.
        assertEquals("2", children.getStringExtra("semesterconStr"));

        screen.findViewById(R.id.term_name_tv).performClick();
        AlertDialog terms = (AlertDialog) ShadowDialog.getLatestDialog();
        // The picker is found by type in the dialog's window; value 1 is set before confirming.
        find(terms.getWindow().getDecorView(), NumberPicker.class).setValue(1);
        terms.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The wait watches the list fetched earlier, so it ends only if the screen refills that
        // same list object.
        idleUntil(() -> "2".equals(classes.get(0).getNumber()));
        assertEquals("2", classes.get(0).getNumber());
    }

    /** A class row lists the class's children; a child's terms come with their pages, and a term opens them. */
    @Test
    public void principalOpensAChildsTermPages() throws Exception {
        DirLookEvlauteActivity child = principalsChild(1);
        assertEquals("王小明", child.getTitleView().getText().toString());
        List<EvStoryBean> terms = rows(child, R.id.recyclerview);
        RecyclerView list = (RecyclerView) child.findViewById(R.id.recyclerview);
        // The first term row is checked together with its page label text as shown, 2/7.
        assertEquals("2026上学期 2/7", terms.get(0).getYear() + terms.get(0).getSemestername() + " "
                + ((TextView) row(list, 0).findViewById(R.id.page_tv)).getText());
        // Opens the first term's pages; the browser's counter is then expected to read 1/2 once
        // loaded.
        FootprintBrowseActivity pages = openRow(list, 0, 0, FootprintBrowseActivity.class);
        TextView no = (TextView) pages.findViewById(R.id.footprint_browse_page_tv);
        idleUntil(() -> "1/2".equals(no.getText().toString()));
        assertEquals("1/2", no.getText().toString());
    }

    /** A child with no anecdotes has no terms, and no error is shown. */
    @Test
    public void childWithoutAnecdotesHasNoTerms() throws Exception {
        DirLookEvlauteActivity child = principalsChild(0);
        assertEquals("李小华", child.getTitleView().getText().toString());
        // Waits until the most recent dialog is no longer showing, so the empty count is read only
        // after that dialog has closed.
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, ((RecyclerView) child.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
        // Null means no toast was shown during the test, so any error message would fail here.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /** The principal's anecdotes, the class row, and the child at that row of the class's children (李小华, 王小明, 王小红). */
    private static DirLookEvlauteActivity principalsChild(int position) throws Exception {
        DirectorEvaluteStoryActivity2 screen = openFromTab("13800003002", R.id.plys_lin, DirectorEvaluteStoryActivity2.class);
        // Called only to wait for the class rows before one is tapped.
        rows(screen, R.id.recyclerview);
        // Position 1 is again the first class; its left_lin area opens the class's children.
        SelectChildActivity children = openRow((RecyclerView) screen.findViewById(R.id.recyclerview), 1, R.id.left_lin, SelectChildActivity.class);
        ListView list = (ListView) children.findViewById(R.id.select_child_list);
        // Three children are expected, so any position from 0 to 2 is a valid argument.
        idleUntil(() -> list.getAdapter().getCount() == 3);
        // Clicks the item with a row view from the adapter, passing the position as the id too.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        // Builds the child's screen from the intent the child list started, keeping its extras.
        return Robolectric.buildActivity(DirLookEvlauteActivity.class, nextStarted()).setup().get();
    }

    /** A director's schools come with their share of children who have an anecdote in the term. */
    @Test
    public void directorSeesEachSchoolsShare() throws Exception {
        DirectorEvaluteStoryActivity screen = openFromTab("13800003003", R.id.plys_lin, DirectorEvaluteStoryActivity.class);
        List<DirReportRspBean> schools = rows(screen, R.id.recyclerview);
        // School name, student count 3 and share 0, joined in one string.
        assertEquals("阳光幼儿园 3 0", schools.get(0).getSchoolname() + " " + schools.get(0).getStudentnum() + " " + schools.get(0).getBfb());
    }

    /** The family sees the term's anecdotes by the class teacher, takes its like back and comments. */
    @Test
    public void familyLikesAndCommentsTheTermsAnecdotes() throws Exception {
        ParentEvaluteStoryActivity books = openFromTab(PARENT, R.id.ev_story_lin, ParentEvaluteStoryActivity.class);
        rows(books, R.id.recyclerview);
        // Taps the chat icon in adapter position 1 of the books list.
        ParentEvaluteStoryChatActivity chat = openRow((RecyclerView) books.findViewById(R.id.recyclerview), 1, R.id.chat_iv, ParentEvaluteStoryChatActivity.class);
        List<ParentChatRspBean> rows = rows(chat, R.id.recyclerview);
        // Teacher name, pages 2, like count 1 and like flag 0, all before any tap.
        assertEquals("张老师 2 1 0", rows.get(0).getTeachname() + " " + rows.get(0).getZjpagesize() + " " + rows.get(0).getPraisenum() + " " + rows.get(0).getIspraise());

        RecyclerView list = (RecyclerView) chat.findViewById(R.id.recyclerview);
        // One tap on the like count takes the like back: the count falls from 1 to 0 while the
        // flag goes from 0 to 1, and the comment list keeps its single entry.
        tapRow(list, 1, R.id.zhan_num_tv);
        idleUntil(() -> rows.get(0).getPraisenum() == 0);
        assertEquals("1", rows.get(0).getIspraise());
        assertEquals(1, rows.get(0).getReviewlist().size());
        // The comment count opens the input, then sendComment submits the text.
        tapRow(list, 1, R.id.msg_num_tv);
        sendComment("孩子回家也讲了");
        // The new comment is appended at index 1, after the seeded one.
        idleUntil(() -> rows.get(0).getReviewlist().size() == 2);
        assertEquals("孩子回家也讲了", rows.get(0).getReviewlist().get(1).getContent());
    }

    /** The teacher opens a child's anecdotes from a family's reward and answers the family's comment there (seeded). */
    @Test
    public void teacherAnswersAFamilysComment() throws Exception {
        // The teacher's rewards list is reached from the more_tv entry.
        EvaluteStoryChatActivity rewards = openFromTab(TEACHER, R.id.more_tv, EvaluteStoryChatActivity.class);
        rows(rewards, R.id.recyclerview);
        // The yw_num_tv area of position 1 opens that child's anecdotes.
        EvaluateStoryFromChildActivity child = openRow((RecyclerView) rewards.findViewById(R.id.recyclerview), 1, R.id.yw_num_tv, EvaluateStoryFromChildActivity.class);
        List<EvStoryBean> terms = rows(child, R.id.recyclerview);
        assertEquals(1, terms.get(0).getPraisenum());

        // The feedback line is styled text; its first ClickableSpan is called directly with the
        // view, as a tap on that linked text would do, and this opens the reply input.
        TextView comments = (TextView) row((RecyclerView) child.findViewById(R.id.recyclerview), 0).findViewById(R.id.feedback_tv);
        ((Spanned) comments.getText()).getSpans(0, comments.length(), ClickableSpan.class)[0].onClick(comments);
        sendComment("谢谢您的反馈");
        // Two reviews means the reply was appended after the seeded comment; the new one names the
        // family member answered.
        idleUntil(() -> terms.get(0).getReviewlist().size() == 2);
        assertEquals("王爸爸", terms.get(0).getReviewlist().get(1).getRplusername());
        assertEquals("谢谢您的反馈", terms.get(0).getReviewlist().get(1).getContent());
    }

    /** The gifts a family gave on a child's anecdotes of a term (its entry on the child's anecdotes is hidden, so opened directly). */
    @Test
    public void giftsReceivedOnATermsAnecdotesAreListed() throws Exception {
        // Signs the teacher in first so that the directly started screen has a session.
        HomeScreensTest.signInToHome(TEACHER);
        // Every extra is supplied by hand: the child code as a string, year and term as ints, the
        // term's name, a mendou string and the child's name.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MyReciveGiftActivity.class)
                .putExtra("childId", "300001").putExtra("year", 2026).putExtra("term", 1).putExtra("termName", "上学期")
                .putExtra("mendou", "0").putExtra("childName", "王小明");
        MyReciveGiftActivity gifts = Robolectric.buildActivity(MyReciveGiftActivity.class, open).setup().get();
        List<MyGiftBean.GiftList> list = rows(gifts, R.id.recyclerview);
        assertEquals("送给老师一朵小红花", list.get(0).getContent());
        // The total label reads 1 for the single gift listed.
        assertEquals("礼物：1", ((TextView) gifts.findViewById(R.id.praise_num_tv)).getText().toString());
    }

    /**
     * Depth-first search in child order, checking the root first; it returns the first view of the
     * given type, or null if none matches. It is used to reach the NumberPicker inside the term
     * dialog's window.
     */
    private static <V extends View> V find(View root, Class<V> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
