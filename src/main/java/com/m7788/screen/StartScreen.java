/*
 * Runs the launch screen. onCreate re-registers the folders saved in the "directoryConfig" record
 * with CacheService and starts three background queries through HttpService. One second later it
 * opens GuideActivity on the first launch or MainActivity afterwards. When the queries finish,
 * they store menu data in records or register album folders. The delayed switch does not wait for
 * them, so they may complete after this activity has finished. StatService is told of each pause
 * and resume.
 */
package com.m7788.screen;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.bind.R;
import com.zalvito.activity.GuideActivity;
import com.zalvito.activity.MainActivity;
import com.pelronex.util.CacheService;
import com.m7788.util.AppUtil;
import com.m7788.util.HttpService;
import com.tencent.stat.StatService;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StartScreen extends Activity {
    LinearLayout llytEmpty;
    TextView tvReload;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_screen);
        // Restores the saved folders synchronously, so they are registered before any query result
        // adds more.
        setDirectory();
        new MenuQueryAsyncTask().execute();
        new TopMenuQueryAsyncTask().execute();
        new AlbumScreenQueryAsyncTask().execute();

        // The delay is fixed at 1000 ms whatever state the queries are in, and finish() keeps this
        // screen out of the back stack.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                SharedPreferences sp = getSharedPreferences("wujay", MODE_PRIVATE);
                // Defaults to true, so a fresh install sees the guide. The flag is written false
                // only after the guide starts, so every later launch goes to MainActivity.
                boolean isFirstStart = sp.getBoolean("isFirstStart", true);
                if (isFirstStart) {
                    Intent intent = new Intent(StartScreen.this, GuideActivity.class);
                    startActivity(intent);
                    finish();
                    Editor edit = sp.edit();
                    edit.putBoolean("isFirstStart", false);
                    edit.commit();
                }else {
                    Intent intent = new Intent(StartScreen.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        }, 1000);

    }

    private void setDirectory() {
        //目录已经缓存
        String directoryConfig = AppUtil.getRecord(StartScreen.this, "directoryConfig");
        if (directoryConfig != null && directoryConfig.length() > 0) {
            // Records hold ";dir:" entries. For example, ";/a/b:;/c:" splits into "", "/a/b:" and
            // "/c:". The empty leading piece is skipped and the last character, the ':', is
            // dropped, giving "/a/b" and "/c".
            String[] path = directoryConfig.split(";");
            for (String s : path) {
                if (s.length() > 0)
                    CacheService.addDcimFolder(s.substring(0, s.length() - 1));
            }
        }
    }

    private class MenuQueryAsyncTask extends AsyncTask<Object, Object, Object> {
        @Override
        protected void onPostExecute(Object result) {
            // Runs on the UI thread. A null or empty reply leaves the stored "indexmenu"
            // unchanged.
            if (result != null && result.toString().length() > 0) {
                String res = result.toString();
                res = AppUtil.UnicodeToGB2312(res);
                AppUtil.saveRecord(StartScreen.this, "indexmenu", res);
            }
            super.onPostExecute(result);
        }

        @Override
        protected Object doInBackground(Object... arg0) {
            HttpService.getInstance(StartScreen.this);
            return HttpService.qryMenu();
        }

    }

    private class TopMenuQueryAsyncTask extends AsyncTask<Object, Object, Object> {
        @Override
        protected void onPostExecute(Object result) {
            if (result != null && result.toString().length() > 0) {
                String res = result.toString();
                res = AppUtil.UnicodeToGB2312(res);
                try {
                    // Each getString throws if its key is missing, and no record is saved until
                    // all four are read. A partial reply therefore stores nothing and sends no
                    // messages.
                    String title_1 = new JSONObject(res).getString("title_1");
                    String url_1 = new JSONObject(res).getString("url_1");
                    String title_2 = new JSONObject(res).getString("title_2");
                    String url_2 = new JSONObject(res).getString("url_2");
                    AppUtil.saveRecord(StartScreen.this, "itlt", title_1);
                    AppUtil.saveRecord(StartScreen.this, "itlu", url_1);
                    AppUtil.saveRecord(StartScreen.this, "itlt2", title_2);
                    AppUtil.saveRecord(StartScreen.this, "itlu2", url_2);
                    AppUtil.sendMesToActivity(StartScreen.this, 55, "");
                    AppUtil.sendMesToActivity(StartScreen.this, 57, "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            super.onPostExecute(result);
        }

        @Override
        protected Object doInBackground(Object... arg0) {
            HttpService.getInstance(StartScreen.this);
            return HttpService.get_top_Menu();
        }
    }

    private class AlbumScreenQueryAsyncTask extends AsyncTask<Object, Object, Object> {
        @Override
        protected void onPostExecute(Object result) {
            if (result != null && result.toString().length() > 0) {
                String res = result.toString();
                res = AppUtil.UnicodeToGB2312(res);
                // 内存卡 自动发现
                File f = new File("/mnt/emmc/dcim/");
                // The listing is null for a folder that can't be read. Only subfolders are
                // registered.
                File[] files = f.listFiles();
                // The scan runs whenever the reply is non-empty and before the JSON is parsed, so
                // the subfolders are registered even if parsing fails. None of them is added to
                // the "directoryConfig" record.
                if (f.exists() && files != null && files.length > 0) {
                    for (File temp : files) {
                        if (temp.isDirectory()) {
                            CacheService.addDcimFolder(temp.getAbsolutePath());
                        }
                    }
                }
                try {
                    String ret = new JSONObject(res).getString("ret");
                    // "arr" is read before "ret" is checked, so a reply without an array throws
                    // and registers nothing, even when ret is "0".
                    JSONArray arr = new JSONObject(res).getJSONArray("arr");
                    // A ret of "0", or any value other than "1", registers nothing. A ret of "1"
                    // registers each entry's "path" with CacheService only.
                    if ("0".equals(ret)) {
                        // faild
                    } else if ("1".equals(ret)) {
                        String path = "";
                        for (int i = 0; i < arr.length(); i++) {
                            path = ((JSONObject) arr.get(i)).getString("path");
                            CacheService.addDcimFolder(path);// 将此路径加入到图片配置路径中
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            super.onPostExecute(result);
        }

        @Override
        protected Object doInBackground(Object... arg0) {
            HttpService.getInstance(StartScreen.this);
            return HttpService.get_AlbumScreen();
        }
    }

    /**
     * Paired with onResume so that StatService records each period this screen spends in the
     * foreground.
     */
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

}
