/*
 * Base for two-wheel date pickers: subclasses convert raw values to calendars, set the wheels'
 * ranges and store a year and position through setYearAndMonth, while this class inflates the
 * wheels and handles their changes. A change on either wheel stores the new pair and refreshes
 * both wheels. It then reports the stored values to the listener that init set.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import com.fenvoro.puffin.pro.R;

import java.util.Calendar;

/**
 * A date picker of two wheels: a position in the year (such as the month) and the year.
 */
public abstract class BaseDatePicker extends FrameLayout {

    public interface OnMonthOrWeekChangedListener {
        void onMonthOrWeekChanged(BaseDatePicker view, int year, int positionInYear);
    }

    public final NumberPicker mPositionInYearSpinner;
    public final NumberPicker mYearSpinner;
    public final Calendar mMinDate;
    public final Calendar mMaxDate;
    public Calendar mCurrentDate;
    public OnMonthOrWeekChangedListener mListener;

    /**
     * The lowest and highest values are in the unit of {@link #toCalendar}.
     */
    public BaseDatePicker(Context context, double minValue, double maxValue) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.two_field_date_picker, this, true);
        mPositionInYearSpinner = findViewById(R.id.position_in_year);
        mYearSpinner = findViewById(R.id.year);
        mMinDate = toCalendar(minValue);
        mMaxDate = toCalendar(maxValue);
        // Shared by both wheels: the wheel that moved supplies its new value, and the other value
        // comes from the current state. The listener gets values read back after setYearAndMonth
        // and refreshPickers, so it sees what the subclass kept. For example, moving the year
        // wheel from 2020 to 2021 at position 3 calls setYearAndMonth(2021, 3).
        NumberPicker.OnValueChangeListener onChange = (picker, oldValue, newValue) -> {
            int year = picker == mYearSpinner ? newValue : getYear();
            int positionInYear = picker == mPositionInYearSpinner ? newValue : getPositionInYear();
            setYearAndMonth(year, positionInYear);
            refreshPickers();
            if (mListener != null) {
                mListener.onMonthOrWeekChanged(this, getYear(), getPositionInYear());
            }
        };
        mPositionInYearSpinner.setOnValueChangedListener(onChange);
        mYearSpinner.setOnValueChangedListener(onChange);
    }

    /**
     * The listener is assigned only after the initial date is set, and this path never calls it.
     */
    public void init(int year, int positionInYear, OnMonthOrWeekChangedListener listener) {
        setYearAndMonth(year, positionInYear);
        refreshPickers();
        mListener = listener;
    }

    public NumberPicker getPositionInYearSpinner() {
        return mPositionInYearSpinner;
    }

    public Calendar getMinDate() {
        return mMinDate;
    }

    public Calendar getMaxDate() {
        return mMaxDate;
    }

    public Calendar getCurrentDate() {
        return mCurrentDate;
    }

    public void setCurrentDate(Calendar date) {
        mCurrentDate = date;
    }

    /**
     * mCurrentDate has no initial value, so this needs setCurrentDate or a subclass to have
     * assigned it first.
     */
    public int getYear() {
        return mCurrentDate.get(Calendar.YEAR);
    }

    public abstract void refreshPickers();

    public abstract int getMaxMonth(int year);

    public abstract int getMinMonth(int year);

    public abstract int getMinYear();

    public abstract int getMaxYear();

    public abstract int getPositionInYear();

    public abstract void setYearAndMonth(int year, int positionInYear);

    public abstract Calendar toCalendar(double value);
}
