package datepicker;

/**
 * Hears the date that a date choose dialog hands back on OK; month and day are 1-based, as shown.
 */
public interface OnDateSelectedListener {
    /**
     * month runs 1 to 12. Subtract one before setting Calendar.MONTH, which starts at 0.
     */
    void onDateSelected(int year, int month, int day);
}
