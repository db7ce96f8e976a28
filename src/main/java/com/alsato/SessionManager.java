/*
 * Stores and reads a signed-in user's identity, profile fields and login and registration flags as
 * strings in Android SharedPreferences, through static methods that each take a Context. Every
 * save method and logout work on the app's default preferences, so one save method can overwrite a
 * key another wrote, and a later getter sees whichever value was committed last. A few readers use
 * a separate private file named by PREF_NAME instead. Most methods catch any exception, print it,
 * and fall back to an empty string, 0 or false. logout clears only the default preferences.
 */
package com.alsato;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

public class SessionManager {
    /**
     * Names the private file read by getUsersFirstName, getUsersLastName and isLogin; no method
     * here writes to it.
     */
    private static final String PREF_NAME = "QuizApp_Session";

    /**
     * Saves users credential. *@param context context
     *
     * @param uId   uId
     * @param uName uName
     */
    public static void saveUsersCredential(Context context, String uId, String uName) {
        // commit() writes synchronously before returning; "userId" and "username" are also written
        // by saveUserDetails, so whichever call runs last sets the value.
        try {
            SharedPreferences prefSignupData = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = prefSignupData.edit();
            editor.putString("userId", uId);
            editor.putString("username", uName);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the address under "userEmail", a different key from the "email" that saveFbEmail
     * writes and getFbEmail reads, and overwrites "username".
     */
    public static void saveFBTWUserCredential(Context context, String uEmail, String uName) {
        try {
            SharedPreferences prefSignupData = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = prefSignupData.edit();
            editor.putString("userEmail", uEmail);
            editor.putString("username", uName);
            Log.i("userEmail Seesion Store", "" + uEmail);
            Log.i("USER NAME Seesion Store", "" + uName);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * All ten values go through one editor and one commit, so they are written together; ages and
     * the question flag are kept as strings, not numbers.
     */
    public static void saveUserDetails(Context context, String userId, String userName, String brifBio,
                                       String gender, String age, String fromAge, String toAge, String interestedGender,
                                       String cityname, String isaddqoestion) {
        try {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("userId", userId);
            editor.putString("username", userName);
            editor.putString("briefbio", brifBio);
            editor.putString("gender", gender);
            editor.putString("age", age);
            editor.putString("from_age", fromAge);
            editor.putString("to_age", toAge);
            editor.putString("i_gender", interestedGender);
            editor.putString("city", cityname);
            editor.putString("isAddQuestion", isaddqoestion);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The flag is stored as whatever string the caller passes; getIsUserRegister returns that same
     * string, or "" if it was never saved or after logout.
     */
    public static void saveIsUserRegister(Context context, String isTrue) {
        try {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("IsRegister", isTrue);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void saveIsUserLogin(Context context, String isTrue) {
        try {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("IsLogin", isTrue);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike most getters here, this has no try block, so an exception from reading preferences
     * reaches the caller.
     */
    public static String getIsUserLogin(Context context) {
        String isLogin = "";
        SharedPreferences prefSignupData = PreferenceManager.getDefaultSharedPreferences(context);
        isLogin = prefSignupData.getString("IsLogin", "");
        return isLogin;
    }

    //getIsUserRegister
    public static String getIsUserRegister(Context context) {
        String isRegister = "";
        SharedPreferences prefSignupData = PreferenceManager.getDefaultSharedPreferences(context);
        isRegister = prefSignupData.getString("IsRegister", "");
        return isRegister;
    }

    /**
     * FB EMAIL.
     */
    public static void saveFbEmail(Context context, String uEMail) {
        try {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("email", uEMail);
            Log.i("FBEMAIL", "" + uEMail);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns "" when nothing was saved, after logout, or when reading fails; the value is also
     * logged.
     */
    public static String getUserName(Context context) {
        String strUserName = "";
        try {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

            strUserName = preferences.getString("username", "");
            Log.d("UNAME", "" + strUserName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strUserName;
    }

    public static String getBriefBio(Context context) {
        String strBrifBio = "";
        try {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            strBrifBio = preferences.getString("briefbio", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strBrifBio;
    }

    public static String getGender(Context context) {
        String strGender = "";
        try {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            strGender = preferences.getString("gender", "");
            Log.e("SESS GENDER", "" + strGender);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strGender;
    }

    public static String getAge(Context context) {
        String strAge = "";
        try {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            strAge = preferences.getString("age", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strAge;
    }

    /**
     * Reads only the "email" key written by saveFbEmail, not "userEmail"; it returns "" if that
     * key is unset.
     */
    public static String getFbEmail(Context context) {
        SharedPreferences prefSignupData = PreferenceManager.getDefaultSharedPreferences(context);
        String name = prefSignupData.getString("email", "");
        return name;
    }

    /**
     * Gets users id. *@param context context
     *
     * @return the users id
     */
    public static String getUsersId(Context context) {
        // Reads the same "userId" key as getUserId; the only difference is that getUserId also
        // logs the value.
        String strUserId = "";
        try {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            strUserId = preferences.getString("userId", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strUserId;
    }

    /**
     * Returns 1 when "issuccess" is absent, and none of this class's save methods write it. If the
     * key holds a non-int value, getInt throws, the catch runs, and the method returns 0.
     */
    public static int getIsLogin(Context context) {
        int isSuccess = 0;
        try {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            isSuccess = preferences.getInt("issuccess", 1);
            Log.i("IsSuccess", "" + isSuccess);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isSuccess;
    }

    /**
     * Gets users f name. *@param context context
     *
     * @return the users f name
     */
    public static String getUsersFirstName(Context context) {
        String strUserFName = "";
        try {
            // Reads the private PREF_NAME file, not the default preferences the save methods write.
            SharedPreferences preferences = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            // None of this class's save methods write "firstName", so the result is "" unless the
            // PREF_NAME file already holds that key.
            strUserFName = preferences.getString("firstName", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strUserFName;
    }

    /**
     * Gets users l name. *@param context context
     *
     * @return the users l name
     */
    public static String getUsersLastName(Context context) {
        String strUserLName = "";
        try {
            SharedPreferences preferences = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            // The same rule applies here as for the first name: "lastName" comes only from the
            // PREF_NAME file.
            strUserLName = preferences.getString("lastName", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strUserLName;
    }

    /**
     * This getter and the three after it log their values under the tag "UNAME", whatever field
     * they read.
     */
    public static String getUserCity(Context context) {
        String strCity = "";
        try {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

            strCity = preferences.getString("city", "");
            Log.d("UNAME", "" + strCity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strCity;
    }

    public static String getUserfromage(Context context) {
        String strFromAge = "";
        try {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

            // The age bounds come back as raw strings, "" when unset, so callers must parse them
            // and handle the empty case themselves.
            strFromAge = preferences.getString("from_age", "");
            Log.d("UNAME", "" + strFromAge);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strFromAge;
    }

    public static String getUsertoage(Context context) {
        String strToAge = "";
        try {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

            strToAge = preferences.getString("to_age", "");
            Log.d("UNAME", "" + strToAge);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strToAge;
    }

    public static String getUserInterestedGender(Context context) {
        String strInterestedGender = "";
        try {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

            strInterestedGender = preferences.getString("i_gender", "");
            Log.d("UNAME", "" + strInterestedGender);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strInterestedGender;
    }


    public static String getUserId(Context context) {
        String strUserId = "";
        try {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

            strUserId = preferences.getString("userId", "");
            Log.d("UNAME", "" + strUserId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strUserId;
    }


    /**
     * Reads "userId" from the PREF_NAME file, not the default preferences where
     * saveUsersCredential and saveUserDetails write it. For example, after
     * saveUsersCredential(ctx, "42", "a") this still returns false unless PREF_NAME also holds a
     * non-empty "userId".
     */
    public static boolean isLogin(Context mContext) {
        boolean loggedIn = false;
        try {
            SharedPreferences preferences = mContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            if (!preferences.getString("userId", "").equals("")) {
                loggedIn = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return loggedIn;
    }

    /**
     * clear() followed by commit() removes every key in the default preferences, including
     * IsLogin, IsRegister and userId. The PREF_NAME file is not touched, so isLogin and the first
     * and last name getters keep returning their earlier values.
     */
    public static void logout(Context context) {
        try {
            SharedPreferences prefSignupData = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = prefSignupData.edit();
            editor.clear();
            editor.commit();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
