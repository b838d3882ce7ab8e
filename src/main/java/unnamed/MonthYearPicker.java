/*
 * Month-and-year picker on BaseDatePicker: the position-in-year spinner holds Calendar month
 * indices (0 for January) and the year spinner holds years, both bounded by the min and max dates.
 * refreshPickers derives each range from the current year and relabels months from shortMonths;
 * dates are UTC on the first of a month, and numeric values count months since January 1970.
 */
package unnamed;

import android.content.Context;

import com.fenvoro.puffin.pro.R;

import java.text.DateFormatSymbols;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class MonthYearPicker extends BaseDatePicker {
    public final String[] shortMonths;

    public MonthYearPicker(Context context, double minValue, double maxValue) {
        super(context, minValue, maxValue);
        getPositionInYearSpinner().setContentDescription(
            getResources().getString(R.string.accessibility_date_picker_month));

        // If the locale's first short month name begins with a digit, every name is replaced by
        // its 1-based position, so index 0 shows "1".
        shortMonths = DateFormatSymbols.getInstance(Locale.getDefault()).getShortMonths();
        if (isNumericMonth()) {
            for (int i = 0; i < shortMonths.length; i++) {
                shortMonths[i] = String.format("%d", i + 1);
            }
        }

        // Starts on the current UTC year and month.
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), null);
    }

    public static Calendar monthToCalendar(double monthsSinceEpoch) {
        final int EPOCH_YEAR = 1970;
        final double MONTHS_PER_YEAR = 12.0;

        // Example: 605 gives 605/12 + 1970 = 2020.41, truncated to 2020, and 605 % 12 = 5, June;
        // the min caps the year before the int cast.
        int year =
            (int) Math.min(monthsSinceEpoch / MONTHS_PER_YEAR + EPOCH_YEAR, Integer.MAX_VALUE);
        Calendar result = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // clear unsets the time fields, so the result is midnight UTC on the 1st.
        result.clear();
        result.set(year, (int) (monthsSinceEpoch % MONTHS_PER_YEAR), 1);
        return result;
    }

    @Override
    public void refreshPickers() {
        // Labels are dropped before the bounds change and set again at the end for the new range.
        mPositionInYearSpinner.setDisplayedValues(null);
        mPositionInYearSpinner.setMinValue(getMinMonth(getYear()));
        mPositionInYearSpinner.setMaxValue(getMaxMonth(getYear()));
        // Wrapping is off when the current date equals the min or max date.
        mPositionInYearSpinner.setWrapSelectorWheel(!mCurrentDate.equals(mMinDate) && !mCurrentDate.equals(mMaxDate));
        mYearSpinner.setMinValue(getMinYear());
        mYearSpinner.setMaxValue(getMaxYear());
        mYearSpinner.setWrapSelectorWheel(false);
        mYearSpinner.setValue(getYear());
        mPositionInYearSpinner.setValue(getPositionInYear());

        // Example: with months 3 to 11 allowed, labels are shortMonths[3] through shortMonths[11],
        // nine entries.
        final String[] displayedValues =
            Arrays.copyOfRange(shortMonths, getPositionInYearSpinner().getMinValue(),
                getPositionInYearSpinner().getMaxValue() + 1);
        getPositionInYearSpinner().setDisplayedValues(displayedValues);
    }

    public boolean isNumericMonth() {
        return Character.isDigit(shortMonths[0].charAt(0));
    }

    @Override
    public int getMaxMonth(int year) {
        // Only the year of the max date is limited. Other years allow months up to December.
        if (year == getMaxDate().get(Calendar.YEAR)) {
            return getMaxDate().get(Calendar.MONTH);
        } else {
            return Calendar.DECEMBER;
        }
    }

    @Override
    public int getMinMonth(int year) {
        // Only the min date's year limits the first month; other years start at January.
        if (year == getMinDate().get(Calendar.YEAR)) {
            return getMinDate().get(Calendar.MONTH);
        } else {
            return Calendar.JANUARY;
        }
    }

    @Override
    public int getMinYear() {
        return getMinDate().get(Calendar.YEAR);
    }

    @Override
    public int getMaxYear() {
        return getMaxDate().get(Calendar.YEAR);
    }

    @Override
    public int getPositionInYear() {
        return getMonth();
    }

    public int getMonth() {
        return getCurrentDate().get(Calendar.MONTH);
    }

    @Override
    public void setYearAndMonth(int year, int month) {
        // The requested first of month is clamped to the min and max dates.
        Calendar newDate = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        newDate.set(year, month, 1);
        if (newDate.before(getMinDate())) {
            setCurrentDate(getMinDate());
        } else if (newDate.after(getMaxDate())) {
            setCurrentDate(getMaxDate());
        } else {
            setCurrentDate(newDate);
        }
    }

    @Override
    public Calendar toCalendar(double monthsSinceEpoch) {
        return monthToCalendar(monthsSinceEpoch);
    }

}
