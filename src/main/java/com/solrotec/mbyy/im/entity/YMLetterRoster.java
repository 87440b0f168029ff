/*
 * Pairs a roster contact with the uppercase initial used to group it alphabetically. The initial
 * comes from the pinyin of the alias, or of the name when the alias is empty.
 */
package com.solrotec.mbyy.im.entity;

import android.text.TextUtils;

import com.galnovex.sns.im.entity.YYRoster;
import com.galnovex.sns.im.util.common.PinYinUtil;

import java.util.Locale;

public class YMLetterRoster {

    private YYRoster roster;
    private Character firstLetter;

    public YMLetterRoster(YYRoster roster) {
        String pinyin = PinYinUtil
                .converterFromPinYinSpell(TextUtils.isEmpty(roster
                        .getAlias()) ? roster.getName() : roster
                        .getAlias());
        String firstLetter = "";
        if (!TextUtils.isEmpty(pinyin)) {
            firstLetter = pinyin.substring(0, 1);
        }
        // matches needs the whole one-character string to fit, so only an ASCII letter passes. For
        // example, pinyin "zhang" gives 'Z', while "3abc" or an empty pinyin falls under '#'.
        if (TextUtils.isEmpty(firstLetter)
                || !firstLetter.matches("^[a-zA-Z]*")) {
            firstLetter = "#";
        }
        this.roster = roster;
        // The root locale keeps uppercasing independent of the device language.
        this.firstLetter = Character.valueOf(firstLetter.toUpperCase(
                Locale.ROOT).charAt(0));
    }

    public Character getFirstLetter() {
        return firstLetter;
    }

    public YYRoster getRoster() {
        return roster;
    }

    public void setFirstLetter(Character firstLetter) {
        this.firstLetter = firstLetter;
    }

    public void setRoster(YYRoster roster) {
        this.roster = roster;
    }

}
