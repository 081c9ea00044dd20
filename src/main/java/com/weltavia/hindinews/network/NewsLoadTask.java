/*
 * Fetches one URL on a background thread, turns the JSON body into a CommonNewsModel and hands it
 * to a NewsLoadCallback on the main thread. doInBackground opens the connection through
 * FirebasePerfUrlConnection, reads the body with readStream, and passes the parsed JSONObject to
 * parseNews, which picks the first of four known keys. onPostExecute then delivers the result,
 * which is null for any failure, any non-200 status or any unrecognised body. The static listType
 * is shared by all instances and set by each constructor, and parseNews reads it.
 */
package com.weltavia.hindinews.network;

import android.os.AsyncTask;
import android.util.Log;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.weltavia.hindinews.model.CommonNewsModel;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsLoadTask extends AsyncTask<String, Void, CommonNewsModel> {

    NewsLoadCallback callback;
    static Type listType;
    public NewsLoadTask(NewsLoadCallback callback) {
        this.callback = callback;

        // Rebuilt on every construction. parseNews needs it for the "news" array, so it only holds
        // a value once a task has been created.
        listType = new com.google.gson.reflect.TypeToken<ArrayList<CommonNewsModel>>() {
        }.getType();
    }

    /**
     * Keys are tried in the order NewsDetail, videoDetail, photodetail, news, and the first one
     * present wins, so {"NewsDetail":{...},"news":[...]} yields the single detail model. A body
     * with none of these keys returns null, and so does any exception, such as a key that holds
     * the wrong JSON type.
     */
    private static CommonNewsModel parseNews(JSONObject response)
    {

        try {
            JSONObject newsArray;
            CommonNewsModel model = null;
            Gson objectMapper = new Gson();

            if(response.has("NewsDetail"))
            {
                newsArray = response.getJSONObject("NewsDetail");
                if(newsArray == null){
                    return null;
                }

                model = objectMapper.fromJson(newsArray.toString(), CommonNewsModel.class);
            }

            else if(response.has("videoDetail"))
            {
                newsArray = response.getJSONObject("videoDetail");
                if(newsArray == null){
                    return null;
                }
                model = objectMapper.fromJson(newsArray.toString(), CommonNewsModel.class);
            }

            else if(response.has("photodetail"))
            {
                newsArray = response.getJSONObject("photodetail");
                if(newsArray == null){
                    return null;
                }
                model = objectMapper.fromJson(newsArray.toString(), CommonNewsModel.class);
            }

            else if(response.has("news"))
            {
                // For {"news":[a,b]} the two items become a list inside a fresh model flagged for
                // the search screen. An empty array or an empty parsed list leaves model null.
                JSONArray news = response.getJSONArray("news");
                if(news != null && news.length() > 0) {
                    ArrayList<CommonNewsModel> listNewsModel = objectMapper.fromJson(news.toString(), listType);
                    if(listNewsModel!=null && listNewsModel.size()>0) {
                        model = new CommonNewsModel();
                        model.setOpenSeachScreen(true);
                        model.setNews(listNewsModel);
                    }
                }
            }

            return model;
        } catch (Exception e) {
        }
        return null;

    }


    /**
     * Lines are joined without separators, so line breaks vanish. A read error returns whatever
     * was read before it, and the reader is closed in either case.
     */
    public static String readStream(InputStream stream) {
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(stream));
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (Exception ex) {
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception ignored) {
                }
            }
        }
        return sb.toString();
    }

    @Override
    protected void onPostExecute(CommonNewsModel result) {

        if (callback != null) {
            callback.onNewsLoaded(result);
        }

    }


    /**
     * Only urls[0] is used. Any status other than HTTP_OK, and any exception, ends in null, and
     * the finally block disconnects on every path.
     */
    @Override
    protected CommonNewsModel doInBackground(String... urls) {

        HttpURLConnection httpConnection = null;
        try {
            URLConnection connection = (URLConnection) FirebasePerfUrlConnection.instrument(new URL(
                    urls[0]).openConnection());
            httpConnection = (HttpURLConnection) connection;
            httpConnection.setUseCaches(false);
            httpConnection.connect();
            if (httpConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream stream = httpConnection.getInputStream();
                if (stream == null) {
                    return null;
                }
                String body = readStream(stream);
                if (body == null) {
                    return null;
                }

                JSONObject jsonObject = new JSONObject(body);
                httpConnection.disconnect();
                return parseNews(jsonObject);
            }
            httpConnection.disconnect();

        } catch (Exception e) {
            Log.e("piStatsScreenTracker=", e.toString());
        } finally {
            if (httpConnection != null) {
                httpConnection.disconnect();
            }
        }
        return null;
    }
    /**
     * onPostExecute ignores the returned model.
     */
    public interface NewsLoadCallback {
        CommonNewsModel onNewsLoaded(CommonNewsModel model);
    }
}
