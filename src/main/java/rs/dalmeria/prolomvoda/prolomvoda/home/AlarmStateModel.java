package rs.dalmeria.prolomvoda.prolomvoda.home;

/**
 * How one alarm shows on the home alarm row: its drawable and its text colour resource.
 */
public class AlarmStateModel {

    private final int mIcon;
    private final int mTextColor;

    public AlarmStateModel(int icon, int textColor) {
        mIcon = icon;
        mTextColor = textColor;
    }

    public int getIcon() {
        return mIcon;
    }

    public int getTextColor() {
        return mTextColor;
    }
}
