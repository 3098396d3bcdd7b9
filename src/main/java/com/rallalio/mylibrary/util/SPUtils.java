/*
 * Static getters and setters over four private SharedPreferences files. "user" holds login state,
 * token, uid, name, VIP and display flags. "has_use" holds the first-use and tips flags,
 * "gif_has_use" holds a separate first-use flag, and "emotion" holds the first-open flag. Each
 * write uses apply(), which is visible to reads in the same process at once and saved to disk in
 * the background. Each getter passes a default that applies when the key is absent.
 */
package com.rallalio.mylibrary.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtils {

    /**
     * Read back by getIsFirstOpen, whose default of true makes a fresh install count as a first
     * open.
     */
    public static void setIsFirstOpen(Context context, boolean isFirst){
        SharedPreferences sharedPreferences = context.getSharedPreferences("emotion", Context.MODE_PRIVATE);//私有数据
        SharedPreferences.Editor editor = sharedPreferences.edit();//获取编辑器
        editor.putBoolean("firstOpen",isFirst);
        editor.apply();
    }

    /**
     * Defaults to false. In this class only setVip writes "isVip".
     */
    public static boolean isVip(Context context){
        return context.getSharedPreferences("user", Context.MODE_PRIVATE).getBoolean("isVip",false);
    }
    /**
     * Ads count as shown until setAdShow(false) is stored.
     */
    public static boolean isAdShow(Context context){
        return context.getSharedPreferences("user", Context.MODE_PRIVATE).getBoolean("isAdShow",true);
    }
    public static void setAdShow(Context context,boolean isAdShow){
        context.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putBoolean("isAdShow",isAdShow).apply();
    }
    /**
     * Defaults to true, like isAdShow.
     */
    public static boolean isTuiJianShow(Context context){
        return context.getSharedPreferences("user", Context.MODE_PRIVATE).getBoolean("isTuiJianShow",true);
    }
    public static void setTuiJianShow(Context context,boolean isTuiJianShow){
        context.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putBoolean("isTuiJianShow",isTuiJianShow).apply();
    }
    /**
     * The int becomes a boolean: 0 stores false, and any other value, for example 1 or -1, stores
     * true.
     */
    public static void setVip(Context context,int vip){
        context.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putBoolean("isVip",vip!=0).apply();
    }

    /**
     * The key "has_use_one" is also used in "gif_has_use", but the files differ, so this flag and
     * the GIF flag never affect each other.
     */
    public static void setHasUseOnce(Context context,boolean isFirst){
        SharedPreferences sharedPreferences = context.getSharedPreferences("has_use", Context.MODE_PRIVATE);//私有数据
        SharedPreferences.Editor editor = sharedPreferences.edit();//获取编辑器
        editor.putBoolean("has_use_one",isFirst);
        editor.apply();
    }
    /**
     * This flag lives in "user", so clearUser resets it along with the login data, unlike the
     * flags in "has_use".
     */
    public static void setPermissionIsShow(Context context,boolean isFirst){
        SharedPreferences sharedPreferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);//私有数据
        SharedPreferences.Editor editor = sharedPreferences.edit();//获取编辑器
        editor.putBoolean("has_permission",isFirst);
        editor.apply();
    }


    public static boolean isPermissionShow(Context context) {
        return context.getSharedPreferences("user", Context.MODE_PRIVATE).getBoolean("has_permission",false);
    }
    /**
     * Read back by isTipShow, which returns false until this is stored.
     */
    public static void setTipsDialogHasShow(Context context,boolean isShowed){
        SharedPreferences sharedPreferences = context.getSharedPreferences("has_use", Context.MODE_PRIVATE);//私有数据
        SharedPreferences.Editor editor = sharedPreferences.edit();//获取编辑器
        editor.putBoolean("has_show",isShowed);
        editor.apply();
    }

    public static boolean isTipShow(Context context) {
        return context.getSharedPreferences("has_use", Context.MODE_PRIVATE).getBoolean("has_show",false);
    }

    /**
     * Reads the flag written by setHasUseOnce, false if never set.
     */
    public static boolean isUseOnce(Context context){
        return context.getSharedPreferences("has_use", Context.MODE_PRIVATE).getBoolean("has_use_one",false);
    }
    /**
     * Reads "gif_has_use", not "has_use", so it is independent of isUseOnce.
     */
    public static boolean isGifUseOnce(Context context){
        return context.getSharedPreferences("gif_has_use", Context.MODE_PRIVATE).getBoolean("has_use_one",false);
    }
    public static void setGifHasUseOnce(Context context,boolean isFirst){
        SharedPreferences sharedPreferences = context.getSharedPreferences("gif_has_use", Context.MODE_PRIVATE);//私有数据
        SharedPreferences.Editor editor = sharedPreferences.edit();//获取编辑器
        editor.putBoolean("has_use_one",isFirst);
        editor.apply();
    }
    /**
     * Returns an empty string when no name is stored.
     */
    public static String getUserName(Context context){
        return  context.getSharedPreferences("user", Context.MODE_PRIVATE).getString("userName", "");
    }
    public static void setUserName(Context context,String name){
        context.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("userName",name).apply();
    }
    public static boolean getIsFirstOpen(Context context){
        return context.getSharedPreferences("emotion", Context.MODE_PRIVATE).getBoolean("firstOpen",true);
    }

    /**
     * Only the flag is checked. The token and uid are read separately by callers such as
     * HeaderInterceptor.
     */
    public static boolean isLogin(Context context){
        return context.getSharedPreferences("user", Context.MODE_PRIVATE).getBoolean("isLogin",false);
    }

    /**
     * Does not store a token or uid; setAccessToken and setUid must be called for those.
     */
    public static void setHasLogin(Context context,boolean isLogin){
        SharedPreferences sharedPreferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);//私有数据
        SharedPreferences.Editor editor = sharedPreferences.edit();//获取编辑器
        editor.putBoolean("isLogin",isLogin);
        editor.apply();
    }

    public static void setAccessToken(Context context,String accessToken){
        SharedPreferences sharedPreferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);//私有数据
        SharedPreferences.Editor editor = sharedPreferences.edit();//获取编辑器
        editor.putString("accessToken",accessToken);
        editor.apply();
    }
    public static String getAccessToken(Context context){
        return context.getSharedPreferences("user", Context.MODE_PRIVATE).getString("accessToken","");
    }
    public static void setUid(Context context,int uid){
        SharedPreferences sharedPreferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);//私有数据
        SharedPreferences.Editor editor = sharedPreferences.edit();//获取编辑器
        editor.putInt("uid",uid);
        editor.apply();
    }
    /**
     * Returns 0 when no uid is stored.
     */
    public static int getUid(Context context){
        return context.getSharedPreferences("user", Context.MODE_PRIVATE).getInt("uid",0);
    }


    /**
     * Removes every key in "user". Afterwards isLogin and isVip return false, while isAdShow and
     * isTuiJianShow return true again. The "has_use", "gif_has_use" and "emotion" files are left
     * untouched.
     */
    public static void clearUser(Context context) {
        context.getSharedPreferences("user", Context.MODE_PRIVATE).edit().clear().apply();
    }
}
