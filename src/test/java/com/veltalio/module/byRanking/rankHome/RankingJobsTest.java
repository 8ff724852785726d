/*
 * Drives the home screen's ranking tab. Its list begins with header rows that hold a search box
 * and a department section row, followed by ranked doctor rows and a load-more footer. openRanking
 * fills the home and list fields that every helper uses, so each test calls it first. Searches,
 * pull to refresh and the department dialog change the query, and names() reads the resulting
 * order by visiting each adapter position.
 */
package com.veltalio.module.byRanking.rankHome;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.veltalio.AppTest;
import com.veltalio.R;
import com.veltalio.module.byArea.doctorShow.DoctorShowActivity;
import com.veltalio.module.home.HomeActivity;
import com.veltalio.widget.DepartmentDialog;
import com.veltalio.widget.RankingRollView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class RankingJobsTest extends AppTest {

    /** The six best-ranked seeded doctors, in order. */
    static final List<String> TOP = Arrays.asList("杨丽", "王建国", "刘芳", "陈明", "赵强", "黄磊");

    HomeActivity home;
    RecyclerView list;

    /** Home, past the splash and its notice, on the ranking tab with the first page shown. */
    void openRanking() {
        home = start(HomeActivity.class);
        // Three seconds take home past the splash, after which the notice is the latest dialog; it
        // is dismissed so that taps reach the screen.
        pass(3000);
        ShadowDialog.getLatestDialog().dismiss();
        click(home, R.id.tab_nearby);
        list = (RecyclerView) home.findViewById(R.id.recyclerView);
        waitUntil("ranked doctors", () -> texts(list).toString().contains("杨丽"));
    }

    /** The doctor names of the list, in order (scrolls through every row). */
    List<String> names() {
        List<String> out = new ArrayList<>();
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            // Each position is scrolled to and the looper idled so that its holder is laid out.
            // Rows without a title1 view, such as the section row and the footer, are skipped.
            // Splitting on spaces keeps the text before the first one, the name.
            list.scrollToPosition(p);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(p);
            TextView title = row == null ? null : (TextView) row.itemView.findViewById(R.id.title1);
            if (title != null) out.add(title.getText().toString().split(" ")[0]);
        }
        // Scrolling back to the top brings back the header rows that section() and search() look
        // up.
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        return out;
    }

    void waitNames(String... expected) {
        // names() is read again on every poll, so the wait ends only when the whole ordered list
        // matches; with no arguments it waits for a list with no doctors.
        waitUntil("doctors " + Arrays.toString(expected), () -> names().equals(Arrays.asList(expected)));
    }

    View section() {
        // Position 1 is the section row, and it has a holder only while laid out, which is why
        // names() returns to the top.
        return list.findViewHolderForAdapterPosition(1).itemView;
    }

    /** Taps 内科 or 外科 on the section row; returns the department dialog. */
    Dialog openDepartments(int layoutId) {
        pass(1000);
        click(section(), layoutId);
        return ShadowDialog.getLatestDialog();
    }

    void search(String text) {
        ((EditText) list.findViewById(R.id.searchEdit)).setText(text);
        click(list, R.id.searchButton);
    }

    /** Pull to refresh: the layout's refresh listener, which a pull gesture ends in (the spinner animation that
     *  leads there does not run without drawing). */
    void pull() {
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) home.findViewById(R.id.swipeLayout);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
    }

    @Test
    @Config(qualifiers = "h1500dp")
    public void ranksSearchesFiltersAndOpensDoctor() {
        openRanking();
        assertEquals(TOP, names().subList(0, 6));

        search("广州市第一人民医院");
        // The hospital query narrows the ranking to that hospital's two doctors, and clearing the
        // box and pulling brings back the full first page.
        waitNames("王建国", "刘芳");
        ((EditText) list.findViewById(R.id.searchEdit)).setText("");
        pull();
        waitUntil("the first page again", () -> names().size() > 6 && names().subList(0, 6).equals(TOP));

        Dialog dialog = openDepartments(R.id.surgicalLayout);
        assertEquals(Arrays.asList("普外科", "骨科", "神经外科", "泌尿外科"),
                Arrays.asList(wheels(dialog.getWindow().getDecorView()).get(0).getDisplayedValues()));
        // Turning the surgical wheel to index 1 and confirming closes the dialog, filters the list
        // to that department and writes its name in the section row.
        turn(wheels(dialog.getWindow().getDecorView()).get(0), 1);
        click(dialog.getWindow().getDecorView(), R.id.sureButton);
        assertFalse(dialog.isShowing());
        waitNames("杨丽");
        assertEquals("骨科", ((TextView) section().findViewById(R.id.departmentTextView)).getText().toString());

        dialog = openDepartments(R.id.medicineLayout);
        assertEquals("心血管内科", wheels(dialog.getWindow().getDecorView()).get(0).getDisplayedValues()[0]);
        // Cancelling the medicine dialog closes it and leaves the filter unchanged.
        click(dialog.getWindow().getDecorView(), R.id.cancelButton);
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("杨丽"), names());

        // Position 2 is the first doctor row after the two header rows.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        DoctorShowActivity show = next(home, DoctorShowActivity.class);
        assertEquals("杨丽", text(show, R.id.docText1));
    }

    @Test
    public void pagingEndsAndTheFilterKeepsToTheDepartmentAndQuery() {
        openRanking();
        // A tap on the section row itself holds no doctor: nothing happens.
        section().performClick();

        // The first page (20 doctors) fills the screen; the second holds the other 7 and ends paging.
        waitUntil("paging end", () -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return texts(list).contains("没有更多了");
        });
        List<String> all = names();
        // 27 = 20 on the first page plus 7 on the second, so the last ranked doctor is at index
        // 26.
        assertEquals(27, all.size());
        assertEquals(TOP, all.subList(0, 6));
        assertEquals("金医生", all.get(26));

        Dialog dialog = openDepartments(R.id.surgicalLayout);
        // Index 2 of the surgical wheel picks the third department.
        turn(wheels(dialog.getWindow().getDecorView()).get(0), 2);
        click(dialog.getWindow().getDecorView(), R.id.sureButton);
        waitNames("黄磊");
        // The search keeps the department: 广州市第一人民医院 has 王建国 (内科) and 刘芳 (普外科), none in 神经外科.
        search("广州市第一人民医院");
        waitNames();

        // A new dialog confirmed without turning applies its first row, with the query kept.
        dialog = openDepartments(R.id.surgicalLayout);
        // Without a turn, confirming picks the first surgical department; with the hospital query
        // still set, only that hospital's doctor in it remains.
        click(dialog.getWindow().getDecorView(), R.id.sureButton);
        waitNames("刘芳");
        assertEquals("普外科", ((TextView) section().findViewById(R.id.departmentTextView)).getText().toString());
    }

    @Test
    public void failedLoadMoreIsAskedForAgain() {
        openRanking();
        // After the one failed load-more, the list must still reach all 27 doctors.
        loadMoreFailsOnce(list);
        waitUntil("the second page after the failure", () -> names().size() == 27);
    }

    @Test
    public void departmentConfirmedWithoutTurningGivesTheFirstName() {
        // The one-element array lets the anonymous callback store the picked name, since an inner
        // class can capture only effectively final variables.
        String[] picked = new String[1];
        DepartmentDialog dialog = new DepartmentDialog(start(HomeActivity.class));
        dialog.setData(Arrays.asList("普外科", "神经外科"), new RankingRollView.Dialogcallback() {
            public void dialogdo(int opt1, int opt2) {}
            public void diaSureButton(String name) { picked[0] = name; }
            public void diaCancelButton() {}
        });
        dialog.show();
        // With no turn, the wheel stays on its first value, and confirming hands that name to
        // diaSureButton.
        click(dialog.getWindow().getDecorView(), R.id.sureButton);
        assertEquals("普外科", picked[0]);
    }
}
