/*
 * Maps each gender to a label string resource, active and inactive icons, and active and inactive
 * backgrounds, and turns stored text back into a constant.
 */
package rs.dalmeria.prolomvoda._core;

import android.text.TextUtils;

import rs.dalmeria.prolomvoda.R;

public enum Gender {
    MALE(
        R.string.Male,
        R.drawable.ic_male_active,
        R.drawable.ic_male_inactive,
        R.drawable.bg_gender_left_radius_active,
        R.drawable.bg_gender_left_radius_inactive
    ),
    FEMALE(
        R.string.Female,
        R.drawable.ic_female_active,
        R.drawable.ic_female_inactive,
        R.drawable.bg_gender_right_radius_active,
        R.drawable.bg_gender_right_radius_inactive
    ),
    /**
     * UNKNOWN holds 0 in every field, and 0 is never a valid Android resource id.
     */
    UNKNOWN(0, 0, 0, 0, 0);

    /**
     * The int field name holds a string resource id; it is separate from the enum's built-in
     * name() method, which getByType compares against.
     */
    public int name;
    public int iconActive;
    public int iconInactive;
    public int activeBackground;
    public int inactiveBackground;

    Gender(int name, int iconActive, int iconInactive, int activeBackground, int inactiveBackground) {
        this.name = name;
        this.iconActive = iconActive;
        this.iconInactive = iconInactive;
        this.activeBackground = activeBackground;
        this.inactiveBackground = inactiveBackground;
    }

    /**
     * The match is exact and case-sensitive against the constant name. Any non-empty text that
     * matches nothing falls back to MALE, so "female" gives MALE while "FEMALE" gives FEMALE. Null
     * or empty text gives UNKNOWN.
     */
    public static Gender getByType(String type) {
        if (!TextUtils.isEmpty(type)) {
            for (Gender gender : Gender.values()) {
                if (type.equals(gender.name())) {
                    return gender;
                }
            }
            return MALE;
        } else {
            return UNKNOWN;
        }

    }
}
