/*
 * Drives the by-area screens end to end under Robolectric. The home wheel and search box lead to
 * hospital lists, a hospital leads to its department tabs, a department to its doctors, and a
 * doctor to the detail screen. Each step is started from the intent the previous screen started.
 * Small helpers find a screen's recyclerView, tap a row once it is laid out, scroll to the
 * load-more footer and wait for replies that arrive later. List sizes are checked against seeded
 * data in pages of 20 rows, and the adapter holds one extra item for the footer, so a full page
 * reads as 21.
 */
package com.veltalio.module.byArea;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.veltalio.AppTest;
import com.veltalio.R;
import com.veltalio.module.byArea.category.CategoryActivity;
import com.veltalio.module.byArea.category.model.DoctorFindModel;
import com.veltalio.module.byArea.category.view.CategoryMedicineFragment;
import com.veltalio.module.byArea.category.view.CategoryMedicineFragment2;
import com.veltalio.module.byArea.doctor.DoctorListActivity;
import com.veltalio.module.byArea.doctor.DoctorListSearchActivity;
import com.veltalio.module.byArea.doctorShow.DoctorShowActivity;
import com.veltalio.module.byArea.listShow.ListShowActivity;
import com.veltalio.module.home.HomeActivity;
import com.veltalio.module.search.SearchDoctorOfficeToListAcivity;
import com.veltalio.module.search.SearchHospitalNameActivity;
import com.veltalio.module.search.SearchHospitalOfficeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AreaJobsTest extends AppTest {

    /**
     * Every list screen here uses the same recyclerView id, so one lookup serves both activity
     * windows and fragment views.
     */
    private static RecyclerView list(View root) {
        return (RecyclerView) root.findViewById(R.id.recyclerView);
    }

    /**
     * Searches the whole window, which contains the activity's content view.
     */
    private static RecyclerView list(Activity activity) {
        return list(activity.getWindow().getDecorView());
    }

    /** Waits until the list shows the given text. */
    private static void shows(RecyclerView list, String text) {
        waitUntil(text, () -> texts(list).contains(text));
    }

    private static void clickRow(RecyclerView list, int position) {
        // Scrolling first and letting pending work run gives the row a view holder;
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, and the
        // click would then fail. The second pass lets the click's handlers, such as starting the
        // next screen, run before the caller looks for it.
        list.scrollToPosition(position);
        pass(0);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        pass(0);
    }

    /** Scrolls to the last row (the load-more footer, if any). */
    private static void scrollToEnd(RecyclerView list) {
        // The footer is the last adapter item, so bringing it on screen is what asks for the next
        // page.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        pass(0);
    }

    /** Loads the next page with the server down (the failure is shown), then scrolls back up and down again. */
    /** Page 1 of 20 rows; a load-more while the server is down fails, the next one brings page 2 up to the total. */
    private static void failedPageComesOnRetry(RecyclerView rows, int total) {
        // Waiting for 20 + 1 items makes sure page 1 and its footer are in before the failing
        // load-more starts. The final count is the total rows plus the footer, so a total of 23
        // ends at 24 items.
        waitUntil("page 1", () -> rows.getAdapter().getItemCount() == 20 + 1);
        loadMoreFailsOnce(rows);
        waitUntil("page 2 after the failure", () -> rows.getAdapter().getItemCount() == total + 1);
    }

    /** Waits for the screen the reply of a request starts, and starts it. */
    private static <T extends Activity> T routed(Activity from, Class<T> type) {
        // The next screen is started only when the request's reply comes back, so this polls with
        // peek, which leaves the intent in the queue for next() to take.
        waitUntil(type.getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from, type);
    }

    private static RecyclerView tab(CategoryActivity category, Class<?> type) {
        // Matches the exact fragment class rather than using instanceof, so the two medicine
        // fragments are told apart; if nothing matches, an AssertionError names the missing tab.
        for (Fragment f : category.getSupportFragmentManager().getFragments()) {
            if (f.getClass() == type) {
                return list(f.getView());
            }
        }
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    @Test
    public void findsDoctorByArea() {
        HomeActivity home = home().get();
        // 确定 before the wheel was moved: the first city (广州市)
        click(home, R.id.sureButton);
        ListShowActivity hospitals = next(home, ListShowActivity.class);
        RecyclerView rows = list(hospitals);
        shows(rows, "广州市第一人民医院");
        // The absence of a hospital from another city shows that the list is filtered by the
        // chosen area.
        assertFalse(texts(rows).contains("深圳市人民医院"));

        clickRow(rows, 0);
        CategoryActivity category = next(hospitals, CategoryActivity.class);
        RecyclerView medicine = tab(category, CategoryMedicineFragment.class);
        shows(medicine, "心血管内科");
        shows(tab(category, CategoryMedicineFragment2.class), "普外科");
        assertFalse(texts(medicine).contains("普外科"));

        clickRow(medicine, 0);
        DoctorListActivity doctors = next(category, DoctorListActivity.class);
        RecyclerView doctorRows = list(doctors);
        shows(doctorRows, "广州市第一人民医院");
        View row = doctorRows.findViewHolderForAdapterPosition(0).itemView;
        List<String> shown = texts(row);
        // containsAll ignores order, so the three counters are only checked as present, not by
        // which field holds each; the first text must begin with the doctor's name followed by a
        // space.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("心血管内科", "诊费标准: 48.00元/分钟", "12", "3", "1")));
        assertTrue(shown.toString(), shown.get(0).startsWith("王建国 "));
        // The cover view stays invisible for an online doctor; the search test expects it to be
        // visible for an offline one.
        assertEquals(View.INVISIBLE, row.findViewById(R.id.rCoverView).getVisibility());
        assertEquals(1, doctorRows.getAdapter().getItemCount());

        clickRow(doctorRows, 0);
        DoctorShowActivity doctor = next(doctors, DoctorShowActivity.class);
        assertEquals("王建国", text(doctor, R.id.docText1));
        assertEquals("当前在线", text(doctor, R.id.docText2));
        assertEquals("广州市第一人民医院", text(doctor, R.id.content1));
        // The detail screen writes the fee with a full-width colon, while the list row uses an
        // ASCII one, and each assertion matches its own screen's format.
        assertEquals("诊费标准：48.00元/分钟", text(doctor, R.id.content5));

        // another province and city on the wheels
        NumberPicker provinces = wheels(home.findViewById(R.id.rollView)).get(0);
        // turn(provinces, 2) picks the third province, and the city wheel is read as the second
        // child of the same parent, since the two wheels sit side by side.
        assertEquals(Arrays.asList("广东省", "浙江省", "四川省"), Arrays.asList(provinces.getDisplayedValues()));
        turn(provinces, 2);
        NumberPicker cities = (NumberPicker) ((ViewGroup) provinces.getParent()).getChildAt(1);
        // The city wheel's values are refreshed from the chosen province, and its two entries show
        // that the change reached it.
        assertEquals(Arrays.asList("成都市", "绵阳市"), Arrays.asList(cities.getDisplayedValues()));
        turn(cities, 1);
        click(home, R.id.sureButton);
        // getNextStartedActivity consumes the intent, so the list screen is started by hand from
        // that intent after its area id has been checked.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals("302", intent.getStringExtra("key_area_id"));
        shows(list(start(ListShowActivity.class, intent)), "绵阳市中心医院");
    }

    @Test
    public void searchOpensHospitalsOrDoctors() {
        HomeActivity home = home().get();
        // A name fragment that matches one hospital routes the search to the hospital-name result
        // screen once the reply arrives.
        type(home, R.id.searchEdit, "广州市第一");
        click(home, R.id.searchButton);
        SearchHospitalNameActivity found = routed(home, SearchHospitalNameActivity.class);
        RecyclerView rows = list(found);
        shows(rows, "广州市第一人民医院");
        assertEquals(1, rows.getAdapter().getItemCount());
        clickRow(rows, 0);
        // Tapping the single hospital row passes that hospital's id under key_hospital_id.
        assertEquals("1", shadowOf(found).getNextStartedActivity().getStringExtra("key_hospital_id"));

        // Searching a doctor's name in the same box on the result screen routes to the
        // doctor-search list instead.
        type(found, R.id.searchEdit, "刘芳");
        click(found, R.id.searchButton);
        DoctorListSearchActivity doctors = routed(found, DoctorListSearchActivity.class);
        RecyclerView doctorRows = list(doctors);
        shows(doctorRows, "普外科");
        assertEquals(1, doctorRows.getAdapter().getItemCount());
        // This doctor is offline, so the row's cover view is visible and the detail screen shows
        // the last-online time instead of the online label.
        assertEquals(View.VISIBLE, doctorRows.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.rCoverView).getVisibility());
        clickRow(doctorRows, 0);
        DoctorShowActivity doctor = next(doctors, DoctorShowActivity.class);
        assertEquals("刘芳", text(doctor, R.id.docText1));
        assertTrue(text(doctor, R.id.docText2).startsWith("最近一次上线："));
    }

    @Test
    public void departmentSearchListsDepartmentsAndTheirDoctors() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchHospitalOfficeActivity.class);
        // The department query travels under key_area_id, the same extra key that the area list
        // uses.
        intent.putExtra("key_area_id", "内科");
        SearchHospitalOfficeActivity offices = start(SearchHospitalOfficeActivity.class, intent);
        RecyclerView rows = list(offices);
        shows(rows, "神经内科");
        // Comparing texts(rows) with exactly four names shows that each row contributes one text,
        // in the order the server returned.
        assertEquals(Arrays.asList("心血管内科", "呼吸内科", "消化内科", "神经内科"), texts(rows));

        // Row 2 is the third department, and its doctor list holds a single doctor.
        clickRow(rows, 2);
        SearchDoctorOfficeToListAcivity doctors = next(offices, SearchDoctorOfficeToListAcivity.class);
        RecyclerView doctorRows = list(doctors);
        shows(doctorRows, "消化内科");
        assertEquals(1, doctorRows.getAdapter().getItemCount());
        // This screen's fee text has no space after the colon, unlike the row in
        // DoctorListActivity.
        assertTrue(texts(doctorRows).contains("诊费标准:5.00元/分钟"));
        clickRow(doctorRows, 0);
        assertEquals("赵强", text(next(doctors, DoctorShowActivity.class), R.id.docText1));

        type(offices, R.id.searchEdit, "骨科");
        // The department screen's own search box opens the doctor search with the typed query.
        click(offices, R.id.searchButton);
        shows(list(next(offices, DoctorListSearchActivity.class)), "骨科");
    }

    @Test
    public void pagingEndsAndEmptySearchShowsNothing() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListShowActivity.class);
        intent.putExtra("key_area_id", "101");
        ListShowActivity hospitals = start(ListShowActivity.class, intent);
        RecyclerView rows = list(hospitals);
        shows(rows, "广州市第一人民医院");
        assertEquals(20 + 1, rows.getAdapter().getItemCount()); // 20 rows and the load-more footer
        scrollToEnd(rows);
        // Scrolling to the footer asks for page 2, which holds the remaining 3 rows, giving 23
        // rows plus the footer.
        waitUntil("page 2", () -> rows.getAdapter().getItemCount() == 23 + 1);
        scrollToEnd(rows);
        assertTrue(texts(rows).containsAll(Arrays.asList("广州市眼科医院", "没有更多了")));
        // Waiting a further second shows that no page request adds rows once paging has ended.
        pass(1000);
        assertEquals(23 + 1, rows.getAdapter().getItemCount());

        // pull to refresh: page 1 again, and paging goes on from there
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) hospitals.findViewById(R.id.swipeLayout);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        // The refresh listener is read from SwipeRefreshLayout's private field and called directly
        // in place of a pull gesture. Page 1 replaces the list, so the count falls back to 21, and
        // the next scroll brings it to 24.
        waitUntil("page 1", () -> rows.getAdapter().getItemCount() == 21);
        scrollToEnd(rows);
        waitUntil("page 2", () -> rows.getAdapter().getItemCount() == 24);

        // a failed load-more is asked for again: the second page is not skipped
        type(hospitals, R.id.searchEdit, "");
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        // Clearing the search box and refreshing first makes the helper start from page 1 of all
        // the area's hospitals, at 21 items.
        failedPageComesOnRetry(rows, 23);

        // a search that finds nothing opens an empty doctor list
        type(hospitals, R.id.searchEdit, "无此医生");
        // A query that matches no doctor still routes to the doctor search screen.
        click(hospitals, R.id.searchButton);
        DoctorListSearchActivity doctors = routed(hospitals, DoctorListSearchActivity.class);
        // Once the latest dialog is dismissed the reply has been handled, and the empty list shows
        // 0 items, with no footer.
        waitUntil("empty list", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, list(doctors).getAdapter().getItemCount());
    }

    @Test
    public void failedLoadMoreOfDoctorsIsAskedForAgain() {
        // The doctor list reads its hospital and department ids from a DoctorFindModel extra;
        // these ids select 21 doctors, one more than the first page holds.
        DoctorFindModel find = new DoctorFindModel();
        find.hosptial = "3";
        find.departmentId = "4";
        RecyclerView rows = list(start(DoctorListActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                DoctorListActivity.class).putExtra(DoctorListActivity.KEY_modelData, find)));
        failedPageComesOnRetry(rows, 21);

        // The search list takes the text extra instead and yields the same 21-row shape.
        RecyclerView found = list(start(DoctorListSearchActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                DoctorListSearchActivity.class).putExtra(DoctorListActivity.KEY_Search_text, "神经内科")));
        failedPageComesOnRetry(found, 21);
    }

    @Test
    public void searchListsAskForAFailedPageAgain() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchHospitalNameActivity.class);
        // Each search screen is started directly with its query extra. Every total (23, 29, 21) is
        // larger than one page, so a second page exists to fail.
        intent.putExtra("key_area_id", "广州市");
        failedPageComesOnRetry(list(start(SearchHospitalNameActivity.class, intent)), 23);

        intent = new Intent(RuntimeEnvironment.getApplication(), SearchHospitalOfficeActivity.class);
        intent.putExtra("key_area_id", "科");
        failedPageComesOnRetry(list(start(SearchHospitalOfficeActivity.class, intent)), 29);

        intent = new Intent(RuntimeEnvironment.getApplication(), SearchDoctorOfficeToListAcivity.class);
        // This screen reads the extra through the literal key string rather than a constant.
        intent.putExtra("KEY_Search_text", "4"); // 神经内科
        failedPageComesOnRetry(list(start(SearchDoctorOfficeToListAcivity.class, intent)), 21);
    }
}
