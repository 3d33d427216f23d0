/*
 * Drives the game's native engine from a GLSurfaceView's GL thread. The constructor reads the
 * saved "gamedata" preference and the installed APK path. The first surface creation passes both
 * to nativeInit and nativeLoadConf; later ones only call nativeReload. Each frame renders natively
 * and is padded by sleeping to at least 34 ms. Public flags are shared with the owning view.
 */
package com.pelnonex.aw2plusgoogletapjoy;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

class AWRenderer implements GLSurfaceView.Renderer {
    private static native void nativeInit(String apkpath);
    private static native void nativeClose();
    private static native void nativeLoadConf(String params);
    private static native void nativeReload();
    private static native void nativeResize(int w, int h);
    private static native void nativeRender();

    public AWRenderer(Context context) {
        this.context = context;
        GetPref();

        startTime = System.currentTimeMillis();

        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo;
        try {
            applicationInfo = packageManager.getApplicationInfo("com.pelnonex.aw2plusgoogletapjoy", 0);
        } catch (final PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // A missing package leaves no APK path for nativeInit, so construction fails outright
            // rather than continuing with a null path.
            throw new RuntimeException("Unable to locate assets, aborting...");
        }
        apkFilePath = applicationInfo.sourceDir;
    }

    private void GetPref() {
        SharedPreferences pref = context.getSharedPreferences("AstroWings", Context.MODE_PRIVATE);
        this.conf = pref.getString("gamedata", "");
    }

    public void SavePref() {
        SharedPreferences.Editor editor = context.getSharedPreferences("AstroWings", Context.MODE_PRIVATE).edit();
        editor.putString("gamedata", this.conf);
        // commit writes synchronously before returning, and conf is cleared afterwards.
        editor.commit();
        this.conf = null;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // An nStart of zero means a first start, so native state is built from the APK path and
        // saved data. Any other value only asks native code to reload.
        if(nStart == 0) {
            nativeInit(apkFilePath);
            nativeLoadConf(conf);
            conf = null;
            bLoaded = true;
        }
        else nativeReload();
    }

    @Override
    public void onSurfaceChanged(GL10 unused, int w, int h) {
        nativeResize(w, h);
    }

    @Override
    public void onDrawFrame(GL10 unused) {
        long tim1 = System.currentTimeMillis();
        nativeRender();
        bWork = true;
        tim1 = System.currentTimeMillis() - tim1;
        // keep each frame at least 34 ms long
        if(tim1 < 34) {
            try {
                // Example: a 10 ms render sleeps 24 ms, capping the rate near 29 frames per
                // second. Renders of 34 ms or more are not delayed.
                Thread.sleep(34 - tim1);
            } catch(InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    private Context context;
    private String apkFilePath = null;

    public String conf;
    public long startTime = System.currentTimeMillis();
    public boolean bLoaded = false;
    public boolean bWork = false;
    public int nStart = 0;
    public boolean bFocus = false;
    public long endTime;
}
