/*
 * Robolectric tests for four small app parts. The first checks that cancelling an auth dialog
 * answers the page with a failed result. The second checks that a bitmap cache writes JPEG files.
 * The third checks that a month-year picker clamps to a month range, and the fourth that a query
 * builder joins conditions with AND. Each test builds its own objects and checks only what they
 * report or write, so the tests share no state and may run in any order.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.NumberPicker;

import com.fenvoro.lemonade.PuffinPage;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class SmallPartsTest {

    @Test
    public void cancellingTheAuthDialogReportsAFailedResult() {
        // Collects the five arguments the page receives, in call order, so one assertEquals checks
        // them all at the end.
        final List<Object> reported = new ArrayList<>();
        // The page is subclassed so the auth answer is recorded here instead of going to a
        // renderer.
        PuffinPage page = new PuffinPage() {
            @Override
            public void nativeRespondAuthResult(String username, String password,
                    boolean success, String realm, String host) {
                reported.addAll(Arrays.asList(username, password, success, realm, host));
            }
        };
        Dialog dialog = new Dialog(Robolectric.buildActivity(Activity.class).setup().get());
        // The dialog is registered on the page first, because the test later expects the cancel
        // path to set mAuthDialog back to null.
        PuffinPage.setAuthDialog(page, dialog);
        dialog.setOnCancelListener(new AuthCancelListener(page, "user", "secret"));
        dialog.show();

        // Dialog.cancel() delivers the cancel callback through the main looper, so idle() must run
        // before the assertions or the listener would not have fired yet.
        dialog.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(page.mAuthDialog);
        // The credentials pass through unchanged, success is false, and realm and host are
        // expected as empty strings, not null.
        assertEquals(Arrays.asList("user", "secret", false, "", ""), reported);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aBitmapIsCachedAsJpegOnceTheCachePathIsAFolder() throws Exception {
        // createTempFile makes a regular file, so the cache is first given a path that is a file,
        // not a folder.
        File cacheDir = File.createTempFile("cache", "");
        BitmapCache cache = new BitmapCache(cacheDir);
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);

        // The first save is expected to report an error because the path is a file, yet leave a
        // folder in its place.
        LoadResult failed = cache.save("thumb", bitmap, true);
        // Saving finishes off the calling thread; done is awaited for at most five seconds, and
        // false means it never finished.
        assertTrue(failed.done.await(5, TimeUnit.SECONDS));
        assertNotNull(failed.error);
        assertTrue(cacheDir.isDirectory());

        // The same key saved again now lands in the folder as thumb.jpg.
        LoadResult saved = cache.save("thumb", bitmap, true);
        assertTrue(saved.done.await(5, TimeUnit.SECONDS));
        assertNull(saved.error);
        byte[] jpeg = Files.readAllBytes(new File(cacheDir, "thumb.jpg").toPath());
        // 0xFF 0xD8 is the JPEG start-of-image marker, so these two bytes show the file is
        // JPEG-encoded.
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
    }

    @Test
    public void theMonthYearPickerKeepsToItsRange() {
        // 600 months since 1970 is January 2020; 613 is February 2021.
        MonthYearPicker picker = new MonthYearPicker(
                Robolectric.buildActivity(Activity.class).setup().get(), 600, 613);
        final List<Integer> changes = new ArrayList<>();
        // The month is zero-based, so 5 asks for June 2021, which lies past the range end.
        picker.init(2021, 5, (view, year, month) -> changes.addAll(Arrays.asList(year, month)));
        // June 2021 is past the highest month.
        assertEquals(2021, picker.getYear());
        // The month is clamped to the highest allowed one: 613 / 12 = 51 rem 1, so 1970 + 51 =
        // 2021 and month 1 is February.
        assertEquals(1, picker.getMonth());
        // In the last year only January and February are allowed, so the month spinner shows just
        // the first two short names.
        assertArrayEquals(Arrays.copyOfRange(picker.shortMonths, 0, 2),
                picker.getPositionInYearSpinner().getDisplayedValues());

        NumberPicker years = picker.mYearSpinner;
        // This calls the year spinner's listener directly, as if the user turned it from 2021 (old
        // value) to 2020 (new value).
        shadowOf(years).getOnValueChangeListener().onValueChange(years, 2021, 2020);
        // February 2020 lies inside the range, so month 1 is kept and the callback reports 2020
        // and 1.
        assertEquals(Arrays.asList(2020, 1), changes);
        // The whole of 2020 (months 600 to 611) is in range, so all 12 month names are offered.
        assertEquals(12, picker.getPositionInYearSpinner().getDisplayedValues().length);
        assertEquals(Calendar.FEBRUARY, picker.getCurrentDate().get(Calendar.MONTH));
    }

    @Test
    public void queryConditionsAreJoinedWithAnd() {
        // With no condition the builder yields an empty string, and a single condition gets no
        // AND.
        assertEquals("", new QueryBuilder().toString());
        assertEquals("path = ?", new QueryBuilder().and("path = ?").toString());
        assertEquals("path = ? AND url = ?",
                new QueryBuilder().and("path = ?").and("url = ?").toString());
    }
}
