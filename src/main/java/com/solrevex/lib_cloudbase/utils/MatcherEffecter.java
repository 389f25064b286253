/*
 * Validates phone numbers, passwords, confirmation passwords, SMS codes and names typed into
 * forms. Each check returns a boolean and shows a toast for the first field that fails. Larger
 * checks reuse smaller ones: the name check calls the four-field check, which calls the
 * three-field check. So fields are tested in a fixed order, and later fields are examined only
 * once earlier ones pass. EditText overloads read each field's editable text and forward the
 * strings to the String overloads.
 */
package com.solrevex.lib_cloudbase.utils;

import android.text.TextUtils;
import android.widget.EditText;

import com.telladex.lib_base.utils.ToastUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MatcherEffecter {

    /**
     * Matches exactly 11 digits with a leading 1: "13800000000" passes, while "1380000000" (10
     * digits) or "23800000000" fails, since matches() must cover the whole string.
     */
    private static Pattern mPhone = Pattern.compile("^[1][0-9]{10}$");

    public static boolean isPhoneEffective(EditText editText) {
        return MatcherEffecter.isPhoneEffective(editText
                .getEditableText().toString());
    }

	public static boolean isPhoneEffective(String phone) {
		// Null or empty input returns false before the matcher is built, so the matcher never
		// receives null.
		if(TextUtils.isEmpty(phone)) {
            return false;
        }

		Matcher pm = mPhone.matcher(phone);
		return pm.matches();
	}

    public static boolean isPwdEffective(String pwd) {
        if(TextUtils.isEmpty(pwd)) {
            return false;
        }

        // Length 6 to 16 inclusive: "abcde" gives false, "abcdef" gives true.
        if(6 <= pwd.length() && pwd.length() <= 16) {
            return true;
        }else {
            return false;
        }
    }

    /**
     * Same phone and password rules as isPhoneEffective and isPwdEffective, but each failure is
     * also reported to the user by a toast.
     */
    public static boolean isPhoneAndPsw(String mPhone,
                                        String mPsw) {

        if (TextUtils.isEmpty(mPhone) || !MatcherEffecter.mPhone.matcher(mPhone).matches()) {
            ToastUtil.showToast("请输入有效的11位手机号码");
            return false;
        }

        if (TextUtils.isEmpty(mPsw) || (mPsw.length() < 6 || mPsw.length() > 16)) {
            ToastUtil.showToast("请输入6-16位格式的密码");
            return false;
        }

        return true;
    }

    public static boolean isPhoneAndCode(String mPhone, String mCode) {
        if (TextUtils.isEmpty(mPhone) || !MatcherEffecter.mPhone.matcher(mPhone).matches()) {
            ToastUtil.showToast("请输入有效的11位手机号码");
            return false;
        }

        // Only a minimum of 4 characters is required; content and maximum length are not checked,
        // so "abcd" passes.
        if (TextUtils.isEmpty(mCode) || mCode.length() < 4) {
            ToastUtil.showToast("请输入有效短信验证码");
            return false;
        }

        return true;
    }

    public static boolean isPhoneAndPsw(String mPhone, String mPsw,
                                        String mCode) {
        if (TextUtils.isEmpty(mPhone) || !MatcherEffecter.mPhone.matcher(mPhone).matches()) {
            ToastUtil.showToast("请输入有效的11位手机号码");
            return false;
        }

        if (TextUtils.isEmpty(mPsw) || (mPsw.length() < 6 || mPsw.length() > 16)) {
            ToastUtil.showToast("6-16位格式的密码");
            return false;
        }

        if (TextUtils.isEmpty(mCode) || mCode.length() < 4) {
            ToastUtil.showToast("请输入有效短信验证码");
            return false;
        }

        return true;
    }

    public static boolean isPhoneAndPsw(String mPhone, String mPsw,
                                        String mPsw2, String mCode) {

        if (!isPhoneAndPsw(mPhone, mPsw, mCode)) {
            return false;
        }

        // mPsw is non-null here because the delegated check already rejected an empty password, so
        // equals cannot throw; the comparison is case sensitive.
        if (TextUtils.isEmpty(mPsw2) || !mPsw.equals(mPsw2)) {
            ToastUtil.showToast("密码不一致");
            return false;
        }

        return true;
    }

    /**
     * Checks the password, then the code, then the confirmation, in the same order as the
     * four-argument overload but without a phone check.
     */
    public static boolean isCodeAndPsw(String mPsw,
                                       String mPsw2, String mCode) {

        if (TextUtils.isEmpty(mPsw) || (mPsw.length() < 6 || mPsw.length() > 16)) {
            ToastUtil.showToast("6-16位格式的密码");
            return false;
        }

        if (TextUtils.isEmpty(mCode) || mCode.length() < 4) {
            ToastUtil.showToast("请输入有效短信验证码");
            return false;
        }

        if (TextUtils.isEmpty(mPsw2) || !mPsw.equals(mPsw2)) {
            ToastUtil.showToast("密码不一致");
            return false;
        }

        return true;
    }

    public static boolean isPhoneAndPsw(EditText mPhoneE, EditText mPswE,
                                        EditText mPsw2E, EditText mCodeE) {
        // Every EditText must be non-null; each field's text is read once and passed on.
        return isPhoneAndPsw(mPhoneE.getEditableText().toString(), mPswE
                .getEditableText().toString(),
                mPsw2E.getEditableText().toString(), mCodeE
                        .getEditableText().toString());
    }


    public static boolean isPhoneAndPswAndName(String mPhone, String mPsw,
                                               String mPsw2, String mCode, String mName) {

        if (!isPhoneAndPsw(mPhone, mPsw, mPsw2, mCode)) {
            return false;
        }

        // The name only has to be non-empty, so a whitespace-only name passes.
        if (TextUtils.isEmpty(mName)) {
            ToastUtil.showToast("请输入真实姓名");
            return false;
        }

        return true;
    }

    public static boolean isPhoneAndPswAndName(EditText mPhoneE, EditText mPswE,
                                               EditText mPsw2E,EditText mCodeE,EditText mNameE) {
        return isPhoneAndPswAndName(mPhoneE.getEditableText().toString(), mPswE
                .getEditableText().toString(),
                mPsw2E.getEditableText().toString(),
                mCodeE.getEditableText()
                        .toString(),
                mNameE.getEditableText().toString());
    }

    /**
     * Returns the password only when both fields pass and isReturnPsw is true; a failed check and
     * a pass with isReturnPsw false both give null.
     */
    public static String isPhoneAndPsw(EditText mPhoneE, EditText mPswE,
                                       Boolean isReturnPsw) {
        String mPhone = mPhoneE.getEditableText().toString();
        String mPsw = mPswE.getEditableText().toString();
        if (!isPhoneAndPsw(mPhone, mPsw)) {
            return null;
        }

        if(isReturnPsw) {
            return mPsw;
        }

        return null;
    }

    /**
     * On success with isReturnPsw false this returns a single space instead of null, so here a
     * non-null result means both fields passed.
     */
    public static String isPhoneAndPsw(String mPhone, String mPsw,
                                       Boolean isReturnPsw) {
        if (!isPhoneAndPsw(mPhone, mPsw)) {
            return null;
        }

        if(isReturnPsw) {
            return mPsw;
        }

        return " ";
    }
}
